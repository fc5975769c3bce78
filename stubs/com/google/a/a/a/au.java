// Stand-in for the Google Analytics library's hit builder (shrunk name "au"): builds the map of
// fields that a hit sends.
package com.google.a.a.a;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class au {

	private final Map<String, String> fields = new HashMap<String, String>();

	/** An event hit. */
	public static au a(String category, String action, String label, Long value) {
		au hit = new au().a("&t", "event").a("&ec", category).a("&ea", action).a("&el", label);
		return value == null ? hit : hit.a("&ev", value.toString());
	}

	/** An app-view hit. */
	public static au b() {
		return new au().a("&t", "appview");
	}

	public au a(String key, String value) {
		if (value != null) {
			fields.put(key, value);
		}
		return this;
	}

	public au a(Map<String, String> more) {
		fields.putAll(more);
		return this;
	}

	/** Campaign fields from the utm_ parameters of a referrer URL. */
	public au a(String url) {
		Uri uri = Uri.parse(url);
		return a("&cs", uri.getQueryParameter("utm_source")).a("&cm", uri.getQueryParameter("utm_medium"))
				.a("&cn", uri.getQueryParameter("utm_campaign"));
	}

	/** build */
	public Map<String, String> a() {
		return new HashMap<String, String>(fields);
	}
}
