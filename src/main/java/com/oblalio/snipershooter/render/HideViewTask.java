/*
 * Runs on the UI thread through runOnUiThread and hides the activity's hud view, removing it from
 * layout.
 */
package com.oblalio.snipershooter.render;

import android.view.View;

class HideViewTask implements Runnable {
    final GameRenderer owner;

    HideViewTask(final GameRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.hud.setVisibility(View.GONE);
    }
}
