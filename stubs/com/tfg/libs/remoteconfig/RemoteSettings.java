// Stand-in for the outside remote-settings library: there is no settings server, so it serves the
// registered defaults, overridden by values put on the device with set(); a fetch changes nothing.
package com.tfg.libs.remoteconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RemoteSettings {

	private static RemoteSettings instance;

	private final Map<String, String> defaults = new HashMap<String, String>();
	private final Map<String, String> values = new HashMap<String, String>();

	/** Only the first call builds the store. */
	public static synchronized void init(Context context, String appId, String secret) {
		if (instance == null) {
			instance = new RemoteSettings();
		}
	}

	public static synchronized RemoteSettings getInstance() {
		return instance;
	}

	public synchronized void addDefault(String key, String value) {
		defaults.put(key, value);
	}

	/** Sets a value as a fetch from the server would. */
	public synchronized void set(String key, String value) {
		values.put(key, value);
	}

	/** The value set for the key, else its default, else null. */
	public synchronized Object get(String key) {
		return values.containsKey(key) ? values.get(key) : defaults.get(key);
	}

	public void fetch() {
	}

	/** No server answers, so the listener is never told anything. */
	public void setListener(SettingsListener listener) {
	}
}
