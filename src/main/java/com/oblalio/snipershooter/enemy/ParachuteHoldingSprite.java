/*
 * Looping animation of a character holding a parachute: 25 frames from one drawable. The character
 * style is passed on to `SpriteAnimation`, though this class always uses the same texture.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class ParachuteHoldingSprite extends SpriteAnimation {

	public ParachuteHoldingSprite(Context context, Renderer renderer,
			float scale, long startTime, SpriteType characterStyle) {
		super(context, renderer, scale, startTime, characterStyle);
		setLooping(true);
	}

	@Override
	public int getTextureId() {
		return R.drawable.paraquedas_holding_1024;
	}

	@Override
	public int getFrameCount() {
		return 25;
	}

}
