/*
 * Each entry of FIELDS names a class and one of its static fields, joined by '#'. simulate finds
 * each field by reflection, opens it and sets it to false if it is a primitive boolean, or to null
 * otherwise. Tests call it in @Before and between starts in the same test. A name that no longer
 * resolves fails the calling test with an AssertionError.
 */
package com.oblalio.snipershooter;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from test to test. Clearing the services' singletons makes the
 * next MainActivity start them as a new process would, on the same saved preferences.
 */
public class ProcessRestart {

	/**
	 * Entries are cleared in this order. A lookup that fails ends the loop, so earlier entries
	 * stay cleared and later ones are left untouched.
	 */
	private static final String[] FIELDS = {
		"com.oblalio.snipershooter.data.GameData#instance",
		"com.oblalio.snipershooter.data.AchievementStore#instance",
		"com.oblalio.snipershooter.giftcard.GiftCardManager#instance",
		"com.oblalio.snipershooter.RemoteConfig#instance",
		"com.tfg.libs.remoteconfig.RemoteSettings#instance",
		"com.oblalio.snipershooter.AnalyticsManager#instance",
		"com.tfg.libs.analytics.AnalyticsTracker#instance",
		"com.oblalio.snipershooter.SoundManager#instance",
		"com.oblalio.abtest.ABTestManager#instance",
		"com.oblalio.snipershooter.ads.AdsController#instance",
		"com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager#instance",
		"com.oblalio.snipershooter.locale.LanguageManager#currentLocale",
		"com.oblalio.analytics.GoogleAnalyticsTracker#appOpenTracked",
		"com.oblalio.snipershooter.registry.AchievementManager#instance",
		"com.oblalio.snipershooter.chapter.ChapterRegistry#chapters",
	};

	public static void simulate() {
		try {
			for (String name : FIELDS) {
				// The part before '#' must be a fully qualified class name, and the part after it
				// a field declared directly in that class.
				String[] parts = name.split("#");
				Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
				field.setAccessible(true);
				// A primitive boolean field cannot hold null, so it is set to false. For a static
				// field the first argument of set is ignored, which is why null is passed.
				field.set(null, field.getType() == boolean.class ? (Object) false : null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
