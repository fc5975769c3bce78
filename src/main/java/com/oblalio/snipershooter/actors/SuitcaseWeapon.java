/*
 * Moves an actor from an origin toward a target while drawing a RunningTarget sprite chosen by a
 * sprite type or a list of types. The private constructor stores speed, origin and target. The
 * public ones add the sprite and set the position from getOffset, and the east and west offsets
 * depend on whether the type is the suitcase. update adds each frame's time to elapsedTime and
 * moves at a fifth of maxSpeed until 458 ms have passed, then at full speed. When the displacement
 * from origin reaches the target distance, the actor snaps onto the target.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import java.util.LinkedList;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.RunningTarget;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class SuitcaseWeapon extends MovingEntity {
	private Vector2 origin = new Vector2();
	private Vector2 target = new Vector2();
	private Vector2 toTarget = new Vector2();
	private Vector2 toPosition = new Vector2();
	private Vector2 step = new Vector2();
	private Vector2 move = new Vector2();

	private RunningTarget primary;
	private float maxSpeed;
	private SpriteType type;
	/**
	 * Sum of frame times passed to update; this class never resets it.
	 */
	private long elapsedTime;

	private SuitcaseWeapon(Direction direction, float scale, float speed, Vector2 restOffset, Vector2 targetOffset) {
		super(direction, scale);
		this.maxSpeed = speed;
		origin.set(restOffset);
		target.set(targetOffset);
	}
	
	public SuitcaseWeapon(Context gameContext, Renderer renderer, Direction direction, float scale, float speed,Vector2 restOffset, Vector2 targetOffset) {
		// Defaults the sprite type to st_normal.
		this(gameContext, renderer, direction, scale, speed, restOffset, targetOffset, SpriteType.st_normal);
	}
	
	public SuitcaseWeapon(Context gameContext, Renderer renderer, Direction direction, float scale, float speed , Vector2 restOffset, Vector2 targetOffset, LinkedList<SpriteType> data){
		this(direction, scale, speed, restOffset, targetOffset);
		
		// The offsets use the list's first type, while the whole list goes to the sprite;
		// LinkedList.getFirst throws NoSuchElementException on an empty list.
		type = data.getFirst();
		
		primary = new RunningTarget(gameContext, renderer, scale, 0, data);
		position.set(getOffset(scale));
	}
	
	public SuitcaseWeapon(Context gameContext, Renderer renderer, Direction direction, float scale, float speed, Vector2 restOffset, Vector2 targetOffset, SpriteType type) {
		this(direction, scale, speed, restOffset, targetOffset);
		
		this.type = type;
		
		primary = new RunningTarget(gameContext, renderer, scale, 0, type);
		position.set(getOffset(scale));
	}
	
	@Override
	public Vector2 getEastOffset() {
		// The suitcase uses a smaller x offset than other types; getWestOffset mirrors x.
		return type == SpriteType.st_suitcase ? new Vector2(0.28f, 0.08f) : new Vector2(0.35f, 0.07f);
	}
	
	@Override
	public Vector2 getWestOffset() {
		return type == SpriteType.st_suitcase ? new Vector2(-0.28f, 0.08f) : new Vector2(-0.35f, 0.07f);
	}
	
	@Override
	public void draw(Actor actor, Direction dir) {
		primary.draw(actor.position, dir, timeStep);
	}

	@Override
	public boolean update(Actor actor, long lastTime, long currentTime) {
		super.update(actor, lastTime, currentTime);
		boolean finished = false;
		
		if(isTimedOut(currentTime)) {
		    finished = true;
		} else {
			// With 16 ms frames, elapsedTime is 448 after 28 frames and 464 after 29, so the first
			// 28 frames are slow and the 29th runs at full speed.
			elapsedTime += lastTime;
			
			// Move slower during the first moments of the run
			float speed = maxSpeed;
			if (elapsedTime < 458.0f) {
				speed = maxSpeed * 0.2f;
			}
		    final Vector2 currentPos = actor.position;
		    if (!currentPos.equals(target)) {
				toTarget.set(target).subtract(origin);
				float targetDist = toTarget.length();
				toPosition.set(currentPos).subtract(origin);
				final float moveDistance = toPosition.length();
	
				if(moveDistance < targetDist) {
					// With maxSpeed 5 (slow speed 1), toTarget (0, 2) and a 16 ms frame, the
					// factor is 1*16/2/1000 = 0.008, so the step is (0, 0.016).
					step.set(toTarget).scale(speed*lastTime/toTarget.length()/1000.0f);
					move.set(currentPos).add(step);
	
					actor.position = move;
					actor.body.moveBy(step);
				} else {
					// Writes the target into the vector the actor currently holds, which after
					// earlier moves is this entity's move vector.
					currentPos.set(target);
					finished = true;
				}
		    }
		}
		
		return finished;
	}
	
	@Override
	public void step(Actor actor, long lastTime) {
		// The origin is refreshed from the actor before super.step, so each run measures from its
		// starting point.
		origin.set(actor.position);
		super.step(actor, lastTime);
	}
	
	@Override
	public void setCharacterStyle(SpriteType style) {
		// Only the sprite's style changes; the type field keeps its original value, so the offsets
		// still follow the constructor's type.
		primary.setCharacterStyle(style);
	}
}
