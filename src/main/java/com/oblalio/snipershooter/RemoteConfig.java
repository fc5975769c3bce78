/*
 * Exposes remotely fetched settings as typed values for ads, rating prompts, interstitials,
 * multiplayer timeouts and the FAB coefficients. A single instance wraps the RemoteSettings store.
 * init must run before getInstance, and construction registers an empty default for each key the
 * getters read. Each getter reads the raw string and then either compares it with "true" or
 * "false", parses it with a hard-coded fallback, or, for display text, falls back to a string
 * resource when it is empty. Localized text getters choose the key from the current language
 * before the lookup.
 */
package com.oblalio.snipershooter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;
import com.oblalio.snipershooter.locale.Language;
import com.oblalio.snipershooter.locale.LanguageManager;
import com.google.android.gms.common.f;
import com.tfg.libs.remoteconfig.RemoteSettings;
import com.tfg.libs.remoteconfig.SettingsListener;

@SuppressLint("DefaultLocale")
public class RemoteConfig {

	/**
	 * Set once by init under the class lock and read by getInstance under the same lock.
	 */
	private static RemoteConfig instance = null;

	private RemoteSettings store;

	private Context appContext = null;

	/**
	 * Keeping the application context rather than the passed one means the singleton does not hold
	 * on to an activity; it is used only to load string resources.
	 */
	private RemoteConfig(Context context, RemoteSettings store) {
		this.store = store;

		appContext = context.getApplicationContext();

		registerDefaults();
	}

	/**
	 * Idempotent: only the first call initializes the store and builds the instance, and later
	 * calls do nothing, even with another context.
	 */
	public static void init(Context context) {
		synchronized (RemoteConfig.class) {
			if (instance == null) {
				RemoteSettings.init(context,
						AppKeys.getFirstKey(),
						AppKeys.getSecondKey());
				RemoteSettings store = RemoteSettings.getInstance();
				instance = new RemoteConfig(context, store);
			}
		}
	}

	/**
	 * Throws IllegalStateException until init has run.
	 */
	public static RemoteConfig getInstance() {
		synchronized (RemoteConfig.class) {
			if (instance != null) {
				return instance;
			} else {
				throw new IllegalStateException("Call init() first");
			}
		}
	}

	/**
	 * Every default is empty, so until fetched values exist the getters see empty text and take
	 * their fallback path. That means false for the "true" checks, the hard-coded number for
	 * parsed values and the resource for display text.
	 */
	private void registerDefaults()
	{
		store.addDefault("RatePopupEnable", "");
		store.addDefault("RatePopupMsg", "");
		store.addDefault("RatePopupMsgYes", "");
		store.addDefault("RatePopupMsgNo", "");
		store.addDefault("RateType2", "");
		store.addDefault("RateGoodRate", "");

		store.addDefault("RatePopupMsg_KO", "");
		store.addDefault("RatePopupMsgYes_KO", "");
		store.addDefault("RatePopupMsgNo_KO", "");

		store.addDefault("RatePopupMsg_JA", "");
		store.addDefault("RatePopupMsgYes_JA", "");
		store.addDefault("RatePopupMsgNo_JA", "");

		store.addDefault("RatePopupMinLevel", "");

		store.addDefault("RatePopupInvertButtons", "");

		store.addDefault("RatePopupTestName", "");

		store.addDefault("RateTwoStepAddMsg", "");
		store.addDefault("RateTwoStepAddYesMsg", "");
		store.addDefault("RateTwoStepAddNoMsg", "");
		store.addDefault("RateStarredTwoStepAddMsg", "");

		store.addDefault("RateTwoStepAddMsg_KO", "");
		store.addDefault("RateTwoStepAddYesMsg_KO", "");
		store.addDefault("RateTwoStepAddNoMsg_KO", "");
		store.addDefault("RateTwoStepAddMsg_JA", "");
		store.addDefault("RateTwoStepAddYesMsg_JA", "");
		store.addDefault("RateTwoStepAddNoMsg_JA", "");

		store.addDefault("RateTwoStepInvertButtons", "");

		store.addDefault("LocalizationEnabled", "");

		store.addDefault("OfferPopupEnable", "");

		store.addDefault("RateUsButtonEnable", "");

		store.addDefault("Admob", "");
		store.addDefault("MissionAccomplishedAdmob", "");
		store.addDefault("ChaptersAdmob", "");
		store.addDefault("MissionFailedAdmob", "");

		store.addDefault("WeaponPriceFactor", "");

		store.addDefault("InterstitialsTimeMili", "");
		store.addDefault("InterstitialsMissionResultEnable", "");
		store.addDefault("InterstitialsChapterCompletedEnable", "");

		store.addDefault("ABTestAfghanistan", "");
		store.addDefault("ABTestAfghanistanVersion", "");

		store.addDefault("RetentionLocalNotificationEnable", "");

		store.addDefault("BonusRoundEnabled", "");

		store.addDefault("isMultiplayerEnabled", "");
		store.addDefault("multiplayerMinVersion", "");
		store.addDefault("leaveRoomTimeout", "");

		store.addDefault("waitingPlayersTimeout", "");

		store.addDefault("waitingRoomTimeout", "");
		store.addDefault("gameWatchdogTimeout", "");

		store.addDefault("couldNotConnectToPlayDialog", "");

		store.addDefault("roomsignInTimeout", "");

		store.addDefault("FABAngularCoefficient", "");
		store.addDefault("FABLinearCoefficient", "");
		store.addDefault("FABMax", "");
		store.addDefault("FABMin", "");
	}

