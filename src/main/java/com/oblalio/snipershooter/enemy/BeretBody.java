package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.model.SpriteType;

/**
 * The beret sniper's shot, played once; when it finishes, DualBeretWeapon hands over to the arm.
 */
public class BeretBody extends BeretTarget {
	public BeretBody(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		super(context, renderer, scale, startOffset);
	}
}
