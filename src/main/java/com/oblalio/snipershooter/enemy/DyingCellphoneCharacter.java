/*
 * Death animation of 24 frames from one drawable, set not to loop, with the loop start at 24,
 * equal to the frame count and so past the last index, 23.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class DyingCellphoneCharacter extends SpriteAnimation {

	public DyingCellphoneCharacter(Context context, Renderer renderer, float scale, long startTime) {
		super(context, renderer, scale, startTime);
        setLooping(false);
        setLoopStart(24);
	}

	@Override
	public int getTextureId() {
		return R.drawable.dying_fallback_cellphone_1024;
	}

	
	@Override
	public int getFrameCount() {
		return 24;
	}
}
