/*
 * Assassin dying animation, 15 frames from its own sprite sheet, with its loop start set to 15, a
 * value equal to the frame count.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class DyingAssassinTarget extends SpriteAnimation {
	public DyingAssassinTarget(Context context, Renderer renderer, float p_scale, long p_animationOffset) {
		super(context, renderer, p_scale, p_animationOffset);
		setLoopStart(15);
	}
	
	/**
	 * Fifteen entries of frameDuration, one for each of the 15 frames that getFrameCount reports.
	 */
	float[] spacings = {
			frameDuration,frameDuration,frameDuration,frameDuration,frameDuration,
			frameDuration,frameDuration,frameDuration,frameDuration,frameDuration,
			frameDuration,frameDuration,frameDuration,frameDuration,frameDuration,
	};
	
	@Override
	public int getTextureId() {
		return R.drawable.dying_assassin_1024;
	}

	@Override
	public int getFrameCount() {
		return 15;
	}
}
