package com.oblalio.snipershooter.multiplayerui;

import com.oblalio.snipershooter.views.ShopItemView;

/**
 * Scrolls the shop to the first weapon the chapter allows, once the item is laid out.
 */
class ScrollToRequiredItemRunnable implements Runnable {

	final ShopFragment shopFragment;
	final ShopItemView item;

	ScrollToRequiredItemRunnable(ShopFragment shopFragment, ShopItemView item) {
		this.shopFragment = shopFragment;
		this.item = item;
	}

	@Override
	public void run() {
		shopFragment.weaponsContainer.smoothScrollTo(0, item.getTop());
	}
}
