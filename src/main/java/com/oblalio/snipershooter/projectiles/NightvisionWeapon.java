/*
 * Describes the weapon with id 10, which reports itself as armed with night vision. It is the
 * lowest-priced of the three night vision classes, with a base of 32000 against 44000 and 58000.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

public class NightvisionWeapon extends Weapon {

	@Override
	public int getScopeResource() {return R.drawable.aim_nightvision;}

	@Override
	public int getIconResource() {
		return R.drawable.nightvision_gun;
	}

	@Override
	public int getPrice() {
		// The factor is read on each call and the product is truncated to int; a factor of 0.5
		// gives 16000.
		return (int) (32000 * RemoteConfig.getInstance().getWeaponPriceFactor());
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.nightvision);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.nightvision_description);
	}

    @Override
    public int getId(){
        return 10;
    }

	/**
	 * Same flag set as Nightvision2 and Nightvision3, but without the hasNightVision2
	 * override.
	 */
	@Override
	public boolean isArmed() {
		return true;
	}
	
	@Override
	public boolean hasNightVision() {
		return true;
	}
}
