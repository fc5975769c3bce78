/*
 * Jumping animation of 35 frames that loops back to frame 12. Frames 0 to 11 act as a one-time
 * lead-in, and frames 12 to 34 repeat.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class JumpingGroundSprite extends SpriteAnimation {

	public JumpingGroundSprite(Context context, Renderer renderer, float scale,
			long startTime) {
		super(context, renderer, scale, startTime);
		setLooping(true);
		setLoopStart(12);
	}

	@Override
	public int getTextureId() {
		return R.drawable.jumping_ground_1024;
	}

	@Override
	public int getFrameCount() {
		return 35;
	}

}
