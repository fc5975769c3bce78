/*
 * One-shot 20-frame animation from a single drawable; the caller's sprite type goes straight to
 * SpriteAnimation and looping is switched off in the constructor.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class ExplodingBomberman extends SpriteAnimation {

	public ExplodingBomberman(Context context, Renderer renderer, float scale,
			long startTime, SpriteType st) {
		super(context, renderer, scale, startTime, st);
        setLooping(false);
	}

	@Override
	public int getTextureId() {
		return R.drawable.bomberman_exploding_1024;
	}
	
	@Override
	public int getFrameCount() {
		int frameCount = 20;
		return frameCount;
	}
}
