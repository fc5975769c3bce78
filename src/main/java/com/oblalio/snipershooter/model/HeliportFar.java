/*
 * Supplies the far heliport layer from a cut of the heliport atlas, with its width and offset
 * fixed in the constructor rather than chosen by the caller.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class HeliportFar extends SceneLayer {

	
	public HeliportFar(Context context, Renderer renderer) {
		// Width 0.57 at offset (0, 0.758); the offset's y also becomes the layer's depth through
		// SceneLayer.getDepth.
		super(context, renderer, 0.57f, new Vector2(-0.0f, 0.758f));
		
	}

	@Override
	public Texture loadTexture() {
		Texture texture_atlas = TextureLoader.load(R.drawable.heliport_layers_1024, context.getResources(), renderer);
		return renderer.createSubTexture(texture_atlas, new RectF(0/1024.0f, 0/1024.0f, 162/1024.0f, 210/1024.0f));
	}

}
