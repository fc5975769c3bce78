/*
 * Fourth stage of the fire animation: over half of getRecoilDuration, ticking every 16 ms, it
 * turns the Weapon's rotation up toward getRecoilAngle. It then starts RecoilOutTimer for the same
 * length, and four parent hops reach the Weapon.
 */
package com.oblalio.snipershooter.projectiles;

import android.os.CountDownTimer;

class RecoilInTimer extends CountDownTimer {
    final FlashTimer parent;
    private final long duration;

    RecoilInTimer(FlashTimer parent, long millisInFuture, long countDownInterval, long duration) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.duration = duration;
    }

    /**
     * Rotation rises linearly to getRecoilAngle degrees. With 30 and 50 of 200 ms left,
     * it is 22.5.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        this.parent.parent.parent.parent.rotation = this.parent.parent.parent.parent.getRecoilAngle() * (1 - (((float) millisUntilFinished) / this.duration));
    }

    @Override
    public void onFinish() {
        new RecoilOutTimer(this, this.duration, 16, this.duration).start();
    }
}
