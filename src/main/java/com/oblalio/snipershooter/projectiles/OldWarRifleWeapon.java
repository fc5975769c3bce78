package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.free.R;

/**
 * Returns 0 from both getPrice and getId. That is the lowest getId value among these weapons.
 */
public class OldWarRifleWeapon extends Weapon {

	@Override
	public int getScopeResource() {return R.drawable.aim_07;}

	@Override
	public int getIconResource() {
		return R.drawable.old_war_rifle;
	}

	@Override
	public int getPrice() {
		return 0;
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.old_war_rifle);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.old_war_rifle_description);
	}

    @Override
    public int getId(){
        return 0;
    }

}
