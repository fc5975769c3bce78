/*
 * Non-looping one-frame hurt image. It overrides loadTextures to take a single fixed cell instead
 * of cutting a grid.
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

/**
 * Single frame taken from the hurt sprite sheet
 */
public class SingleHurtTarget extends SpriteAnimation {
	public SingleHurtTarget(Context context, Renderer renderer, float p_scale, long p_animationOffset) {
		super(context, renderer, p_scale, p_animationOffset);
		setLooping(false);
	}
	
	@Override
	public int getTextureId() {
		return R.drawable.hurt_1024;
	}

	@Override
	public int getFrameCount() {
		return 1;
	}
	
	@Override
	public List<Texture> loadTextures() {
		List<Texture> loaded = new ArrayList<Texture>();
		Texture texture = TextureLoader.load(getTextureId(), context.getResources(), renderer);
		// One 64 by 64 cell at x 362, y 128.5 on the 512-unit hurt sheet. This region differs from
		// the cells taken by HurtTarget and TripleHurtTarget.
		loaded.add(renderer.createSubTexture(texture, new RectF(362.0f/512.0f, 128.5f/512.0f, 426.0f/512.0f, 192.5f/512.0f)));
		return loaded;
	}
}
