/*
 * Defines the weapon with id 4, with its own scope, icon, name and description strings. Its price
 * is 13500 times the remote price factor truncated to int, so a factor of 2 gives 27000. It is
 * priced well below the 24000 of BigBabyWeapon for the same factor.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

public class CarbineWeapon extends Weapon {

    public int getScopeResource() {
        return R.drawable.aim_carbine;
    }

    public int getId() {
        return 4;
    }
    
    public int getIconResource() {
        return R.drawable.carbine;
    }

    @Override
    public int getPrice() {
        return (int)(13500 * RemoteConfig.getInstance().getWeaponPriceFactor());
    }

    public String getName(Context context) {
        return context.getString(R.string.carbine);
    }

    public String getDescription(Context context) {
        return context.getString(R.string.carbine_description);
    }

    /**
     * Turns on four flags that the base leaves false. keepsAimWhenFiring stays false, so firing
     * still turns the aim off.
     */
    @Override
    public boolean isFastReload() {
        return true;
    }

    @Override
    public boolean isHighPerformance() {
        return true;
    }
    
    @Override
    public boolean isAimOffsetEnabled() {
        return true;
    }
    
    @Override
    public boolean getRateStarredTwoStepAddMessage() {
        return true;
    }
}
