/*
 * Describes the weapon with id 12, which sets the armed, night vision and second night vision
 * flags. It differs from Nightvision2Weapon only in resources, id and base price.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

public class Nightvision3Weapon extends Weapon {

	@Override
	public int getScopeResource() {return R.drawable.aim_nightvision3;}

	@Override
	public int getIconResource() {
		return R.drawable.nightvision3_gun;
	}

	@Override
	public int getPrice() {
		// The factor is read on each call and the product is truncated to int; a factor of 0.5
		// gives 29000.
		return (int) (58000 * RemoteConfig.getInstance().getWeaponPriceFactor());
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.nightvision3);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.nightvision3_description);
	}

    @Override
    public int getId(){
        return 12;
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
