/*
 * Blood-on-ground animation with 34 frames from a single drawable. The frame timing and looping
 * are left at the `SpriteAnimation` defaults.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class BloodGroundSprite extends SpriteAnimation {

	private int baseFrame = 31;

	public BloodGroundSprite(Context context, Renderer renderer, float scale,
			long startTime) {
		super(context, renderer, scale, startTime);
	}

	@Override
	public int getTextureId() {
		return R.drawable.blood_ground_1024;
	}

	@Override
	public int getFrameCount() {
		return 34;
	}

}
