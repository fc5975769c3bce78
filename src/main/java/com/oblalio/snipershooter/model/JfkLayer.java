/*
 * Supplies a scenery layer that uses a whole image as its texture, with width and offset chosen by
 * the caller.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class JfkLayer extends SceneLayer {

	public JfkLayer(Context context, Renderer renderer, float width,
			Vector2 offset) {
		super(context, renderer, width, offset);		
	}

	@Override
	public Texture loadTexture() {
		// No subtexture is cut, so the bounds SceneLayer derives follow the full image's aspect
		// ratio.
		return TextureLoader.load(R.drawable.jfk_layer1_1024, context.getResources(), renderer);
	}

}
