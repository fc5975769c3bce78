/*
 * Describes a weapon by overriding Weapon getters with fixed values: fast reload on, a fast-reload
 * aim drawable, zoom and recoil durations of 200 each, and id 1. Its price is scaled at call time
 * by a remotely configured factor.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

public class AssaultBucko21Weapon extends Weapon {

    @Override
    public boolean isFastReload() {
        return true;
    }

    @Override
    public int getScopeResource() {return R.drawable.aim_fast_reload;}

    @Override
    public int getIconResource() {
        return R.drawable.assault_bucko_21;
    }

    @Override
    public int getPrice() {
        // The factor is read on each call, so a changed remote value applies from the next call
        // on. The int cast drops any fraction, so a factor of 0.5 gives 5250 and 1.5 gives 15750.
        return (int) (10500 * RemoteConfig.getInstance().getWeaponPriceFactor());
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
        return 1;
    }

    @Override
    public int getZoomDuration() {
        return 200;
    }
    @Override
    public int getRecoilDuration() {
        return 200;
    }

}
