/*
 * Shooting enemy animation starting at offset 0. The ET criminal style uses its own 20-frame
 * sheet, and every other style uses the AK-47 sheet with 40 frames.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class ShootingTarget extends SpriteAnimation {
	public ShootingTarget(Context p_context, Renderer p_renderer, float p_scale, SpriteType style) {
		super(p_context, p_renderer, p_scale, 0, style);
	}

	@Override
	public int getTextureId() {
		int id = 0;
		if (characterStyle == SpriteType.st_et_criminal) {
			id = R.drawable.shooting_et_criminal_1024;
		} else {
			id = R.drawable.shooting_ak47_1024;
		}
		return id;
	}

	@Override
	public int getFrameCount() {
		return (characterStyle == SpriteType.st_et_criminal ? 20 : 40);
	}
}
