package com.oblalio.snipershooter.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.LevelContext;
import com.oblalio.snipershooter.PurchaseSource;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.giftcard.GiftCardManager;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.BillingService;
import com.oblalio.snipershooter.util.PriceCatalog;

/**
 * The gift-card offer, shown while a card is open: one premium weapon, taken in turn by the offers
 * shown so far, at the card's price with the time left. Buying asks the store for the card's
 * product; its answer goes to the billing listener.
 */
public class OfferDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final String productId;

	public OfferDialog(Context context) {
		super(context);
		GiftCardManager manager = GiftCardManager.getInstance();
		Weapon weapon = Weapon.getNextOfferWeapon();
		PriceCatalog catalog = BillingService.getInstance(context).getPriceCatalog();
		// Status 1 of the five-day card picks it, as the shop does; else the ten-day card.
		boolean giftCard5 = manager.getGiftCard5Status() == 1;
		String model = weapon.getProductId();
		productId = giftCard5 ? manager.getGiftCard5Key(model) : manager.getGiftCard10Key(model);
		String price = giftCard5 ? manager.getGiftCard5Price(catalog, weapon) : manager.getGiftCard10Price(catalog, weapon);
		long remaining = giftCard5 ? manager.getGiftCard5RemainingMillis() : manager.getGiftCard10RemainingMillis();

		setTitle(weapon.getName(context));
		setMessage(context.getString(R.string.offer_message, price, manager.formatRemainingTime(remaining)));
		setButton(BUTTON_NEGATIVE, context.getString(R.string.offer_not_now), this);
		setButton(BUTTON_POSITIVE, context.getString(R.string.shop_buy), this);
	}

	/** Each showing counts, so the next offer takes the next weapon. */
	@Override
	public void show() {
		super.show();
		GameData.getInstance().incrementOfferCount();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			LevelContext.set(PurchaseSource.FROM_POPUP_NOT_LOCKED, 0, 0);
			AnalyticsManager.getInstance().logPopupPurchaseStarted(productId);
			BillingService.getInstance(getContext()).purchase(productId);
		}
	}
}
