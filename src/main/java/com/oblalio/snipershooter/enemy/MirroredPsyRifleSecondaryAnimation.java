/*
 * Draws the secondary rifle animation, frames 12 to 23 of the shared sheet, turned the other way
 * by swapping the direction on each draw before PsyRifleSecondaryAnimation renders it.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.model.SpriteType;

/**
 * PsyRifleSecondaryAnimation facing the other way.
 */
public class MirroredPsyRifleSecondaryAnimation extends PsyRifleSecondaryAnimation {
	public MirroredPsyRifleSecondaryAnimation(Context context, Renderer renderer, float scale, long startOffset, SpriteType style) {
		super(context, renderer, scale, startOffset, style);
	}

	@Override
	public void draw(Vector2 position, Direction dir, long duration) {
		// West becomes east and any other direction becomes west, so an east caller is drawn
		// facing west.
		super.draw(position, dir == Direction.west ? Direction.east : Direction.west, duration);
	}
}
