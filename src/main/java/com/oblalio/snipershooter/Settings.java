package com.oblalio.snipershooter;

/**
 * Build-wide switches of this free build. Debug and cheat switches stay off.
 */
public class Settings {

	private static final boolean DEBUG = false;

	public static boolean isDebug() {
		return DEBUG;
	}

	/** Draws bodies and hit areas; a debugging aid. */
	public static boolean isDebugEnabled() {
		return DEBUG;
	}

	public static boolean isCollisionDebugEnabled() {
		return DEBUG;
	}

	/** The cheat that kills every target on each second shot. */
	public static boolean isAutoKillEnabled() {
		return false;
	}

	/** The shop sells in-app weapons and offers to restore purchases. */
	public static boolean isStoreEnabled() {
		return true;
	}

	/** This is the free build. */
	public static boolean isFullVersion() {
		return false;
	}

	/** The aim follows the device's roll and pitch, not spherical angles. */
	public static boolean useSphericalAim() {
		return false;
	}

	/** A player has played multiplayer once a match has started on this device. */
	public static boolean hasPlayedMultiplayer() {
		return AnalyticsManager.getInstance().getMatchesStarted() > 0;
	}

	/** Whether the analytics tracker also writes the events it is given to the log. */
	public static boolean getAnalyticsOptions() {
		return DEBUG;
	}
}
