/*
 * Builds a timed level in which a guard walks east across the screen while six smaller groups
 * start further left, at one step apart. Each extra group first walks east and then either keeps
 * going east as a RobberEnemy or turns back west with a SuitcaseWeapon, and the two kinds
 * alternate. hasTargetOutOfBounds ignores the first 500 ms and then watches only the guard.
 * adjustWeapon arms a silenceable weapon or supplies a StealthM5aWeapon. The achievement needs a
 * win with the guard's body near the right edge.
 */
package com.oblalio.snipershooter.levels.city;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

/**
 * One guard plus six extra groups. Only the guard goes into activeTargets, and only the guard is
 * checked for leaving the screen or for the achievement.
 */
public class SchoolLevel extends Level {

	/**
	 * Null until init runs; hasTargetOutOfBounds and isAchievementMet read it without a check, so
	 * they depend on init having run.
	 */
	private SceneGroup guard;
	private boolean initialized = false;
	
	public SchoolLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(SchoolLevel.class));
	}

	@Override
	public boolean hasTargetOutOfBounds(long now, long millis) {
		// While millis is 500 or less this returns false without calling isTargetOffscreen; after
		// that it returns that call's result for the guard.
		return (millis > 500) && isTargetOffscreen(guard);
	}

	@Override
	public void init(GameRenderer renderer) {
		// For example, speed 1.0 gives scale 0.6, so the six extra groups are built with a smaller
		// scale and path speed than the guard.
		final float scaleInc = 0.6f;
		float scale = speed*scaleInc;
		
		super.init(renderer);
		// The guard uses the full speed and walks east from x -1.78 to 1.95, kneeling when it
		// falls.
		guard = new SceneGroup(this.speed,	new Vector2(-1.78f, -0.7f), 
				new RandomItemWeapon(context, this.renderer, Direction.east, speed, 0.2f, new Vector2(-1.78f,-0.7f), new Vector2(1.95f,-0.7f)),
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, speed, SpriteType.st_normal),
				SpriteType.st_normal); 
		// Its added RobberEnemy continues east from -1.78 out to x 10.
		guard.addEntity(new RobberEnemy(context, this.renderer, Direction.east, speed, 1.2f, new Vector2(-1.78f,-0.7f), new Vector2(10f,-0.7f)));
		
		// The extra groups start at x -1.9, -2.0, -2.1, -2.2, -2.3 and -2.4, then -2.5. Their y
		// values vary among -0.7, -0.75 and -0.8, and every first walk ends at x 1.95.
		SceneGroup target = new SceneGroup(scale,	new Vector2(-1.9f,-0.8f), 
				new RandomItemWeapon(context, this.renderer, Direction.east, scale, 0.2f, new Vector2(-1.9f,-0.8f), new Vector2(1.95f,-0.8f)),
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, speed, SpriteType.st_normal),
				SpriteType.st_normal);
		// Suitcase groups turn back west from their start point out to x -10.
		target.addEntity(new SuitcaseWeapon(context, this.renderer, Direction.west, scale, 0.8f, new Vector2(-1.9f,-0.8f), new Vector2(-10f,-0.8f)));
		// Each extra group is enabled explicitly. The guard is not enabled here.
		target.setEnabled(true);
		drawables.add(target);
		targets.add(target);
		
		// The variable is reused. The previous group stays referenced through drawables and
		// targets.
		target = new SceneGroup(scale,	new Vector2(-2,-0.7f), 
				new RandomItemWeapon(context, this.renderer, Direction.east, scale, 0.2f, new Vector2(-2,-0.7f), new Vector2(1.95f,-0.7f)),
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, speed, SpriteType.st_normal),
				SpriteType.st_normal); 
		// Robber groups alternate with suitcase groups and head east to x 10 at a 0.8 parameter,
		// where the guard's robber uses 1.2.
		target.addEntity(new RobberEnemy(context, this.renderer, Direction.east, scale, 0.8f, new Vector2(-2,-0.7f), new Vector2(10f,-0.7f)));
		target.setEnabled(true);
		drawables.add(target);
		targets.add(target);

		target = new SceneGroup(scale,	new Vector2(-2.1f,-0.8f), 
				new RandomItemWeapon(context, this.renderer, Direction.east, scale, 0.2f, new Vector2(-2.1f,-0.8f), new Vector2(1.95f,-0.8f)),
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, speed, SpriteType.st_normal),
				SpriteType.st_normal);
		target.addEntity(new SuitcaseWeapon(context, this.renderer, Direction.west, scale, 0.8f, new Vector2(-2.1f,-0.8f), new Vector2(-10f,-0.8f)));
		target.setEnabled(true);
		drawables.add(target);
		targets.add(target);

		target = new SceneGroup(scale,	new Vector2(-2.2f,-0.75f), 
				new RandomItemWeapon(context, this.renderer, Direction.east, scale, 0.2f, new Vector2(-2.2f,-0.75f), new Vector2(1.95f,-0.75f)),
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, speed, SpriteType.st_normal),
				SpriteType.st_normal); 
		target.addEntity(new RobberEnemy(context, this.renderer, Direction.east, scale, 0.8f, new Vector2(-2.2f,-0.75f), new Vector2(10f,-0.75f)));
		target.setEnabled(true);
		drawables.add(target);
		targets.add(target);

		target = new SceneGroup(scale,	new Vector2(-2.3f,-0.7f), 
				new RandomItemWeapon(context, this.renderer, Direction.east, scale, 0.2f, new Vector2(-2.3f,-0.7f), new Vector2(1.95f,-0.7f)),
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, speed, SpriteType.st_normal),
				SpriteType.st_normal);
		target.addEntity(new SuitcaseWeapon(context, this.renderer, Direction.west, scale, 0.8f, new Vector2(-2.3f,-0.7f), new Vector2(-10f,-0.7f)));
		target.setEnabled(true);
		drawables.add(target);
		targets.add(target);

		target = new SceneGroup(scale,	new Vector2(-2.4f,-0.75f), 
				new RandomItemWeapon(context, this.renderer, Direction.east, scale, 0.2f, new Vector2(-2.4f,-0.75f), new Vector2(1.95f,-0.75f)),
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, speed, SpriteType.st_normal),
				SpriteType.st_normal);
		target.addEntity(new RobberEnemy(context, this.renderer, Direction.east, scale, 0.8f, new Vector2(-2.4f,-0.75f), new Vector2(10f,-0.75f)));
		target.setEnabled(true);
		drawables.add(target);
		targets.add(target);

		target = new SceneGroup(scale,	new Vector2(-2.5f,-0.8f), 
				new RandomItemWeapon(context, this.renderer, Direction.east, scale, 0.2f, new Vector2(-2.5f,-0.8f), new Vector2(1.95f,-0.8f)),
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, speed, SpriteType.st_normal),
				SpriteType.st_normal);
		target.addEntity(new SuitcaseWeapon(context, this.renderer, Direction.west, scale, 0.8f, new Vector2(-2.5f,-0.8f), new Vector2(-10f,-0.8f)));
		target.setEnabled(true);
		drawables.add(target);
		targets.add(target);

		
		// The guard is added after all six extra groups, so it comes last in both targets and
		// drawables.
		targets.add(guard);
		drawables.addAll(Arrays.asList(guard));
		activeTargets.add(guard);
		
		// Set only once everything is registered, so isRunning stays false during init.
		initialized = true;
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.window_1024;
	}
	
	@Override
	public boolean isRunning() {
		return initialized;
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_school_win);
	}

	@Override
	public String getTitle() {
		// The title and description are empty strings for this level.
		return "";
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getSubtitle() {
		// The subtitle and the caption return the same escaped-enemy string.
		return context.getString(R.string.level_school_enemy_escaped);
	}
	
	@Override
	public String getInnocentMessage() {
		return context.getString(R.string.level_school_innocent_was_killed);
	}
	
	@Override
	public String getCaption() {
		return context.getString(R.string.level_school_enemy_escaped);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_school_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_school_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_school_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_school_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_school_objective);
	}

	@Override
	public float getZoom() {
		return 1.4f;
	}
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0, -0.5f);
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
		// A weapon that is not silenceable but was already armed is passed through unchanged.
		if (!weapon.isArmed()) 
			return new StealthM5aWeapon();
		return weapon;
	}

	@Override
	public boolean isAchievementMet() {
		// For example, with a half width of 1.6 and a guard scale of 1.0, the threshold is 1.6 -
		// 1.0 - 0.2 = 0.4, so a win counts only if the body's x is above 0.4.
		return result == LevelResult.r_win
		&& guard.body.position.x > getHalfWidth() - guard.getScale() - 0.2;
	}

}
