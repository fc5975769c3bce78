/*
 * Describes the weapon with id 3, which uses a silenced aim drawable and reports itself as armed.
 * Its price is a base of 4000 times a remote factor.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

public class StealthM5aWeapon extends Weapon {

	@Override
	public int getScopeResource() {return R.drawable.aim_silenced;}

	@Override
	public int getIconResource() {
		return R.drawable.stealth_m5a;
	}

	@Override
	public int getPrice() {
		// The factor is read on each call and the product is truncated to int; a factor of 0.5
		// gives 2000.
		return (int) (4000 * RemoteConfig.getInstance().getWeaponPriceFactor());
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.stealth_m5a);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.stealth_m5a_description);
	}

	@Override
	public boolean isArmed() {
		return true;
	}

    @Override
    public int getId(){
        return 3;
    }

}