	public void fetch() {
		store.fetch();
	}

	/**
	 * Returned raw, without the newline conversion or resource fallback of the text getters.
	 */
	public String getAdmobConfig() {
		return getString("Admob");
	}

	public float getWeaponPriceFactor()
	{
		// Empty or unparseable text raises NumberFormatException and leaves 0.7.
		float result = 0.7f;
		try
		{
			result = Float.parseFloat(getString("WeaponPriceFactor"));
		}
		catch (NumberFormatException e)
		{
		}
		return result;
	}

	public int getRatePopupMinLevel()
	{
		int result = 7;
		try
		{
			// Integer.parseInt rejects decimals and surrounding spaces, so "7.5" or " 9" keep the
			// default 7.
			result = Integer.parseInt(getString("RatePopupMinLevel"));
		}
		catch (Exception e)
		{
		}
		return result;
	}

	public String getRatePopupMessage()
	{
		String key = null;

		Language lang = LanguageManager.getCurrentLanguage();
		// Only these three languages pick a key; any other leaves key null, and getStringOrDefault
		// then returns the resource text if the lookup fails or is empty.
		switch (lang)
		{
			case ENGLISH:
				key = "RatePopupMsg";
				break;
			case KOREAN:
				key = "RatePopupMsg_KO";
				break;
			case JAPANESE:
				key = "RatePopupMsg_JA";
				break;
		}

		return getStringOrDefault(key, R.string.rate_message);
	}
	public String getRatePopupNoText()
	{
		String key = null;

		Language lang = LanguageManager.getCurrentLanguage();
		switch (lang)
		{
			case ENGLISH:
				key = "RatePopupMsgNo";
				break;
			case KOREAN:
				key = "RatePopupMsgNo_KO";
				break;
			case JAPANESE:
				key = "RatePopupMsgNo_JA";
				break;
		}

		return getStringOrDefault(key, R.string.rate_dialog_no);

	}

	public String getRatePopupYesText()
	{
		String key = null;

		Language lang = LanguageManager.getCurrentLanguage();
		switch (lang)
		{
			case ENGLISH:
				key = "RatePopupMsgYes";
				break;
			case KOREAN:
				key = "RatePopupMsgYes_KO";
				break;
			case JAPANESE:
				key = "RatePopupMsgYes_JA";
				break;
		}

		return getStringOrDefault(key, R.string.rate_dialog_yes);
	}

	public boolean isRatePopupInvertButtons()
	{
		// Case-insensitive but untrimmed: "TRUE" enables, while " true" and the empty default do
		// not.
		return getString("RatePopupInvertButtons").toLowerCase()
				.equals("true");
	}

	public String getRateTwoStepAddMessage()
	{
		String key = null;

		Language lang = LanguageManager.getCurrentLanguage();
		switch (lang)
		{
			case ENGLISH:
				key = "RateTwoStepAddMsg";
				break;
			case KOREAN:
				key = "RateTwoStepAddMsg_KO";
				break;
			case JAPANESE:
				key = "RateTwoStepAddMsg_JA";
				break;
		}

		return getStringOrDefault(key, R.string.rate_additional_msg);
	}
	public String getRateTwoStepNoText()
	{
		String key = null;

		Language lang = LanguageManager.getCurrentLanguage();
		switch (lang)
		{
			case ENGLISH:
				key = "RateTwoStepAddNoMsg";
				break;
			case KOREAN:
				key = "RateTwoStepAddNoMsg_KO";
				break;
			case JAPANESE:
				key = "RateTwoStepAddNoMsg_JA";
				break;
		}

		return getStringOrDefault(key, R.string.no);
	}
	public String getRateTwoStepYesText()
	{
		String key = null;

		Language lang = LanguageManager.getCurrentLanguage();
		switch (lang)
		{
			case ENGLISH:
				key = "RateTwoStepAddYesMsg";
				break;
			case KOREAN:
				key = "RateTwoStepAddYesMsg_KO";
				break;
			case JAPANESE:
				key = "RateTwoStepAddYesMsg_JA";
				break;
		}

		return getStringOrDefault(key, R.string.yes);
	}
	public boolean isRateTwoStepInvertButtons()
	{
		return getString("RateTwoStepInvertButtons").toLowerCase()
				.equals("true");
	}

