/*
 * Looping 16-frame walking animation with a caller-chosen orientation and the style fixed to
 * `st_normal`. Every frame gets the inherited default duration.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class WalkingGrinchSprite extends SpriteAnimation {

	/**
	 * Field initializers run after the superclass constructor, so this array copies whatever
	 * `frameDuration` holds at that point; there is one entry per frame, 16 in total.
	 */
	float[] frameDurations2 = { frameDuration, frameDuration, frameDuration,
			frameDuration, frameDuration, frameDuration, frameDuration,
			frameDuration, frameDuration, frameDuration, frameDuration,
			frameDuration, frameDuration, frameDuration, frameDuration,
			frameDuration };

	public WalkingGrinchSprite(Context context, Renderer renderer, float scale,
			long startTime, int characterOrientation) {
		super(context, renderer, scale, startTime, SpriteType.st_normal, characterOrientation);
		setFrameDurations(frameDurations2);
		setLooping(true);
	}

	@Override
	public int getTextureId() {
		return R.drawable.walking_grinch_1024;
	}

	@Override
	public int getFrameCount() {
		return 16;
	}

}
