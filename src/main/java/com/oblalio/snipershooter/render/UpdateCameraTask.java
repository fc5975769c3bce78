/*
 * Runs on the UI thread and sets the renderer's zoom and pan factors from the level and the
 * weapon. With view width 2 and zoom 1, ratio is 2, panX is 0.07412 and panY is -0.0009224.
 */
package com.oblalio.snipershooter.render;

class UpdateCameraTask implements Runnable {
    final GameRenderer owner;

    UpdateCameraTask(final GameRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.zoom = this.owner.level.getZoom();
        final float viewWidth = this.owner.weapon.getViewWidth();
        final float ratio = this.owner.weapon.getViewWidth() / this.owner.zoom;
        this.owner.panX = 0.01853f * viewWidth * ratio;
        this.owner.panY = viewWidth * -2.306E-4f * ratio;
        this.owner.level.setTargetSpeed(this.owner.weapon.getScale());
        if (this.owner.weapon.isAimOffsetEnabled()) {
            this.owner.level.setAimPosition(this.owner.panX, this.owner.panY);
        }
    }
}
