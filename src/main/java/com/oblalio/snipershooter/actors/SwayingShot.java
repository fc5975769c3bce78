/*
 * Plays a SwayingTarget animation and moves the player's collision body to follow the sway. On
 * each update that has not timed out, the animation's current frame within its cycle chooses a
 * near or far side offset. That offset is scaled by the construction scale and added to the
 * player's position before player.body is moved there.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.SwayingTarget;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.enemy.SpriteAnimation;

public class SwayingShot extends MovingEntity {

	private float speed;
	private Vector2 position2;

	private SpriteAnimation body;

	public SwayingShot(Direction direction, float scale, Context context, Renderer renderer, SpriteType spriteType) {
		this.direction = direction;
		// The construction scale is kept in speed and multiplies the side offsets in update.
		this.speed = scale;
		position = getOffset(scale);
		body = new SwayingTarget(context, renderer, scale, 0);
		body.start();
	}

	@Override
	public Vector2 getSouthOffset() {
		return new Vector2(0.05f, 0.24f);
	}
	
	@Override
	public Vector2 getEastOffset() {
		return new Vector2(-0.05f, 0.24f);
	}
	
	@Override
	public Vector2 getWestOffset() {
		return new Vector2(0.05f, 0.24f);
	}

	@Override
	public void draw(Actor player, Direction direction) {
		body.draw(player.position, this.direction, timeStep);
	}

	@Override
	public boolean update(Actor player, long currentTime, long timeStep) {
		boolean finished = false;
		if (isTimedOut(timeStep)) {
			finished = true;
		} else {
			// The frame is taken within one cycle: frame 25 of a 20-frame animation gives 5, which
			// falls in the swung range.
			int elapsedFrames = body.getCurrentFrame() % body.getFrameCount();
			// Frames 4 to 17 push the body 0.18 to the side instead of 0.05; any direction other
			// than east uses the west values.
			if (elapsedFrames >= 4 && elapsedFrames <= 17) {
				if (direction == Direction.east) {
					position2.set(-0.18f, 0.24f);
				} else {
					position2.set(0.18f, 0.24f);
				}
			} else {
				if (direction == Direction.east) {
					// The getters return new vectors, so the scaling below does not change any
					// stored offset.
					position2 = getEastOffset();
				} else {
					position2 = getWestOffset();
				}
			}
			// At scale 2, east outside the swung frames gives (-0.1, 0.48) added to the player's
			// position.
			position2.scale(speed);
			position2.add(player.position);
			player.body.moveTo(position2);
		}
		return finished;
	}
	
}
