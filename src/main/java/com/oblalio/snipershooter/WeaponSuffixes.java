package com.oblalio.snipershooter;

/**
 * Suffixes of other store versions of a weapon's product id, tried when purchases are restored.
 * This build sells each weapon under its plain id and the gift-card ids only.
 */
public class WeaponSuffixes {
	public static String[] suffixes = {};
}
