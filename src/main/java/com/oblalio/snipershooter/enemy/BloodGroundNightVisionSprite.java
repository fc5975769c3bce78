/*
 * Night-vision variant of the blood-on-ground sprite. It takes its 34 frames from one drawable
 * resource and keeps the default frame timing and looping of `SpriteAnimation`.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class BloodGroundNightVisionSprite extends SpriteAnimation {

	private int baseFrame = 31;

	public BloodGroundNightVisionSprite(Context context, Renderer renderer,
			float scale, long startTime) {
		super(context, renderer, scale, startTime);
	}

	@Override
	public int getTextureId() {
		return R.drawable.blood_ground_nightvision_1024;
	}

	@Override
	public int getFrameCount() {
		return 34;
	}

}
