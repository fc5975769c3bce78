/*
 * Dying hostage animation: 49 frames from one drawable, with the default frame timing and no
 * looping set here.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class DyingHostageSprite extends SpriteAnimation {

	public DyingHostageSprite(Context context, Renderer renderer, float scale,
			long startTime) {
		super(context, renderer, scale, startTime);
	}

	@Override
	public int getTextureId() {
		return R.drawable.dying_hostage_by_menacer_1024;
	}

	@Override
	public int getFrameCount() {
		return 49;
	}

}
