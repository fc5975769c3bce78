/*
 * Describes the weapon with id 8 through fixed overrides. It turns on aim offset and the
 * isCharlotte flag, and its price is a base of 17500 times a remote factor.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

public class CharlotteWeapon extends Weapon {

	@Override
	public int getScopeResource() {return R.drawable.aim_chapter8;}

	@Override
	public int getIconResource() {
		return R.drawable.charlotte;
	}

	@Override
	public int getPrice() {
		// The factor is read on each call, and the cast truncates, so a factor of 0.5 yields 8750.
		return (int) (17500 * RemoteConfig.getInstance().getWeaponPriceFactor());
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.charlotte);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.charlotte_description);
	}

    @Override
    public int getId(){
        return 8;
    }

	@Override
	public boolean isAimOffsetEnabled() {
		return true;
	}
	
	/**
	 * Of the weapons here, only this class returns true for isCharlotte.
	 */
	@Override
	public boolean isCharlotte() {
		return true;
	}
}
