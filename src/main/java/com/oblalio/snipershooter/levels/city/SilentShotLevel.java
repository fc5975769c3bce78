/*
 * Runs a timed level with one target that walks back and forth between x -3 and 3. It goes west at
 * y -0.16 and east at y 0.6, and in updateTargets it swaps between two prebuilt SuitcaseWeapon
 * paths whenever it reaches a boundary. Each swap moves the target to the matching limit, sets its
 * fall trail and adds to swapCount, which isAchievementMet uses to demand a kill on the first
 * pass. adjustWeapon arms a silenceable weapon or hands back a StealthM5aWeapon.
 */
package com.oblalio.snipershooter.levels.city;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

public class SilentShotLevel extends Level {

	private SceneGroup movingTarget;
	/**
	 * Both paths are built once in init and reused; a swap reassigns movingTarget.behavior to one
	 * of them.
	 */
	private SuitcaseWeapon eastPath;
	private SuitcaseWeapon westPath;
	private boolean initialized = false;
	/**
	 * At a swap the target is moved to one of these points. Their y values match each path's
	 * starting height: 0.6 for the east path and -0.16 for the west path.
	 */
	private Vector2 leftLimit = new Vector2(-3.0f, 0.6f);
	private Vector2 rightLimit = new Vector2(3.0f, -0.16f);
	/**
	 * Starts at 1 and grows by one per swap, so isAchievementMet holds only on the first westward
	 * pass.
	 */
	private int swapCount = 1;
	
	
	public SilentShotLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(SilentShotLevel.class));
	}

	@Override
	public void updateTargets(final long elapsedTime, final long millis) {
		super.updateTargets(elapsedTime, millis);
		// initialized guards against null fields before init. A swap waits until the walk
		// has finished and 2500 ms have passed on it.
		if (initialized
		&& movingTarget.isAlive()
		&& movingTarget.behavior.getTotalDuration() > 2500) {
			// The west path ends at x -3.1, so this boundary is reached; moving the target to
			// leftLimit lifts it from y -0.16 to 0.6.
			if (movingTarget.position.x <= -3.0f) { // end left boundary
				movingTarget.position.set(leftLimit);
				movingTarget.behavior = eastPath;
				movingTarget.fallBehavior.showTrail = false;
				swapCount ++;
			} else if (movingTarget.position.x >= 3.0f) { // end right boundary
				movingTarget.position.set(rightLimit);
				movingTarget.behavior = westPath;
				movingTarget.fallBehavior.showTrail = true;
				swapCount ++;
			} 
			// This steps whichever path is current by millis, including one assigned just above.
			movingTarget.behavior.step(movingTarget, millis);
		}
	}
	
	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);
		// The target starts on this westward path at (3.0, -0.16), as built into its SceneGroup.
		westPath = new SuitcaseWeapon(context, this.renderer, Direction.west, speed, 1.0f, new Vector2(3.0f, -0.16f), new Vector2(-3.1f,-0.16f));
		movingTarget = new SceneGroup(this.speed,	new Vector2(3.0f,-0.16f),
				westPath,
				new FallBehavior(FallStyle.knee, true, false, context, this.renderer, 0, speed, SpriteType.st_normal),
				SpriteType.st_normal);
		
		// The east path is not attached to the target until its first arrival at the left
		// boundary.
		eastPath = new SuitcaseWeapon(context, this.renderer, Direction.east, speed, 1.0f, new Vector2(-3.0f,0.6f), new Vector2(3.1f, 0.6f));
		
		// The target is the only object put into targets, drawables and activeTargets.
		targets.add(movingTarget);
		drawables.add(movingTarget);
		activeTargets.add(movingTarget);
		initialized = true;
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.construction_1024;
	}

	@Override
	public int getExtraFrameId() {
		return R.drawable.construction_layers_1024;
	}

	@Override
	public boolean isRunning() {
		return initialized;
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_silent_shot_win);
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getSubtitle() {
		return context.getString(R.string.level_silent_shot_enemy_escaped);
	}
	
	@Override
	public String getInnocentMessage() {
		return context.getString(R.string.level_silent_shot_innocent_was_killed);
	}
	
	@Override
	public String getCaption() {
		return context.getString(R.string.level_silent_shot_enemy_escaped);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_silent_shot_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_silent_shot_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_silent_shot_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_silent_shot_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_silent_shot_objective);
	}
	
	@Override
	public float getZoom() {
		return 1.3f;
	}
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0, 0.3f);
	}

	@Override
	public boolean isTimedLevel() {
		return true;
	}

	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		// A silenceable weapon is armed in place. Any weapon still not armed is replaced by a new
		// StealthM5aWeapon.
		if (weapon.isSilenceable())
			weapon.setArmed(true);
		if (!weapon.isArmed()) 
			return new StealthM5aWeapon();
		return weapon;
	}

	@Override
	public boolean isAchievementMet() {
		// For example, a target killed after reaching the left boundary once has swapCount 2, so
		// this gives false.
		return swapCount == 1 && !movingTarget.isAlive();
	}
}
