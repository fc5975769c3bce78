/*
 * Moves an actor in a straight line from startPos toward targetPos, one step per update, and draws
 * it with a DesperateAnimation whose anchor offset depends on the robber's sprite type. update
 * moves actor.position and actor.body by the same vector. It returns true once the actor reaches
 * the target or the entity times out. step records the actor's current position as the new start
 * before delegating, so later updates measure progress from there.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.DesperateAnimation;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class RobberEnemy extends MovingEntity {
	private float speedFactor;
	private SpriteType robberType;

	private Vector2 startPos = new Vector2();
	private Vector2 targetPos = new Vector2();
	private Vector2 toTarget = new Vector2();
	private Vector2 toBullet = new Vector2();
	private Vector2 step = new Vector2();
	private Vector2 hitPos = new Vector2();

	private DesperateAnimation animation;

	public RobberEnemy(Context context, Renderer renderer, Direction direction, float ratioSensitive_scX, float speedFactor, Vector2 xainit, Vector2 xatarget, SpriteType robberType) {
		super(direction, ratioSensitive_scX);
		this.speedFactor = speedFactor;
		startPos.set(xainit);
		targetPos.set(xatarget);
		this.robberType = robberType;
		animation = new DesperateAnimation(context, renderer, ratioSensitive_scX, 0, robberType);
		this.position.set(getOffset(ratioSensitive_scX));
	}

	public RobberEnemy(Context context, Renderer renderer, Direction direction, float ratioSensitive_scX, float speedFactor, Vector2 xainit, Vector2 xatarget) {
		// Defaults the sprite type to st_normal, which takes the last offset branch: 0.145 and
		// 0.215, with x negated on the east side.
		this(context, renderer, direction, ratioSensitive_scX, speedFactor, xainit, xatarget, SpriteType.st_normal);
	}

	/**
	 * The offset depends on the sprite type. getEastOffset must return the same values with x
	 * negated.
	 */
	@Override
	public Vector2 getWestOffset() {
		if (robberType == SpriteType.st_gift_robber|| robberType == SpriteType.st_easter_robber){
			return new Vector2(0.06f,0.225f);
			} else 
				if (robberType == SpriteType.st_coelho_fake){
					return new Vector2(0.16f,0.12f);
					} else {
					return new Vector2(0.145f,0.215f);
				}
	}
	/**
	 * Mirror of getWestOffset: the same offsets with x negated.
	 */
	@Override
	public Vector2 getEastOffset(){
		if (robberType == SpriteType.st_gift_robber|| robberType == SpriteType.st_easter_robber){
		return new Vector2(-0.06f,0.225f);
		} else 
			if (robberType == SpriteType.st_coelho_fake){
				return new Vector2(-0.16f,0.12f);
				} else {
				return new Vector2(-0.145f,0.215f);
			}
		
	}

	/**
	 * Draws at actor.position, the point update moves.
	 */
	@Override
	public void draw(Actor actor, Direction direction){
		animation.draw(actor.position, direction, this.timeStep);
	}

	@Override
	public boolean update(Actor actor, long timeStep, long now) {
		super.update(actor, timeStep, now);
		boolean finished;
		if (isTimedOut(now)) {
			finished = true;
		} else {
			float finalSpeedFactor = speedFactor;
			// moves slower within 458 ms of lastTime, unless the actor is a driver or the president
			boolean goslown = System.currentTimeMillis() - lastTime<458;
			if(goslown && 
					! (actor.spriteType==SpriteType.st_driver || actor.spriteType==SpriteType.st_president ) ){
				finalSpeedFactor*=.2f;
			}

			final Vector2 aim = actor.position;
			// If the position already equals targetPos, the update returns false without moving,
			// while the snap branch below returns true.
			if (aim.equals(targetPos)) {
				finished = false;
			} else {
				toTarget.set(targetPos).subtract(startPos);
				final float toTargetLen=toTarget.length();
				toBullet.set(aim).subtract(startPos);
				// Progress is the distance from startPos to the current point, compared with the
				// full start-to-target distance. The check is made before stepping, so a step can
				// end up to one step length past targetPos; the else branch is what places the
				// actor exactly on it.
				if (toBullet.length() < toTargetLen) {
					// Example: start (0,0), target (0.3,0.4) of length 0.5, speed factor 0.5 and
					// timeStep 20 give (0.3,0.4) × 0.5 × 20 / 0.5 / 1000 = (0.006, 0.008), a move
					// of 0.01.
					step.set(toTarget).scale(finalSpeedFactor * timeStep/ toTarget.length() / 1000.0f);
					hitPos.set(aim).add(step);
					actor.position.set(hitPos);
					actor.body.moveBy(step);
					finished = false;
				} else {
					// aim is actor.position itself, so this writes the target into the actor.
					aim.set(targetPos);
					finished = true;
				}
			}
		}
		return finished;
	}

	@Override
	public void step(Actor actor, long timeStep) {
		// Taken before super.step runs, so the new start is the position at the moment step was
		// called.
		startPos.set(actor.position);
		super.step(actor, timeStep);
	}
}
