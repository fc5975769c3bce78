/*
 * Scene layer that gets its image by cropping the alley layers atlas. It passes width and offset
 * to SceneLayer and overrides only loadTexture.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class AlleyLayer extends SceneLayer {
    public AlleyLayer(Context context, Renderer renderer, float width, Vector2 offset) {
        super(context, renderer, width, offset);
    }

    @Override
    public Texture loadTexture() {
        // The full atlas is loaded first, and only the given rectangle (left, top, right, bottom)
        // is returned as a sub-texture.
        Texture layersTexture = TextureLoader.load(R.drawable.alley_layers_1024, context.getResources(), renderer);
        return renderer.createSubTexture(layersTexture, new RectF(0.23046875f, 0f, 0.48828125f, 0.47851562f));
    }
}
