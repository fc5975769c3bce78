/*
 * Keeps one unlocked flag per achievement key in a private SharedPreferences file; an unknown key
 * reads as locked. init() builds the single instance, and getInstance() throws until it has run.
 */
package com.oblalio.snipershooter.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The unlock state of each achievement, by its key, in its own SharedPreferences file.
 * MainActivity hands it a Context through init().
 */
public class AchievementStore {

	private static AchievementStore instance = null;

	private final SharedPreferences prefs;

	private AchievementStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(
				"com.oblalio.snipershooter.achievements", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		synchronized (AchievementStore.class) {
			// Later init calls keep the first instance and ignore their Context.
			if (instance == null) {
				instance = new AchievementStore(context);
			}
		}
	}

	public static AchievementStore getInstance() {
		synchronized (AchievementStore.class) {
			if (instance == null) {
				throw new IllegalStateException("Call init() first");
			}
			return instance;
		}
	}

	public boolean isAchievementUnlocked(String key) {
		return prefs.getBoolean(key, false);
	}

	public void setAchievementUnlocked(String key, boolean unlocked) {
		// commit() writes to disk before returning, on the caller's thread.
		prefs.edit().putBoolean(key, unlocked).commit();
	}
}
