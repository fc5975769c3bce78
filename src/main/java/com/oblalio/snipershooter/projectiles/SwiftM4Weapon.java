/*
 * Describes the weapon with id 2, which turns on aim offset and uses its own scope and icon
 * drawables. Its price is a base of 1150 times a remote factor.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

public class SwiftM4Weapon extends Weapon {

	@Override
	public int getScopeResource() {return R.drawable.aim_06;}

	@Override
	public int getIconResource() {
		return R.drawable.swift_m4;
	}

	@Override
	public int getPrice() {
		// The factor is read on each call and the product is truncated to int; a factor of 0.5
		// gives 575.
		return (int) (1150 * RemoteConfig.getInstance().getWeaponPriceFactor());
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.swift_m4);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.swift_m4_description);
	}

    @Override
    public int getId(){
        return 2;
    }

	@Override
	public boolean isAimOffsetEnabled() {
		return true;
	}
}
