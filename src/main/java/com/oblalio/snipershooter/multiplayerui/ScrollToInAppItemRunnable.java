package com.oblalio.snipershooter.multiplayerui;

import com.oblalio.snipershooter.views.ShopItemView;

/**
 * Scrolls the shop to an in-app weapon, once the item is laid out.
 */
class ScrollToInAppItemRunnable implements Runnable {

	final ShopFragment shopFragment;
	final ShopItemView item;

	ScrollToInAppItemRunnable(ShopFragment shopFragment, ShopItemView item) {
		this.shopFragment = shopFragment;
		this.item = item;
	}

	@Override
	public void run() {
		shopFragment.weaponsContainer.smoothScrollTo(0, item.getTop());
	}
}
