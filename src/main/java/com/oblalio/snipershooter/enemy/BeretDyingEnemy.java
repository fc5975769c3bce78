/*
 * A non-looping dying animation that gives SpriteAnimation one fixed sprite sheet and a 14-frame
 * count through its two overrides. It uses the superclass constructor that takes no SpriteType.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class BeretDyingEnemy extends SpriteAnimation {

	public BeretDyingEnemy(Context c, Renderer r, float s, long delay) {
		super(c, r, s, delay);
		setLooping(false);
	}

	@Override
	public int getTextureId() {
		return R.drawable.dying_fallback_sniper_berret_1024;
	}

	@Override
	public int getFrameCount() {
		return 14;
	}

}
