package com.oblalio.snipershooter.multiplayerui;

import android.view.View;

/**
 * The shop's back button: returns to the main menu.
 */
class BackClickListener implements View.OnClickListener {

	final ShopFragment shopFragment;

	BackClickListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onClick(View v) {
		shopFragment.showMainMenu();
	}
}
