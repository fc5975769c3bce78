/*
 * Handles a click in a fixed order: the lock check, then an owned weapon, then an in-app weapon,
 * then a coin weapon. The click reads and changes state only through ShopFragment's fields. The
 * store's answer to an in-app request comes back through the BillingService listener, not here.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.view.View;

import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.LevelContext;
import com.oblalio.snipershooter.PurchaseSource;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.giftcard.GiftCardManager;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.BillingService;
import com.oblalio.snipershooter.views.ShopItemView;

/**
 * A shop item: equips an owned weapon, buys a coin weapon when the money is enough, and asks the
 * store for an in-app one (at the open gift card's product, if any). A locked item does
 * nothing.
 */
class ShopItemClickListener implements View.OnClickListener {

	final ShopFragment shopFragment;
	final ShopItemView item;
	final Weapon weapon;
	final BillingService service;

	ShopItemClickListener(ShopFragment shopFragment, ShopItemView item, Weapon weapon, BillingService service) {
		this.shopFragment = shopFragment;
		this.item = item;
		this.weapon = weapon;
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		if (item.isLocked()) {
			return;
		}
		GameData gameData = shopFragment.gameData;
		int weaponId = weapon.getId();
		int price = weapon.getPrice();
		if (gameData.isWeaponPurchased(weaponId)) {
			gameData.setSelectedWeapon(weaponId);
			// Equipping costs nothing, so only the weapon rows are redrawn and the money text
			// stays as it is.
			shopFragment.setupWeapons();
		} else if (weapon.isInAppPurchase()) {
			String productId = weapon.getProductId();
			GiftCardManager giftCards = shopFragment.purchaseManager;
			// With a gift card active, the store is asked for the card's product key instead. A
			// five-day status of 1 picks the five-day key; otherwise the ten-day key is used.
			if (giftCards.isGiftCard5Active() || giftCards.isGiftCard10Active()) {
				productId = (giftCards.getGiftCard5Status() == 1) ? giftCards.getGiftCard5Key(productId)
						: giftCards.getGiftCard10Key(productId);
			}
			// The purchase source records whether the shop was opened on the way into a chapter,
			// together with that chapter and level.
			LevelContext.set(shopFragment.startLevelAfterShop ? PurchaseSource.FROM_STORE_ENTER_CHAPTER
					: PurchaseSource.FROM_STORE_NOT_LOCKED, shopFragment.chapter, shopFragment.level);
			AnalyticsManager.getInstance().logStorePurchaseStarted(productId);
			service.purchase(productId);
		} else if (gameData.getMoney() >= price) {
			gameData.addMoney(-price);
			gameData.setWeaponPurchased(weaponId);
			gameData.setSelectedWeapon(weaponId);
			// Refreshes both the money text and the weapon rows after the coins were spent.
			shopFragment.dialogActionListener.onAction();
		} else {
			shopFragment.showMessageDialog(shopFragment.getString(R.string.shop_not_enough_money));
		}
	}
}
