package com.oblalio.snipershooter.multiplayerui;

import com.oblalio.snipershooter.dialogs.ActionListener;

/**
 * Action listener that refreshes the shop's money and weapons after a dialog changed them.
 */
class ShopDialogActionListener implements ActionListener {

	final ShopFragment shopFragment;

	ShopDialogActionListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onAction() {
		shopFragment.moneyText.setText(shopFragment.gameData.getMoney() + "");
		shopFragment.setupWeapons();
	}
}
