/*
 * Plays a one-shot AimingCharacter animation and keeps the player's collision box in step with it.
 * Each update runs the base update, rebuilds player.body at the player's position shifted by the
 * fixed south offset, and returns true once the animation has played through.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.collision.Offset;
import com.oblalio.snipershooter.enemy.AimingCharacter;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class BurstShot extends MovingEntity {

	private SpriteAnimation body;

	public BurstShot(Direction direction, float scale, Context context, Renderer renderer, long duration, float speed, long totalTime) {
		this(direction, scale, context, renderer, duration, speed, totalTime, SpriteType.st_normal);
	}
	
	public BurstShot(Direction direction, float scale, Context context, Renderer renderer, long duration, float speed, long totalTime, SpriteType type) {
		super(direction, scale, totalTime);
		body = new AimingCharacter(context, renderer, speed, duration, type);
		// Looping is switched off so the animation can end, because update returns its isFinished
		// result as the completion flag.
		body.setLooping(false);
		body.start();
	}
	
	@Override
	public Vector2 getSouthOffset() {
		return new Vector2(-0.035f, -0.035f);
	}
	
	@Override
	public boolean update(Actor player, long currentTime, long timeStep) {
		super.update(player, currentTime, timeStep);
		float scale = player.getScale();
		Vector2 pos = new Vector2(player.position);
		pos.y += getSouthOffset().y;
		pos.x += getSouthOffset().x;
		// A new Offset is built on every update from scaled constants: at scale 1 the first two
		// arguments are about 0.173 and 0.45, and at scale 2 about 0.347 and 0.9.
		player.body = new Offset(0.52f * 1.f/3 * scale, 0.9f * 0.5f * scale, pos);
		return body.isFinished();
	}

	/**
	 * Uses the direction fixed at construction and ignores the direction argument.
	 */
	@Override
	public void draw(Actor player, Direction direction) {
		body.draw(player.position, this.direction, timeStep);
	}

}
