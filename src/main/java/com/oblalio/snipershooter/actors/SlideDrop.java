/*
 * Fall behaviour that draws a dying-cellphone-character animation with a normal blood spark. It
 * redirects the fall, shadow and smoke to its own offset, offsetA, and tracks the finish in its
 * own startTime3. The flash is not redirected: drawFlash and computeOffset are inherited, so the
 * flash position depends on the style super() picked at random and on the parent's offset, which
 * setOffset here no longer updates.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.BloodGroundSprite;
import com.oblalio.snipershooter.enemy.DyingCellphoneCharacter;
import com.oblalio.snipershooter.enemy.HurtCharacter;
import com.oblalio.snipershooter.enemy.TripleHurtTarget;
import com.oblalio.snipershooter.model.Actor;

public class SlideDrop extends FallBehavior {
	boolean effectStarted = false;
	boolean moving = false;

	private com.oblalio.geometry.Vector2 offsetA = new Vector2();
	private com.oblalio.geometry.Vector2 scratch8 = new Vector2();
	long startTime3= -1;

	public SlideDrop(){
		super();
		showTrail = false;
		showFlash = true;
		lastTime2 = -1;
	}

	public SlideDrop(boolean showTrail, boolean showFlash, Context context, com.oblalio.engine.graphics.Renderer renderer, long start, float sizeFactor){
		super();
		// super() picks the random style used for flash placement; the animations are then built
		// here instead of through the style switch.
		mainEffect = new DyingCellphoneCharacter(context, renderer, sizeFactor, start);
		this.showTrail = showTrail;
		smoke = new HurtCharacter(context, renderer, mainEffect.getSize()/2, 0);
		this.showFlash = showFlash;
		spark = new BloodGroundSprite(context, renderer, mainEffect.getSize(), 0);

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
			// The flash starts only after drawFall first reports the animation finished and
			// startTime3 is set from getTotalDuration() to a positive value.
			if (showFlash && startTime3 > 0){
				drawFlash(actor);
			}
			if (drawFall(actor)){
				if (startTime3 < 0){
					startTime3 = getTotalDuration();
				}
			}
			drawShadow(actor);
		}
	}
	public boolean drawFall(Actor actor){
		scratch8.set(actor.position);
		scratch8.add(offsetA);
		mainEffect.draw(scratch8, direction, timeStep);
		return mainEffect.isFinished();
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
	/**
	 * Copies the facing from the actor's behaviour and starts each effect that was built; the
	 * no-argument constructor leaves them null, hence the checks.
	 */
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
