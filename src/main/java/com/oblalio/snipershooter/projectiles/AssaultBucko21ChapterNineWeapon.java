package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.free.R;

/**
 * Shares the name, description and image of AssaultBucko21Weapon. It differs in aim drawable,
 * returns 0 instead of a scaled value, and sets isFastReload to false.
 */
public class AssaultBucko21ChapterNineWeapon extends Weapon {

    @Override
    public int getScopeResource() {return R.drawable.aim_chapter9;}

    @Override
    public int getIconResource() {
        return R.drawable.assault_bucko_21;
    }

    @Override
    public int getPrice() {
        // Fixed 0, not scaled by RemoteConfig.
        return 0;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.assault_bucko_21);
    }

    @Override
    public String getDescription(Context context) {
        return context.getString(R.string.assault_bucko_21_description);
    }

    @Override
    public int getId(){
        return 99;
    }

    @Override
    public int getZoomDuration() {
        return 400;
    }
    @Override
    public int getRecoilDuration() {
        return 800;
    }

    @Override
    public boolean isFastReload() {
        return false;
    }

}
