/*
 * Supplies the near heliport layer from another region of the same heliport atlas, with fixed
 * width and offset like HeliportFar.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class HeliportNear extends SceneLayer {

	
	public HeliportNear(Context context, Renderer renderer) {
		// Shifted left by 1.1; its depth, taken from offset.y, is 0.72, below HeliportFar's 0.758.
		super(context, renderer, 0.57f, new Vector2(-1.1f, 0.72f));
		
	}

	@Override
	public Texture loadTexture() {
		Texture texture_atlas = TextureLoader.load(R.drawable.heliport_layers_1024, context.getResources(), renderer);
		// This region starts at pixel 164, just right of the far layer's region, which ends at
		// 162.
		return renderer.createSubTexture(texture_atlas, new RectF(164/1024.0f, 0/1024.0f, 368/1024.0f, 122/1024.0f));
	}

}
