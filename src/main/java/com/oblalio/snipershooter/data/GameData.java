package com.oblalio.snipershooter.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblalio.snipershooter.locale.Language;
import com.oblalio.snipershooter.locale.LanguageManager;

/**
 * The player's saved state: money, weapons, progress, settings, gift cards and the flags of the
 * pop-ups and ads, in one SharedPreferences file. MainActivity hands it a Context through init().
 */
public class GameData {

	private static final String PREFS = "com.oblalio.snipershooter.gamedata";

	private static GameData instance = null;

	private final SharedPreferences prefs;

	// True while an interstitial is on screen; it ends with the process.
	private boolean interstitialShowing = false;

	private GameData(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// The gift cards count their days from the first start of this install.
		if (!prefs.contains("GiftCardUpdateDate")) {
			prefs.edit().putLong("GiftCardUpdateDate", System.currentTimeMillis()).commit();
		}
	}

	/**
	 * Only the first call builds the instance; later calls ignore their context.
	 */
	public static void init(Context context) {
		synchronized (GameData.class) {
			if (instance == null) {
				instance = new GameData(context);
			}
		}
	}

	/**
	 * Throws until init() has run.
	 */
	public static GameData getInstance() {
		synchronized (GameData.class) {
			if (instance == null) {
				throw new IllegalStateException("Call init() first");
			}
			return instance;
		}
	}

	private void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	private void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	private void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	// Money

	public int getMoney() {
		return prefs.getInt("Money", 0);
	}

	public void setMoney(int money) {
		putInt("Money", money);
	}

	public void addMoney(int amount) {
		setMoney(getMoney() + amount);
	}

	// Weapons, by the id of Weapon.fromId; the first weapon, id 0, is owned from the start.

	public int getSelectedWeapon() {
		return prefs.getInt("SelectedWeapon", 0);
	}

	public void setSelectedWeapon(int weaponId) {
		putInt("SelectedWeapon", weaponId);
	}

	public boolean isWeaponPurchased(int weaponId) {
		return prefs.getBoolean("WeaponPurchased" + weaponId, weaponId == 0);
	}

	public void setWeaponPurchased(int weaponId) {
		putBoolean("WeaponPurchased" + weaponId, true);
	}

	/** True once anything has been bought with real money. */
	public boolean userHasBoughtSomething() {
		return prefs.getBoolean("BoughtSomething", false);
	}

	public void setUserHasBoughtSomething() {
		putBoolean("BoughtSomething", true);
	}

	/** How many times the offer pop-up has been shown. */
	public int getOfferCount() {
		return prefs.getInt("OfferCount", 0);
	}

	public void incrementOfferCount() {
		putInt("OfferCount", getOfferCount() + 1);
	}

	// Progress

	public int getStarsOnChapter(int chapterId) {
		return prefs.getInt("StarsOnChapter" + chapterId, 0);
	}

	public void setStarsOnChapter(int chapterId, int stars) {
		putInt("StarsOnChapter" + chapterId, stars);
	}

	public ShotStats getCurrentInGameStats() {
		ShotStats stats = new ShotStats(this);
		stats.addShots(prefs.getInt("StatsShots", 0));
		stats.addHits(prefs.getInt("StatsHits", 0));
		stats.addKills(prefs.getInt("StatsKills", 0));
		int[] counts = stats.getShotCounts();
		for (int i = 0; i < counts.length; i++) {
			counts[i] = prefs.getInt("StatsShotCount" + i, 0);
		}
		return stats;
	}

	public void setCurrentInGameStats(ShotStats stats) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("StatsShots", stats.getShots());
		editor.putInt("StatsHits", stats.getHits());
		editor.putInt("StatsKills", stats.getKills());
		int[] counts = stats.getShotCounts();
		for (int i = 0; i < counts.length; i++) {
			editor.putInt("StatsShotCount" + i, counts[i]);
		}
		editor.commit();
	}

	public void incrementMultiplayerNumWins() {
		putInt("MultiplayerNumWins", prefs.getInt("MultiplayerNumWins", 0) + 1);
	}

	public void increaseMultiplayerNumKills(int kills) {
		putInt("MultiplayerNumKills", prefs.getInt("MultiplayerNumKills", 0) + kills);
	}

	// Settings

	public boolean getFXSettings() {
		return prefs.getBoolean("FXSettings", true);
	}

	public void setFXSettings(boolean enabled) {
		putBoolean("FXSettings", enabled);
	}

	public boolean getMusicSettings() {
		return prefs.getBoolean("MusicSettings", true);
	}

	public void setMusicSettings(boolean enabled) {
		putBoolean("MusicSettings", enabled);
	}

	/** The language chosen last, or the system's until one is chosen. */
	public Language getCurrentLanguage() {
		if (!prefs.contains("CurrentLanguage")) {
			return LanguageManager.getSystemLanguage();
		}
		return Language.fromIndex(prefs.getInt("CurrentLanguage", 0));
	}

	public void setCurrentLanguage(Language language) {
		putInt("CurrentLanguage", language.ordinal());
	}

	// Gift cards (statuses as GiftCardManager describes them)

	public long getGiftCardUpdateDate() {
		return prefs.getLong("GiftCardUpdateDate", 0);
	}

	public int getGiftCard5Status() {
		return prefs.getInt("GiftCard5Status", 0);
	}

	public void setGiftCard5Status(int status) {
		putInt("GiftCard5Status", status);
	}

	public int getGiftCard10Status() {
		return prefs.getInt("GiftCard10Status", 0);
	}

	public void setGiftCard10Status(int status) {
		putInt("GiftCard10Status", status);
	}

	public long getGiftCard5TimeUnlocked() {
		return prefs.getLong("GiftCard5TimeUnlocked", 0);
	}

	public void setGiftCard5TimeUnlocked(long time) {
		putLong("GiftCard5TimeUnlocked", time);
	}

	public long getGiftCard10TimeUnlocked() {
		return prefs.getLong("GiftCard10TimeUnlocked", 0);
	}

	public void setGiftCard10TimeUnlocked(long time) {
		putLong("GiftCard10TimeUnlocked", time);
	}

	// Pop-ups and ads

	public boolean hasRateDialogAppeared() {
		return prefs.getBoolean("RateDialogAppeared", false);
	}

	public void setRateDialogAppeared() {
		putBoolean("RateDialogAppeared", true);
	}

	/** True from a yes to rating until the player is back in the game. */
	public boolean isRatingStoreOpened() {
		return prefs.getBoolean("RatingStoreOpened", false);
	}

	public void setRatingStoreOpened(boolean opened) {
		putBoolean("RatingStoreOpened", opened);
	}

	public void setInterstitialShowing(boolean showing) {
		interstitialShowing = showing;
	}
}
