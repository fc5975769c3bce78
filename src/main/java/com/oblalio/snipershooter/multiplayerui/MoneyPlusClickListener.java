/*
 * Finds the first purchasable in-app weapon by walking the shop's item rows in their on-screen
 * order and scrolls the shop to it. If every in-app weapon is already owned, the click does
 * nothing.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.view.View;
import android.view.ViewGroup;

import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.views.ShopItemView;

/**
 * The money-plus button: scrolls to the first in-app weapon not yet bought.
 */
class MoneyPlusClickListener implements View.OnClickListener {

	final ShopFragment shopFragment;

	MoneyPlusClickListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onClick(View v) {
		// The first child of weaponsContainer holds the item rows; rows that are not ShopItemView
		// are skipped below.
		ViewGroup items = (ViewGroup) shopFragment.weaponsContainer.getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i) instanceof ShopItemView) {
				ShopItemView item = (ShopItemView) items.getChildAt(i);
				Weapon weapon = Weapon.fromId(item.getWeaponId());
				if (weapon.isInAppPurchase()
						&& !shopFragment.gameData.isWeaponPurchased(weapon.getId())) {
					// The runnable is run at once rather than posted.
					new ScrollToInAppItemRunnable(shopFragment, item).run();
					return;
				}
			}
		}
	}
}
