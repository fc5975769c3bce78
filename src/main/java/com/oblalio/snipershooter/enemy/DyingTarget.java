/*
 * Looping death animation whose sheet and frame count depend on the character style passed to the
 * base class. A driver uses the dying driver sheet with 1 frame, a president uses the waving sheet
 * with 20 frames, and any other style uses the car sheet with 1 frame.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class DyingTarget extends SpriteAnimation {	
	public DyingTarget(Context p_context, Renderer p_renderer, float p_scale, long p_animationOffset, SpriteType characterSprite) {
		super(p_context, p_renderer, p_scale, p_animationOffset, characterSprite);
		setLooping(true);
	}
	
	/**
	 * Only delegates, so it draws exactly as SpriteAnimation does.
	 */
	@Override
	public void draw(Vector2 p_position, Direction p_direction, long p_time) {
		super.draw(p_position, p_direction, p_time);
	}

	@Override
	public int getTextureId() {
		return ((characterStyle == SpriteType.st_driver) ? R.drawable.dying_driver_1024 : 
			((characterStyle == SpriteType.st_president) ? R.drawable.waving_president_1024 : 
				R.drawable.car_dying_1024));
	}

	@Override
	public int getFrameCount() {
		// Must stay in step with getTextureId: only the president sheet holds 20 frames, and the
		// driver and car sheets are read as one frame.
		return (characterStyle == SpriteType.st_president ? 20 : 1);
	}
}
