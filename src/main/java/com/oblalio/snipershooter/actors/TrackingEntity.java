/*
 * Moves an actor in a straight line from `origin` toward `destination` while a running animation
 * is drawn. The speed is in units per second, dropped to a fifth while less than 458 ms of update
 * time has built up. The phase ends on timeout, or once the distance covered from `origin` reaches
 * the full origin-to-destination length, at which point the actor snaps to `destination`. `step`
 * resets `origin` to wherever the actor currently stands.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.RunningTarget;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class TrackingEntity extends MovingEntity {

	private RunningTarget animation;

	/**
	 * Sum of every delta passed to `update`; `step` does not reset it, so the slow start happens
	 * only once per instance.
	 */
	private long accumulated;

	private Vector2 origin = new Vector2();
	private Vector2 destination = new Vector2();

	private Vector2 toTarget = new Vector2();
	private Vector2 toPosition = new Vector2();

	private Vector2 step = new Vector2();
	private Vector2 nextPosition = new Vector2();

	private float speed;

	public TrackingEntity(Context context, Renderer renderer,
			Direction direction, float scale, float speed, Vector2 origin,
			Vector2 destination, SpriteType characterStyle) {
		super(direction, scale);
		this.speed = speed;
		this.origin.set(origin);
		this.destination.set(destination);

		animation = new RunningTarget(context, renderer, scale, 0, characterStyle);
	}

	@Override
	public Vector2 getEastOffset() {
		return new Vector2(-0.095f, 0.15f);
	}

	@Override
	public Vector2 getWestOffset() {
		return new Vector2(0.095f, 0.15f);
	}

	@Override
	public void draw(Actor actor, Direction direction) {
		animation.draw(actor.position, direction, timeStep);
	}

	@Override
	public boolean update(Actor actor, long delta, long time) {
		super.update(actor, delta, time);
		boolean finished = false;
		if (isTimedOut(time)) {
			finished = true;
		} else {
			accumulated += delta;
			float targetSpeed = speed;
			// moves slower at first
			if (accumulated < 458f) {
				targetSpeed = 0.2f * speed;
			}
			Vector2 current = actor.position;

			// If the position already equals `destination` exactly, the phase does not report
			// finished unless it times out.
			if (!current.equals(destination)) {
				toTarget.set(destination).subtract(origin);
				float targetLength = toTarget.length();
				toPosition.set(current).subtract(origin);
				float positionLength = toPosition.length();
				// Progress is measured as distance from `origin`, not from `destination`. A final
				// step that overshoots is caught on the next update and snapped back to
				// `destination`.
				if (positionLength < targetLength) {
					// The step length is speed times delta in seconds along the path direction;
					// speed 0.5 with delta 16 moves 0.008 units, or 0.0016 during the slow start.
					step.set(toTarget).scale(
							targetSpeed * delta / toTarget.length() / 1000f);
					nextPosition.set(current).add(step);
					// `actor.position` now refers to this class's `nextPosition` object. The body
					// moves by the same step so it stays aligned with the sprite.
					actor.position = nextPosition;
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
		// `origin` is taken before the base `step` so the new path starts from the actor's current
		// spot.
		origin.set(actor.position);
		super.step(actor, time);
	}

}
