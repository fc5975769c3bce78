/*
 * Supplies the alley backdrop layer by loading the alley atlas and cutting one region out of it as
 * a subtexture; SceneLayer handles sizing, placement and drawing.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class AlleyBackdrop extends SceneLayer {

	public AlleyBackdrop(Context context, Renderer renderer, float width, Vector2 offset) {
		super(context, renderer, width, offset);		
	}

	@Override
	public Texture loadTexture() {
		Texture texture_atlas = TextureLoader.load(R.drawable.alley_layers_1024, context.getResources(), renderer);
		// Pixel edges are divided by 1024 so the region is given as fractions of the atlas, e.g.
		// 88/1024 ≈ 0.086 for the left edge.
		return renderer.createSubTexture(texture_atlas, new RectF(88/1024.0f, 0/1024.0f, 234/1024.0f, 172/1024.0f));
	}

}
