/*
 * Non-looping shooting animation for civilian styles, with the sheet and frame count chosen by
 * characterStyle.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class ShootingCivilianTarget extends SpriteAnimation {
	public ShootingCivilianTarget(Context p_context, Renderer p_renderer, float p_scale, long p_animationOffset, SpriteType p_type) {
		super(p_context, p_renderer, p_scale, p_animationOffset, p_type);
		setLooping(false);
	}

	@Override
	public int getTextureId() {
		return (characterStyle == SpriteType.st_country ? R.drawable.shooting_country_1024 : 
			(characterStyle == SpriteType.st_psicose ? R.drawable.killing_psicose_1024 : 
				(characterStyle == SpriteType.st_lincoln_killer ? R.drawable.shooting_lincoln_killer_1024 :
					R.drawable.shooting_1024)));
	}
	
	@Override
	public int getFrameCount() {
		// Psicose has 48 frames and the Lincoln killer has 25. Country and all other styles have
		// 26 and share their sheet choice above.
		return (characterStyle == SpriteType.st_psicose ? 48 : 
			(characterStyle == SpriteType.st_lincoln_killer ? 25 : 
				26));
	}
}
