package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

/**
 * The other barrier of the street race; it moves as the Ramp does.
 */
public class Gate extends Ramp{

	public Gate(Context context, Renderer renderer, float width, Vector2 offset) {
		super(context, renderer, width, offset);
	}

	@Override
	public Texture loadTexture() {
		return TextureLoader.load(R.drawable.prop_gate, context.getResources(), renderer);
	}
}
