package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;


public class SwayingTarget extends SpriteAnimation {
	public SwayingTarget(Context context, Renderer renderer, float scale, long startOffset) {
		super(context, renderer, scale, startOffset);
		// SwayingShot widens the hit box on frames 4 to 17 of each cycle, so a cycle has more.
		setLooping(true);
	}

	@Override
	public int getTextureId() {
		return R.drawable.swaying_1024;
	}

	@Override
	public int getFrameCount() {
		return 21;
	}
}