	public boolean isChaptersAdmobEnabled() {
		return getString("ChaptersAdmob").toLowerCase().equals("true");
	}

	public boolean isLocalizationEnabled() {
		return getString("LocalizationEnabled").toLowerCase()
				.equals("true");
	}

	public boolean isMissionAccomplishedAdmobEnabled() {
		return getString("MissionAccomplishedAdmob").toLowerCase()
				.equals("true");
	}

	public boolean isMissionFailedAdmobEnabled() {
		return getString("MissionFailedAdmob").toLowerCase()
				.equals("true");
	}

	public boolean isOfferPopupEnabled() {
		return getString("OfferPopupEnable").toLowerCase()
				.equals("true");
	}

	public boolean isRatePopupEnabled() {
		// Inverted test: only "false" disables, so the empty default leaves the popup enabled,
		// unlike the "true" checks.
		return !getString("RatePopupEnable").toLowerCase().equals("false");
	}

	public boolean isRateUsButtonEnabled() {
		return !getString("RateUsButtonEnable").toLowerCase().equals("false");
	}

	public RateType getRateType() {
		// Lowercased and trimmed, so " Starred" gives STARED; empty or unknown values fall to
		// ONE_STEP.
		String value = getString("RateType2").toLowerCase().trim();
		return value.equals("starred") ? RateType.STARED :
				value.equals("two_steps") ? RateType.TWO_STEPS :
						RateType.ONE_STEP;
	}

	public float getRateGoodRate()
	{
		float result = 5.0f;
		try
		{
			result = Float.parseFloat(getString("RateGoodRate"));
		}
		catch (NumberFormatException e){}

		return result;
	}

	/**
	 * Returns inside the try, so the fallback is used only when parsing fails, e.g. empty text
	 * gives 5.
	 */
	public int getAbTestGroup() {
		int defaultGroup = 5;
		try
		{
			return Integer.parseInt(getString("ABTestAfghanistan"));
		} catch(NumberFormatException e)
		{
			return defaultGroup;
		}
	}

	public int getAbTestVersion() {
		int defaultVersion = -1;
		try
		{
			return Integer.parseInt(getString("ABTestAfghanistanVersion"));
		} catch(NumberFormatException e)
		{
			return defaultVersion;
		}
	}

	/**
	 * Default of 60000 ms, one minute, when the value is empty or not a whole number.
	 */
	public long getInterstitialsTimeMillis() {
		long defaultTime = 60000;
		try
		{
			return Long.parseLong(getString("InterstitialsTimeMili"));
		} catch(NumberFormatException e)
		{
			return defaultTime;
		}
	}

	public String getRatePopupTestName()
	{
		try
		{
			String result = getString("RatePopupTestName");
			// Whitespace-only names also become "no_test", but a non-blank name is returned
			// untrimmed.
			if(result.trim().equals(""))
				result = "no_test";

			return result;

		}catch(Exception e)
		{
			return "no_test";
		}
	}

	public boolean isInterstitialsChapterCompletedEnabled() {
		return getString("InterstitialsChapterCompletedEnable").toLowerCase()
				.equals("true");
	}

	public boolean isInterstitialsMissionResultEnabled() {
		return getString("InterstitialsMissionResultEnable").toLowerCase()
				.equals("true");
	}

	public String getRateStarredTwoStepAddMessage() {
		// Not language-dependent: one key serves every language, with the resource as fallback.
		return getStringOrDefault("RateStarredTwoStepAddMsg",
				R.string.starred_two_step_rating_additional_msg);
	}

	public boolean isRetentionLocalNotificationEnabled()
	{
		String trueString = appContext.getString(R.string.true_string);
		// The resource doubles as the default, so empty remote text compares true_string with
		// itself and enables the feature; any other remote text, ignoring case, disables it.
		return getStringOrDefault("RetentionLocalNotificationEnable", R.string.true_string)
				.equalsIgnoreCase(trueString);
	}

	public boolean isBonusRoundEnabled()
	{
		String trueString = appContext.getString(R.string.true_string);
		return getStringOrDefault("BonusRoundEnabled", R.string.true_string)
				.equalsIgnoreCase(trueString);
	}

