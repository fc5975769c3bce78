package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

/**
 * A bystander passing in front of the scene; neither a target nor active.
 */
public class Bystander extends SceneLayer{

	public Bystander(Context context, Renderer renderer, float width, Vector2 offset) {
		super(context, renderer, width, offset);
	}

	@Override
	public Texture loadTexture() {
		return TextureLoader.load(R.drawable.prop_bystander, context.getResources(), renderer);
	}
}
