package com.oblalio.engine.graphics;

import android.graphics.RectF;

/**
 * A region of an uploaded GL texture: the GL name, the region's texture coordinates (left, top,
 * right, bottom in [0, 1], v growing down from the bitmap's top) and its size in pixels.
 */
public class Texture {

    final int id;
    final RectF region;
    private final float width;
    private final float height;

    public Texture(int id, RectF region, float width, float height) {
        this.id = id;
        this.region = region;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }
}
