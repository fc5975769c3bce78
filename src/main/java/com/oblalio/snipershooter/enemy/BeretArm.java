package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.model.SpriteType;

public class BeretArm extends CappedBeretArm {
	public BeretArm(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		super(context, renderer, scale, startOffset, style);
		// Loops for as long as the sniper stays, which only its timeout ends.
		setLooping(true);
	}
}
