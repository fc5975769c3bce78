package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class CappedBeretArm extends SpriteAnimation {
	public CappedBeretArm(Context context, Renderer renderer, float scale, long startOffset, SpriteType style, int frameOffset) {
		super(context, renderer, scale, startOffset, style, frameOffset);
		// Plays once, so CappedBeretWeapon can reload when it finishes. A capped sniper starts
		// at frame 15, already aiming.
		setLooping(false);
	}

	public CappedBeretArm(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		this(context, renderer, scale, startOffset, style, 0);
	}

	@Override
	public int getTextureId() {
		return R.drawable.beret_arm_1024;
	}

	@Override
	public int getFrameCount() {
		return 24;
	}
}
