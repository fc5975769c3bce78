package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

/**
 * Non-looping south-facing AK-47 shooting animation, 9 frames from a plain or green sheet. Its
 * timing is set explicitly per frame.
 */
public class SouthShootingTarget extends SpriteAnimation {
	private boolean green;
		
	public SouthShootingTarget(Context p_context, Renderer p_renderer, float p_scale, boolean p_green) {
		super(p_context, p_renderer, p_scale, 0);
		
		green = p_green;
		// green was still false while the super constructor ran, so any sheet chosen then was the
		// plain one. Only the green case needs a reload.
		if (green) {
			reloadTextures();
		}
		
		// Nine durations, one per frame. The first and last frames take one base duration and the
		// middle seven take two, so 16 frameDurations in all.
		float[] durations = {1.0f*frameDuration,2.0f*frameDuration,2.0f*frameDuration,2.0f*frameDuration,2.0f*frameDuration,2.0f*frameDuration,2.0f*frameDuration,2.0f*frameDuration,1.0f*frameDuration};
		setFrameDurations(durations);
		setLooping(false);
	}
	
	@Override
	public int getTextureId() {
		return (green ? R.drawable.shooting_ak47_south_green_1024 : R.drawable.shooting_ak47_south_1024);
	}

	@Override
	public int getFrameCount() {
		return 9;
	}

}
