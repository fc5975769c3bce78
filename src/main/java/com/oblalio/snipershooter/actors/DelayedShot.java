/*
 * Drives a BeretTarget body and a SingleHurtTarget tail as one shot. step clears the flags, counts
 * a step, restarts both animations and plays the shot sound. render then records whether the body
 * has ended and draws the tail beside the actor until the tail ends. update reads that record on
 * its next call and returns true after a timeout or a finished body. Otherwise, once maxFrames
 * steps have been counted, it reports through finish.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.enemy.BeretTarget;
import com.oblalio.snipershooter.enemy.SingleHurtTarget;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;

public class DelayedShot extends MovingEntity {

	private SpriteAnimation body;
	private SpriteAnimation tail;
	private boolean wasHit;
	private Vector2 offset = new Vector2();
	private boolean finished;
	private int elapsedFrames;
	private final int maxFrames;
	private final SceneGroup callback;
	private final Level levelHook;

	public DelayedShot(Direction direction, float scale, Context context, Renderer renderer, int maxFrames, SceneGroup callback, Level levelHook) {
		this.direction = direction;
		this.maxFrames = maxFrames;
		this.callback = callback;
		this.levelHook = levelHook;
		// The start position is (-0.06, 0.10) times scale, so scale 2 gives (-0.12, 0.20).
		position = getOffset(scale);
		body = new BeretTarget(context, renderer, scale, 0);
		tail = new SingleHurtTarget(context, renderer, scale, 0);
	}

	@Override
	public Vector2 getOffset(float scale) {
		return new Vector2(-0.06f, 0.10f).scale(scale);
	}

	/**
	 * Places the tail at (-0.4, -0.25) scaled by the actor's scale from the actor's position: an
	 * actor at (1, 1) with scale 1 gives (0.6, 0.75).
	 */
	public Vector2 computePosition(Actor actor) {
		return offset.set(-0.4f,-0.25f).scale(actor.getScale()).add(actor.position);
	}
	
	@Override
	public void step(Actor actor, long stamp)
	{
		// Both flags are cleared so a restarted shot does not carry over the previous run's
		// finished state.
		wasHit = finished = false;
		
		// Never reset in this class, so it counts steps over the object's whole life toward
		// maxFrames.
		elapsedFrames++;
		
		body.start();
		tail.start();
		SoundManager.getInstance().playShot(false);
		super.step(actor,stamp);
		
	}

	@Override
	public void draw(Actor player, Direction direction) {
		body.draw(player.position, this.direction, timeStep);
	}
	
	@Override
	public boolean update(Actor player, long currentTime, long timeStep) {
		// This local shadows the field; the field is written only by render and step.
		boolean finished = false;
		super.update(player, currentTime, timeStep);
		if (isTimedOut(timeStep) || this.finished) {
			finished = true;
		} else if (elapsedFrames >= maxFrames) {
			finish();
		}
		return finished;
	}
	
	private void finish() {
		// With no callback the level is notified through onPlayerKilled; otherwise only the
		// SceneGroup is killed.
		if (callback == null) {
			levelHook.onPlayerKilled();
		} else {
			callback.kill();
		}
	}
	
	@Override
	public void render(Actor actor, Renderer renderer) {
		super.render(actor, renderer);
		// Read only after super.render, and the next update acts on it.
		finished = body.isFinished();
		// The tail stops being drawn once it reports finished, until step clears wasHit.
		if (!wasHit) {
			tail.draw(computePosition(actor), this.direction, timeStep);
			wasHit = tail.isFinished();
		}
	}
}
