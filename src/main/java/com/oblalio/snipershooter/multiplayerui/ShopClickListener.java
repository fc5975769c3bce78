package com.oblalio.snipershooter.multiplayerui;

import android.view.View;

import com.oblalio.snipershooter.free.R;

/**
 * The main menu's shop button: opens the shop with no chapter demands.
 */
class ShopClickListener implements View.OnClickListener {

	final MainMenuFragment menu;

	ShopClickListener(MainMenuFragment menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.k().a().a(4097).a(R.id.main_fragment_container, new ShopFragment()).b();
	}
}
