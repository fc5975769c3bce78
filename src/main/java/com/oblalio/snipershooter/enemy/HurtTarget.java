/*
 * Two-frame looping hurt animation. It overrides loadTextures to take two fixed cells from the
 * shared hurt sheet instead of a grid cut.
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

public class HurtTarget extends SpriteAnimation {
	public HurtTarget(Context context, Renderer renderer, float p_scale, long p_animationOffset) {
		super(context, renderer, p_scale, p_animationOffset);
		setLooping(true);
	}
	
	@Override
	public int getTextureId() {
		return R.drawable.hurt_1024;
	}

	@Override
	public int getFrameCount() {
		return 2;
	}
	
	@Override
	public List<Texture> loadTextures() {
		List<Texture> loaded = new ArrayList<Texture>();
		Texture texture = TextureLoader.load(getTextureId(), context.getResources(), renderer);
		// Each rectangle is 64 by 64 units of a 512-unit sheet, on the row starting at 257. The
		// second one starts at 64.5, which leaves a half-unit gap after the first.
		loaded.add(renderer.createSubTexture(texture, new RectF(0.0f, 257.0f/512.0f, 64.0f/512.0f, 321.0f/512.0f)));
		loaded.add(renderer.createSubTexture(texture, new RectF(64.5f/512.0f, 257.0f/512.0f, 128.5f/512.0f, 321.0f/512.0f)));
		return loaded;
	}
}
