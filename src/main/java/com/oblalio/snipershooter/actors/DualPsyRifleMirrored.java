/*
 * Draws a mirrored psy rifle on an actor by alternating a primary and a secondary mirrored
 * animation. The primary starts in the constructor, and each draw switches once the playing
 * animation finishes. The playing one is drawn at the actor's position nudged by (0.035, -0.01).
 * update only reports the inherited timeout, so the actor is never moved.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.MirroredPsyRifleAnimation;
import com.oblalio.snipershooter.enemy.MirroredPsyRifleSecondaryAnimation;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class DualPsyRifleMirrored extends MovingEntity {
	private MirroredPsyRifleAnimation primary;
	private MirroredPsyRifleSecondaryAnimation secondary;
	
	private Vector2 recoil = new Vector2();
	
	public DualPsyRifleMirrored(Direction direction, float scale, Context gameContext, Renderer renderer, int lastTime, float scale2) {
		// The entity and both animations take their size from scale2.
		super(direction, scale2);
		
		primary = new MirroredPsyRifleAnimation(gameContext, renderer, scale2, 0, SpriteType.st_psy);
		secondary = new MirroredPsyRifleSecondaryAnimation(gameContext, renderer, scale2, 0, SpriteType.st_psy);
		
		primary.start();
	}
	
	@Override
	public void draw(Actor actor, Direction dir) {
		// Alternate between the two animations whenever one of them finishes
		if (primary.isFinished() && !secondary.isPlaying()) {
			primary.stop();
			secondary.start();
		} else if (secondary.isFinished() && !primary.isPlaying()) {
			secondary.stop();
			primary.start();
		}
		
		recoil.set(actor.position)
			.add(0.035f, -0.01f);
		
		if (primary.isPlaying()) {
			primary.draw(recoil, dir, timeStep);
		} else {
			secondary.draw(recoil, dir, timeStep);
		}
	}
	
	@Override
	public Vector2 getEastOffset() {
		// These getters share tempVector, so each call overwrites the vector a previous call
		// returned.
		tempVector.x = -0.075f;
		tempVector.y = 0.26f;
		return tempVector;
	}
	
	@Override
	public Vector2 getWestOffset() {
		tempVector.x = 0.075f;
		tempVector.y = 0.26f;
		return tempVector;
	}
	
	@Override
	public Vector2 getSouthOffset() {
		tempVector.x = 0.075f;
		tempVector.y = 0.26f;
		return tempVector;
	}
	
	@Override
	public boolean update(Actor current, long lastTime, long currentTime) {
		// The result is finished only once the inherited timeout has passed.
		return isTimedOut(currentTime);
	}
}
