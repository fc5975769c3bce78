/*
 * First stage of the fire animation: over half of getZoomDuration, ticking every 16 ms, scale
 * rises toward getZoomScale; with 1.2 and 50 of 200 ms left, a tick sets 1.15. ZoomOutTimer then
 * starts with the same length and receives tickDuration, half of getRecoilDuration, for the later
 * stages.
 */
package com.oblalio.snipershooter.projectiles;

import android.os.CountDownTimer;

class ZoomInTimer extends CountDownTimer {
    final Weapon parent;
    private final long duration;
    private final long tickDuration;

    ZoomInTimer(Weapon parent, long millisInFuture, long countDownInterval, long duration, long tickDuration) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.duration = duration;
        this.tickDuration = tickDuration;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // scale grows from 1.0 towards the weapon's kick scale
        this.parent.scale = 1 + (this.parent.getZoomScale() - 1) * (1 - ((float) millisUntilFinished) / this.duration);
    }

    @Override
    public void onFinish() {
        new ZoomOutTimer(this, this.duration, 16, this.duration, this.tickDuration).start();
    }
}
