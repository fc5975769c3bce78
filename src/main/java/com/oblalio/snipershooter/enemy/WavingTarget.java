/*
 * Names the waving sprite sheet and its fourteen frames for SpriteAnimation, which steps the
 * frames, and turns looping on so the wave repeats with no end of its own.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class WavingTarget extends SpriteAnimation {
	public WavingTarget(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		super(context, renderer, scale, startOffset, style);
		// Waves until WavingShot times out.
		setLooping(true);
	}

	@Override
	public int getTextureId() {
		return R.drawable.waving_1024;
	}

	@Override
	public int getFrameCount() {
		return 14;
	}
}
