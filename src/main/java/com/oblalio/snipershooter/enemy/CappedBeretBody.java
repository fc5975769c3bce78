package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.model.SpriteType;

/**
 * BeretBody for CappedBeretWeapon, which hands over to its arm when it finishes.
 */
public class CappedBeretBody extends BeretBody {
	public CappedBeretBody(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		super(context, renderer, scale, startOffset, style);
	}
}
