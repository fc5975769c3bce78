package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;

public class SimpleRecoilBody extends RecoilBody {
	public SimpleRecoilBody(Context context, Renderer renderer, float scale, long startOffset) {
		super(context, renderer, scale, startOffset);
		// SimpleRecoilWeapon never restarts it, so the jump repeats by itself.
		setLooping(true);
	}
}
