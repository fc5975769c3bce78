/*
 * Looping 24-frame jogging animation. It uses the woman texture for the `st_woman` style and the
 * default jogging texture for every other style. Each frame lasts 30.30303 ms, so one full cycle
 * takes about 727 ms.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class JoggingSprite extends SpriteAnimation {

	/**
	 * One duration per frame, 24 entries in milliseconds, which must match `getFrameCount`.
	 */
	float[] frameDurations3 = { 30.30303f, 30.30303f, 30.30303f, 30.30303f,
			30.30303f, 30.30303f, 30.30303f, 30.30303f, 30.30303f, 30.30303f,
			30.30303f, 30.30303f, 30.30303f, 30.30303f, 30.30303f, 30.30303f,
			30.30303f, 30.30303f, 30.30303f, 30.30303f, 30.30303f, 30.30303f,
			30.30303f, 30.30303f, };

	public JoggingSprite(Context context, Renderer renderer, float scale,
			long startTime, SpriteType characterStyle, int characterOrientation) {
		super(context, renderer, scale, startTime, characterStyle, characterOrientation);
		setLooping(true);
		setFrameDurations(frameDurations3);
	}

	@Override
	public int getTextureId() {
		return characterStyle == SpriteType.st_woman ? R.drawable.woman_jogging_1024
				: R.drawable.jogging_1024;
	}

	@Override
	public int getFrameCount() {
		return 24;
	}

}
