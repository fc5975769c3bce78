/*
 * Fires a short burst from a SouthShootingTarget trail with a HurtTarget muzzle flash. Each step
 * counts one shot and plays the rifle sound. While the trail runs, update counts extra shots from
 * the time since lastTime and tells the owning level the player was killed once the shot limit is
 * reached. draw places both animations relative to the player.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.enemy.HurtTarget;
import com.oblalio.snipershooter.enemy.SouthShootingTarget;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;

public class RicochetShot extends MovingEntity {

	private Level owner;
	private SouthShootingTarget trail;
	private Vector2 bodyOffset = new Vector2();
	private Vector2 targetOffset = new Vector2();
	private int shotsFired;
	private long fireDelay;
	private int shotLimit;
	private HurtTarget muzzleFlash;
	private Vector2 tipOffset = new Vector2();
	
	public RicochetShot(Context context, Renderer renderer, Direction direction, float scale, boolean backside, Level owner) {
		super(direction, scale);

		trail = new SouthShootingTarget(context, renderer, scale, backside);
		trail.start();

		muzzleFlash = new HurtTarget(context, renderer, scale, 0);
		muzzleFlash.start();
		
		// The burst is cut off after 1000 ms, and two shots reach the limit.
		fireDelay = 1000;
		shotLimit = 2;
		shotsFired = 0;
		
		this.owner = owner;
	}

	@Override
	public void draw(Actor player, Direction direction) {
		targetOffset.set(player.position).add(bodyOffset);
		trail.draw(targetOffset, direction, timeStep);
		muzzleFlash.draw(computeMuzzle(player), this.direction, timeStep);
	}

	@Override
	public Vector2 getSouthOffset() {
		return new Vector2(0.f, 0.25f);
	}
	
	@Override
	public boolean update(Actor player, long currentTime, long timeStep) {
		boolean finished = false;
		// Starts true, so once the trail has finished the owner is notified on every update.
		boolean stop = true;
		if (!trail.isFinished()) {
			if (fireDelay > 0) {
				// Example: with lastTime 0 and timeStep 1200, 1200 exceeds 1000, so update returns
				// true and stop stays true as well.
				if (fireDelay < (timeStep - lastTime)) {
					finished = true;
				} else {
					// Each counted shot needs another 400 ms. With one shot fired, 500 ms elapsed
					// gives two shots and stop; 300 ms keeps one shot and no stop.
					if ((timeStep - lastTime) > (400L * shotsFired)) {
						shotsFired++;
					}
					stop = shotsFired >= shotLimit;
				}
			} else {
				// A non-positive fireDelay disables the countdown, so the owner is never notified
				// while the trail plays.
				stop = false;
			}
		}
		if (stop) {
			stopOwner();
		}
		return finished;
	}
	
	private void stopOwner() {
		owner.onPlayerKilled();
	}

	public Vector2 computeMuzzle(Actor actor) {
		// Overwrites targetOffset, which draw has already used for the trail before calling here.
		targetOffset.set(actor.position);
		if (direction == Direction.east) {
			// Both branches add a zero vector, so the muzzle is the position plus bodyOffset and
			// tipOffset; this class never changes either offset, so that is the player's position.
			return new Vector2(actor.position).add(new Vector2(0.f,0.f).scale(actor.getScale())).add(bodyOffset).add(tipOffset);
		} else {
			return new Vector2(actor.position).add(new Vector2(-0.f,0.f).scale(actor.getScale())).add(bodyOffset).add(tipOffset);
		}
	}

	@Override
	public void step(Actor actor, long stamp) {
		super.step(actor, stamp);
		// Adds to the shots that update counts from elapsed time, so a step moves the burst closer
		// to its limit.
		shotsFired++;
		SoundManager.getInstance().playAk47();
	}
	
	/**
	 * Only the two animations are resized; the base class's setScale is not called.
	 */
	@Override
	public void setScale(float scale) {
		trail.setSize(scale);
		muzzleFlash.setSize(scale);
	}
	
}
