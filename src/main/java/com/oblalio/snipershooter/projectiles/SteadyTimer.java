/*
 * Started beside the zoom chain by startFireAnimation; its finish sets the Weapon's active flag,
 * which fire cleared, so hasPendingShot and setAimEnabled respond again.
 */
package com.oblalio.snipershooter.projectiles;

import android.os.CountDownTimer;

class SteadyTimer extends CountDownTimer {
    final Weapon weapon;

    SteadyTimer(Weapon weapon, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.weapon = weapon;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        this.weapon.active = true;
    }
}
