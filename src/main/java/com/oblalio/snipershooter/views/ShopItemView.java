package com.oblalio.snipershooter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.projectiles.Weapon;

/**
 * One weapon of the shop: its image and name, price (TextView shop_item_price) and state. The
 * weapon id is the item's android:tag. The background tells the states apart.
 */
public class ShopItemView extends LinearLayout {

	private static final int COLOR_EQUIPPED = 0xFF9CCC65;
	private static final int COLOR_PURCHASED = 0xFF90CAF9;
	private static final int COLOR_LOCKED = 0xFFBDBDBD;
	private static final int COLOR_FOR_SALE = 0xFFFFE082;

	private final int weaponId;
	private final boolean inAppPurchase;
	private final TextView priceText;
	private final TextView stateText;
	private boolean purchased;
	private boolean equipped;
	private boolean locked;

	public ShopItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		weaponId = Integer.parseInt(String.valueOf(getTag()));
		Weapon weapon = Weapon.fromId(weaponId);
		inAppPurchase = weapon.isInAppPurchase();

		TextView nameText = addText(weapon.getName(context));
		nameText.setCompoundDrawablesWithIntrinsicBounds(weapon.getIconResource(), 0, 0, 0);
		// In-app prices come from the store (ShopFragment.setupWeapons); coin prices are the weapon's.
		priceText = addText(inAppPurchase ? "" : context.getString(R.string.shop_coins, weapon.getPrice()));
		priceText.setId(R.id.shop_item_price);
		stateText = addText("");
		refresh();
	}

	private TextView addText(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(0xFF000000);
		view.setPadding(16, 16, 16, 16);
		addView(view);
		return view;
	}

	private void refresh() {
		setBackgroundColor(equipped ? COLOR_EQUIPPED : purchased ? COLOR_PURCHASED : locked ? COLOR_LOCKED : COLOR_FOR_SALE);
		priceText.setVisibility(purchased ? GONE : VISIBLE);
		stateText.setText(!isEnabled() ? R.string.shop_not_for_this_chapter : equipped ? R.string.shop_equipped
				: purchased ? R.string.shop_owned : locked ? R.string.shop_locked : R.string.shop_buy);
	}

	public int getWeaponId() {
		return weaponId;
	}

	/**
	 * Whether the next weapon may be bought: a coin weapon once it is owned. An in-app weapon
	 * never holds the next one back.
	 */
	public boolean isUnlocked() {
		return purchased || inAppPurchase;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setPurchased(boolean purchased) {
		this.purchased = purchased;
		refresh();
	}

	public void setEquipped(boolean equipped) {
		this.equipped = equipped;
		refresh();
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		refresh();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		refresh();
	}

	public void showPurchasePrice() {
		priceText.setVisibility(VISIBLE);
	}

	/** The store price and the open gift card's price for it. */
	public void setPriceInfo(boolean giftCard5, String price, String giftCardPrice) {
		priceText.setText(getContext().getString(giftCard5 ? R.string.shop_gift_card_5_price : R.string.shop_gift_card_10_price,
				price, giftCardPrice));
		priceText.setVisibility(VISIBLE);
	}
}
