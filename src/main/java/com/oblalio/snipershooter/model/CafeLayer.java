/*
 * Scene layer that crops its image from the cafe layers atlas. It adds move, which shifts the
 * layer's offset by a velocity scaled by elapsed time.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class CafeLayer extends SceneLayer {
    public CafeLayer(Context context, Renderer renderer, float width, Vector2 offset) {
        super(context, renderer, width, offset);
    }

    @Override
    public Texture loadTexture() {
        Texture superTexture = TextureLoader.load(R.drawable.cafe_layers_1024, context.getResources(), renderer);
        return renderer.createSubTexture(superTexture, new RectF(0f, 0f, .25585938f, .10449219f));
    }

    /**
     * Velocities are in offset units per second because elapsedMillis is converted to seconds. For
     * example, 500 ms at velX 0.2 adds 0.1 to offset.x. The offset vector is modified in place.
     */
    public void move(long elapsedMillis, float velX, float velY) {
        this.offset.x += (elapsedMillis / 1000.0f) * velX;
        this.offset.y += (elapsedMillis / 1000.0f) * velY;
    }


}
