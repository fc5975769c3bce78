/*
 * Supplies the phone booth layer by cutting one region out of the phone booth atlas; width and
 * offset come from the caller.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class PhoneBooth extends SceneLayer{

	public PhoneBooth(Context context, Renderer renderer, float width,
			Vector2 offset) {
		super(context, renderer, width, offset);		
	}

	@Override
	public Texture loadTexture() {
		Texture texture_atlas = TextureLoader.load(R.drawable.phonebooth_layers_1024, context.getResources(), renderer);
		// Edges are pixel values divided by 1024, so the cut spans 84 by 156 pixels of the atlas,
		// starting at x = 86.
		return renderer.createSubTexture(texture_atlas, new RectF(86/1024f, 0/1024f, 170/1024f, 156/1024f));
	}

}
