/*
 * Supplies the lookout drawable as the texture of a SceneLayer; unlike CarAnimator or Ramp, it
 * adds no method that moves it.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

/**
 * The enemy sniper's lookout, drawn only.
 */
public class Sentry extends SceneLayer{

	public Sentry(Context context, Renderer renderer, float width, Vector2 offset) {
		super(context, renderer, width, offset);
	}

	@Override
	public Texture loadTexture() {
		// Loads through the inherited context's resources and the inherited renderer.
		return TextureLoader.load(R.drawable.prop_sentry, context.getResources(), renderer);
	}
}
