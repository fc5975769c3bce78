/*
 * Sends campaign, session, app-open and retention data through the object p.a returns for the
 * activity stored by init, which must run first. All state is static, so a later init replaces the
 * activity, while the app-open flag lasts for the process.
 */
package com.oblalio.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.oblalio.snipershooter.RetentionTracker;
import com.google.a.a.a.au;
import com.google.a.a.a.p;

import java.util.Map;

public class GoogleAnalyticsTracker implements RetentionTracker {

	private static Activity					activity			= null;
	private static GoogleAnalyticsTracker	instance			= null;
	private static boolean					appOpenTracked		= false;

	public static void init(Activity activity) {
		if (activity == null)
			throw new IllegalArgumentException("Activity cannot be null");
		GoogleAnalyticsTracker.activity = activity;
		GoogleAnalyticsTracker.instance = new GoogleAnalyticsTracker();
	}

	public static GoogleAnalyticsTracker getInstance() {
		if (instance == null)
			Log.e("GoogleAnalytics", "You must call init first");
		// Before init this logs an error and returns null instead of throwing.
		return instance;
	}

	private static Map<String, String> buildCampaignParams(Uri data) {
		au builder = new au();
		if (data == null)
			return builder.a();

		// A URI carrying utm_source is passed whole; otherwise one with an authority sets &cm to
		// "referral" and &cs to that authority; with neither, nothing is added.
		if (data.getQueryParameter("utm_source") != null) {
			// Build the referrer from the Intent.
			builder.a(data.toString());
		} else if (data.getAuthority() != null) {
			// Set campaign data based on the Intent's data.
			builder.a("&cm", "referral");
			builder.a("&cs", data.getAuthority());
		}
		return builder.a();
	}

	public void trackCampaign(Intent intent) {
		android.net.Uri campaign = intent.getData();
		// getData may be null, which buildCampaignParams handles.
		p.a((Context) activity).a(au.b().a(buildCampaignParams(campaign)).a());
	}

	public void startSession() {
		p.a((Context) activity).a(activity);
	}

	public void stopSession() {
		p.a((Context) activity).b(activity);
	}

	public void trackAppOpen() {
		if (!appOpenTracked) {
			// The flag is set before the null check, so if no tracker is returned the open is
			// never retried.
			appOpenTracked = true;
			p tracker = p.a((Context) activity);
			if (tracker != null) {
				tracker.a(au.a("App", "Opened", "SniperShooter", null).a());
			}
		}
	}

	@Override
	public void trackRetention(int type) {
		p tracker = p.a((Context) activity);
		// Only 0, 1, 7 and 28 send an event; 0 is labelled "Init" and the others by their number,
		// so 7 gives "7".
		switch (type) {
			case 0:
				tracker.a(au.a("Retention", "Rate", "Init", null).a());
				break;
			case 1:
				tracker.a(au.a("Retention", "Rate", Integer.toString(1), null).a());
				break;
			case 7:
				tracker.a(au.a("Retention", "Rate", Integer.toString(7), null).a());
				break;
			case 28:
				tracker.a(au.a("Retention", "Rate", Integer.toString(28), null).a());
				break;
			default:
				break;
		}

	}
}
