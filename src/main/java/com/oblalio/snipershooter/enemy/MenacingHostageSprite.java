/*
 * Menacing hostage animation: 40 frames from one drawable, looping continuously from the first
 * frame with the default timing.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class MenacingHostageSprite extends SpriteAnimation {

	public MenacingHostageSprite(Context context, Renderer renderer,
			float scale, long startTime) {
		super(context, renderer, scale, startTime);
		this.setLooping(true);
	}

	@Override
	public int getTextureId() {
		return R.drawable.menacing_hostage_1024;
	}

	@Override
	public int getFrameCount() {
		return 40;
	}

}
