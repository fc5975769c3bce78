/*
 * Draws a psy rifle on an actor by alternating two animations. The primary is started in the
 * constructor, and each draw switches to the other animation once the playing one finishes.
 * Whichever is playing is drawn at the actor's position nudged by (0.035, -0.01). update only
 * reports the inherited timeout, so this entity never moves the actor.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.PsyRifleAnimation;
import com.oblalio.snipershooter.enemy.PsyRifleSecondaryAnimation;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class DualPsyRifle extends MovingEntity {
	private PsyRifleAnimation primary;
	private PsyRifleSecondaryAnimation secondary;
	
	private Vector2 recoil = new Vector2();
	
	public DualPsyRifle(Context gameContext, Renderer renderer, Direction direction, float scale) {
		super(direction, scale);
		
		primary = new PsyRifleAnimation(gameContext, renderer, scale, 0, SpriteType.st_psy);
		secondary = new PsyRifleSecondaryAnimation(gameContext, renderer, scale, 0, SpriteType.st_psy);
		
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
		
		// When the primary isn't playing, the secondary is drawn, including on the frame in which
		// the switch just started it.
		if (primary.isPlaying()) {
			primary.draw(recoil, dir, timeStep);
		} else {
			secondary.draw(recoil, dir, timeStep);
		}
	}
	
	@Override
	public Vector2 getEastOffset() {
		// All three offset getters write into the shared tempVector, so a returned vector changes
		// on the next call to any of them; south matches west.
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
		// No movement happens here; the entity finishes only on timeout.
		return isTimedOut(currentTime);
	}
}
