package com.oblalio.snipershooter.render;

/**
 * Posted to the UI thread, because the HUD view cannot be changed from the GL thread.
 */
class ShowViewTask implements Runnable {
    final GameRenderer owner;

    ShowViewTask(final GameRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // View.VISIBLE
        this.owner.activity.hud.setVisibility(0);
    }
}
