/*
 * Plays a bomb animation on an actor that fades out frame by frame. More than 600 ms of wall-clock
 * time after step, it starts an explosion animation five times that size and plays the given
 * sound. step marks the actor as exploding and records the start time, update compares against it,
 * and draw paints whichever animation is playing.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.BombermanExplosion;
import com.oblalio.snipershooter.enemy.ExplodingBomberman;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.util.SoundPlayer;

public class BombFall extends MovingEntity {
	private SpriteAnimation bombAnimation;
	private SpriteAnimation explosion;
	private SoundPlayer callback;

	public BombFall(Context context, com.oblalio.engine.graphics.Renderer renderer, Direction start, float size, SoundPlayer callback) {
		super(start, size);
		
		this.callback = callback;

		bombAnimation = new ExplodingBomberman(context, renderer, size, 0, SpriteType.st_bomberman);
		explosion = new BombermanExplosion(context, renderer, 5*size, 0, SpriteType.st_bomberman);
		bombAnimation.start();
	}
	
	@Override
	public void step(Actor a, long elapsed) {
		a.setExploding(true);
		super.step(a, elapsed);
		
		// Stamped last, after super.step, so update measures its 600 ms from this moment.
		lastTime = System.currentTimeMillis();
	}

	@Override
	public void draw(Actor a, Direction direction) {
		if (bombAnimation.isPlaying()) {
			// Alpha falls linearly with the frame: frame 3 of 12 gives 1 - 0.25 = 0.75.
			bombAnimation.tint.alpha = 1 - (float) bombAnimation.getCurrentFrame() / bombAnimation.getFrameCount(); 
			bombAnimation.draw(a.position, direction, timeStep);
		}
		
		if (explosion.isPlaying()) {
			explosion.draw(a.position, direction, timeStep);
		}
	}

	@Override
	public Vector2 getEastOffset() {
		return new Vector2(-0.24f, 0.245f);
	}

	@Override
	public Vector2 getWestOffset() {
		return new Vector2(.28f, 0.245f);
	}

	@Override
	public boolean update(Actor a, long timeStep, long time) {
		
		// Uses the wall clock rather than the time argument; the isPlaying check keeps the sound
		// from repeating while the explosion plays.
		if (System.currentTimeMillis() - lastTime > 600) {
			if (!explosion.isPlaying()) {
				explosion.start();
				callback.play();
			}
			
			return false;
		}

		return false;
	}


}
