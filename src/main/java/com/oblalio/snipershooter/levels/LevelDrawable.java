/*
 * Drawing callback that Level keeps in its drawables list and draws every frame.
 */
package com.oblalio.snipershooter.levels;

import com.oblalio.engine.graphics.Renderer;

public interface LevelDrawable {
    public void draw(Renderer canvas);
    public float getDepth();
}
