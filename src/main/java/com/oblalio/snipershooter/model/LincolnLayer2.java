/*
 * Supplies a scenery layer textured with the second Lincoln image, placed and sized by the caller.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class LincolnLayer2 extends SceneLayer{

	public LincolnLayer2(Context context, Renderer renderer, float width,
			Vector2 offset) {
		super(context, renderer, width, offset);		
	}

	@Override
	public Texture loadTexture() {
		// The whole image is used, so SceneLayer's height comes from this image's own proportions.
		return TextureLoader.load(R.drawable.lincoln_layer2_1024, context.getResources(), renderer);
	}
	
}
