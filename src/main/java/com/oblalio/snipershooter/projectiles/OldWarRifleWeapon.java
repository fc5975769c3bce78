package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.free.R;

/**
 * Returns 0 from both isMissionFailedAdmobEnabled and isOfferPopupEnabled. That is the lowest
 * isOfferPopupEnabled value among these weapons.
 */
public class OldWarRifleWeapon extends Weapon {

	@Override
	public int getInstance() {return R.drawable.aim_07;}

	@Override
	public int isMissionAccomplishedAdmobEnabled() {
		return R.drawable.old_war_rifle;
	}

	@Override
	public int isMissionFailedAdmobEnabled() {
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
    public int isOfferPopupEnabled(){
        return 0;
    }

}
