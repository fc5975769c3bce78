/*
 * Three-frame hurt animation that passes true as its last base-class argument and cuts three
 * differently sized cells from the shared hurt sheet.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.ArrayList;
import java.util.List;

public class TripleHurtTarget extends SpriteAnimation {
	public TripleHurtTarget(Context context, Renderer renderer, float p_scale, long p_animationOffset) {
		super(context, renderer, p_scale, p_animationOffset, true);
	}
	
	@Override
	public List<Texture> loadTextures() {
		List<Texture> loaded = new ArrayList<Texture>();
		Texture texture = TextureLoader.load(getTextureId(), context.getResources(), renderer);
		// All three cells start at top 128.5 of the 512-unit sheet and sit side by side. They
		// measure 18 by 15, 47.5 by 47.5 and 37.5 by 38.5 units, so the frames differ in size.
		loaded.add(renderer.createSubTexture(texture, new RectF(257.5f/512.0f, 128.5f/512.0f, 275.5f/512.0f, 143.5f/512.0f)));
		loaded.add(renderer.createSubTexture(texture, new RectF(276.0f/512.0f, 128.5f/512.0f, 323.5f/512.0f, 176.0f/512.0f)));
		loaded.add(renderer.createSubTexture(texture, new RectF(324.0f/512.0f, 128.5f/512.0f, 361.5f/512.0f, 167.0f/512.0f)));
		return loaded;
	}

	@Override
	public int getTextureId() {
		return R.drawable.hurt_1024;
	}

	@Override
	public int getFrameCount() {
		return 3;
	}

}
