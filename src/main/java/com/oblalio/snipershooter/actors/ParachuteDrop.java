/*
 * Fall behaviour for a parachuting enemy that draws a dying-assassin animation with a night-vision
 * blood spark. It overrides the parent's drawing steps so they use its own offset, offsetA, and
 * its own finish marker, startTime2, leaving the parent's versions untouched. The flash comes
 * after the fall: drawFall reports when the main animation finishes, draw then records startTime2,
 * and the inherited drawFlash places the spark through this class's computeOffset.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.BloodGroundNightVisionSprite;
import com.oblalio.snipershooter.enemy.DyingAssassinTarget;
import com.oblalio.snipershooter.enemy.HurtCharacter;
import com.oblalio.snipershooter.enemy.TripleHurtTarget;
import com.oblalio.snipershooter.model.Actor;

public class ParachuteDrop extends FallBehavior {

	boolean effectStarted = false;
	boolean moving = false;
	private com.oblalio.geometry.Vector2 offsetA = new Vector2();
	private com.oblalio.geometry.Vector2 scratch7 = new Vector2();
	long startTime2 = -1;

	public ParachuteDrop(){
		super();
		showTrail = false;
		showFlash = true;
		lastTime2 = -1;
	}

	public ParachuteDrop(boolean showTrail, boolean showFlash, Context context, com.oblalio.engine.graphics.Renderer renderer, long start, float sizeFactor){
		// super() also picks a random style, which moves nothing here because computeOffset is
		// overridden.
		super();
		mainEffect = new DyingAssassinTarget(context, renderer, sizeFactor, start);
		this.showTrail = showTrail;
		smoke = new HurtCharacter(context, renderer, mainEffect.getSize()/2, 0);
		this.showFlash = showFlash;
		spark = new BloodGroundNightVisionSprite(context, renderer, mainEffect.getSize(), 0);

		shadow = new TripleHurtTarget(context, renderer, mainEffect.getSize()/2, 0);
		lastTime2 = -1;
	}
	public void setOffset(com.oblalio.geometry.Vector2 offset){
		offsetA.set(offset);
	}

	public void draw(Actor actor,Direction direction){

		if (actor.body.y > 0){
			if (showTrail){
				drawSmoke(actor);
			}
			// startTime2 is set from getTotalDuration() the first time the fall animation
			// finishes, so the flash appears only after that and only if the value is positive.
			if (showFlash && startTime2 > 0){
				drawFlash(actor);
			}
			if (drawFall(actor)){
				if (startTime2 < 0){
					startTime2 = getTotalDuration();
				}
			}
			drawShadow(actor);
		}
	}
	public boolean drawFall(Actor actor){
		scratch7.set(actor.position);
		scratch7.add(offsetA);
		mainEffect.draw(scratch7, direction, timeStep);
		return mainEffect.isFinished();
	}

	@Override
	public Vector2 computeOffset(Actor actor) {
		tempVector.set(actor.position);

		tempVector.x += (direction == Direction.west ? -0.45F : 0.45F) * actor.getScale();
		tempVector.y += -0.35F * actor.getScale();
		return tempVector;
	}
	
	public void drawShadow(Actor actor){
		if (shadow != null){
			tempVector.set(actor.position).add(position);
			tempVector.add(offsetA);
			shadow.draw(tempVector, direction, timeStep);
		}
	}
	public void drawSmoke(Actor actor){
		
		if (!effectStarted){
			smoke.start();
			effectStarted = true;
		}
			tempVector.set(0, 0.15f*actor.getScale());
			tempVector.add(position);
			tempVector.add(actor.position);
			tempVector.add(offsetA);
			smoke.draw(tempVector, direction, timeStep);

	}

	public void step(Actor actor, long frameStep){
		super.step(actor, frameStep);
		if (actor.behavior != null){
			direction = actor.behavior.direction;
		}
		if (mainEffect != null){
			mainEffect.start();
		}
		if (spark != null){
			spark.start();
		}
		if (shadow != null){
			shadow.start();
		}
		if (smoke != null){
			smoke.start();
		}
	}
	
}
