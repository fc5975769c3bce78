/*
 * Pairs a BeretTarget body with a SingleHurtTarget tail, times out after totalTime, and keeps the
 * player's collision box in place while the shot runs. step resets the flags, records its stamp as
 * lastTime, restarts both animations and plays a shot sound. render records whether the body has
 * ended and draws the tail until the tail ends. update returns true on timeout or once render has
 * seen the body finish, and otherwise rebuilds player.body. isPlaying reports the inverse of that
 * same flag.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.collision.Offset;
import com.oblalio.snipershooter.enemy.BeretTarget;
import com.oblalio.snipershooter.enemy.SingleHurtTarget;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;

public class FallingShot extends MovingEntity {

	private SpriteAnimation body;
	private SpriteAnimation tail;
	private boolean wasHit;
	private Vector2 offset = new Vector2();
	private boolean finished;
	private int elapsedFrames;
	private final int maxFrames;
	private final SceneGroup callback;

	public FallingShot(Direction direction, float scale, long totalTime, Context context, Renderer renderer, int maxFrames, SceneGroup callback, Level levelHook) {
		this.direction = direction;
		this.maxFrames = maxFrames;
		this.callback = callback;
		// getOffset ignores scale and returns the fixed start offset.
		position = getOffset(scale);
		body = new BeretTarget(context, renderer, scale, 0);
		tail = new SingleHurtTarget(context, renderer, scale, 0);
		// The timeout is assigned directly from totalTime, since this constructor does not pass it
		// to a super constructor.
		timeout = totalTime;
	}

	@Override
	public Vector2 getOffset(float scale) {
		// Always (-0.035, -0.035), unscaled.
		return getSouthOffset();
	}
	
	@Override
	public Vector2 getSouthOffset() {
		return new Vector2(-0.035f, -0.035f);
	}

	public Vector2 computePosition(Actor actor) {
		// The tail point is (-0.4, -0.25) scaled by the actor's scale and added to its position,
		// for example (0.6, 0.75) for an actor at (1, 1) with scale 1.
		return offset.set(-0.4f,-0.25f).scale(actor.getScale()).add(actor.position);
	}
	
	@Override
	public void step(Actor actor, long stamp) {
		wasHit = finished = false;

		elapsedFrames++;
		
		body.start();
		tail.start();
		SoundManager.getInstance().playShot(false);
		// lastTime is set before super.step runs.
		lastTime = stamp;
		super.step(actor,stamp);
		
	}

	@Override
	public boolean update(Actor player, long currentTime, long timeStep) {
		boolean finished = false;
		super.update(player, currentTime, timeStep);
		// This local shadows the field that render sets; the box below is rebuilt only while
		// neither condition holds.
		if (isTimedOut(timeStep) || this.finished) {
			finished = true;
		} else {
			float scale = player.getScale();
			Vector2 pos = new Vector2(player.position);
			pos.y += getSouthOffset().y;
			pos.x += getSouthOffset().x;
			// Same box as the other south-offset shots: about 0.173 by 0.45 at scale 1, placed at
			// the player's position plus (-0.035, -0.035).
			player.body = new Offset(0.52f * 1.f/3 * scale, 0.9f * 0.5f * scale, pos);
		}
		return finished;
	}

	@Override
	public void draw(Actor player, Direction direction) {
		body.draw(player.position, this.direction, timeStep);
	}
	
	@Override
	public void render(Actor actor, Renderer renderer) {
		super.render(actor, renderer);
		// Updated on every render after the base render, so update and isPlaying see the body's
		// state from the last drawn frame.
		finished = body.isFinished();
		if (!wasHit) {
			tail.draw(computePosition(actor), direction, timeStep);
			wasHit = tail.isFinished();
		}
	}
	
	/**
	 * Becomes false once the body animation finishes and true again after step.
	 */
	@Override
	public boolean isPlaying() {
		return !finished;
	}
	
}
