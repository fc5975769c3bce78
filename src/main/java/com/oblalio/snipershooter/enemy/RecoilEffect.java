package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class RecoilEffect extends SpriteAnimation {
	public RecoilEffect(Context context, Renderer renderer, float scale, long startOffset) {
		// Holds after its last frame, so the effect shows once per start and is then gone.
		super(context, renderer, scale, startOffset, true);
	}

	@Override
	public int getTextureId() {
		return R.drawable.recoil_effect_1024;
	}

	@Override
	public int getFrameCount() {
		return 6;
	}
}
