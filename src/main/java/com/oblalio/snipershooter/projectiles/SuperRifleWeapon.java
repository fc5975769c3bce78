/*
 * Describes the weapon with id 5 through fixed overrides. Its price is a constant 999999, and it
 * returns a store product id. It sets the same five flags as ShotgunSniperWeapon and is the only
 * class here that also enables the bonus round.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.free.R;

public class SuperRifleWeapon extends Weapon {

	@Override
	public int getScopeResource() {return R.drawable.aim_gauss;}

	@Override
	public int getIconResource() {
		return R.drawable.super_rifle;
	}

	@Override
	public int getPrice() {
		return 999999;
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.super_rifle);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.super_rifle_description);
	}

    @Override
    public int getId(){
        return 5;
    }

	@Override
	public String getProductId() {
		return "com.oblalio.snipershooterfree.gausssniper";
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
	
	@Override
	public boolean isBonusRoundEnabled() {
		return true;
	}

}
