/*
 * Base class for a timed motion and animation phase that an actor plays. A subclass supplies
 * per-direction offsets, and the constructor turns them into `position`. `step` starts the phase:
 * it records the start time and moves the actor's body to the actor position plus that offset.
 * `update` reports whether the phase is over, and here that happens only on timeout. `render`
 * draws the sprite. `step` must run before `update`, because `isTimedOut` measures from the time
 * `step` stored in `lastTime`.
 */
package com.oblalio.snipershooter.actors;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.animation.Keyframe;

abstract public class MovingEntity {

	/**
	 * Holds the scaled direction offset, not the actor's world position; `step` adds it to
	 * `actor.position` to place the body.
	 */
	public Vector2 position = new Vector2();
	/**
	 * Scratch vector for `step`, so building the body target does not change `actor.position`.
	 */
	protected Vector2 tempVector = new Vector2();

	/**
	 * Passed by subclasses as the time argument of their sprite draws; nothing in this class sets
	 * it.
	 */
	public long timeStep;

	public Direction direction;

	// Set by the levels: done cuts the phase off at once; the others are kept for them.
	public boolean done, enabled = true, outsideZone;

	/**
	 * Any value of zero or below disables the timeout, since `isTimedOut` requires it to be
	 * positive; -1 is the default.
	 */
	protected long timeout;
	protected long lastTime;
	protected long pausedTime;

	private Vector2 offsetSum = new Vector2();
	/**
	 * Returned by every default direction getter; `getOffset` copies the value into `offsetSum`
	 * and then into a new vector before scaling, so scaling never alters it.
	 */
	private Vector2 zeroOffset = new Vector2(0, 0);

	/**
	 * No timeout, zero offset and no direction.
	 */
	public MovingEntity() {
		this.timeout = -1;
		lastTime = 0;
		this.pausedTime = 0;
		position = new Vector2(0, 0);
		direction = Direction.none;
	}

	public MovingEntity(Direction direction, float scale, long timeout) {
		this(direction, scale);
		this.timeout = timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	/**
	 * `direction` is set before `getOffset` runs, because `getOffset` reads it to choose the
	 * offset.
	 */
	public MovingEntity(Direction direction, float scale) {
		this.direction = direction;
		position.set(getOffset(scale));
		this.timeout = -1;
		lastTime = 0;
		this.pausedTime = 0;
	}

	/**
	 * Starts from the east offset, so `Direction.none` and any direction not listed fall back to
	 * east. Returns a new scaled vector; for example, an east offset of (-0.095, 0.15) at scale 2
	 * gives (-0.19, 0.30).
	 */
	public Vector2 getOffset(float scale) {
		offsetSum.set(getEastOffset());
		if (direction == Direction.east) {
			offsetSum.set(getEastOffset());
		} else if (direction == Direction.west) {
			offsetSum.set(getWestOffset());
		} else if (direction == Direction.north) {
			offsetSum.set(getNorthOffset());
		} else if (direction == Direction.south) {
			offsetSum.set(getSouthOffset());
		} else if (direction == Direction.northeast) {
			offsetSum.set(getNortheastOffset());
		} else if (direction == Direction.southeast) {
			offsetSum.set(getSoutheastOffset());
		} else if (direction == Direction.northwest) {
			offsetSum.set(getNorthwestOffset());
		} else if (direction == Direction.southwest) {
			offsetSum.set(getSouthwestOffset());
		}
		return new Vector2(offsetSum).scale(scale);
	}

	public Vector2 getEastOffset() {
		return zeroOffset;
	}

	public Vector2 getWestOffset() {
		return zeroOffset;
	}

	public Vector2 getNorthOffset() {
		return zeroOffset;
	}

	public Vector2 getSouthOffset() {
		return zeroOffset;
	}

	public Vector2 getNortheastOffset() {
		return zeroOffset;
	}

	public Vector2 getNorthwestOffset() {
		return zeroOffset;
	}

	public Vector2 getSoutheastOffset() {
		return zeroOffset;
	}

	public Vector2 getSouthwestOffset() {
		return zeroOffset;
	}

	/**
	 * The base phase ends only on timeout; subclasses add their own end conditions.
	 */
	public boolean update(Actor actor, long delta, long time) {
		return isTimedOut(time);
	}

	/**
	 * `lastTime` is recorded first so later timeout checks measure from this call. The body moves
	 * to actor position plus offset, and `actor.position` itself stays unchanged.
	 */
	public void step(Actor actor, long time) {
		lastTime = time;
		tempVector.set(actor.position);
		actor.body.moveTo(tempVector.add(position));
	}

	public void setScale(float scale) {

	}

	public void setCharacterStyle(SpriteType characterStyle) {

	}

	public void reset(Actor actor) {

	}

	/**
	 * The comparison is strict: with timeout 500 and `lastTime` 1000, time 1500 gives false and
	 * time 1600 gives true.
	 */
	public boolean isTimedOut(long time) {
		return timeout > 0 && (time - lastTime) > timeout;
	}

	public boolean isPlaying() {
		return false;
	}

	abstract public void draw(Actor actor, Direction direction);

	/**
	 * In debug mode the collision body is drawn before the sprite, so the sprite appears on top of
	 * it.
	 */
	public void render(Actor actor, Renderer renderer) {
		if (Settings.isDebugEnabled()) {
			actor.body.draw(renderer);
		}
		draw(actor, direction);
	}

	public long getTotalDuration() {
		// Uses the wall clock, so the result means elapsed time only when `lastTime` was taken
		// from the same clock.
		return (System.currentTimeMillis() - lastTime - pausedTime);
	}

	public long getLastTime() {
		return lastTime;
	}

	/*
	 * Interpolate the given keyframes for the specified time
	 */
	public Vector2 interpolate(Vector2 offset, long time, Keyframe[] keyframes, int frameCount) {
		// Keyframes must be sorted by ascending time, and `frameCount` must be at least 1. The
		// scan stops at the first keyframe later than |time|. Before the first keyframe, or past
		// the last, the keyframe's own vector is returned rather than `offset`. Between two
		// keyframes the result is a linear blend written into `offset`: with keys at 0 ms (0,0)
		// and 100 ms (10,20), time 25 gives progress 0.25 and a result of (2.5, 5).
		int frame = 0;
		while (frame < frameCount && Math.abs(time) >= keyframes[frame].time) {
			frame++;
		}
		if (frame == 0) {
			return keyframes[0].offset;
		} else {
			if (frame == frameCount) {
				return keyframes[frameCount - 1].offset;
			} else {
				float progress = (float) (time - keyframes[frame - 1].time)
						/ (keyframes[frame].time - keyframes[frame - 1].time);
				float dx = keyframes[frame].offset.x - keyframes[frame - 1].offset.x;
				float dy = keyframes[frame].offset.y - keyframes[frame - 1].offset.y;
				return offset.set(keyframes[frame - 1].offset.x + progress * dx,
						keyframes[frame - 1].offset.y + progress * dy);
			}
		}
	}
}
