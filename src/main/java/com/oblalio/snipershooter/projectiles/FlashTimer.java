/*
 * Third stage of the fire animation: waits getFlashDuration ms with one interval spanning the
 * whole count, so onTick does nothing, then may play the reload sound and starts the recoil-in
 * stage. parent.parent.parent reaches the Weapon through ZoomOutTimer and ZoomInTimer.
 */
package com.oblalio.snipershooter.projectiles;

import android.os.CountDownTimer;

class FlashTimer extends CountDownTimer {
    final ZoomOutTimer parent;
    /**
     * Half of getRecoilDuration, passed on unchanged as the length of each recoil phase.
     */
    private final long duration;

    FlashTimer(ZoomOutTimer parent, long millisInFuture, long countDownInterval, long duration) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.duration = duration;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The reload sound plays only with FX enabled and a positive getRecoilDuration.
        if (this.parent.parent.parent.getRecoilDuration() > 0 && this.parent.parent.parent.fxEnabled) {
            this.parent.parent.parent.soundPlayer.playReload();
        }
        new RecoilInTimer(this, this.duration, 16, this.duration).start();
    }
}