	public boolean isMultiplayerEnabled()
	{
		// The remote flag can only be narrowed here: when it is "true" the activity check below
		// may still turn it off, and the check is skipped otherwise.
		boolean isMultiplayerEnabled = getString("isMultiplayerEnabled").toLowerCase().equals("true");
		if(isMultiplayerEnabled)
		{
			// The activity comes from the MultiplayerManager singleton and is passed to the status
			// check below.
			MainActivity activity = MultiplayerManager.getInstance().getActivity();

			// only Play services status codes 0 and 2 allow multiplayer
			if(f.a(activity) != 0 && f.a(activity) != 2)
				isMultiplayerEnabled = false;
		}
		return isMultiplayerEnabled;
	}

	public float getFabAngularCoefficient()
	{
		// Each FAB getter catches every exception, so any failed read or parse keeps its
		// hard-coded value.
		float result = 0.04f;

		try
		{
			String config = getString("FABAngularCoefficient");
			result = Float.parseFloat(config);
		}
		catch (Exception e){}

		return result;
	}

	public float getFabLinearCoefficient()
	{
		float result = 21.0f;

		try
		{
			String config = getString("FABLinearCoefficient");
			result = Float.parseFloat(config);
		}
		catch (Exception e){}

		return result;
	}

	public float getFabMax()
	{
		float result = 41.0f;

		try
		{
			String config = getString("FABMax");
			result = Float.parseFloat(config);
		}
		catch (Exception e){}

		return result;
	}

	public float getFabMin()
	{
		float result = 1.0f;

		try
		{
			String config = getString("FABMin");
			result = Float.parseFloat(config);
		}
		catch (Exception e){}

		return result;
	}

	/**
	 * These multiplayer getters keep their hard-coded defaults when the value is empty or not a
	 * whole number, e.g. an empty leaveRoomTimeout gives 15000.
	 */
	public int getMultiplayerMinVersion()
	{
		int minVersion = 1;
		try
		{
			minVersion = Integer.parseInt(getString("multiplayerMinVersion"));
		} catch(NumberFormatException e)
		{
		}
		return minVersion;
	}
	public int getLeaveRoomTimeout()
	{
		int leaveRoomTimeout = 15000;
		try
		{
			leaveRoomTimeout = Integer.parseInt(getString("leaveRoomTimeout"));
		} catch(NumberFormatException e)
		{
		}
		return leaveRoomTimeout;
	}
	public int getWaitingPlayersTimeout()
	{
		int waitingPlayersTimeout = 25000;
		try
		{
			waitingPlayersTimeout = Integer.parseInt(getString("waitingPlayersTimeout"));
		} catch(NumberFormatException e)
		{
		}
		return waitingPlayersTimeout;
	}
	public int getWaitingRoomTimeout()
	{
		int waitingRoomTimeout = 25000;
		try
		{
			waitingRoomTimeout = Integer.parseInt(getString("waitingRoomTimeout"));
		} catch(NumberFormatException e)
		{
		}
		return waitingRoomTimeout;
	}
	public int getGameWatchdogTimeout()
	{
		int gameWatchdogTimeout = 5000;
		try
		{
			gameWatchdogTimeout = Integer.parseInt(getString("gameWatchdogTimeout"));
		} catch(NumberFormatException e)
		{
		}
		return gameWatchdogTimeout;
	}
	public String getCouldNotConnectToPlayDialog()
	{
		// Returned raw: no newline conversion and no resource fallback, so an unset value comes
		// back as empty text.
		return getString("couldNotConnectToPlayDialog");
	}
	public int getRoomSignInTimeout()
	{
		int roomsignInTimeout = 25000;
		try
		{
			roomsignInTimeout = Integer.parseInt(getString("roomsignInTimeout"));
		} catch(NumberFormatException e)
		{
		}
		return roomsignInTimeout;
	}

	private String getString(String key) {
		// Every value is read as a String; the boolean and numeric getters convert it themselves.
		return (String)store.get(key);
	}

	private String getStringOrDefault(String key, int resourceId)
	{
		String result = "";

		try
		{
			// Turns each literal backslash-n pair into a line break, so remote text can carry
			// multi-line messages.
			result = getString(key).replace("\\n", "\n");
		}
		catch(Exception e){}

		// Empty text, including the unchanged initial value after a failed lookup, selects the
		// resource.
		if("".equals(result) || result == null)
			return appContext.getString(resourceId);
		else
			return result;
	}

	public void setCallback(SettingsListener callback)
	{
		// A null callback is ignored rather than passed to the store.
		if(callback != null)
			store.setListener(callback);
	}
}
