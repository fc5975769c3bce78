/*
 * First half of a release, run on the GL thread by GameRenderer.release. It frees textures and the
 * level, turns off the timed finish and world drawing, and drops the canvas, then hands off to
 * PauseViewTask on the UI thread.
 */
package com.oblalio.snipershooter.render;

import android.opengl.GLSurfaceView;

import com.oblalio.snipershooter.util.TextureLoader;

class ReleaseTask implements Runnable {
    final GameRenderer owner;
    private final GLSurfaceView view;

    ReleaseTask(final GameRenderer owner, final GLSurfaceView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        TextureLoader.release(this.owner.canvas);
        this.owner.released = true;
        this.owner.level.release();
        this.owner.running = false;
        this.owner.canvas = null;
        System.gc();
        this.view.post(new PauseViewTask(this, this.view));
    }
}
