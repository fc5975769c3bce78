/*
 * Moves an actor from an origin toward a target at a constant speed while drawing a running
 * animation at the actor's position. step sets the origin to the actor's current position before
 * delegating. Each update then advances along the origin-to-target vector until the displacement
 * reaches the target distance. At that point the actor snaps onto the target and the update
 * reports finished; it also finishes on timeout. The stored facing is flipped from the given one,
 * but draw uses the direction argument.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.RunningRobberAnimation;
import com.oblalio.snipershooter.model.Actor;

public class MirroredWeapon extends MovingEntity {
	private Vector2 origin = new Vector2();
	private Vector2 target = new Vector2();
	private Vector2 toTarget = new Vector2();
	private Vector2 toPosition = new Vector2();
	private Vector2 step = new Vector2();
	private Vector2 move = new Vector2();

	private RunningRobberAnimation primary;
	/**
	 * Read by update as the speed in units per second.
	 */
	private float offsetX;

	public MirroredWeapon(Context gameContext, Renderer renderer, Direction direction, float scale, float offsetX, Vector2 restOffset, Vector2 targetOffset) {
		super(direction, scale);
		
		// The sprite faces the opposite way of the given direction
		if (this.direction == Direction.west) {
			this.direction = Direction.east;
		} else if (this.direction == Direction.east) {
			this.direction = Direction.west;
		}
		this.offsetX = offsetX;
		origin.set(restOffset);
		target.set(targetOffset);
		
		primary = new RunningRobberAnimation(gameContext, renderer, scale, 0, 0);
	}
	
	@Override
	public Vector2 getEastOffset() {
		return new Vector2(0.145f, 0.1f);
	}
	
	@Override
	public Vector2 getWestOffset() {
		return new Vector2(-0.145f, 0.1f);
	}
	
	@Override
	public void draw(Actor actor, Direction dir) {
		primary.draw(actor.position, dir, timeStep);
	}
	
	@Override
	public boolean update(Actor actor, long lastTime, long currentTime) {
		super.update(actor, lastTime, currentTime);
		boolean finished = false;
		final float speed = offsetX;
		
		if(isTimedOut(currentTime)) {
		    finished = true;
		} else {
		    final Vector2 currentPos = actor.position;
		    if (!currentPos.equals(target)){
				toTarget.set(target).subtract(origin);
				float targetDist = toTarget.length();
				toPosition.set(currentPos).subtract(origin);
				final float moveDistance = toPosition.length();
	
				if(moveDistance < targetDist) {
					// With toTarget (0, 4), speed 2 and a 250 ms frame, the factor is 2*250/4/1000
					// = 0.125, so the step is (0, 0.5).
					step.set(toTarget).scale(speed*lastTime/toTarget.length()/1000.0f);
					move.set(currentPos).add(step);
	
					// The actor now holds this entity's move vector, and its body is shifted by
					// the same step.
					actor.position = move;
					actor.body.moveBy(step);
				} else {
					// Writes the target into whatever vector the actor holds; after an earlier
					// move that is this entity's own move vector.
					currentPos.set(target);
					finished = true;
				}
		    }
		}
		
		return finished;
	}
	
	@Override
	public void step(Actor actor, long lastTime) {
		// The origin must be captured before super.step, so the distance checks in update start
		// from the actor's current spot.
		origin.set(actor.position);
		super.step(actor, lastTime);
	}
}
