/*
 * Describes the weapon with id 6 through fixed overrides. Its price is a constant 999999 with no
 * remote scaling, it returns a store product id, and it turns on aim offset, fast reload, high
 * performance, silenceable and the rate message flag. It is the only class here that overrides
 * getViewWidth.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.free.R;

public class ShotgunSniperWeapon extends Weapon {

	@Override
	public int getScopeResource() {return R.drawable.aim_magic;}

	@Override
	public int getIconResource() {
		return R.drawable.shotgun_sniper;
	}

	@Override
	public int getPrice() {
		return 999999;
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.shotgun_sniper);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.shotgun_sniper_description);
	}

    @Override
    public int getId(){
        return 6;
    }

	@Override
	public boolean isAimOffsetEnabled() {
		return true;
	}
	
	@Override
	public boolean isFastReload() {
		return true;
	}
	
	@Override
	public boolean isHighPerformance() {
		return true;
	}
	
	@Override
	public boolean isSilenceable() {
		return true;
	}
	
	@Override
	public boolean getRateStarredTwoStepAddMessage() {
		return true;
	}

	/**
	 * PsychoSniperWeapon and SuperRifleWeapon also return product ids, but each returns its own
	 * string.
	 */
	@Override
	public String getProductId() {
		return "com.oblalio.snipershooterfree.magicsniper";
	}
	
	@Override
	public float getViewWidth() {
		return 4;
	}


}
