/*
 * Second half of a release: ReleaseTask posts it to the UI thread, where it shuts down and drops
 * the renderer's loader, then pauses the view, which stops its GL thread.
 */
package com.oblalio.snipershooter.render;

import android.opengl.GLSurfaceView;

class PauseViewTask implements Runnable
{
    private final GLSurfaceView view;
    final ReleaseTask parent;

    PauseViewTask(final ReleaseTask parent, final GLSurfaceView view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        if (this.parent.owner.loader != null) {
            this.parent.owner.loader.shutdown();
            this.parent.owner.loader = null;
        }
        if (this.view != null) {
            this.view.onPause();
        }
    }
}
