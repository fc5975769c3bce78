/*
 * Sets up a timed level with two armed guards who start on opposite sides, each placed in the
 * other's watchedTargets. init builds both guard groups after super.init and adds them to targets,
 * drawables and activeTargets. updateTargets runs the base update first, then clears the west
 * guard's watch once it turns east and switches its fall trail on or off by position. adjustWeapon
 * arms a silenceable weapon or hands back a StealthM5aWeapon. isRunning stays false until init has
 * finished.
 */
package com.oblalio.snipershooter.levels.city;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class PatrolLevel extends Level {

	/**
	 * Starts at x 0.8 facing west and gets three more entities after its first movement;
	 * updateTargets reads and changes it on every update.
	 */
	private SceneGroup westGuard;
	private SceneGroup eastGuard;
	/**
	 * Set true only as init's last step and returned by isRunning, so the level does not report
	 * running while the guards are still being built.
	 */
	private boolean initialized = false;

	public PatrolLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(PatrolLevel.class));
	}

	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);
		final WavingShot eastMovement = new WavingShot(Direction.east, speed, context, this.renderer, 0, speed, SpriteType.st_ak47);
		// createFallBack reads the renderer field, so both guards are built only after super.init
		// has run.
		eastGuard = new SceneGroup(this.speed,	new Vector2(-1.0f,-0.85f), eastMovement, createFallBack(speed, true, true), SpriteType.st_ak47); 
		eastGuard.setReactive(true, context, this.renderer, Direction.east);

		final WavingShot westMovement = new WavingShot(Direction.west, speed, context, this.renderer, 0, speed, 2000L, SpriteType.st_ak47);
		westGuard = new SceneGroup(this.speed,	new Vector2(0.8f,-0.85f), westMovement, createFallBack(speed, false, true), SpriteType.st_ak47);
		// The added entities run from the start point 0.8 west to -0.8, then a WavingShot with
		// 3500L, then east from -0.8 out to x 10.
		westGuard.addEntity(new RandomItemWeapon(context, this.renderer, Direction.west, speed, 0.4f, new Vector2(0.8f,-0.85f), new Vector2(-0.8f,-0.85f), SpriteType.st_ak47));
		westGuard.addEntity(new WavingShot(Direction.west, speed, context, this.renderer, 0, speed, 3500L, SpriteType.st_ak47));
		westGuard.addEntity(new RandomItemWeapon(context, this.renderer, Direction.east, speed, 0.4f, new Vector2(-0.8f,-0.85f), new Vector2(10f,-0.85f), SpriteType.st_ak47));
		westGuard.setReactive(true, context, this.renderer, Direction.west);
	
		// Each guard is put in the other's watchedTargets, so the two watch each other.
		westGuard.watchedTargets.add(eastGuard);
		eastGuard.watchedTargets.add(westGuard);
		
		targets.addAll(Arrays.asList(eastGuard, westGuard));
		drawables.addAll(Arrays.asList(eastGuard, westGuard));
		activeTargets.addAll(Arrays.asList(eastGuard, westGuard));

		initialized = true;
	}

	@Override
	public void updateTargets(final long elapsedTime, final long millis) {
		super.updateTargets(elapsedTime, millis);
		// The isEmpty check makes this branch run once: after the list is cleared and reactivity
		// is turned off, later frames with the guard still facing east skip it.
		if (westGuard.behavior.direction == Direction.east && !westGuard.watchedTargets.isEmpty()) {
			westGuard.watchedTargets.clear();		
			westGuard.setReactive(false, context, renderer, Direction.east);
		}
		// The trail shows only near the edges; for example, x 0.8 or -0.5 shows it, and x 0.2 does
		// not.
		westGuard.fallBehavior.showTrail = westGuard.position.x>=0.7 || westGuard.position.x<=-0.3;
	}

	/**
	 * Builds a fall-back FallBehavior with the normal sprite, passing playHit and addWoodSound
	 * through; both guards get a hit sound and wood sound.
	 */
	private FallBehavior createFallBack(final float speed, final boolean playHit, final boolean addWoodSound) {
		return new FallBehavior(FallStyle.fallBack, playHit, addWoodSound, context, renderer, 0, speed, SpriteType.st_normal);
	}
	
	@Override
	public boolean missedShot() {
		return false;
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.mansion_1024;
	}

	@Override
	public boolean isRunning() {
		return initialized;
	}
	
	@Override
	public String getMessage() {
		return context.getString(R.string.level_patrol_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_patrol_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_patrol_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_patrol_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_patrol_tartget_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_patrol_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_patrol_objective);
	}

	@Override
	public float getZoom() {
		return 2.0f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0, -0.5f);
	}

	@Override
	public long getDueTime() {
		return 1500;
	}

	@Override
	public boolean isTimedLevel() {
		return true;
	}

	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		// A silenceable weapon is armed. If the weapon is still not armed, a new
		// StealthM5aWeapon replaces it.
		if (weapon.isSilenceable())
			weapon.setArmed(true);
		// A weapon that is not silenceable but was already armed is returned unchanged.
		if (!weapon.isArmed()) 
			return new StealthM5aWeapon();
		return weapon;
	}
	
	@Override
	public boolean isAchievementMet() {
		// Both guards must be dead and at least one must have raised the alarm; two silent kills
		// leave both flags false and give false.
		return !westGuard.isAlive() && !eastGuard.isAlive()
				&& (westGuard.alarmRaised || eastGuard.alarmRaised);
	}

}
