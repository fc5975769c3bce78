package com.oblalio.snipershooter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.giftcard.GiftCardManager;

/**
 * The shop's gift-card button: shows how long the open card lasts, and hides while none is open.
 */
public class GiftCardButtonView extends Button {

	public GiftCardButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGameData(GameData gameData) {
		GiftCardManager manager = GiftCardManager.getInstance();
		// Status 1 of the five-day card picks it, as the shop's prices do; else the ten-day card.
		long remaining = (gameData.getGiftCard5Status() == 1) ? manager.getGiftCard5RemainingMillis()
				: manager.getGiftCard10RemainingMillis();
		setText(getContext().getString(R.string.shop_gift_card, manager.formatRemainingTime(remaining)));
		setVisibility((manager.isGiftCard5Active() || manager.isGiftCard10Active()) ? VISIBLE : GONE);
	}
}
