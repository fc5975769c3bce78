/*
 * update drives an actor each frame: after an optional start delay it steps the current entity
 * and, when that entity finishes, next picks the following one from the action list or, once
 * fleeing, from the escape list. draw renders the running entity while alive, with an alarm marker
 * once alerted, and the fall animation after kill. update records lastTime and lastDelta, which
 * draw, kill and startFleeing then read, so those use the time of the most recent update.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.collision.Offset;
import com.oblalio.snipershooter.enemy.ExclamationEnemy;
import com.oblalio.snipershooter.levels.LevelDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A character of a level: it runs its action entities one after the other and starts over
 * after the last; once shot at it runs its escape entities once; once killed it plays its
 * FallBehavior. The entities move position and the hitbox (body) together.
 */
public class Actor implements LevelDrawable {

	public Vector2 position;
	public Offset body;
	public MovingEntity behavior;
	public FallBehavior fallBehavior;
	public SpriteType spriteType;
	public boolean alarmRaised;
	public final List<Actor> watchedTargets = new ArrayList<Actor>();
	public final List<Actor> blockers = new ArrayList<Actor>();
	// Set by the levels that need them; of these, only hidden (draw), locked (isLocked) and
	// looping (set once the actions start over) are used here.
	public boolean locked, hidden, enabled, stationary, dropping, looping, escaped, blocking, killed;

	private final List<MovingEntity> actions = new ArrayList<MovingEntity>();
	private final List<MovingEntity> escapes = new ArrayList<MovingEntity>();
	/**
	 * Index the action cycle restarts at after the last action: with three actions and actionLevel
	 * 1 the order is 0, 1, 2, 1, 2, and so on.
	 */
	private final int actionLevel;
	private int index;
	private boolean alive = true, active = true, fleeing, started, done, client, armed, invulnerable,
			reactive, drops, highlighted, exploding;
	private final float d;
	private float sizeFactor = 1, speed = 1;
	/**
	 * A firstTime of -1 means update has not run yet; delay is counted in ms from the first
	 * update's time.
	 */
	private long delay, firstTime = -1, lastTime, lastDelta;
	private ExclamationEnemy alarmMarker;
	private Direction markerDirection;

	public Actor(float d, Vector2 position, List<MovingEntity> actions, List<MovingEntity> escapes, int actionLevel, FallBehavior fall, SpriteType spriteType) {
		this.d = d;
		// Callers reuse one vector for several actors.
		this.position = new Vector2(position);
		this.actions.addAll(actions);
		if (escapes != null) {
			this.escapes.addAll(escapes);
		}
		this.actionLevel = actionLevel;
		this.index = 0;
		this.fallBehavior = fall;
		this.spriteType = spriteType;
		// Hitbox x and y scale with d: d 1 gives about 0.173 and 0.45; setScale recomputes both
		// from the scaled size.
		this.body = new Offset(0.52f / 3 * d, 0.45f * d, this.position);
		if (!this.actions.isEmpty()) {
			// With no actions behavior stays null and update does nothing until addEntity supplies
			// one.
			behavior = this.actions.get(0);
		}
	}

	public Actor(float d, Vector2 position, MovingEntity single, FallBehavior fall, SpriteType spriteType) {
		this(d, position, listOf(single), null, 0, fall, spriteType);
	}

	private static List<MovingEntity> listOf(MovingEntity entity) {
		List<MovingEntity> list = new ArrayList<MovingEntity>();
		list.add(entity);
		return list;
	}

	public void update(long delta, long time) {
		lastDelta = delta;
		lastTime = time;
		if (!alive || behavior == null) {
			return;
		}
		if (firstTime < 0) {
			firstTime = time;
		}
		// With setDelay(1.5) and a first update at time 200, the actor stays idle until time 1700.
		if (time - firstTime < delay) {
			return;
		}
		// The first active update only starts the entity; it is advanced from the next update on.
		if (!started) {
			started = true;
			behavior.step(this, time);
		} else if (!done && (behavior.done || behavior.update(this, (long) (delta * speed), time))) {
			next(time);
		}
		// Checked only after the delay and while alive; a dead watched actor raises the alarm.
		if (reactive && !alarmRaised) {
			for (Actor watched : watchedTargets) {
				if (!watched.isAlive()) {
					alert();
				}
			}
		}
	}

	private void next(long time) {
		index++;
		if (fleeing) {
			// Escapes run once: past the last one, done is set and the last escape stays the
			// current entity.
			if (index >= escapes.size()) {
				done = true;
				return;
			}
			behavior = escapes.get(index);
		} else {
			if (index >= actions.size()) {
				index = actionLevel;
				looping = true;
			}
			behavior = actions.get(index);
		}
		// Each entity is started with step at the time it takes over.
		behavior.step(this, time);
	}

