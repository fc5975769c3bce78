/*
 * Builds the weapon shop screen. onCreate reads the requirement flags, chapter and level from the
 * fragment arguments and registers a billing listener. onCreateView inflates the layout, collects
 * the ShopItemView children in layout order and then calls setupWeapons. setupWeapons sets each
 * item's purchased, equipped, locked, enabled, price and visibility state. onCreateView and
 * setupWeapons depend on gameData, purchaseManager and the flags that onCreate sets, and
 * setupWeapons also needs rootView and weaponItems from onCreateView. onDestroy clears the billing
 * listener through the activity's billing service. Most methods log exceptions through
 * AnalyticsManager, and those that also catch Error rethrow it after logging.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.dialogs.ActionListener;
import com.oblalio.snipershooter.dialog.MessageDialog;
import com.oblalio.snipershooter.dialogs.OfferDialog;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.giftcard.GiftCardManager;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.BillingListener;
import com.oblalio.snipershooter.util.BillingService;
import com.oblalio.snipershooter.util.Fonts;
import com.oblalio.snipershooter.util.PriceCatalog;
import com.oblalio.snipershooter.util.PriceInfo;
import com.oblalio.snipershooter.util.WeaponRestrictions;
import com.oblalio.snipershooter.views.GiftCardButtonView;
import com.oblalio.snipershooter.views.ShopItemView;

import java.util.ArrayList;

public class ShopFragment extends BaseFragment {

	/**
	 * The force flags come from the arguments. They choose the subtitle text, feed
	 * WeaponRestrictions.isRestricted, and when any is set, setupWeapons scrolls to the first
	 * eligible item.
	 */
	boolean forceWindAndDistance;
	boolean forceNonWindAndDistance;
	boolean forceSilenced;
	boolean forceFastReload;
	boolean forceHighPerformance;
	boolean forceCharlotte;
	boolean forceBigBaby;
	boolean forceNightVision;
	boolean forceNightVision2;
	/**
	 * The only effect shown here is that, when this is true, the gift card offer dialog is not
	 * shown.
	 */
	boolean startLevelAfterShop;
	/**
	 * Defaults to 1 when the arguments omit the value or there are no arguments.
	 */
	int chapter = 1;
	public int level = 1;
	ScrollView weaponsContainer;

	float density;
	TextView moneyText;
	GameData gameData;
	GiftCardManager purchaseManager;
	View rootView;

	ActionListener backListener = new ShopBackListener(this);
	ActionListener dialogActionListener = new ShopDialogActionListener(this);

	/**
	 * When true, onCreateView scrolls to the first in-app weapon that has not been purchased yet.
	 */
	private boolean scrollToInAppPurchases;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			gameData = GameData.getInstance();
			purchaseManager = GiftCardManager.getInstance();

			// Debug builds set the money before any view reads it, so the money text shows 99999.
			if (Settings.isDebug()) {
				gameData.setMoney(99999);
			}

			density = getActivity().getResources().getDisplayMetrics().density;

			Bundle arguments = getArguments();
			// Without arguments every flag stays false and chapter and level stay 1.
			if (arguments != null) {
				forceWindAndDistance = arguments.getBoolean("ShopFragment.forceWindAndDistance", false);
				// forceNonWindAndDistance is read only when forceWindAndDistance is false, so the
				// arguments can never set both.
				if (!forceWindAndDistance) {
					forceNonWindAndDistance = arguments.getBoolean("ShopFragment.forceNonWindAndDistance", false);
				}
				forceSilenced = arguments.getBoolean("ShopFragment.forceSilenced", false);
				forceFastReload = arguments.getBoolean("ShopFragment.forceFastReload", false);
				forceHighPerformance = arguments.getBoolean("ShopFragment.forceHighPerformance", false);
				forceCharlotte = arguments.getBoolean("ShopFragment.forceCharlotte", false);
				forceBigBaby = arguments.getBoolean("ShopFragment.forceBigBaby", false);
				forceNightVision = arguments.getBoolean("ShopFragment.forceNightVision", false);
				forceNightVision2 = arguments.getBoolean("ShopFragment.forceNightVision2", false);
				// Chapter and level use GameActivity's key constants, while the flags use literal
				// keys.
				chapter = arguments.getInt(GameActivity.ARG_CHAPTER, 1);
				level = arguments.getInt(GameActivity.ARG_LEVEL, 1);
				startLevelAfterShop = arguments.getBoolean("ShopFragment.startLevelAfterShop", false);
				scrollToInAppPurchases = arguments.getBoolean("ShopFragment.scrollToInAppPurchases", false);
			}

			BillingService service = BillingService.getInstance((Context) getActivity());
			// billingListener is already set here because field initializers run before this
			// method, even though it is declared further down. onDestroy() later sets the activity's
			// service listener to null.
			service.setListener(billingListener);

		} catch (Exception e) {
			if (Settings.isDebug()) {
				e.printStackTrace();
			}
			AnalyticsManager.getInstance().logError(ShopFragment.this.getClass().getName(), "onCreate", e);
		} catch (Error e) {
			if (Settings.isDebug()) {
				e.printStackTrace();
			}
			AnalyticsManager.getInstance().logError(ShopFragment.this.getClass().getName(), "onCreate", e);
			throw e;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInsanceState) {
		// Relies on gameData having been assigned during onCreate.
		rootView = inflater.inflate(R.layout.shop_fragment, null);

		moneyText = (TextView) rootView.findViewById(R.id.shop_money_text);
		// The money value is turned into its decimal string by concatenation with an empty string.
		moneyText.setText(gameData.getMoney()+"");
		moneyText.setTypeface(Fonts.getMoneyTypeface(getActivity()));

		TextView chooseGuntText = (TextView) rootView.findViewById(R.id.choose_a_gun_text);
		chooseGuntText.setTypeface(Fonts.getTitleTypeface(getActivity()));

		TextView subtitle = (TextView) rootView.findViewById(R.id.choose_a_gun_text_2);
		subtitle.setTypeface(Fonts.getTextTypeface(getActivity()));
		// Only the first true flag in this order picks the subtitle. For example, with both
		// forceSilenced and forceBigBaby set, the silenced-weapon text wins. With no flag set, the
		// subtitle keeps its visibility from the layout.
		if (forceWindAndDistance) {
			subtitle.setText(R.string.this_chapter_requires_a_weapon_with_graduated_scope);
			subtitle.setVisibility(View.VISIBLE);
		} else if (forceNonWindAndDistance) {
			subtitle.setText(R.string.this_chapter_requires_one_of_the_following_weapons);
			subtitle.setVisibility(View.VISIBLE);
		} else if (forceSilenced) {
			subtitle.setText(R.string.this_chapter_requires_a_silenced_weapon);
			subtitle.setVisibility(View.VISIBLE);
		} else if (forceFastReload) {
			subtitle.setText(R.string.this_chapter_requires_an_upgraded_weapon);
			subtitle.setVisibility(View.VISIBLE);
		} else if (forceHighPerformance) {
			subtitle.setText(R.string.this_chapter_requires_a_high_performance_weapon);
			subtitle.setVisibility(View.VISIBLE);
		}  else if (forceCharlotte) {
			subtitle.setText(R.string.this_chapter_requires_one_of_the_following_weapons);
			subtitle.setVisibility(View.VISIBLE);
		} else if (forceBigBaby) {
			subtitle.setText(R.string.this_chapter_requires_one_of_the_following_weapons);
			subtitle.setVisibility(View.VISIBLE);
		} else if (forceNightVision) {
			subtitle.setText(R.string.this_chapter_requires_one_of_the_following_weapons);
			subtitle.setVisibility(View.VISIBLE);
		} else if (forceNightVision2) {
			subtitle.setText(R.string.this_chapter_requires_one_of_the_following_weapons);
			subtitle.setVisibility(View.VISIBLE);
		}

		View restoreButton = rootView.findViewById(R.id.shop_restore);
		// When the store is disabled, the restore button is hidden instead of wired.
		if (Settings.isStoreEnabled()) {
			restoreButton.setOnClickListener(new RestorePurchasesClickListener(this));
		} else {
			restoreButton.setVisibility(View.GONE);
		}

		// The list is rebuilt on each view creation, in the order the items appear in the layout.
		// setupWeapons depends on this order for its lock chain.
		weaponItems = new ArrayList<ShopItemView>();
		weaponsContainer = (ScrollView)rootView.findViewById(R.id.shop_weapons_container);
		// The scroll view's first child is expected to be the LinearLayout that holds the items.
		// Children that are not ShopItemView are skipped.
		LinearLayout shopContainer = (LinearLayout)weaponsContainer.getChildAt(0);

		boolean locatedInAppWeapon = false;
		for (int i=0,n=shopContainer.getChildCount(); i<n; ++i) {
			View v = shopContainer.getChildAt(i);
			if (v instanceof ShopItemView) {
				ShopItemView shopItemView = (ShopItemView)v;
				weaponItems.add(shopItemView);

				Weapon wptn = Weapon.fromId(shopItemView.getWeaponId());

				if (scrollToInAppPurchases) {
					// Weapon is in-app purchased
					if (wptn.isInAppPurchase()) {
						// Only do this for the 1st non-purchased in-app purchase
						if (!gameData.isWeaponPurchased(wptn.getId())) {
							// locatedInAppWeapon limits the scroll to the first unpurchased in-app
							// weapon. View.post queues the scroll on the view's message queue, so
							// it runs after the current layout work instead of immediately.
							if (!locatedInAppWeapon) {
								shopItemView.post(new ScrollToInAppItemRunnable(this, shopItemView));
								locatedInAppWeapon = true;
							}
						}
					}
				}
			}
		}

		// This runs before the active checks just below and before setupWeapons reads the gift
		// card status.
		purchaseManager.unlockGiftCards();
		// The offer is shown while either gift card is active, unless the shop was opened on the
		// way into a level.
		if ( (purchaseManager.isGiftCard5Active() || purchaseManager.isGiftCard10Active()) &&
				!startLevelAfterShop) {
			OfferDialog dialog = new OfferDialog(rootView.getContext());
			dialog.show();
		}

		GiftCardButtonView giftButton = (GiftCardButtonView)rootView.findViewById(R.id.btn_shop_gift_card);
		giftButton.setGameData(gameData);
		giftButton.setOnClickListener(new GiftCardClickListener(this));

		View moneyPlusButton = rootView.findViewById(R.id.btn_money_plus);
		moneyPlusButton.setOnClickListener(new MoneyPlusClickListener(this));

		// The back button's listener is given this fragment.
		rootView.findViewById(R.id.btn_shop_back).setOnClickListener(new BackClickListener(this));

		// This must come last because it reads rootView, weaponItems and the gift button set up
		// above.
		setupWeapons();
		return rootView;
	}


	/**
	 * Field initializer, so it is non-null before onCreate registers it.
	 */
	private BillingListener billingListener = new ShopBillingListener(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the listener stops billing callbacks from reaching this fragment after it is
		// destroyed. The activity is cast to MainActivity.
		BillingService service = ((MainActivity)getActivity()).getBillingService();
		service.setListener((BillingListener) null);
	}

	public void showMessageDialog(String msg) {
		try {
			// Does nothing when getActivity() is null. Failures are logged, and Errors are rethrown.
			if (getActivity() != null) {
				// The message dialog has an OK button and a null action.
				MessageDialog dialog = new MessageDialog(getActivity(), msg, getString(R.string.ok), null);
				dialog.show();
			}
		} catch (Exception e) {
			if (Settings.isDebug()) {
				e.printStackTrace();
			}
			AnalyticsManager.getInstance().logError(ShopFragment.this.getClass().getName(), "showGenericDialogError", e);
		} catch (Error e) {
			if (Settings.isDebug()) {
				e.printStackTrace();
			}
			AnalyticsManager.getInstance().logError(ShopFragment.this.getClass().getName(), "showGenericDialogError", e);
			throw e;
		}
	}

	/**
	 * Filled in onCreateView, and null until then.
	 */
	private ArrayList<ShopItemView> weaponItems;



	/**
	 * Applies purchase, equipment, restriction, lock and price state to every collected item,
	 * using each item's position in weaponItems.
	 */
	public void setupWeapons() {
		try {
			// Each item whose weapon id equals this id is marked equipped, and every other item is
			// cleared.
			int selectedWeaponId = gameData.getSelectedWeapon();

			// Only the first item that reaches the required-weapon branch is scrolled to.
			boolean firstLockedWeapon = true;

			BillingService service = ((MainActivity)getActivity()).getBillingService();

			GiftCardButtonView giftButton = (GiftCardButtonView)rootView.findViewById(R.id.btn_shop_gift_card);
			giftButton.setGameData(gameData);

			PriceCatalog priceList = null;

			// If the catalog cannot be fetched, priceList stays null, and in-app items then show
			// the "$ -.--" placeholder.
			try {
				priceList = service.getPriceCatalog();
			} catch (Exception e) {
				if (Settings.isDebug()) {
					e.printStackTrace();
				}
				AnalyticsManager.getInstance().logError(ShopFragment.this.getClass().getName(), "setupWeapons_getproductslist", e);
			} catch (Error e) {
				if (Settings.isDebug()) {
					e.printStackTrace();
				}
				AnalyticsManager.getInstance().logError(ShopFragment.this.getClass().getName(), "setupWeapons_getproductslist", e);
				throw e;
			}

			// The branches are checked in order. A restricted item is disabled. An in-app item,
			// when the store is on and the activity is MainActivity, gets a price. Otherwise the
			// item is locked when the item before it is not unlocked. Failing that, the first
			// eligible item while any force flag is set is enabled and scrolled to. Every other
			// item is simply enabled. The lock check reads the previous view after this loop has
			// updated it.
			for (int i=0; i<weaponItems.size(); i++) {
				ShopItemView wi = weaponItems.get(i);
				Weapon w = Weapon.fromId(wi.getWeaponId());
				wi.setPurchased(gameData.isWeaponPurchased(w.getId()));
				if (wi.getWeaponId() == selectedWeaponId) {
					wi.setEquipped(true);
				} else {
					wi.setEquipped(false);
				}

				if (WeaponRestrictions.isRestricted(w,
						forceWindAndDistance, forceNonWindAndDistance, forceSilenced, forceFastReload, forceHighPerformance, forceCharlotte, forceBigBaby,forceNightVision,forceNightVision2)) {
					wi.setEnabled(false);
				} else if (w.isInAppPurchase() // Is in-app purchase weapon
						&& getActivity() instanceof MainActivity // The activity is the main activity
						&& Settings.isStoreEnabled()
						) {

					PriceInfo prices = null;
					if (priceList != null) {
						prices = priceList.getPriceInfo(w.getProductId());
					}
					// The placeholder appears when there is no catalog or when the catalog has no
					// entry for the product.
					String price = (prices != null) ? prices.getPrice() : "$ -.--";
					TextView priceView = (TextView)wi.findViewById(R.id.shop_item_price);
					priceView.setText(price);

					if (gameData.isWeaponPurchased(w.getId())) {
						wi.setPurchased(true);
					} else {
						wi.setPurchased(false);

						// With neither gift card active the normal price is shown. Otherwise a
						// discounted price is computed from the catalog.
						if (!purchaseManager.isGiftCard5Active() &&
								!purchaseManager.isGiftCard10Active()) {
							wi.showPurchasePrice();
						} else {
							boolean gift5 = false;
							String nprice = null;

							int status5 = purchaseManager.getGiftCard5Status();

							// A gift card 5 status of 1 selects its price. Any other status falls
							// back to the gift card 10 price.
							if (status5 == 1) {
								gift5 = true;
								nprice = purchaseManager.getGiftCard5Price(priceList, w);
							} else {
								gift5 = false;
								nprice = purchaseManager.getGiftCard10Price(priceList, w);
							}

							// setPriceInfo receives which card applies, the catalog price and the
							// discounted price.
							wi.setPriceInfo(gift5, price, nprice);
						}
					}
				} else if (i > 0 && !weaponItems.get(i-1).isUnlocked()) {
					wi.setLocked(true);
				} else if (firstLockedWeapon && (forceWindAndDistance || forceNonWindAndDistance || forceSilenced || forceFastReload || forceHighPerformance || forceCharlotte || forceBigBaby || forceNightVision || forceNightVision2)) {
					firstLockedWeapon = false;
					wi.setEnabled(true);
					wi.setLocked(false);

					wi.post(new ScrollToRequiredItemRunnable(this, wi));
				} else {
					wi.setEnabled(true);
					wi.setLocked(false);
				}


				// An item is hidden only when it is an in-app weapon and the store is disabled.
				// Every other item gets a click listener that holds the billing service.
				if ((Settings.isStoreEnabled() && w.isInAppPurchase()) ||
						!(w.isInAppPurchase())) {

					wi.setOnClickListener(new ShopItemClickListener(this, wi, w, service));
				} else {
					wi.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			if (Settings.isDebug()) {
				e.printStackTrace();
			}
			AnalyticsManager.getInstance().logError(ShopFragment.this.getClass().getName(), "setupWeapons", e);
		} catch (Error e) {
			if (Settings.isDebug()) {
				e.printStackTrace();
			}
			AnalyticsManager.getInstance().logError(ShopFragment.this.getClass().getName(), "setupWeapons", e);
			throw e;
		}
	}

	/**
	 * Replaces the content of main_fragment_container with a new MainMenuFragment using the open
	 * transition. Only Exception is caught here, so Errors propagate without being logged.
	 */
	final void showMainMenu() {
		try {
			// Any failure while replacing the fragment is logged, like the other methods here.
			getFragmentManager()
			.beginTransaction()
			.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
			.replace(R.id.main_fragment_container, new MainMenuFragment())
			.commit();
		} catch (Exception ex) {
			if (Settings.isDebug()) {
				ex.printStackTrace();
			}
			AnalyticsManager.getInstance().logError(ShopFragment.this.getClass().getName(), "showMainMenu", ex);
		}
	}

	final void goBack() {
		// Does nothing when getActivity() is null.
		if (getActivity() == null) {
			return;
		}

		// Delegates to the activity's back handling, so the result depends on that activity's back
		// stack.
		getActivity().onBackPressed();
	}

}
