/*
 * Draws a WavingTarget animation at the player's position plus a per-type offset, facing the
 * direction given at construction. The shorter constructors fill in totalTime -1 and type
 * st_normal. update ends the shot only by timeout.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.enemy.WavingTarget;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class WavingShot extends MovingEntity {

	private SpriteAnimation body;
	private Vector2 offsetA = new Vector2();
	private Vector2 offsetB = new Vector2();

	public WavingShot(Direction direction, float scale, Context context, Renderer renderer, long duration, float speed) {
		// Delegates with totalTime -1, and through the next constructor with type st_normal.
		this(direction, scale, context, renderer, duration, speed, -1);
	}
	
	public WavingShot(Direction direction, float scale, Context context, Renderer renderer, long duration, float speed, long totalTime) {
		this(direction, scale, context, renderer, duration, speed, totalTime, SpriteType.st_normal);
	}

	public WavingShot(Direction direction, float scale, Context context, Renderer renderer, long duration, float speed, SpriteType type) {
		this(direction, scale, context, renderer, duration, speed, -1, type);
	}
	
	public WavingShot(Direction direction, float scale, Context context, Renderer renderer, long duration, float speed, long totalTime, SpriteType type) {
		super(direction, scale, totalTime);
		body = new WavingTarget(context, renderer, speed, duration, type);
		body.start();
		// Only these two sprite types get an extra offset; every other type leaves offsetB at
		// zero, so it is drawn at the player's position.
		if (type == SpriteType.st_wavingA) {
			setOffset(new Vector2(-0.020f, 0.01f));
		} else if (type == SpriteType.st_grinch) {
			setOffset(new Vector2(-0.030f, 0.05f));
		}
	}
	
	@Override
	public Vector2 getEastOffset() {
		// getEastOffset, getWestOffset and getSouthOffset all return the same tempVector, so a caller must
		// copy the result before calling another of them.
		tempVector.x = -0.075f;
		tempVector.y = 0.26f;
		return tempVector;
	}
	
	@Override
	public Vector2 getWestOffset() {
		tempVector.x = 0.075f;
		tempVector.y = 0.26f;
		return tempVector;
	}
	
	@Override
	public Vector2 getSouthOffset() {
		tempVector.x = 0.075f;
		tempVector.y = 0.26f;
		return tempVector;
	}
	
	@Override
	public boolean update(Actor player, long currentTime, long timeStep) {
		super.update(player, currentTime, timeStep);
		// The animation's own state is not consulted; only the timeout ends the shot.
		boolean finished = isTimedOut(timeStep);
		return finished;
	}
	
	public void setOffset(Vector2 offset) {
		// Keeps the given vector itself, so a caller that later changes it also moves the drawing.
		offsetB = offset;
	}

	@Override
	public void draw(Actor player, Direction direction) {
		// offsetA is reused on every draw; a player at (1, 1) with the grinch offset is drawn at
		// (0.97, 1.05).
		offsetA.set(player.position).add(offsetB);
		body.draw(offsetA, this.direction, timeStep);
	}

}
