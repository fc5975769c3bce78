/*
 * Supplies the night overlay layer for the Lennon level by loading the stairs_night_layer_1024
 * drawable as its texture, and keeps the level passed in as its owner in a final field.
 */
package com.oblalio.snipershooter.levels.city;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;
import com.oblalio.snipershooter.model.SceneLayer;

public class LennonNightLayer extends SceneLayer {

	final LennonLevel owner;
	
	public LennonNightLayer(LennonLevel owner, Context context, Renderer renderer, float zIndex, Vector2 position) {
		super(context, renderer, zIndex, position);
		this.owner = owner;
	}

	@Override
	public Texture loadTexture() {
		// The resource id is boxed and loaded through TextureLoader with the context's resources
		// and the renderer held by the layer.
		return TextureLoader.load(Integer.valueOf(R.drawable.stairs_night_layer_1024), context.getResources(), renderer);
	}

}
