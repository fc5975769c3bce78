/*
 * Plays a SpinningTarget animation at the player's position, facing the direction given at
 * construction. The shot ends only by timing out, whatever state the animation is in.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.SpinningTarget;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class SpinningShot extends MovingEntity {

	private SpriteAnimation body;

	public SpinningShot(Direction direction, float scale, Context context, Renderer renderer, long duration, float speed, long totalTime) {
		this(direction, scale, context, renderer, duration, speed, totalTime, SpriteType.st_normal);
	}
	
	public SpinningShot(Direction direction, float scale, Context context, Renderer renderer, long duration, float speed, long totalTime, SpriteType type) {
		super(direction, scale, totalTime);
		// Speed and duration go straight to the animation, which starts immediately.
		body = new SpinningTarget(context, renderer, speed, duration, type);
		body.start();
	}
	
	@Override
	public Vector2 getSouthOffset() {
		// A fixed, unscaled offset of (-0.08, 0.04).
		return new Vector2(-0.08f, 0.04f);
	}
	
	@Override
	public boolean update(Actor player, long currentTime, long timeStep) {
		super.update(player, currentTime, timeStep);
		// Completion comes only from the timeout, after the base update has run.
		boolean finished = isTimedOut(timeStep);
		return finished;
	}

	@Override
	public void draw(Actor player, Direction direction) {
		body.draw(player.position, this.direction, timeStep);
	}

}
