package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;

/**
 * The jump that TimedRecoilWeapon moves along its keyframes.
 */
public class TimedRecoilBody extends RecoilBody {
	public TimedRecoilBody(Context context, Renderer renderer, float scale, long startOffset) {
		super(context, renderer, scale, startOffset);
	}
}
