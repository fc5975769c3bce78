/*
 * Describes the weapon with id 11, which sets the armed, night vision and second night vision
 * flags. Nightvision3Weapon returns the same flags and differs only in resources, id and base
 * price.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

public class Nightvision2Weapon extends Weapon {

	@Override
	public int getScopeResource() {return R.drawable.aim_nightvision2;}

	@Override
	public int getIconResource() {
		return R.drawable.nightvision2_gun;
	}

	@Override
	public int getPrice() {
		// The factor is read on each call and the product is truncated to int; a factor of 0.5
		// gives 22000.
		return (int) (44000 * RemoteConfig.getInstance().getWeaponPriceFactor());
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.nightvision2);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.nightvision2_description);
	}

    @Override
    public int getId(){
        return 11;
    }

	@Override
	public boolean isArmed() {
		return true;
	}
	
	@Override
	public boolean hasNightVision() {
		return true;
	}
	
	@Override
	public boolean hasNightVision2() {
		return true;
	}
}
