/*
 * Supplies the cardboard soldier drawable as the texture of a SceneLayer, with no state or
 * behavior beyond its parent's.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

/**
 * A cardboard soldier of the practice range.
 */
public class FakeSoldier extends SceneLayer{

	public FakeSoldier(Context context, Renderer renderer, float width, Vector2 offset) {
		super(context, renderer, width, offset);
	}

	@Override
	public Texture loadTexture() {
		// Only the drawable id differs from FakeCivilian; the context and renderer come from
		// SceneLayer.
		return TextureLoader.load(R.drawable.prop_fake_soldier, context.getResources(), renderer);
	}
}
