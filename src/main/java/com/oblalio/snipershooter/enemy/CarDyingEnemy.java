/*
 * A non-looping dying animation. The SpriteType is passed up to SpriteAnimation, but the sheet and
 * its 18-frame count stay the same whatever the type.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class CarDyingEnemy extends SpriteAnimation {

	public CarDyingEnemy(Context c, Renderer r, float s, long delay, SpriteType t) {
		super(c, r, s, delay, t);
		setLooping(false);
	}

	@Override
	public int getTextureId() {
		return R.drawable.car_dying_1024;
	}

	@Override
	public int getFrameCount() {
		return 18;
	}

}
