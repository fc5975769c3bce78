package com.oblalio.snipershooter.multiplayerui;

import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.giftcard.GiftCardManager;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.BillingListener;

import java.util.List;

/**
 * The store's answers while the shop is open: a paid product gives its weapon (and claims the gift
 * card whose product it was), restored products give theirs; then the shop is refreshed.
 */
class ShopBillingListener implements BillingListener {

	final ShopFragment shopFragment;

	ShopBillingListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onPurchaseFinished(String productId, boolean paid) {
		if (!paid) {
			shopFragment.showMessageDialog(shopFragment.getString(R.string.shop_purchase_not_completed));
			return;
		}
		giveWeapon(productId);
		if (productId.endsWith("_g5d") || productId.endsWith("_g10d")) {
			GiftCardManager.getInstance().claimGiftCard(productId);
		}
		shopFragment.gameData.setUserHasBoughtSomething();
		AnalyticsManager.getInstance().logItemPurchased(productId);
		shopFragment.dialogActionListener.onAction();
	}

	@Override
	public void onPurchasesRestored(List<String> productIds) {
		for (String productId : productIds) {
			giveWeapon(productId);
		}
		shopFragment.dialogActionListener.onAction();
		shopFragment.showMessageDialog(shopFragment.getActivity().getString(R.string.shop_purchases_restored, productIds.size()));
	}

	/**
	 * Product ids may carry a suffix (a gift card's "_g5d", ...): the weapon is the one whose
	 * product id they hold.
	 */
	private void giveWeapon(String productId) {
		String model = Weapon.getModelName(productId);
		for (Weapon weapon : Weapon.getInAppWeapons()) {
			if (weapon.getProductId().equals(model)) {
				shopFragment.gameData.setWeaponPurchased(weapon.getId());
			}
		}
	}
}
