/*
 * Checks the app-wide services that MainActivity starts: remote config defaults and per-language
 * overrides, analytics sessions and error reports, sound playback, and which language is applied.
 * Each test begins after ProcessRestart.simulate, so the activity builds every singleton anew.
 * Some tests call simulate again partway through to relaunch on the same saved preferences.
 */
package com.oblalio.snipershooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.locale.Language;
import com.oblalio.snipershooter.locale.LanguageManager;
import com.tfg.libs.analytics.AnalyticsTracker;
import com.tfg.libs.remoteconfig.RemoteSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Before
	public void freshProcess() {
		ProcessRestart.simulate();
	}

	@Test
	public void remoteConfigServesDefaultsAndPerLanguageValues() {
		// Starting the activity creates the RemoteConfig singleton. Until a remote value is set,
		// its getters return their built-in values.
		Robolectric.setupActivity(MainActivity.class);
		RemoteConfig config = RemoteConfig.getInstance();
		assertEquals(0.7f, config.getWeaponPriceFactor(), 0f);
		assertEquals(60000L, config.getInterstitialsTimeMillis());
		assertTrue(config.isRatePopupEnabled());
		assertTrue(config.isRetentionLocalNotificationEnabled());
		assertFalse(config.isMultiplayerEnabled());
		assertEquals("Rate message", config.getRatePopupMessage());

		// Values set on RemoteSettings are picked up by the same RemoteConfig instance on the next
		// getter call, with no restart.
		RemoteSettings.getInstance().set("WeaponPriceFactor", "0.5");
		RemoteSettings.getInstance().set("isMultiplayerEnabled", "TRUE");
		// The stored text holds a backslash followed by n, and the getter turns it into a real
		// newline. The _KO key applies because Korean is set on the next line.
		RemoteSettings.getInstance().set("RatePopupMsg_KO", "first\\nsecond");
		LanguageManager.setLanguage(Language.KOREAN, RuntimeEnvironment.getApplication());
		assertEquals(0.5f, config.getWeaponPriceFactor(), 0f);
		assertTrue(config.isMultiplayerEnabled());
		assertEquals("first\nsecond", config.getRatePopupMessage());
		// a language without its own value falls back to the resource
		LanguageManager.setLanguage(Language.JAPANESE, RuntimeEnvironment.getApplication());
		assertEquals("Rate message", config.getRatePopupMessage());
	}

	@Test
	public void analyticsEventsAndErrorsReachTheTrackers() {
		// setup drives the activity to resumed. That opens one analytics session and logs an open
		// event that carries the open count.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		assertEquals(1, tracker.getOpenSessions());
		assertTrue(tracker.getEvents().contains("Event.App.Open {Param.App.TimesOpen=1}"));
		// Pausing and stopping closes the session, and starting again opens a new one with the
		// count raised to 2.
		controller.pause().stop();
		assertEquals(0, tracker.getOpenSessions());
		assertTrue(tracker.getEvents().contains("Event.App.Close"));
		controller.start();
		// the open count is kept across sessions
		assertTrue(tracker.getEvents().contains("Event.App.Open {Param.App.TimesOpen=2}"));

		controller.get().onLowMemory();
		// Only the prefix of the last logged event is checked.
		assertTrue(tracker.getEvents().get(tracker.getEvents().size() - 1).startsWith("Event.Warning.LowMem"));
		RuntimeException error = new RuntimeException("broken");
		AnalyticsManager.getInstance().logError("here", "what", error);
		// Error reports are written to the log under the tag ErrorReporter. ShadowLog keeps them,
		// so the throwable of the last entry can be compared by identity.
		List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("ErrorReporter");
		assertEquals(error, reports.get(reports.size() - 1).throwable);
	}

	@Test
	public void soundEffectsPlayOnceLoaded() throws Exception {
		Robolectric.setupActivity(MainActivity.class);
		SoundPool pool = soundPool();
		// Only this resource is reported as loaded, so of the two playShot calls, only a sound
		// using it can reach the pool.
		shadowOf(pool).notifyResourceLoaded(R.raw.tiro_9_menor, true);
		SoundManager.getInstance().playShot(false);
		SoundManager.getInstance().playShot(true);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.tiro_9_menor));
		// a sound is played only once its load has been reported
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.silenced_sniper));
	}

	@Test
	public void theSavedOrSystemLanguageIsApplied() {
		// Robolectric's default configuration is en-US, and the activity keeps it when no language
		// is saved.
		MainActivity activity = startWithLocalization();
		// nothing saved yet: the system's language
		assertEquals(Locale.US, activity.getResources().getConfiguration().locale);

		GameData.getInstance().setCurrentLanguage(Language.JAPANESE);
		// The language is kept in preferences, so it survives the reset and is applied by the next
		// localized start.
		ProcessRestart.simulate();
		activity = startWithLocalization();
		assertEquals(Language.JAPANESE, LanguageManager.getCurrentLanguage());
		assertEquals(Locale.JAPAN, activity.getResources().getConfiguration().locale);

		// without localization the saved language stays unapplied
		ProcessRestart.simulate();
		// This start leaves out the LocalizationEnabled switch, so the current language stays
		// English even though Japanese is saved.
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(Language.ENGLISH, LanguageManager.getCurrentLanguage());
	}

	/** Starts MainActivity with the remote switch for localization on, as a fetch would set it. */
	private static MainActivity startWithLocalization() {
		// init comes before set because simulate has cleared RemoteSettings' instance.
		RemoteSettings.init(RuntimeEnvironment.getApplication(), "", "");
		RemoteSettings.getInstance().set("LocalizationEnabled", "true");
		return Robolectric.setupActivity(MainActivity.class);
	}

	private static SoundPool soundPool() throws Exception {
		// soundPool is private in SoundManager, so it is read by reflection. The shadow can then
		// report which resources were loaded and played.
		Field field = SoundManager.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return (SoundPool) field.get(SoundManager.getInstance());
	}
}
