package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;

/**
 * The jump that KeyframeRecoilWeapon moves along its keyframes.
 */
public class KeyframeRecoilBody extends RecoilBody {
	public KeyframeRecoilBody(Context context, Renderer renderer, float scale, long startOffset) {
		super(context, renderer, scale, startOffset);
	}
}
