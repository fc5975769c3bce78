/*
 * Runs on the UI thread through runOnUiThread and makes the activity's hud view visible.
 */
package com.oblalio.snipershooter.render;

import android.view.View;

class ShowViewTask implements Runnable {
    final GameRenderer owner;

    ShowViewTask(final GameRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.hud.setVisibility(View.VISIBLE);
    }
}
