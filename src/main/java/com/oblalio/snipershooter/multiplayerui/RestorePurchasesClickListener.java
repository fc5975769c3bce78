package com.oblalio.snipershooter.multiplayerui;

import android.view.View;

import com.oblalio.snipershooter.activities.MainActivity;

/**
 * The restore button: asks the store for what the player owns; ShopBillingListener takes the answer.
 */
class RestorePurchasesClickListener implements View.OnClickListener {

	final ShopFragment shopFragment;

	RestorePurchasesClickListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onClick(View v) {
		((MainActivity) shopFragment.getActivity()).getBillingService().restorePurchases();
	}
}
