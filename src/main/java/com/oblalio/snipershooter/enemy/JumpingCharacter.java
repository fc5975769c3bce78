/*
 * Jump animation of 21 frames from one drawable, with the loop start at 21.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class JumpingCharacter extends SpriteAnimation{

	public JumpingCharacter(Context context, Renderer renderer, float scale,
			long startTime) {
		super(context, renderer, scale, startTime);
		setLoopStart(21);
	}

	@Override
	public int getTextureId() {
		return R.drawable.jumping_ground_1024;
	}

	@Override
	public int getFrameCount() {
		return 21;
	}
	
	/**
	 * Always 21 whatever the elapsed time; with 21 frames the indices run 0 to 20.
	 */
	@Override
	public int getCurrentFrame(){
		return 21;
	}
	

}
