package com.oblalio.snipershooter.multiplayerui;

import com.oblalio.snipershooter.views.ShopItemView;

/**
 * Scrolls the shop to the first weapon the chapter allows, once the item is laid out: the same
 * scroll as to an in-app weapon.
 */
class ScrollToRequiredItemRunnable extends ScrollToInAppItemRunnable {

	ScrollToRequiredItemRunnable(ShopFragment shopFragment, ShopItemView item) {
		super(shopFragment, item);
	}
}
