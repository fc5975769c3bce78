/*
 * Plays the same layered firing effect as ChargedWeapon: main effect, optional smoke, optional
 * flash and shadow, all shifted by an aim offset. The differences are a different main animation
 * drawn at 1.5 times the scale, and the other effects being sized from the scale directly rather
 * than from the main effect. step syncs the facing from the actor's behavior and starts each
 * existing effect. draw records the main effect's total duration the first time it finishes, and
 * that record enables the flash. computeOffset gives a direction-dependent point beside the actor.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.BloodGroundNightVisionSprite;
import com.oblalio.snipershooter.enemy.DyingFallbackRobberAnimation;
import com.oblalio.snipershooter.enemy.HurtCharacter;
import com.oblalio.snipershooter.enemy.TripleHurtTarget;
import com.oblalio.snipershooter.model.Actor;

public class ChargedWeaponAk extends FallBehavior {
	boolean flashShown = false;
	boolean hasFired = false;
	private Vector2 aimOffset = new Vector2();
	private Vector2 tempOffset = new Vector2();
	/**
	 * Stays -1 until the main effect first finishes; after that it holds getTotalDuration and is
	 * never overwritten.
	 */
	long lastChargeTime = -1;

	public ChargedWeaponAk() {
		this.showTrail = false;
		this.showFlash = true;
		this.lastTime2 = -1;
	}
	
	public ChargedWeaponAk(boolean showTrail, boolean showFlash, Context gameContext, Renderer renderer, long lastTime, float scale) {
		// With scale 2 the main effect is sized 3, smoke and shadow 1, and the spark 2.
		this.mainEffect = new DyingFallbackRobberAnimation(gameContext, renderer, scale * 1.5f, lastTime);
		this.showTrail = showTrail;
		this.smoke = new HurtCharacter(gameContext, renderer, scale/2.0f, 0);
		this.showFlash = showFlash;
		this.spark = new BloodGroundNightVisionSprite(gameContext, renderer, scale, 0);
		this.shadow = new TripleHurtTarget(gameContext, renderer, scale/2.0f, 0);
		this.lastTime2 = -1;
	}

	@Override
	public void setOffset(Vector2 offset) {
		aimOffset.set(offset);
	}
	
	@Override
	public void step(Actor current, long timeStep) {
		super.step(current, timeStep);
		
		if (current.behavior != null) {
			this.direction = current.behavior.direction;
		}
		
		if (mainEffect != null) {
			mainEffect.start();
		}
		if (spark != null) {
			spark.start();
		}
		if (shadow != null) {
			shadow.start();
		}
		if (smoke != null) {
			smoke.start();
		}
	}
	
	@Override
	public void draw(Actor current, Direction direction) {
		if (current.body.y > 0) {
			if (showTrail) {
				drawSmoke(current);
			}
			// This runs before drawFall, so the flash starts on the frame after mainEffect
			// finishes.
			if (showFlash && lastChargeTime > 0) {
				drawFlash(current);
			}
			// drawFall draws mainEffect. Because it is evaluated first, the draw happens
			// every frame.
			if (drawFall(current)  && lastChargeTime < 0) {
				lastChargeTime = getTotalDuration();
			}
			
			drawShadow(current);
		}
	}
	
	@Override
	public boolean drawFall(Actor current) {
		tempOffset.set(current.position);
		tempOffset.add(aimOffset);
		mainEffect.draw(tempOffset, this.direction, timeStep);

		return mainEffect.isFinished();
	}
	
	@Override
	public Vector2 computeOffset(Actor current) {
		tempVector.set(current.position);
		tempVector.x += (direction == Direction.west ? 1 : -1) * 0.45F * current.getScale();
		tempVector.y += -0.35F * current.getScale();
		
		return tempVector;
	}
	
	@Override
	public void drawShadow(Actor current) {
		if (shadow != null) {
			// The shadow is built in tempVector from actor position plus this entity's position
			// plus aim offset.
			Vector2 shadowOffset = tempVector.set(current.position);
			shadowOffset.add(position).add(aimOffset);
			shadow.draw(shadowOffset, direction, timeStep);
		}
	}

	@Override
	public void drawSmoke(Actor current) {
		// flashShown limits this start call to the first drawSmoke.
		if (!flashShown) {
			smoke.start();
			flashShown = true;
		}
		
		// The smoke rises 0.15 times the actor's scale before the three position shifts are added.
		tempVector.set(0, current.getScale() * 0.15f);
		
		tempVector.add(position).add(current.position).add(aimOffset);
		smoke.draw(tempVector, direction, timeStep);
	}
}
