/*
 * Runs a street race level in which two cars, each paired with a moving barrier, slide in from the
 * right toward x -10 while four thugs stand in a row, each with an escape behavior. Every update
 * counts dead targets. The first kill of a target while both cars live marks the race as started,
 * and any kill makes both cars and their barriers move 1.5 times faster. A dead car is parked at
 * (100, 100) and its barrier is stopped. init must run before updateTargets or
 * hasTargetOutOfBounds, since both read the cars and barriers it builds.
 */
package com.oblalio.snipershooter.levels.extraterrestrial;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SlidingShot;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.Gate;
import com.oblalio.snipershooter.model.Ramp;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class StreetRacingLevel extends Level {
	private SceneGroup rightCar;
	private SceneGroup leftCar;
	/**
	 * Set by updateTargets and never cleared here; isAchievementMet requires it.
	 */
	private boolean raceStarted;
	/**
	 * Zero until the race sound plays and one afterwards, so the sound plays once per level
	 * instance.
	 */
	private int introTimer;
	private Ramp leftBarrier;
	private Gate rightBarrier;
	private boolean loaded = false;
	/**
	 * Added to each car's start position to place its barrier; the ramp also gets an extra -0.18
	 * on x.
	 */
	float offsetX = -0.43f;
	float offsetY = 0.0f;

	public StreetRacingLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(StreetRacingLevel.class));
	}
	
	@Override
	public float getZoom() {
		return 1.6f;
	}
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2();
	}
	
	@Override
	public long getDueTime() {
		return 4000;
	}
	
	@Override
	public void updateTargets(long dt, long totalTime) {
		super.updateTargets(dt, totalTime);
		// Counts every dead target in targets, cars included, so a dead car also raises this
		// count.
		int carParked = 0;
		for (Actor target : this.targets) {
			if (!target.isAlive()) {
				carParked++;
			}
		}
		// Example: a thug is shot while both cars live, so carParked becomes 1 and raceStarted is
		// set. Shooting the left car first does not set it, because by the next update that car is
		// already dead and the condition fails.
		if (carParked > 0 && leftCar.isAlive() && rightCar.isAlive()) {
			raceStarted = true;
		}
		if (leftCar.isAlive()) {
			if (carParked == 0) {
				// Before any kill, the ramp moves with -0.9 on x and the car's sliding speed is
				// set to the same magnitude with the opposite sign, 0.9, so the pair stays
				// matched.
				leftBarrier.move(dt, -0.9f, 0);
				if (leftCar.behavior instanceof SlidingShot) {
					((SlidingShot)leftCar.behavior).setSpeed(-0.9f * -1);
				}
			} else {
				// After any kill, both values grow by half: -1.35 for the ramp and 1.35 for the
				// car.
				leftBarrier.move(dt, -0.9f * 1.5f, 0);
				if (leftCar.behavior instanceof SlidingShot) {
					((SlidingShot)leftCar.behavior).setSpeed(-0.9f * 1.5f * -1);
				}
			}
		} else {
			// A dead car's ramp gets one last move at -0.5 and then stop(). The car is moved to
			// (100, 100), which keeps its x positive for hasTargetOutOfBounds.
			leftBarrier.move(dt, -0.5f, 0);
			leftBarrier.stop();
			leftCar.position.set(100, 100);
		}
		if (rightCar.isAlive()) {
			if (carParked == 0) {
				// Same scheme as the left car with 1.1 as the base: -1.1 and 1.1 before any kill,
				// -1.65 and 1.65 after.
				rightBarrier.move(dt, -1.1f, 0);
				if (rightCar.behavior instanceof SlidingShot) {
					((SlidingShot)rightCar.behavior).setSpeed(-1.1f * -1);
				}

			} else {
				rightBarrier.move(dt, -1.1f * 1.5f, 0);
				if (rightCar.behavior instanceof SlidingShot) {
					((SlidingShot)rightCar.behavior).setSpeed(-1.1f * 1.5f * -1);
				}
			}
		} else {
			rightBarrier.move(dt, -0.5f, 0);
			rightBarrier.stop();
			rightCar.position.set(100, 100);
		}
		// Incrementing introTimer makes this check fail on every later update, so the sound starts
		// only the first time totalTime is above 3000.
		if (totalTime > 3000 && introTimer == 0) {
			SoundManager.getInstance().playCarRace();
			introTimer++;
		}
	}

	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);
		// The thugs share this 0.65 factor on the level speed for both their shot and fall
		// behaviors.
		float p = 0.65f;
		WavingShot shot1 = new WavingShot(Direction.west, p * speed, context, this.renderer, 0, p * speed );
		FallBehavior fall1 = new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0, p * speed, SpriteType.st_normal);
		// The four thugs stand at y -1.0 at x -0.45, 0, 0.60 and 1; each escape heads toward (10,
		// -1.0).
		SceneGroup thug = new SceneGroup(p * speed, new Vector2(-0.45f, -1.0f), shot1, fall1, SpriteType.st_normal);
		thug.addEscape(new RobberEnemy(context,this.renderer, Direction.east, p * speed, 0.5f,new Vector2(), new Vector2(10, -1.0f)));

		WavingShot shot2 = new WavingShot(Direction.west, p * speed, context, this.renderer, 0, p * speed);
		FallBehavior fall2 = new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0, p * speed , SpriteType.st_normal);
		SceneGroup thug2 = new SceneGroup(p * speed, new Vector2(-0f, -1.0f), shot2,fall2, SpriteType.st_normal);
		thug2.addEscape(new RobberEnemy(context,this.renderer, Direction.east, p * speed, 0.5f,new Vector2(), new Vector2(10, -1.0f)));
		
		WavingShot shot3 = new WavingShot(Direction.west, p * speed, context, this.renderer, 0,  p * speed);
		FallBehavior fall3 = new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0,  p * speed, SpriteType.st_normal);
		SceneGroup thug3 = new SceneGroup(p * speed, new Vector2(0.60f, -1.0f), shot3,fall3, SpriteType.st_normal);
		thug3.addEscape(new RobberEnemy(context,this.renderer, Direction.east, p * speed, 0.5f,new Vector2(), new Vector2(10, -1.0f)));

		WavingShot shot4 = new WavingShot(Direction.west, p * speed, context, this.renderer, 0, p * speed);
		FallBehavior fall4 = new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0,  p * speed, SpriteType.st_normal);
		SceneGroup thug4 = new SceneGroup(p * speed, new Vector2(1f, -1.0f), shot4,fall4, SpriteType.st_normal);
		thug4.addEscape(new RobberEnemy(context,this.renderer, Direction.east, p * speed, 0.5f,new Vector2(), new Vector2(10, -1.0f)));

		// The left car starts at (4.6, -1.25) and slides toward (-10, -1.25). setSpeed(4.1) is
		// applied after the group is built, and its fall flash is turned off.
		float pCar = 0.94f;
		SlidingShot slide2 = new SlidingShot(context,this.renderer, Direction.east, pCar * speed,
				0.9f, new Vector2(4.6f, -1.25f), new Vector2(-10, -1.25f));
		FallBehavior fall5 = new FallBehavior(FallStyle.car, false, true, context, this.renderer, 0, pCar * speed, SpriteType.st_normal);
		fall5.showFlash = false;
		leftCar = new SceneGroup(pCar * speed, new Vector2(4.6f, -1.25f), slide2, fall5, SpriteType.st_normal);
		leftCar.setSpeed(4.1f);
		// With offsetX at -0.43, the ramp sits at x 4.6 - 0.43 - 0.18 = 3.99, at the car's y.
		leftBarrier = new Ramp( context,this.renderer, 2.5f, new Vector2(4.6f + this.offsetX - 0.18f,-1.25f + this.offsetY));

		// The right car starts further right and lower, at (5.6, -1.45), with a 1.128 speed
		// factor.
		float pCar2 = 1.128f;
		SlidingShot slide1 = new SlidingShot(context,this.renderer, Direction.east, pCar2 * speed,
				1.1f, new Vector2(5.6f, -1.45f), new Vector2(-10, -1.45f));
		FallBehavior fall6 = new FallBehavior(FallStyle.car, false, true, context, this.renderer, 0, pCar2 * speed, SpriteType.st_normal);
		fall6.showFlash = false;
		rightCar = new SceneGroup(pCar2 * speed, new Vector2(5.6f, -1.45f), slide1, fall6, SpriteType.st_normal);
		rightCar.setSpeed(4.1f);
		// The gate sits at x 5.6 - 0.43 = 5.17, y -1.45.
		rightBarrier = new Gate( context, this.renderer, 2f, new Vector2(5.6f + this.offsetX, -1.45f + this.offsetY));


		// All six groups are targets, but only the cars are active targets. The cars are left out
		// of drawables, while both barriers are added.
		targets.addAll(Arrays.asList(leftCar, rightCar, thug, thug2, thug3, thug4));
		drawables.addAll(Arrays.asList(thug, thug2, thug3, thug4, leftBarrier, rightBarrier));
		activeTargets.addAll(Arrays.asList(leftCar, rightCar));

		// Set last, so isRunning stays false until every field that updateTargets reads is
		// assigned.
		loaded = true;
	}

	@Override
	public boolean hasTargetOutOfBounds(long dt, long ttime) {
		// True only when at least one car has x at or below 0 and at least one car is offscreen by
		// isTargetOffscreen. A dead car parked at x 100 counts as positive x, so only a live car
		// can make the first part true.
		return (! (leftCar.position.x > 0 && rightCar.position.x > 0))
				&& (isTargetOffscreen(leftCar) || isTargetOffscreen(rightCar));
	}

	@Override
	public boolean missedShot() {
		return false;
	}

	@Override
	public String getMessage() {
		return context.getString(com.oblalio.snipershooter.free.R.string.level_streetracing_win);
	}

	@Override
	public String getCaption() {
		return context.getString(com.oblalio.snipershooter.free.R.string.level_streetracing_lose);
	}
    
    @Override
	public String getHelpText() {
		return context.getString(com.oblalio.snipershooter.free.R.string.level_streetracing_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(com.oblalio.snipershooter.free.R.string.level_streetracing_mission_name);
	}
	
	@Override
	public String getPreviewText() {
		return context.getString(com.oblalio.snipershooter.free.R.string.level_streetracing_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(com.oblalio.snipershooter.free.R.string.level_streetracing_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(com.oblalio.snipershooter.free.R.string.level_streetracing_objective);
	}

	@Override
	public int getBackgroundId() {
		return com.oblalio.snipershooter.free.R.drawable.cafe_night_verde_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public boolean allowsRetry() {
		return true;
	}

	@Override
	public boolean isAchievementMet() {
		// Both cars must be dead and raceStarted must be set, so a thug has to die while both cars
		// are still alive.
		return this.raceStarted && !this.leftCar.isAlive() && !this.rightCar.isAlive();
	}

	@Override
	public boolean hasMultiShot() {
		return true;
	}
}
