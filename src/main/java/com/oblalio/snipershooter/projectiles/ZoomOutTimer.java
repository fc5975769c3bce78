package com.oblalio.snipershooter.projectiles;

import android.os.CountDownTimer;

class ZoomOutTimer extends CountDownTimer {
    final ZoomInTimer parent;
    private final long duration;
    private final long tickDuration;

    ZoomOutTimer(ZoomInTimer parent, long millisInFuture, long countDownInterval, long duration, long tickDuration) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.duration = duration;
        this.tickDuration = tickDuration;
    }

    /**
     * Mirror of the zoom-in. With k 1.2 and 50 of 200 ms left, the scale is 1.05.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        this.parent.parent.scale = 1 + (this.parent.parent.getZoomScale() - 1) * (((float) millisUntilFinished) / this.duration);
    }

    /**
     * Forces the scale back to exactly 1, because the last tick may leave it above 1. The flash
     * then waits getFlashDuration ms.
     */
    @Override
    public void onFinish() {
        this.parent.parent.scale = 1;
        new FlashTimer(this, this.parent.parent.getFlashDuration(), this.parent.parent.getFlashDuration(), this.tickDuration).start();
    }
}
