/*
 * Walks an actor at constant speed in a straight line from a fixed `origin` to `destination`,
 * drawing a walking animation in one of four randomly picked orientations. `update` advances the
 * actor and its body by the same step each frame. It finishes on timeout, or once the distance
 * from `origin` reaches the path length, when the actor snaps to `destination`. `step` puts the
 * actor back at `origin` before the base `step` places the body.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.WalkingSantaTarget;
import com.oblalio.snipershooter.model.Actor;

import java.util.Random;

public class WanderingEntity extends MovingEntity {

	/**
	 * Shared by every instance.
	 */
	private static Random random = new Random();

	private WalkingSantaTarget walkAnimation;

	private Vector2 origin = new Vector2();
	private Vector2 destination = new Vector2();

	private Vector2 toTarget = new Vector2();
	private Vector2 toPosition = new Vector2();

	private Vector2 step = new Vector2();
	private Vector2 nextPosition = new Vector2();

	private Vector2 drawPosition = new Vector2();
	/**
	 * Added to the draw position; nothing in this class changes it from zero.
	 */
	private Vector2 offset = new Vector2();

	private float speed;

	public WanderingEntity(Context context, Renderer renderer,
			Direction direction, float scale, float speed, Vector2 origin,
			Vector2 destination) {
		super(direction, scale);
		this.speed = speed;
		this.origin.set(origin);
		this.destination.set(destination);
		// `nextInt() % 4` lies in -3..3, so its absolute value gives orientations 0 to 3.
		int characterOrientation = Math.abs(random.nextInt() % 4);
		walkAnimation = new WalkingSantaTarget(context, renderer, scale, 0,
				characterOrientation);
	}

	/**
	 * Used only when the direction is south; every other direction falls back to the zero east
	 * offset.
	 */
	@Override
	public Vector2 getSouthOffset() {
		return new Vector2(0, 0.04f);
	}

	@Override
	public void draw(Actor actor, Direction direction) {
		drawPosition.set(actor.position);
		drawPosition.add(offset);
		walkAnimation.draw(drawPosition, direction, timeStep);
	}

	@Override
	public boolean update(Actor actor, long delta, long time) {
		super.update(actor, delta, time);
		boolean finished = false;
		if (isTimedOut(time)) {
			finished = true;
		} else {
			Vector2 current = actor.position;
			// Same arrival rule as the tracking entity: progress is distance from `origin`, and an
			// overshoot snaps to `destination` on the next update.
			if (!current.equals(destination)) {
				toTarget.set(destination).subtract(origin);
				float targetLength = toTarget.length();
				toPosition.set(current).subtract(origin);
				float positionLength = toPosition.length();
				if (positionLength < targetLength) {
					// Step length is speed times delta in seconds; speed 1 with delta 20 gives
					// 0.02 units along the path.
					step.set(toTarget).scale(
							speed * delta / toTarget.length() / 1000f);
					nextPosition.set(current).add(step);
					// Updates `actor.position` in place, so the actor keeps its own vector object.
					current.set(nextPosition);
					actor.body.moveBy(step);
				} else {
					current.set(destination);
					finished = true;
				}
			}
		}
		return finished;
	}

	@Override
	public void step(Actor actor, long time) {
		// Resetting to `origin` first means each `step` restarts the walk from the same point, and
		// the base `step` then places the body at origin plus offset.
		actor.position.set(origin);
		super.step(actor, time);
	}

	@Override
	public void setScale(float scale) {
		// Only the animation size changes; the offset already held in `position` keeps its old
		// scale.
		walkAnimation.setSize(scale);
	}
}
