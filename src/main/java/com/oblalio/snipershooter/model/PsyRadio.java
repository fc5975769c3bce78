/*
 * Scene layer that shows the psy radio drawable uncropped. It overrides only loadTexture, so its
 * size and position come from the constructor arguments.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class PsyRadio extends SceneLayer {
    public PsyRadio(Context context, Renderer renderer, float width, Vector2 offset) {
        super(context, renderer, width, offset);
    }

    @Override
    public Texture loadTexture() {
        return TextureLoader.load(R.drawable.psy_radio, context.getResources(), renderer);
    }
}
