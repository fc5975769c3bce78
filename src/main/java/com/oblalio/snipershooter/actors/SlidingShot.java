/*
 * Slides the actor in a straight line from origin toward target at a given speed while a
 * DyingTarget animation plays at its position. step snaps the actor back to origin. Each update
 * then adds a velocity along the origin-to-target direction to both the actor's position and its
 * collision body. The shot returns true when it times out or once the actor is no farther from
 * origin than the target.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.DyingTarget;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class SlidingShot extends MovingEntity {

	private float speed;
	private Vector2 target;
	private Vector2 origin;
	private Vector2 offset = new Vector2();
	private Vector2 offset2 = new Vector2();
	private Vector2 velocity = new Vector2();
	private DyingTarget body;
	private Vector2 coordinates = new Vector2();
	
	public SlidingShot(Context context, Renderer renderer, Direction direction, float scale, float speed, Vector2 origin, Vector2 target, SpriteType type) {
		super(direction, scale);
		this.speed = speed;
		this.origin = origin;
		this.target = target;
		body = new DyingTarget(context, renderer, scale, 0, type);
	}

	public SlidingShot(Context context, Renderer renderer, Direction direction, float scale, float speed, Vector2 origin, Vector2 target) {
		this(context, renderer, direction, scale, speed, origin, target, SpriteType.st_normal);
	}

	@Override
	public Vector2 getEastOffset() {
		return new Vector2(-0.038f, 0.24f);
	}
	
	@Override
	public Vector2 getWestOffset() {
		return new Vector2(0.036f, 0.24f);
	}
	
	@Override
	public void draw(Actor player, Direction direction) {
		body.draw(player.position, direction, timeStep);
	}

	@Override
	public boolean update(Actor player, long currentTime, long timeStep) {
		super.update(player, currentTime, timeStep);
		boolean stop = isTimedOut(timeStep);
		if (!stop) {
			Vector2 candidate = player.position;
			// once the target is reached the shot keeps running without moving
			if (!candidate.equals(target)) {
				offset2.set(target).subtract(origin);
				float targetDistance = offset2.length();
				offset.set(candidate).subtract(origin);
				// Distances are measured from origin, so a candidate at or past the target's
				// distance ends the shot: with origin (0, 0) and target (1, 0), a position of
				// (1.2, 0) returns true.
				if (!(offset.length() < targetDistance)) {
					return true;
				}
				// The velocity has length speed times currentTime divided by 1000 along the unit
				// direction: speed 2 and currentTime 16 give 0.032. offset2's length is nonzero
				// here, because a zero target distance already returned above.
				velocity.set(offset2).scale(speed * currentTime / offset2.length() / 1000);
				coordinates.set(candidate).add(velocity);
				// The actor's position becomes the coordinates field itself, so later writes to
				// it, including step's set(origin), change that same vector.
				player.position = coordinates;
				player.body.moveBy(velocity);
			}
		}
		return stop;
	}
	
	@Override
	public void step(Actor actor, long stamp) {
		// The actor is reset to origin before the base step, so each run starts from the same
		// point.
		actor.position.set(origin);
		super.step(actor, stamp);
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
}
