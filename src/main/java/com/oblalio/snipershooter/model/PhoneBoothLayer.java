/*
 * Scene layer whose texture is a region cut from the phone booth layers atlas. The constructor
 * only forwards the context, renderer, width and offset to SceneLayer.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class PhoneBoothLayer extends SceneLayer {
    public PhoneBoothLayer(Context context, Renderer renderer, float width, Vector2 offset) {
        super(context, renderer, width, offset);
    }

    @Override
    public Texture loadTexture() {
        // Loads the atlas, then returns the sub-texture bounded by the given left, top, right and
        // bottom values.
        Texture phoneBoothTexture = TextureLoader.load(R.drawable.phonebooth_layers_1024, context.getResources(), renderer);
        return renderer.createSubTexture(phoneBoothTexture, new RectF(0f, 0f, 0.08203125f, 0.3671875f));
    }
}
