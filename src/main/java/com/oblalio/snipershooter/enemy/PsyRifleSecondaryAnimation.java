package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class PsyRifleSecondaryAnimation extends SpriteAnimation {
	public PsyRifleSecondaryAnimation(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		// The second half of the primary animation's sheet: frames 12 to 23.
		super(context, renderer, scale, startOffset, style, 12);
		// Plays once; DualPsyRifle then starts the primary animation again.
		setLooping(false);
	}

	@Override
	public int getTextureId() {
		return R.drawable.psy_rifle_1024;
	}

	@Override
	public int getFrameCount() {
		return 24;
	}
}
