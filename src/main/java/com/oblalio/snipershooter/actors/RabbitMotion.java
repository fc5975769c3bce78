/*
 * Moves an actor in a straight line from a start point to a target while drawing a rabbit
 * animation, with speed varying by animation frame through dropCurve. step puts the actor on the
 * start point, and update advances it by the elapsed milliseconds. update reports finished on
 * timeout or on arrival, and draw paints the rabbit at the actor's position.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.RabbitCharacter;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class RabbitMotion extends MovingEntity {

	private com.oblalio.geometry.Vector2 startOffset = new Vector2();
	private com.oblalio.geometry.Vector2 target = new Vector2();
	private com.oblalio.geometry.Vector2 toTarget = new Vector2();
	private com.oblalio.geometry.Vector2 toPosition = new Vector2();
	private com.oblalio.geometry.Vector2 step = new Vector2();
	private com.oblalio.geometry.Vector2 move = new Vector2();
	private com.oblalio.geometry.Vector2 position3 = new Vector2();
	private com.oblalio.geometry.Vector2 offset = new Vector2();
	private float strength;
	private RabbitCharacter rabbit;

	public RabbitMotion(Context context, com.oblalio.engine.graphics.Renderer renderer, Direction start, float size, float strength, com.oblalio.geometry.Vector2 from, com.oblalio.geometry.Vector2 to) {
		super(start, size);

		this.strength = strength;
		startOffset.set(from);
		target.set(to);

		rabbit = new RabbitCharacter(context, renderer, size, 0, SpriteType.st_coelho, 1);
	}

	/**
	 * Speed multipliers indexed by animation frame; zeros hold the actor still and 2.208 is the
	 * fastest.
	 */
	private final float dropCurve[] = {0f, 0f, 0f, 0f, 0f, 0.138f, 0.276f, 0.552f, 1.104f, 2.208f, 2.208f, 2.208f, 2.208f, 2.208f, 2.208f, 2.208f, 2.208f, 2.208f, 1.104f, 0.552f, 0.276f, 0.138f, 0f, 0.138f, 0.276f, 0.552f, 1.104f, 2.208f, 2.208f, 2.208f, 2.208f, 2.208f, 2.208f, 2.208f, 2.208f, 1.104f, 0.552f, 0.276f, 0.138f, 0.138f, 0f, 0f, 0f, 0f, 0f, 0f};
	
	@Override
	public Vector2 getEastOffset() {
		return new Vector2(-0.05f, 0.08f);
	}

	@Override
	public Vector2 getWestOffset() {
		return new Vector2(0.05f, 0.08f);
	}

	@Override
	public void draw(Actor a, Direction direction) {
		position3.set(a.position);
		position3.add(offset);
		rabbit.draw(position3, direction, timeStep);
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

			// leftDistance is how far the actor has come from the start; once it reaches the full
			// length the actor snaps to the target, which also ends a zero-length path before its
			// length is used as a divisor.
			if (leftDistance < totalDistance) {
				// Speed follows the drop curve, indexed by the current animation frame
				
				int frame = rabbit.getCurrentFrame() % rabbit.getFrameCount();
				float scaling = strength * dropCurve[frame];
				
				// Moves strength x curve units per second along the line: strength 1, curve 2.208,
				// 16 ms and a path of length 2 scale toTarget by 0.0177, a step of about 0.035
				// units.
				step.set(toTarget).scale((scaling * elapsed / totalDistance) / 1000);
				move.set(position).add(step);
				a.position.set(move);
                a.body.moveBy(step);
                
                // During frames 9-19 and 26-36 the hitbox sits 0.1 above the actor, otherwise
                // level with it; toTarget is borrowed as scratch here and rebuilt at the start of
                // the next update.
                if (frame >= 9 && ((frame <= 19) || (frame >= 26)) && frame <= 36) {
                	a.body.moveTo(toTarget.set(a.position.x, a.position.y + 0.1f));
                } else {
                    a.body.moveTo(toTarget.set(a.position.x, a.position.y));
                }
				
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
		super.step(a, elapsed);
	}	
	
	@Override
	public void setScale(float scale) {
		rabbit.setSize(scale);
	}
}
