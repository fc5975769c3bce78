/*
 * Sets up a NightLevel hangar scene with three targets, all placed in targets, drawables and
 * activeTargets by init. They are a reactive AK-carrying frontTarget and two guards whose escape
 * routes lead toward x 10 and x -10. updateTargets adds a one-time night-vision sound on top of
 * the base update, and getTimeLabel supplies two timed tutorial captions. The achievement checks
 * rightGuard's life and x position, and the night getters pass fixed values to NightLevel.
 */
package com.oblalio.snipershooter.levels.extraterrestrial;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.NightLevel;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

public class MeetingLevel extends NightLevel {
	
	/**
	 * Null until init, and isAchievementMet and hasTargetOutOfBounds dereference them, so neither
	 * may run before init.
	 */
	private SceneGroup leftGuard, frontTarget, rightGuard;
	private boolean ready = false;
	/**
	 * Latch so that the night-vision sound plays on one tick only.
	 */
	private boolean tutorialShown = false;
	
	public MeetingLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(MeetingLevel.class));
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.hangar_1024;
	}

	@Override
	public boolean isRunning() {
		return ready;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_nightvision_meeting_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_nightvision_meeting_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_nightvision_meeting_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_nightvision_meeting_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_nightvision_meeting_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_nightvision_meeting_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_nightvision_meeting_tip);
	}

	@Override
	public boolean isAchievementMet() {
		// Both parts must hold when this is asked: rightGuard killed at x -2.0 counts, and killed
		// at x -1.0 does not.
		return !rightGuard.isAlive() && rightGuard.position.x < -1.7f;
	}
	
	@Override
	public void updateTargets(long elapsed, long gameTime) {
		super.updateTargets(elapsed, gameTime);
		
		// The first tick past 1600, for example 1601, plays the sound and sets the latch, 100
		// before the first tutorial label appears at 1700.
		if (gameTime > 1600 && !tutorialShown) {
			tutorialShown = true;
			
			SoundManager.getInstance().playNightVision();
		}
	}

	@Override
	public float getZoom() {
		return 1.5f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(1, -0.65f);
	}
	
	@Override
	public long getDueTime() {
		return 2000;
	}
	
	@Override
	public boolean hasTargetOutOfBounds(long elapsed, long gameTime) {
		// Unlike BankLevel, life is not checked here: any of the three offscreen, dead or alive,
		// returns true, and the check stops at the first hit.
		return isTargetOffscreen(leftGuard) || isTargetOffscreen(rightGuard) || isTargetOffscreen(frontTarget);
	}
	
	@Override
	public boolean hasMultiShot() {
		return true;
	}
	
	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		
		// frontTarget runs at half the level speed and the guards at three quarters: with speed 2
		// that gives 1.0 and 1.5.
		float escapeSpeed = speed * 0.5f;
		
		WavingShot rightAttack = new WavingShot(Direction.west, escapeSpeed, context, renderer, 0, escapeSpeed, SpriteType.st_ak47);
		FallBehavior deathBehavior2 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, escapeSpeed, SpriteType.st_ak47, true);
		frontTarget = new SceneGroup(escapeSpeed, new Vector2(1.35f, -0.615f), rightAttack, deathBehavior2, SpriteType.st_ak47);
		
		frontTarget.setReactive(true, context, renderer, Direction.west);
		
		float guardSpeed = speed * 0.75f;
		Vector2 leftPosition = new Vector2(1.0f, -0.75f);
		DirectionalWeapon leftAttack = new DirectionalWeapon(Direction.east, guardSpeed, context, renderer, 0, guardSpeed, SpriteType.st_normal);
		FallBehavior deathBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, guardSpeed, SpriteType.st_normal, true);
		leftGuard = new SceneGroup(guardSpeed, leftPosition, leftAttack, deathBehavior, SpriteType.st_normal);
		leftGuard.addEscape(new RobberEnemy(context, renderer, Direction.east, guardSpeed, 0.45f, leftPosition, new Vector2(10, -0.75f)));
		
		// The same vector object is reset to x 1.3 for rightGuard. leftGuard and its escape were
		// built with this object while it held x 1.0.
		leftPosition.set(1.3f, -0.75f);
		DirectionalWeapon rightAttack1 = new DirectionalWeapon(Direction.west, guardSpeed, context, renderer, 0, guardSpeed, SpriteType.st_normal);
		FallBehavior deathBehavior1 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, guardSpeed, SpriteType.st_normal, true);
		rightGuard = new SceneGroup(guardSpeed, leftPosition, rightAttack1, deathBehavior1, SpriteType.st_normal);
		// Given a westward route toward x = -10. isAchievementMet compares this guard's x with -1.7.
		rightGuard.addEscape(new RobberEnemy(context, renderer, Direction.west, guardSpeed, 0.65f, leftPosition, new Vector2(-10, -0.75f)));
		
		// All three go into all three lists, so each is drawn and tested from the start, with no
		// staged reveal.
		targets.add(frontTarget);
		targets.add(leftGuard);
		targets.add(rightGuard);
		drawables.add(frontTarget);
		drawables.add(leftGuard);
		drawables.add(rightGuard);
		activeTargets.add(frontTarget);
		activeTargets.add(leftGuard);
		activeTargets.add(rightGuard);
		
		ready = true;
	}
	
	@Override
	public String getTimeLabel(long gameTime) {
		// Null before 1700 and from 6300 onward; comment 1 shows for 1700 to 3999 and comment 2
		// for 4000 to 6299, so gameTime 5000 gives comment 2.
		if (gameTime >= 1700) {
			if (gameTime < 4000) {
				return context.getString(R.string.level_nightvision_meeting_tutor_comment_1);
			}
			
			if (gameTime < 6300) {
				return context.getString(R.string.level_nightvision_meeting_tutor_comment_2);
			}
		}
		
		return null;
	}
	
	@Override
	protected int getNightBackgroundId() {
		return R.drawable.hangar_nightvision_1024;
	}
	
	@Override
	protected int getNightOverlayId() {
		return -1;
	}
	
	@Override
	protected long getNightFadeTime() {
		return 1500;
	}
	
	@Override
	protected float getNightFadeStep() {
		return 0.015f;
	}
	
	@Override
	protected float getNightBrightness() {
		return 0.5f;
	}

}
