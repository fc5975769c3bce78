/*
 * Defines the weapon with id 9: its scope and icon drawables, its name and description strings,
 * and a price of 24000 times the remote price factor truncated to int, so a factor of 0.5 gives
 * 12000.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

public class BigBabyWeapon extends Weapon {

    public int getScopeResource() {
        return R.drawable.aim_chapter9;
    }

    public int getId() {
        return 9;
    }

    public int getIconResource() {
        return R.drawable.big_fat_gun;
    }

    @Override
    public int getPrice() {
        return (int)(24000 * RemoteConfig.getInstance().getWeaponPriceFactor());
    }

    public String getName(Context context) {
        return context.getString(R.string.big_baby);
    }

    @Override
    public boolean isBigBaby() {
        return true;
    }

    public String getDescription(Context context) {
        return context.getString(R.string.big_baby_description);
    }
    
    /**
     * Always true, so setArmed does not change it and fire always passes true to playShot.
     */
    @Override
    public boolean isArmed() {
        return true;
    }
}
