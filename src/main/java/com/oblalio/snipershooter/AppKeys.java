package com.oblalio.snipershooter;

/**
 * The account keys of the outside analytics and remote-settings services. Their stand-ins in
 * stubs/ keep everything on the device and need no account, so the keys are empty.
 */
public class AppKeys {

	public static String getAnalyticsKey() {
		return "";
	}

	/** RemoteSettings' application id. */
	public static String getFirstKey() {
		return "";
	}

	/** RemoteSettings' application secret. */
	public static String getSecondKey() {
		return "";
	}
}
