package com.oblalio.snipershooter.multiplayerui;

import android.view.View;

import com.oblalio.snipershooter.dialogs.OfferDialog;

/**
 * The gift-card button, shown only while a card is open: shows the offer again.
 */
class GiftCardClickListener implements View.OnClickListener {

	final ShopFragment shopFragment;

	GiftCardClickListener(ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}

	@Override
	public void onClick(View v) {
		new OfferDialog(v.getContext()).show();
	}
}
