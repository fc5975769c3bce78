/*
 * Parachute landing animation: 20 frames from one drawable. It uses the default looping and
 * timing, and it passes the character style through without using it to pick the texture.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class ParachuteLandingSprite extends SpriteAnimation {

	public ParachuteLandingSprite(Context context, Renderer renderer,
			float scale, long startTime, SpriteType characterStyle) {
		super(context, renderer, scale, startTime, characterStyle);
	}

	@Override
	public int getTextureId() {
		return R.drawable.paraquedas_pouso_1024;
	}

	@Override
	public int getFrameCount() {
		return 20;
	}

}
