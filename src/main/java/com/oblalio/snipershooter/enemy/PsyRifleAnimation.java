/*
 * Plays the psy rifle sheet once over twelve frames; the secondary and mirrored classes reuse it
 * by changing the frame offset, the frame count or the direction passed to draw.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class PsyRifleAnimation extends SpriteAnimation {
	public PsyRifleAnimation(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		super(context, renderer, scale, startOffset, style);
		// Plays once; DualPsyRifle then starts the secondary animation.
		setLooping(false);
	}

	@Override
	public int getTextureId() {
		return R.drawable.psy_rifle_1024;
	}

	@Override
	public int getFrameCount() {
		return 12;
	}
}
