package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.free.R;

/**
 * Uses the same image and timer values as MassivePsychoWeapon, but returns string resources
 * instead of empty strings for name and description.
 */
public class PsychoSniperWeapon extends Weapon {

	@Override
	public int getScopeResource() {return R.drawable.aim_psycho;}

	@Override
	public int getIconResource() {
		return R.drawable.psycho;
	}

	@Override
	public int getPrice() {
		return 999999;
	}

	@Override
	public String getName(Context context) {
		return context.getString(R.string.psycho_sniper);
	}

	@Override
	public String getDescription(Context context) {
		return context.getString(R.string.psycho_sniper_description);
	}

    @Override
    public int getId(){
        return 7;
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
	public boolean  getRateStarredTwoStepAddMessage() {
		return true;
	}
	
	@Override
	public String getProductId() {
		// Fixed identifier string. It differs from the SuperRifle and ShotgunSniper ones only in
		// the last segment.
		return "com.oblalio.snipershooterfree.psychosniper";
	}
	
	@Override
	public int getZoomDuration() {
		// Derived from getRecoilDuration, so it is 1 * 100 = 100. Changing that method changes
		// this one.
		return getRecoilDuration() * 100;
	}
	@Override
	public int getRecoilDuration() {
		return 1;
	}
	@Override
	public int getFlashDuration() {
		return 0;
	}
	@Override
	public float getZoomScale() {
		return 1.05f;
	}
	
	@Override
	public float getRecoilAngle() {
		return 0;
	}

}
