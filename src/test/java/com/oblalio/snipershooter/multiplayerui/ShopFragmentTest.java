/*
 * Robolectric tests of the weapon shop: buying coin weapons in order, disabling weapons that miss
 * a chapter's silencer demand, in-app weapons against an unpaid store, and the gift card offer.
 * Each test starts with a simulated process restart, a new MainActivity and the GameData instance
 * read after it; afterwards AppStore.setPaid(false) undoes the paid answer the gift card test
 * sets. Shop items are found by their weapon id, used as the view tag.
 */
package com.oblalio.snipershooter.multiplayerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.dialogs.OfferDialog;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.views.ShopItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import billing.AppStore;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

	private MainActivity activity;
	private GameData gameData;

	@Before
	public void startTheGame() {
		ProcessRestart.simulate();
		activity = Robolectric.setupActivity(MainActivity.class);
		gameData = GameData.getInstance();
	}

	@After
	public void storeAnswersUnpaidAgain() {
		AppStore.setPaid(false);
	}

	/** From the main menu, or with a chapter's demands as a caller would hand them. */
	private void openShop(Bundle arguments) {
		// Null arguments open the shop from the menu button; otherwise the fragment gets the given
		// Bundle and replaces the main container directly.
		if (arguments == null) {
			activity.findViewById(R.id.main_menu_shop).performClick();
		} else {
			ShopFragment shop = new ShopFragment();
			shop.setArguments(arguments);
			activity.getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, shop).commit();
		}
		// Runs the posted work so the shop's views exist before items are looked up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShopItemView item(int weaponId) {
		// Items are tagged with their weapon id as a string, so the lookup needs String.valueOf.
		return (ShopItemView) activity.findViewById(R.id.shop_weapons_container).findViewWithTag(String.valueOf(weaponId));
	}

	private String text(TextView view) {
		return view.getText().toString();
	}

	private String shownMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void coinWeaponsAreBoughtInOrderWithEnoughMoneyAndOwnedOnesAreEquipped() {
		// Weapon 1's price plus 100 leaves exactly 100 after buying it: with a price P, money goes
		// from P+100 to 100, which the test expects to be too little for weapon 2.
		gameData.setMoney(Weapon.fromId(1).getPrice() + 100);
		openShop(null);

		// The second weapon waits for the first: a locked item buys nothing.
		assertTrue(item(2).isLocked());
		item(2).performClick();
		assertFalse(gameData.isWeaponPurchased(2));

		item(1).performClick();
		assertEquals(100, gameData.getMoney());
		assertEquals("100", text((TextView) activity.findViewById(R.id.shop_money_text)));
		assertTrue(gameData.isWeaponPurchased(1));
		// Buying a weapon selects it at once.
		assertEquals(1, gameData.getSelectedWeapon());
		assertFalse(item(2).isLocked());

		item(2).performClick();
		assertEquals("Not enough money", shownMessage());
		assertEquals(100, gameData.getMoney());
		assertFalse(gameData.isWeaponPurchased(2));

		// Weapon 0 is owned from the start, so clicking it equips it instead of buying.
		item(0).performClick();
		assertEquals(0, gameData.getSelectedWeapon());
	}

	@Test
	public void aChapterDemandDisablesTheWeaponsWithoutIt() {
		Bundle arguments = new Bundle();
		// The key must match the one ShopFragment reads from its arguments.
		arguments.putBoolean("ShopFragment.forceSilenced", true);
		openShop(arguments);

		assertEquals(activity.getString(R.string.this_chapter_requires_a_silenced_weapon),
				text((TextView) activity.findViewById(R.id.choose_a_gun_text_2)));
		// Weapon 0 is disabled by the demand, while 3 and 5 stay enabled.
		assertFalse(item(0).isEnabled());
		assertTrue(item(3).isEnabled());
		// A weapon that can be silenced meets the demand too.
		assertTrue(item(5).isEnabled());
	}

	@Test
	public void inAppWeaponsHaveNoPriceTheStoreAnswersUnpaidAndRestoresNothing() {
		openShop(null);
		// With no price from the store, the item shows "$ -.--".
		assertEquals("$ -.--", text((TextView) item(5).findViewById(R.id.shop_item_price)));

		item(5).performClick();
		assertEquals("Purchase not completed", shownMessage());
		assertFalse(gameData.isWeaponPurchased(5));

		activity.findViewById(R.id.shop_restore).performClick();
		assertEquals("Purchases restored: 0", shownMessage());
		// The restore that found 0 purchases leaves every weapon id from 1 to 12 unbought.
		for (int weaponId = 1; weaponId <= 12; weaponId++) {
			assertFalse(gameData.isWeaponPurchased(weaponId));
		}
	}

	@Test
	public void anOpenGiftCardShowsTheOfferWhosePaidPurchaseGivesTheWeaponAndClaimsTheCard() {
		// Status 1 with an unlock time of now makes the gift card open, so opening the shop shows
		// the offer dialog.
		gameData.setGiftCard5Status(1);
		gameData.setGiftCard5TimeUnlocked(System.currentTimeMillis());
		openShop(null);

		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer instanceof OfferDialog);
		assertTrue(activity.findViewById(R.id.btn_shop_gift_card).isShown());
		assertEquals("$ -.--, with gift card 5: $ -.--", text((TextView) item(5).findViewById(R.id.shop_item_price)));

		// The store answers paid before the offer's positive button is pressed, so the purchase
		// completes.
		AppStore.setPaid(true);
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The first offer is the shotgun sniper's.
		assertTrue(gameData.isWeaponPurchased(6));
		// The card's status moves from 1 to 4 once the purchase claims it.
		assertEquals(4, gameData.getGiftCard5Status());
	}
}
