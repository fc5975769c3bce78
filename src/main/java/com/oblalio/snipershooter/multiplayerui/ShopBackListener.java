package com.oblalio.snipershooter.multiplayerui;

import com.oblalio.snipershooter.dialogs.ActionListener;

/**
 * Action listener that sends the shop back. goBack does nothing when getActivity() is null.
 */
class ShopBackListener implements ActionListener {

	final ShopFragment shopFragment;

	ShopBackListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onAction() {
		shopFragment.goBack();
	}

}
