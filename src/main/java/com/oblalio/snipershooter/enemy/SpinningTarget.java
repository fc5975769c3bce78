/*
 * Names the spinning sprite sheet and its eight frames for SpriteAnimation, which does the frame
 * stepping, and turns looping on so the spin repeats with no end of its own.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class SpinningTarget extends SpriteAnimation {
	public SpinningTarget(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		super(context, renderer, scale, startOffset, style);
		// Spins until SpinningShot times out.
		setLooping(true);
	}

	@Override
	public int getTextureId() {
		return R.drawable.spinning_1024;
	}

	@Override
	public int getFrameCount() {
		return 8;
	}
}
