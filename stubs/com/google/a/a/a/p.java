// Stand-in for the Google Analytics library's tracker (shrunk name "p"): writes the sessions and
// hits it is given to the device log instead of sending them.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class p {

	private static p instance;

	public static synchronized p a(Context context) {
		if (instance == null) {
			instance = new p();
		}
		return instance;
	}

	/** Session start. */
	public void a(Activity activity) {
		Log.d("GoogleAnalytics", "session start");
	}

	/** Session stop. */
	public void b(Activity activity) {
		Log.d("GoogleAnalytics", "session stop");
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		Log.d("GoogleAnalytics", hit.toString());
	}
}
