/*
 * Santa walking south, using the Santa style and an angle passed to the base class, with 25 frames
 * at fixed timing.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class WalkingSantaTarget extends SpriteAnimation {
	public WalkingSantaTarget(Context p_context, Renderer p_renderer, float p_scale, long p_animationOffset, int p_angle) {
		super(p_context, p_renderer, p_scale, p_animationOffset, SpriteType.st_santa, p_angle);
		// 25 entries, one per frame, each 137.5. One full cycle lasts 25 × 137.5 = 3437.5 in
		// frameDuration units.
		setFrameDurations(new float[]{137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f,137.5f});
	}
	
	@Override
	public int getTextureId() {
		return R.drawable.walking_santaclaus_south_1024;
	}

	@Override
	public int getFrameCount() {
		return 25;
	}
}
