/*
 * Non-looping beret enemy animation that supplies only its sprite-sheet texture and a ten-frame
 * count, leaving frame cutting and drawing to SpriteAnimation.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class BeretTarget extends SpriteAnimation {

	public BeretTarget(Context context, Renderer renderer, float p_scale,
			long p_animationOffset) {
		super(context, renderer, p_scale, p_animationOffset);
		setLooping(false);
	}
	
	@Override
	public int getTextureId() {
		return R.drawable.shooting_sniper_beret_1024;
	}

	@Override
	public int getFrameCount() {
		return 10;
	}
}
