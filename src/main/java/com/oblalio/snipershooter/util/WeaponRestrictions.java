package com.oblalio.snipershooter.util;

import com.oblalio.snipershooter.projectiles.Weapon;

/**
 * Which weapons a chapter's demand (the shop's force flags) rules out.
 */
public class WeaponRestrictions {

	/**
	 * True when any flag that is set demands what the weapon lacks. A silenced demand is met by a
	 * weapon that can be silenced too (isSilenceable: the levels arm it with setArmed).
	 */
	public static boolean isRestricted(Weapon weapon, boolean windAndDistance, boolean nonWindAndDistance,
			boolean silenced, boolean fastReload, boolean highPerformance, boolean charlotte, boolean bigBaby,
			boolean nightVision, boolean nightVision2) {
		return (windAndDistance && !weapon.isAimOffsetEnabled())
				|| (nonWindAndDistance && weapon.isAimOffsetEnabled())
				|| (silenced && !weapon.isArmed() && !weapon.isSilenceable())
				|| (fastReload && !weapon.isFastReload())
				|| (highPerformance && !weapon.isHighPerformance())
				|| (charlotte && !weapon.isCharlotte())
				|| (bigBaby && !weapon.isBigBaby())
				|| (nightVision && !weapon.hasNightVision())
				|| (nightVision2 && !weapon.hasNightVision2());
	}
}
