/*
 * Gives SpriteAnimation a single drawable and a count of 43 frames for a one-shot animation; the
 * sprite type is fixed to st_normal and looping is switched off.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class AssassinShootCharacter extends SpriteAnimation{

	public AssassinShootCharacter(Context context, Renderer renderer,
			float scale, long startTime) {
		super(context, renderer, scale, startTime, SpriteType.st_normal);
        setLooping(false);
	}
	
	@Override
	public int getTextureId() {
		return R.drawable.assassin_shoot_1024;
	}

	@Override
	public int getFrameCount() {
		return 43;
	}

}
