/*
 * Moves an actor at constant speed in a straight line from a start point to a target while drawing
 * one of four walking-assassin variants chosen at random. step places the actor on the start point
 * and starts the animation. update advances it by the elapsed milliseconds until it arrives or
 * times out, and draw paints the animation at the actor's position.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.AssassinWalkCharacter;
import com.oblalio.snipershooter.model.Actor;

import java.util.Random;

public class RandomDrop extends MovingEntity {

	private com.oblalio.geometry.Vector2 startOffset = new Vector2();
	private com.oblalio.geometry.Vector2 target = new Vector2();
	private com.oblalio.geometry.Vector2 toTarget = new Vector2();
	private com.oblalio.geometry.Vector2 toPosition = new Vector2();
	private com.oblalio.geometry.Vector2 step = new Vector2();
	private com.oblalio.geometry.Vector2 move = new Vector2();
	private com.oblalio.geometry.Vector2 position4 = new Vector2();
	private com.oblalio.geometry.Vector2 offset = new Vector2();
	private float strength;
	private AssassinWalkCharacter dropper;
	/**
	 * Shared by all instances and created by the first constructor call.
	 */
	private static Random random;

	public RandomDrop(Context context, com.oblalio.engine.graphics.Renderer renderer, Direction start, float size, float strength, com.oblalio.geometry.Vector2 from, com.oblalio.geometry.Vector2 to) {
		super(start, size);

		this.strength = strength;
		startOffset.set(from);
		target.set(to);
		
		if (random == null) {
			random = new Random();
		}
		
		// Math.abs after % keeps the variant in 0..3: a draw of -7 gives -3, then 3.
		int variant = Math.abs(random.nextInt() % 4);

		dropper = new AssassinWalkCharacter(context, renderer, size, 0, variant);
	}

	@Override
	public Vector2 getEastOffset() {
		return new Vector2(0.055f, 0.1f);
	}

	@Override
	public Vector2 getWestOffset() {
		return new Vector2(-0.055f, 0.1f);
	}

	@Override
	public void draw(Actor a, Direction direction) {
		position4.set(a.position);
		position4.add(offset);
		dropper.draw(position4, direction, timeStep);
	}

	@Override
	public boolean update(Actor a, long elapsed, long time) {
		boolean finished = false;
		super.update(a, elapsed, time);
		
		if (isTimedOut(time)) {
			finished = true;
		} else if (!a.position.equals(target)) {
			Vector2 position = a.position;

			toTarget.set(target).subtract(startOffset);
			float totalDistance = toTarget.length();
			toPosition.set(position).subtract(startOffset);
			float leftDistance = toPosition.length();

			// Travelled distance below the full length means the actor is still moving; otherwise
			// it snaps to the target, which also ends a zero-length path before its length is used
			// as a divisor.
			if (leftDistance < totalDistance) {
				// Falling part
				step.set(toTarget).scale((strength * elapsed / toTarget.length()) / 1000);
				move.set(position).add(step);
				a.position.set(move);
                a.body.moveBy(step);

			} else {
				a.position.set(target);
				finished = true;
			}
		}
		return finished;
	}
	
	@Override
	public void step(Actor a, long elapsed) {
		a.position.set(startOffset);
		
		dropper.start();
		
		super.step(a, elapsed);
	}	
}