	@Override
	public void draw(Renderer renderer) {
		if (hidden) {
			return;
		}
		if (alive) {
			if (behavior != null && started) {
				behavior.timeStep = lastDelta;
				behavior.render(this, renderer);
			}
			if (alarmRaised && alarmMarker != null) {
				// The marker sits 0.5 scaled units above the actor, on a copy so position itself
				// does not move.
				alarmMarker.draw(new Vector2(position).add(0, 0.5f * getScale()), markerDirection, lastDelta);
			}
		} else if (fallBehavior != null && fallBehavior.visible) {
			fallBehavior.timeStep = lastDelta;
			fallBehavior.render(this, renderer);
		}
	}

	@Override
	public float getDepth() {
		return position.y;
	}

	public float getScale() {
		return d * sizeFactor;
	}

	public void setScale(float factor) {
		// Every entity, escapes and fall included, gets the new scaled size, so sprites and hitbox
		// stay in step.
		sizeFactor = factor;
		for (MovingEntity entity : actions) {
			entity.setScale(getScale());
		}
		for (MovingEntity entity : escapes) {
			entity.setScale(getScale());
		}
		if (fallBehavior != null) {
			fallBehavior.setScale(getScale());
		}
		body.x = 0.52f / 3 * getScale();
		body.y = 0.45f * getScale();
	}

	/** Time multiplier for the running entity. */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void scaleSpeed(float factor) {
		speed *= factor;
	}

	public boolean isAlive() {
		return alive;
	}

	public boolean isDead() {
		return !alive;
	}

	public void setDead(boolean dead) {
		alive = !dead;
	}

	public void kill() {
		// A second kill is ignored, so the fall animation starts once, at the last update's time.
		if (!alive) {
			return;
		}
		alive = false;
		if (fallBehavior != null) {
			fallBehavior.step(this, lastTime);
		}
	}

	/** The death animation runs from kill(); nothing to restart. */
	public void playDeathAnimation() {
	}

	public boolean isHit(Vector2 point) {
		return alive && !invulnerable && body.contains(point);
	}

	/**
	 * A shot that leaves this actor alive makes it run its escape, unless the weapon was
	 * silenced.
	 */
	public void onShot(int hits, boolean silenced) {
		// A second shot while fleeing does nothing, so the escape runs from its start only once.
		if (!silenced && !escapes.isEmpty() && !fleeing) {
			startFleeing();
		}
	}

	public void startFleeing() {
		if (escapes.isEmpty()) {
			return;
		}
		fleeing = true;
		done = false;
		index = 0;
		behavior = escapes.get(0);
		// Marking it started sends the next update straight to advancing the escape rather than to
		// a first step.
		started = true;
		behavior.step(this, lastTime);
	}

	public boolean isClient() {
		return client;
	}

	public void addEntity(MovingEntity entity) {
		actions.add(entity);
		if (behavior == null) {
			behavior = entity;
		}
	}

	public void addEscape(MovingEntity entity) {
		escapes.add(entity);
	}

	public void reset() {
		// After this, shots never start an escape, since onShot and startFleeing need a non-empty
		// list.
		escapes.clear();
	}

	/**
	 * Turns on or off the watch over watchedTargets; the alarm shows as an exclamation mark.
	 */
	public void setReactive(boolean reactive, Context context, Renderer renderer, Direction facing) {
		this.reactive = reactive;
		this.markerDirection = facing;
		if (reactive && alarmMarker == null) {
			// The marker is made once, at the scale the actor has at that moment.
			alarmMarker = new ExclamationEnemy(context, renderer, getScale(), 0);
		}
	}

	public void alert() {
		alarmRaised = true;
		if (alarmMarker != null) {
			alarmMarker.start();
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** Whether this actor can still take its shot. */
	public boolean isReady() {
		return alive && active;
	}

	public void setArmed(boolean armed) {
		this.armed = armed;
	}

	public void setDelay(float seconds) {
		// Truncates: 1.5 s gives 1500 ms, 0.0015 s gives 1 ms.
		delay = (long) (seconds * 1000);
	}

	public void setDrops(boolean drops) {
		this.drops = drops;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setExploding(boolean exploding) {
		this.exploding = exploding;
	}

	public void setSpriteType(SpriteType spriteType) {
		this.spriteType = spriteType;
		for (MovingEntity entity : actions) {
			entity.setCharacterStyle(spriteType);
		}
		for (MovingEntity entity : escapes) {
			entity.setCharacterStyle(spriteType);
		}
	}

	public void hide() {
		hidden = true;
	}

	public void lock() {
		locked = true;
	}

	public boolean isLocked() {
		return locked;
	}

	/** Places the hitbox at this offset from the actor. */
	public void placeBodyAtOffset(Vector2 offset) {
		// Moves the hitbox to a copy of position plus offset, leaving position unchanged.
		body.moveTo(new Vector2(position).add(offset));
	}
}
