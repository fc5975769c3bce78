/*
 * Plays a layered firing effect over an actor: a main effect, an optional smoke trail, an optional
 * flash and a shadow. Each layer is placed at the actor's position shifted by the aim offset given
 * to setOffset. step copies the facing from the actor's behavior and starts every effect that
 * exists. draw renders smoke, then the flash once lastChargeTime is recorded, then the main
 * effect, then the shadow. The no-argument constructor creates no effects.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.BloodGroundNightVisionSprite;
import com.oblalio.snipershooter.enemy.DyingHidingCharacter;
import com.oblalio.snipershooter.enemy.HurtCharacter;
import com.oblalio.snipershooter.enemy.TripleHurtTarget;
import com.oblalio.snipershooter.model.Actor;

/**
 * Draws nothing unless the actor's hitbox has a height.
 */
public class ChargedWeapon extends FallBehavior {
	boolean flashShown = false;
	boolean hasFired = false;
	private Vector2 aimOffset = new Vector2();
	private Vector2 tempOffset = new Vector2();
	/**
	 * -1 means the main effect has not finished yet; the first finish stores getTotalDuration, and
	 * the < 0 check keeps later frames from overwriting it.
	 */
	long lastChargeTime = -1;

	public ChargedWeapon() {
		this.showTrail = false;
		this.showFlash = true;
		this.lastTime2 = -1;
	}
	
	public ChargedWeapon(boolean showTrail, boolean showFlash, Context gameContext, Renderer renderer, long lastTime, float scale) {
		this.mainEffect = new DyingHidingCharacter(gameContext, renderer, scale, lastTime);
		this.showTrail = showTrail;
		// Smoke and shadow are sized at half the main effect's size, and the spark at its full
		// size.
		this.smoke = new HurtCharacter(gameContext, renderer, mainEffect.getSize()/2.0f, 0);
		this.showFlash = showFlash;
		this.spark = new BloodGroundNightVisionSprite(gameContext, renderer, mainEffect.getSize(), 0);
		this.shadow = new TripleHurtTarget(gameContext, renderer, mainEffect.getSize()/2.0f, 0);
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
			// finishes, not the same one.
			if (showFlash && lastChargeTime > 0) {
				drawFlash(current);
			}
			// drawFall also draws mainEffect. Because it is evaluated first, the draw
			// happens every frame, even after lastChargeTime is set.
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

		// The finished state is what lets draw record lastChargeTime.
		return mainEffect.isFinished();
	}

	@Override
	public void drawShadow(Actor current) {
		if (shadow != null) {
			// The shadow sits at actor position plus this entity's position plus aim offset. It is
			// built in the shared tempVector, so the next user of tempVector overwrites it.
			Vector2 shadowOffset = tempVector.set(current.position);
			shadowOffset.add(position).add(aimOffset);
			shadow.draw(shadowOffset, direction, timeStep);
		}
	}

	@Override
	public void drawSmoke(Actor current) {
		// flashShown makes this path call smoke.start only on the first drawSmoke.
		if (!flashShown) {
			smoke.start();
			flashShown = true;
		}
		
		// The smoke sits 0.15 times the actor's scale higher (0.3 at scale 2), then is shifted by
		// this entity's position, the actor's position and the aim offset.
		tempVector.set(0, current.getScale() * 0.15f);
		
		tempVector.add(position).add(current.position).add(aimOffset);
		smoke.draw(tempVector, direction, timeStep);
	}
}
