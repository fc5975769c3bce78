package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class BeretBody extends SpriteAnimation {
	public BeretBody(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		super(context, renderer, scale, startOffset, style);
		// Plays once; when it finishes, DualBeretWeapon hands over to the arm.
		setLooping(false);
	}

	@Override
	public int getTextureId() {
		return R.drawable.shooting_sniper_beret_1024;
	}

	@Override
	public int getFrameCount() {
		return 10;
	}
}
