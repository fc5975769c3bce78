/*
 * Last stage of the fire animation: rotation falls linearly from getRecoilAngle back to 0 over
 * half of getRecoilDuration; with 30 degrees and 50 of 200 ms left, a tick gives 7.5. onFinish
 * then sets exactly 0.
 */
package com.oblalio.snipershooter.projectiles;

import android.os.CountDownTimer;

class RecoilOutTimer extends CountDownTimer {
    final RecoilInTimer parent;
    private final long duration;

    RecoilOutTimer(RecoilInTimer parent, long millisInFuture, long countDownInterval, long duration) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.duration = duration;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.parent.parent.parent.parent.parent.rotation = this.parent.parent.parent.parent.parent.getRecoilAngle() * (((float) millisUntilFinished) / this.duration);
    }

    @Override
    public void onFinish() {
        this.parent.parent.parent.parent.parent.rotation = 0;
    }
}
