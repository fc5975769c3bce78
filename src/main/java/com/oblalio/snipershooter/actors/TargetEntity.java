/*
 * Shooting phase for a target actor. Construction picks a west or east offset, builds a shoot
 * animation and a hurt animation, and, for two session sprite types, a kneeling death animation.
 * `step` counts a hit, restarts both animations and plays a sound. `render` draws them at the
 * actor position shifted by the aim offset and records when they finish. `update` reads those
 * flags: it ends the phase on timeout or once the shot animation is done, and otherwise decides
 * whether to kill the session actor or the player. Because the flags are set in `render`, the
 * shot-driven ending depends on `render` running between updates.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.KneesDyingEnemy;
import com.oblalio.snipershooter.enemy.ShootingCivilianTarget;
import com.oblalio.snipershooter.enemy.SingleHurtTarget;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.util.SoundPlayer;

public class TargetEntity extends MovingEntity {

	private SpriteAnimation shootAnimation;
	private SpriteAnimation hurtAnimation;

	private boolean shotFinished;
	private boolean deathFinished;

	private Vector2 tempAim = new Vector2();
	private Vector2 aimOffset = new Vector2();
	private Vector2 aimPosition = new Vector2();

	/**
	 * Grows by one on each `step` and is compared with `maxHits` in `update`.
	 */
	private int hitCount;

	private final Level level;
	/**
	 * May be null; `checkKilled` then reports the player killed through `level` instead.
	 */
	private final SceneGroup session;
	private final SoundPlayer listener;
	private final int maxHits;
	private KneesDyingEnemy deathAnimation;

	/**
	 * No explicit `super` call, so the default `MovingEntity` constructor runs first (timeout -1,
	 * direction none), and its values are then overwritten here.
	 */
	public TargetEntity(Direction direction, float scale, Context context,
			Renderer renderer, int damages, SceneGroup session, long timeout,
			Level level, SoundPlayer listener, SpriteType characterStyle) {
		this.direction = direction;
		this.maxHits = damages;
		this.session = session;
		this.level = level;
		this.listener = listener;
		this.position = getOffset(scale);
		shootAnimation = new ShootingCivilianTarget(context, renderer, scale, 0,
				characterStyle);
		hurtAnimation = new SingleHurtTarget(context, renderer, scale, 0);
		this.timeout = timeout;
		
		// For any other sprite type `deathAnimation` stays null; `checkKilled` uses it only for
		// the same two types, and scales the `st_lincoln` version 1.5 times.
		if (session != null) {
			if (session.spriteType == SpriteType.st_woman_psicose) {
				deathAnimation = new KneesDyingEnemy(context, renderer,
						session.getScale(), 0, session.spriteType);
			} else if (session.spriteType == SpriteType.st_lincoln) {
				deathAnimation = new KneesDyingEnemy(context, renderer,
						session.getScale() * 1.5f, 0, session.spriteType);
			}
		}
	}

	@Override
	public Vector2 getEastOffset() {
		return new Vector2(-0.07f, 0.27f);
	}

	@Override
	public Vector2 getWestOffset() {
		return new Vector2(0.07f, 0.27f);
	}

	@Override
	public Vector2 getOffset(float scale) {
		// Only west uses the west offset; every other direction uses east. For example, west at
		// scale 2 gives (0.14, 0.54).
		return direction == Direction.west ? getWestOffset().scale(scale)
				: getEastOffset().scale(scale);
	}

	public Vector2 getAimPoint(Actor actor) {
		if (direction == Direction.west) {
			// Returns the shared `tempAim`, so each call overwrites the previous result. At actor
			// scale 10 facing east, the point is the actor position plus (0.4, 0) plus
			// `aimOffset`.
			return tempAim.set(-0.02f, 0).scale(actor.getScale()).add(actor.position)
					.add(aimOffset);
		} else {
			return tempAim.set(0.04f, 0).scale(actor.getScale()).add(actor.position)
					.add(aimOffset);
		}
	}

	@Override
	public void step(Actor actor, long time) {
		// Both flags are cleared before the animations restart, so a finished state from the
		// previous shot cannot end the new phase at once.
		deathFinished = false;
		shotFinished = false;
		hitCount++;
		shootAnimation.start();
		hurtAnimation.start();
		// No sound here for `st_lincoln_killer`, because `update` plays it for that type after its
		// delay.
		if (listener != null && actor.spriteType != SpriteType.st_lincoln_killer) {
			listener.play();
		}
		super.step(actor, time);
	}

	@Override
	public void draw(Actor actor, Direction direction) {
		shootAnimation.draw(actor.position, this.direction, timeStep);
	}

	@Override
	public boolean update(Actor actor, long delta, long time) {
		// The base result is ignored; the timeout is checked again just below.
		super.update(actor, delta, time);
		boolean finished = false;

		if (isTimedOut(time) || shotFinished) {
			finished = true;
		} else {
			if (actor.spriteType == SpriteType.st_lincoln_killer) {
				// For `st_lincoln_killer` the kill check runs on every update once 900 ms have
				// passed since `step`. This branch needs both `session` and `listener` to be
				// non-null.
				if ((time - getLastTime()) > 900) {
					if (session.isAlive()) {
						listener.play();
					}
					checkKilled();
				}
			} else {
				// Other actors are killed once the hit count reaches `maxHits`; with `maxHits` 2,
				// from the second `step` on.
				if (hitCount >= maxHits) {
					checkKilled();
				}
			}
		}
		return finished;
	}

	private void checkKilled() {
		if (session == null) {
			level.onPlayerKilled();
		} else {
			// The alive check keeps repeated calls from killing the session actor again or
			// swapping its fall effect twice.
			if (session.isAlive()) {
				if (session.spriteType == SpriteType.st_lincoln) {
					session.fallBehavior.mainEffect = deathAnimation;
				} else if (session.spriteType == SpriteType.st_woman_psicose) {
					session.fallBehavior.mainEffect = deathAnimation;
					// The kneeling woman's body is nudged 0.05 to the left before the kill.
					session.body.x -= 0.05f;
				}
			
				session.kill();
			}
		}
	}

	public void setAimOffset(Vector2 aimOffset) {
		this.aimOffset.set(aimOffset);
	}

	/**
	 * Replaces the base `render`, so neither `draw` nor the debug body is drawn here.
	 */
	@Override
	public void render(Actor actor, Renderer renderer) {
		aimPosition.set(actor.position).add(aimOffset);
		shootAnimation.draw(aimPosition, direction, timeStep);
		// With a timeout of 0, `shotFinished` is never updated, so the phase cannot end through
		// the shot animation.
		if (timeout != 0)
			shotFinished = shootAnimation.isFinished();

		// The hurt animation is drawn only until it reports finished; `step` clears the flag
		// again.
		if (!deathFinished) {
			hurtAnimation.draw(getAimPoint(actor), direction, timeStep);
			deathFinished = hurtAnimation.isFinished();
		}
	}

}
