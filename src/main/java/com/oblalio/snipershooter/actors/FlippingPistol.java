/*
 * Draws a standing-hide animation as a pistol held by an actor, facing opposite to the direction
 * passed in. The constructor takes its position from getOffset while the given direction is still
 * set, and only then flips the facing. draw always uses the flipped facing. getLastShotTime
 * reports the animation's total duration.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.enemy.StandingRobberHideAnimation;
import com.oblalio.snipershooter.model.Actor;

public class FlippingPistol extends MovingEntity {
	private SpriteAnimation primary;
	
	/**
	 * Only west and east swap; any other direction is left unchanged.
	 */
	private void flipDirection() {
		if (direction == Direction.west) {
			direction = Direction.east;
		} else if (direction == Direction.east) {
			direction = Direction.west;
		}
	}
	public FlippingPistol(Direction direction, float scale, Context gameContext, Renderer renderer) {
		this.direction = direction;
		this.position = getOffset(scale);
		primary = new StandingRobberHideAnimation(gameContext, renderer, scale, 0);
		primary.start();
		flipDirection();
	}
	
	
	@Override
	public Vector2 getSouthOffset() {
		// getSouthOffset and getWestOffset give the same offset; getEastOffset mirrors its x.
		return new Vector2(0.18f, 0.26f);
	}
	
	@Override
	public Vector2 getWestOffset() {
		return new Vector2(0.18f, 0.26f);
	}

    @Override
    public Vector2 getEastOffset() {
        return new Vector2(-0.18f, 0.26f);
    }
    
	@Override
	public void draw(Actor current, Direction direction) {
		// Draws with this entity's flipped facing, not the direction argument.
		primary.draw(current.position, this.direction, timeStep);
	}
	
	public long getLastShotTime() {
		// The result is the animation's total duration as reported by the sprite.
		return primary.getTotalDuration();
	}
}
