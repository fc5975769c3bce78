package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;


public class RecoilBody extends SpriteAnimation {
	public RecoilBody(Context context, Renderer renderer, float scale, long startOffset) {
		super(context, renderer, scale, startOffset);
		// One jump of about 1350 ms (30 frames); RecoilWeapon restarts it when it finishes.
		setLooping(false);
	}

	@Override
	public int getTextureId() {
		return R.drawable.recoil_body_1024;
	}

	@Override
	public int getFrameCount() {
		return 30;
	}
}
