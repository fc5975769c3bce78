package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.model.SpriteType;

/**
 * The second half of the primary animation's sheet, frames 12 to 23, played once; DualPsyRifle
 * then starts the primary animation again.
 */
public class PsyRifleSecondaryAnimation extends PsyRifleAnimation {
	public PsyRifleSecondaryAnimation(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		super(context, renderer, scale, startOffset, style);
		frameOffset = 12;
	}

	@Override
	public int getFrameCount() {
		return 24;
	}
}
