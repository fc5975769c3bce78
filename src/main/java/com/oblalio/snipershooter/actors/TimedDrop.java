/*
 * Plays a shooting animation on an actor and fires two revolver sounds, at 800 ms and 1500 ms
 * after lastTime, then tells the scene group to kill after the second. update ends on timeout or
 * once render has flagged the animation finished. stage makes each shot happen once and in order.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.enemy.AssassinShootCharacter;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;

public class TimedDrop extends MovingEntity {

	private SpriteAnimation animator;
	private com.oblalio.geometry.Vector2 fromOffset = new Vector2();
	private com.oblalio.geometry.Vector2 bodyOffset = new Vector2();
	private com.oblalio.geometry.Vector2 tmp = new Vector2();
	private final SceneGroup listener;
	private int stage;
	private boolean done;

	public TimedDrop(Direction direction, float size, Context context, com.oblalio.engine.graphics.Renderer renderer, SceneGroup listener, long timeout) {
		this.direction = direction;
		this.listener = listener;
		position = getOffset(size);

		animator = new AssassinShootCharacter(context, renderer, size, 0);
		this.timeout = timeout;
	}

	@Override
	public Vector2 getEastOffset() {
		return new Vector2(0.065f, .5f);
	}
	@Override
	public Vector2 getWestOffset() {
		return new Vector2(-.065f, .5f);
	}

	@Override
	public void step(Actor a, long timeStep) {
		done = false;
		animator.start();
		super.step(a, timeStep);
	}

	@Override
	public void draw(Actor a, Direction direction) {
		// Faces the direction given at construction, ignoring the argument.
		animator.draw(a.position, this.direction, timeStep);
	}

	@Override
	public boolean update(Actor a, long elapsed, long time) {
		boolean finished = false;
		super.update(a, elapsed, time);

		if (isTimedOut(time)) {
			finished = true;
		} else if (done) {
			finished = true;
		} else {
			// If the first update comes 1600 ms in, both checks pass in the same call, because
			// stage reaches 1 before the second test.
			if (time - lastTime > 800 && stage == 0) {
				SoundManager.getInstance().playRevolver();
				stage++;
			}

			if (time - lastTime > 1500 && stage == 1) {
				SoundManager.getInstance().playRevolver();
				stage++;

				listener.kill();
			}
		}
		return finished;
	}

	@Override
	public void render(Actor a, Renderer renderer) {

		tmp.set(a.position);
		tmp.add(bodyOffset);

		animator.draw(tmp, direction, timeStep);

		// With a timeout of 0, done is never set here and stays false from step.
		if (timeout != 0) {
			if (animator.isFinished()) {
				done = true;
			} else {
				done = false;
			}
		}
	}
}
