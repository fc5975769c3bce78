// Stand-in for the outside analytics library's tracker: keeps the sessions and events it is given
// on the device (and writes them to the log when asked to) instead of sending them to a server.
package com.tfg.libs.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsTracker {

	private static AnalyticsTracker instance;

	private final boolean logEvents;
	private final List<String> events = new ArrayList<String>();
	private int sessions;

	private AnalyticsTracker(boolean logEvents) {
		this.logEvents = logEvents;
	}

	/** Only the first call builds the tracker. */
	public static synchronized void init(String key, String secret, Context context, boolean logEvents) {
		if (instance == null) {
			instance = new AnalyticsTracker(logEvents);
		}
	}

	public static synchronized AnalyticsTracker getInstance() {
		return instance;
	}

	public synchronized void startSession(Activity activity) {
		sessions++;
	}

	public synchronized void endSession(Activity activity) {
		sessions--;
	}

	/** The number of sessions started and not yet ended. */
	public synchronized int getOpenSessions() {
		return sessions;
	}

	public void trackEvent(String event) {
		trackEvent(event, null);
	}

	/** Each event is kept as its name followed by its parameters, if any. */
	public synchronized void trackEvent(String event, Map<String, String> parameters) {
		String entry = parameters == null ? event : event + " " + parameters;
		events.add(entry);
		if (logEvents) {
			Log.d("AnalyticsTracker", entry);
		}
	}

	public synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}
}
