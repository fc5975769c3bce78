/*
 * Supplies a scenery layer textured with the third Lincoln image, placed and sized by the caller.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class LincolnLayer3 extends SceneLayer{

	public LincolnLayer3(Context context, Renderer renderer, float width,
			Vector2 offset) {
		super(context, renderer, width, offset);		
	}

	@Override
	public Texture loadTexture() {
		// The whole image is used, so SceneLayer's height comes from this image's own proportions.
		return TextureLoader.load(R.drawable.lincoln_layer3_1024, context.getResources(), renderer);
	}
	
}
