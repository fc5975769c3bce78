package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class DirectionalCharacter extends SpriteAnimation {
	public DirectionalCharacter(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		super(context, renderer, scale, startOffset, style);
		// Aims in its direction for as long as it stays; draw mirrors it when facing west.
		setLooping(true);
	}

	@Override
	public int getTextureId() {
		return R.drawable.aiming_1024;
	}

	@Override
	public int getFrameCount() {
		return 15;
	}
}
