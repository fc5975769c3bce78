/*
 * Static wrapper that forwards sessions, screens and named events to one AnalyticsTracker, set up
 * by init with the app's analytics key and options.
 */
package com.oblalio.analytics;

import android.app.Activity;
import android.content.Context;

import com.oblalio.snipershooter.AppKeys;
import com.oblalio.snipershooter.Settings;
import com.tfg.libs.analytics.AnalyticsTracker;

import java.util.Map;

public class AnalyticsFacade {

	private static AnalyticsTracker	tracker;

	public static void init(Context context) {
		AnalyticsTracker.init(AppKeys.getAnalyticsKey(), null, context, Settings.getAnalyticsOptions());
		// Every other method uses this field, so calling one before init throws
		// NullPointerException.
		tracker = AnalyticsTracker.getInstance();

	}

	public static void startSession(Activity activity) {
		tracker.startSession(activity);
	}

	public static void stopSession(Activity activity) {
		tracker.endSession(activity);
	}

	public static void trackEvent(String category, String action, String label) {
		// Category/action/label events are not tracked.
	}

	public static void trackScreen(String screen) {
		// Screens are sent as plain named events without parameters.
		tracker.trackEvent(screen);
	}

	public static void trackEvent(String event, Map<String, String> parameters) {
		tracker.trackEvent(event, parameters);
	}

}
