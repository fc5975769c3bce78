/*
 * Supplies the barrel drawable as the texture of a SceneLayer; width, offset and all other
 * behavior come unchanged from SceneLayer.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

/**
 * A barrel standing in the alley.
 */
public class Barrel extends SceneLayer{

	public Barrel(Context context, Renderer renderer, float width, Vector2 offset) {
		super(context, renderer, width, offset);
	}

	@Override
	public Texture loadTexture() {
		// The context and renderer used here are SceneLayer's, set by the constructor's super
		// call.
		return TextureLoader.load(R.drawable.prop_barrel, context.getResources(), renderer);
	}
}
