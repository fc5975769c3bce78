/*
 * Fires a short burst from a ShootingTarget trail with a HurtTarget muzzle flash and ends the
 * aiming actor once the burst limit is reached. The constructor picks the start position and the
 * trail offset from the direction and whether the shooter is seen from behind. draw and
 * computeMuzzle share the targetOffset scratch vector. update counts shots against time since
 * lastTime and kills the aimer once it reports ready and the burst is done.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.enemy.HurtTarget;
import com.oblalio.snipershooter.enemy.ShootingTarget;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class ScopedShot extends MovingEntity {

	private final Actor aimer;
	private ShootingTarget trail;
	private Vector2 tipOffset;
	private Vector2 bodyOffset = new Vector2();
	private Vector2 targetOffset = new Vector2();
	private int shotsFired;
	private long fireDelay;
	private int shotLimit;
	private final Context context;
	private HurtTarget muzzleFlash;
	
	public ScopedShot(Context context, Renderer renderer, Direction direction, float scale, Actor aimer, boolean backside, SpriteType type) {
		super(direction, scale);
		this.context = context;
		this.aimer = aimer;

		trail = new ShootingTarget(context, renderer, scale, type);
		trail.start();
		// Offsets are scaled at construction; for example, east from behind at scale 2 gives
		// position (0.36, -0.42) and tipOffset (0.8, -0.9).
		if (direction == Direction.east) {
			if (backside) {
				position = new Vector2(0.18f * scale, -0.21f * scale);
				tipOffset = new Vector2(0.4f * scale, -0.45f * scale);
			} else {
				position = new Vector2(-0.22f * scale, 0.25f * scale);
				tipOffset = new Vector2();
			}
		} else {
			if (backside) {
				position = new Vector2(0.2f * scale, -0.21f * scale);
				tipOffset = new Vector2(-0.f * scale, -0.45f * scale);
			} else {
				position = new Vector2(0.22f * scale, 0.25f * scale);
				tipOffset = new Vector2();
			}
		}
		
		// This sprite type raises the muzzle flash by an unscaled 0.05.
		if (type == SpriteType.st_et_criminal) {
			bodyOffset.set(0, 0.05f);
		}
		
		muzzleFlash = new HurtTarget(context, renderer, scale, 0);
		muzzleFlash.start();
		
		fireDelay = 1000;
		shotLimit = 2;
		shotsFired = 0;
	}
	
	public ScopedShot(Context context, Renderer renderer, Direction direction, float scale, Actor aimer, boolean backside) {
		this(context,renderer, direction, scale, aimer, backside, SpriteType.st_normal);
	}

	@Override
	public void draw(Actor player, Direction direction) {
		// The trail is drawn at the player's position plus tipOffset, using the direction
		// argument, while the flash uses the constructor's direction.
		targetOffset.set(player.position).add(tipOffset);
		trail.draw(targetOffset, direction, timeStep);
		muzzleFlash.draw(computeMuzzle(player), this.direction, timeStep);
	}

	/**
	 * Returns the position field itself, so a caller that changes the result also moves the shot's
	 * stored position.
	 */
	@Override
	public Vector2 getEastOffset() {
		return position;
	}
	
	@Override
	public Vector2 getWestOffset() {
		return position;
	}
	
	@Override
	public boolean update(Actor player, long currentTime, long timeStep) {
		boolean finished = false;
		boolean stop = true;
		if (!trail.isFinished()) {
			if (fireDelay > 0) {
				// Past 1000 ms the shot reports finished. Below that, each counted shot needs
				// another 400 ms, and reaching shotLimit sets stop.
				if (fireDelay < (timeStep - lastTime)) {
					finished = true;
				} else {
					if ((timeStep - lastTime) > (400L * shotsFired)) {
						shotsFired++;
					}
					stop = shotsFired >= shotLimit;
				}
			} else {
				stop = false;
			}
		}
		// Requires a non-null aimer, since isReady is called on it before stopAiming's own null
		// check.
		if (stop && aimer.isReady()) {
			stopAiming();
		}
		return finished;
	}
	
	private void stopAiming() {
		if (aimer != null) {
			aimer.kill();
		}
	}

	public Vector2 computeMuzzle(Actor player) {
		// Overwrites targetOffset after draw has used it for the trail, so draw's call order
		// matters.
		targetOffset.set(player.position);
		if (direction == Direction.east) {
			// The flash point is the player's position plus tipOffset and bodyOffset, because the
			// added vector is zero in both branches.
			return new Vector2(player.position).add(new Vector2(0.f,0.f).scale(player.getScale())).add(tipOffset).add(bodyOffset);
		} else {
			return new Vector2(player.position).add(new Vector2(-0.f,0.f).scale(player.getScale())).add(tipOffset).add(bodyOffset);
		}
	}
	
	/**
	 * A limit of 1 means the first shot counted by step already meets the stop condition on the
	 * next update.
	 */
	public void setShotLimit(int limit) {
		shotLimit = limit;
	}

	@Override
	public void step(Actor actor, long stamp) {
		super.step(actor, stamp);
		shotsFired++;
		SoundManager.getInstance().playAk47();
	}
}
