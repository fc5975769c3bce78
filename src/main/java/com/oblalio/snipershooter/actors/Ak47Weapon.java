/*
 * Moves an AK-47 weapon sprite attached to an actor from a rest point toward a target offset, and
 * draws it at the actor's position plus a grip offset. The constructor picks the grip and starting
 * position from the facing and from whether it runs in a cut scene. step records the actor's
 * current position as the rest point before delegating. update then pushes the actor along the
 * rest-to-target vector each frame until its distance from rest reaches the target distance or the
 * entity times out.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.RunningTarget;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class Ak47Weapon extends MovingEntity {
	private Vector2 targetOffset;
	private Vector2 gripOffset;
	
	private Vector2 recoilA = new Vector2(); // rest to target
	/**
	 * recoilB holds the actor's displacement from rest, and recoilA (target minus rest) gives the
	 * full travel; comparing their lengths decides whether to keep moving.
	 */
	private Vector2 recoilB = new Vector2();
	private Vector2 tempA = new Vector2();
	private Vector2 tempB = new Vector2();
	private Vector2 tempC = new Vector2();
	private Vector2 restOffset;

	private RunningTarget primary;
	private float maxSpeed;

	public Ak47Weapon(Context gameContext, Renderer renderer, Direction direction, float scale, float speed, Vector2 restOffset, Vector2 targetOffset, boolean cutScene) {
		super(direction, scale);
		this.maxSpeed = speed;
		this.restOffset = restOffset;
		this.targetOffset = targetOffset;

		primary = new RunningTarget(gameContext, renderer, scale, 0, SpriteType.st_ak47);
		
		if (direction == Direction.east) {
			if (cutScene) {
				// Cut-scene placement: with scale 2, the grip is (0.94, -0.9) and the position
				// becomes (1.44, -0.64).
				gripOffset = new Vector2(0.47f*scale, -0.45f*scale);
				position.set(gripOffset).add(0.25f*scale, 0.13f*scale);
			} else {
				// Outside cut scenes the grip is zero, so draw puts the sprite exactly at the
				// actor's position.
				gripOffset = new Vector2();
				position = getOffset(scale);
			}
		} else {
			if (cutScene) {
				gripOffset = new Vector2(-0.10f*scale, -0.45f*scale);
				position.set(gripOffset).add(-0.25f*scale, 0.13f*scale);
			} else {
				gripOffset = new Vector2();
				position = getOffset(scale);
			}
		}
	}
	
	@Override
	public Vector2 getEastOffset() {
		return new Vector2(0.24f, 0.10f);
	}
	
	@Override
	public Vector2 getWestOffset() {
		return new Vector2(-0.24f, 0.10f);
	}
	
	@Override
	public void draw(Actor actor, Direction dir) {
		tempC.set(actor.position).add(gripOffset);
		primary.draw(tempC, dir, timeStep);
	}

	@Override
	public boolean update(Actor actor, long lastTime, long currentTime) {
		super.update(actor, lastTime, currentTime);
		boolean finished = false;
		float speed;
		
		if(isTimedOut(currentTime)) {
		    finished = true;
		} else {
			// Move slower during the first moments after the start
			if (System.currentTimeMillis() - this.lastTime < 458.0f) {
				speed = maxSpeed * 0.2f;
			} else {
				speed = maxSpeed;
			}
		    final Vector2 currentPos = actor.position;
		    if (!currentPos.equals(targetOffset)) {
				recoilA.set(targetOffset).subtract(restOffset);
				float targetDist = recoilA.length();
				recoilB.set(currentPos).subtract(restOffset);
				final float moveDistance = recoilB.length();
	
				if(moveDistance < targetDist) {
					// The step is the unit direction times speed times elapsed milliseconds over
					// 1000. With recoilA (3, 4) of length 5, speed 2 and lastTime 500, the factor
					// is 0.2 and the step is (0.6, 0.8), which is 2 units/s over 0.5 s.
					tempA.set(recoilA).scale(speed*lastTime/recoilA.length()/1000.0f);
					tempB.set(currentPos).add(tempA);
	
					// The actor now holds this entity's tempB vector, and its body is moved by the
					// same step so both stay aligned.
					actor.position = tempB;
					actor.body.moveBy(tempA);
				} else {
					Vector2 target = targetOffset;
					finished = true;
				}
		    }
		}
		
		return finished;
	}
	
	@Override
	public void step(Actor actor, long lastTime) {
		// The rest point must be set before super.step, so later distances are measured from where
		// the movement starts.
		restOffset.set(actor.position);
		super.step(actor, lastTime);
		
		actor.setScale(1.5f);
	}
}
