/*
 * Sets up a hotel scene with two groups walking east: a woman-sprite group that falls back when
 * hit and a normal-sprite group that kneels and carries a west-bound SuitcaseWeapon escape. Both
 * groups are drawn and can be hit, but only kneeEnemy is an active target. hasTargetOutOfBounds
 * returns true only once kneeEnemy is offscreen and more than 4000 ms have elapsed. Each
 * updateTargets call runs the base update first, then turns each group's fall trail on while its x
 * lies in a cover interval. shoot counts every shot so that isAchievementMet can require a win
 * with exactly two shots.
 */
package com.oblalio.snipershooter.levels.chapter;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class ActressLevel extends Level {
    /**
     * Set only at the end of init(), so isRunning() stays false until both groups are built.
     */
    private boolean ready = false;
    private SceneGroup fallEnemy;
    private SceneGroup kneeEnemy;
    /**
     * Counts every shoot() call before it reaches the base class; isAchievementMet() reads it.
     */
    private int shotCount2;
    /**
     * Latched to true by isAchievementMet() if it runs while the level is not won and exactly one
     * shot has been fired; it is never reset.
     */
    private boolean firstShotFired;


    public ActressLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(ActressLevel.class));
	}
	
	@Override
	public boolean hasTargetOutOfBounds(long now, long elapsed) {		
		// Both conditions must hold: at elapsed 3000 an offscreen kneeEnemy still gives false.
		return elapsed > 4000 && isTargetOffscreen(kneeEnemy);
	}

	@Override
	public void init(GameRenderer renderer_) {
		// Set to 90% of speed, read before super.init() runs.
		float enemySpeed = 0.9f*speed;
        super.init(renderer_);

		// Starts at x -1.95 and walks east toward x 10, scaled up by 1.2 below; its FallBehavior
		// gets enemySpeed rather than speed.
		fallEnemy = new SceneGroup(this.speed,
				new Vector2(-1.95f, -0.7f),
				new RobberEnemy(this.context, this.renderer, Direction.east, this.speed, 0.5f, new Vector2(-1.95f, -0.7f), new Vector2(10, -0.7f), SpriteType.st_woman),
				new FallBehavior(FallStyle.fallBack, false, true, this.context, this.renderer, 0, enemySpeed, SpriteType.st_woman),
                SpriteType.st_woman);
		fallEnemy.setScale(1.2f);

		// Starts 0.75 further west than fallEnemy, at x -2.7, so it trails it along the same y of
		// -0.7.
		kneeEnemy = new SceneGroup(this.speed,
				new Vector2(-2.7f, -0.7f),
				new RobberEnemy(this.context, this.renderer, Direction.east, this.speed, 0.55f, new Vector2(-2.7f, -0.7f), new Vector2(10, -0.7f)),
				new FallBehavior(FallStyle.knee, false, true, this.context, this.renderer, 0, enemySpeed, SpriteType.st_normal),
                SpriteType.st_normal);

        // The escape entity runs west from x 10 to x -10, the reverse of the walk.
        kneeEnemy.addEscape(new SuitcaseWeapon(this.context, this.renderer, Direction.west, this.speed, 0.85f, new Vector2(10, -0.7f), new Vector2(-10, -0.7f)));

		this.targets.addAll(Arrays.asList(kneeEnemy, fallEnemy));
		this.drawables.addAll(Arrays.asList(kneeEnemy, fallEnemy));
		// Only kneeEnemy is active, so fallEnemy can still be hit through targets but plays no
		// part in hasTargetOutOfBounds().
		this.activeTargets.add(kneeEnemy);

		// Set last so that isRunning() only turns true after both groups are in targets and
		// drawables.
		this.ready = true;
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.hotel_1024;
	}
	
	@Override
	public boolean isRunning() {
		return this.ready;
	}

	@Override
	public String getMessage() {
		return this.context.getString(R.string.level_actress_win);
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
		return this.context.getString(R.string.level_actress_enemy_escaped);
	}
	
	@Override
	public String getInnocentMessage() {
		return this.context.getString(R.string.level_actress_innocent_was_killed);
	}
	
	@Override
	public String getInnocentWarning() {
		return this.context.getString(R.string.level_actress_innocent_was_killed);
	}
	
	@Override
	public String getCaption() {
		return this.context.getString(R.string.level_actress_enemy_escaped);
	}
	
	@Override
	public String getHelpText() {
		return this.context.getString(R.string.level_actress_tip);
	}
	
	@Override
	public String getMissionName() {
		return this.context.getString(R.string.level_actress_mission_name);
	}
	
	@Override
	public String getPreviewText() {
		return this.context.getString(R.string.level_actress_target_name);
	}
	
	@Override
	public String getLocalizedName() {
		return this.context.getString(R.string.level_actress_intel);
	}
	
	@Override
	public String getRewardText() {
		return this.context.getString(R.string.level_actress_objective);
	}
	
	@Override
	public float getZoom() {
		return 1.6f;
	}
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0, -0.7f);
	}
	
	@Override
	public boolean hasHostages() {
		return true;
	}
	
	/**
	 * Open intervals with the boundaries excluded: x 0.5 lies inside (0.1, 1.19), while x -0.1
	 * falls in the gap between -0.3 and 0.1 and gives false.
	 */
	private boolean isInCoverArc(Vector2 position) {
		return (position.x > -1.41f && position.x < -0.3f) || (position.x > 0.1f && position.x < 1.19f ) || (position.x > 1.54f && position.x < 2);
	}
	
	@Override
	public void updateTargets(long now, long elapsed) {
		// Runs first, so the trail flags below are computed from positions after the base update.
		super.updateTargets(now, elapsed);
		fallEnemy.fallBehavior.showTrail = isInCoverArc(fallEnemy.position);
		kneeEnemy.fallBehavior.showTrail = isInCoverArc(kneeEnemy.position);
	}
	
	@Override
	public void shoot(Vector2 realPoint, Weapon weapon, long elapsed) {
		// Counted before delegating, so shotCount2 includes every call, whatever the base class
		// then does with it.
		shotCount2 += 1;
		super.shoot(realPoint, weapon, elapsed);
	}
	
	@Override
	public boolean isAchievementMet() {
		// Trace: after the first shot, a check during play latches firstShotFired; a second shot
		// followed by a win then gives true. A win with one shot, three shots, or two shots with
		// no check between them gives false.
		if(this.result != LevelResult.r_win) {
			if(shotCount2 == 1) {
				firstShotFired = true;
			}
		}
		
		return this.result == LevelResult.r_win && shotCount2 == 2 && firstShotFired;
	}
}
