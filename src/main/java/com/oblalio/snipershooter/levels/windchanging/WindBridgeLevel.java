/*
 * Sets up a bridge level with one AK-47 soldier as its only target and a wind value that swings
 * between 11 and -15 as time passes. init builds the soldier, registers it in the drawables,
 * targets and activeTargets lists, marks the level running and posts a task that shows the wind
 * label on the UI thread. Each updateTargets call recomputes the wind from the elapsed time and
 * posts a task that writes it into the label. getOffsetX exposes the wind, and isAchievementMet
 * checks that value when the level is won.
 */
package com.oblalio.snipershooter.levels.windchanging;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Ak47Weapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

public class WindBridgeLevel extends Level {

	private SceneGroup soldier;
	/**
	 * Current wind, written by updateTargets and returned by getOffsetX; it stays 0 until the
	 * first update.
	 */
	private float wind;	
	/**
	 * Set only at the end of init, so isRunning reports false until the level is built.
	 */
	private boolean started = false;
	public WindBridgeLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(WindBridgeLevel.class));
	
	}

	@Override
	public void updateTargets(long time, long timeSinceStart) {
		super.updateTargets(time, timeSinceStart);
		float t = timeSinceStart/1000f;
		float windMaxValue  = 11f;
		float windMinValue = -15f;
		float windStartVelocity = -1.8f;
		// Seconds in one full swing down and back up: (-15 - 11) * 2 / -1.8 = 28.9 s, positive
		// because both factors are negative.
		float crossWindTime =  (windMinValue-windMaxValue)*2/windStartVelocity;
		// Keeps only the time within the current swing; at 30 s, amount is 1 and t becomes about
		// 1.1 s.
		int amount = (int) (t/crossWindTime);
		t = t-(amount*crossWindTime);
		// Folds the second half back onto the first, so t runs from 0 to 14.4 s and back, making
		// the wind a triangle wave: t of 0 gives 11, t of 14.4 gives -15, and at 20 s the fold
		// gives t of 8.9 and a wind of -5.
		if (t>crossWindTime/2f)
			t = crossWindTime-t;
		// Once the level has a result, the wind stops changing. The label and isAchievementMet then
		// keep the value from that moment.
		if (result == LevelResult.r_unknown)
			wind = windStartVelocity*t+windMaxValue;

		// Posted on every update; the label shows whatever wind the level holds when the UI thread
		// runs the task.
		host.activity.getActivity().runOnUiThread(new WindBridgeTextUpdater(this));
	}
	

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		
		float animationSpeed = speed*1.1f;
		// The weapon starts at the same point as the soldier's group, (1.95, .38), and is given a
		// second point far to the west at x -10.
		Ak47Weapon weapon = new Ak47Weapon(context, renderer, Direction.west, animationSpeed, 0.55f, new Vector2(1.95f, .38f), new Vector2(-10f,.38f), false);
		soldier = new SceneGroup(animationSpeed, new Vector2(1.95f, .38f), weapon, createShooter(animationSpeed, false, false), SpriteType.st_ak47);
		drawables.add(soldier);
		targets.add(soldier);
		activeTargets.add(soldier);
		
		started = true;
		// Posted to the UI thread because Android views may only be changed on that thread.
		host.activity.getActivity().runOnUiThread( new WindBridgeShower(this, gameRenderer));
	}

	@Override
	public boolean isAchievementMet() {
		// A wind of at least 2.5 means winning within about 4.7 s of a peak of 11, since 11 - 1.8
		// * 4.7 is about 2.5.
		return (result==LevelResult.r_win && getOffsetX() >= 2.5f);
	}

	@Override
	public long getDueTime() {
		return 1500;
	}

	@Override
	public float getOffsetX() {
		return wind;
	}

	@Override
	public float getOffsetY() {
		return 500f;
	}
	
	/**
	 * Always builds a fall-back death and passes the two flags through; init passes false for
	 * both.
	 */
	private FallBehavior createShooter(float speed, boolean longShot, boolean isHead) {
		return new FallBehavior(FallStyle.fallBack, longShot, isHead, context, renderer, 0, speed, SpriteType.st_normal);
	}

	@Override
	public boolean missedShot() {
		return false;
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.bridge_1024;
	}

	
	@Override
	public int getExtraFrameId() {
		return R.drawable.bridge_layers_1024;
	}

	@Override
	public boolean isRunning() {
		return started;
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_wind_changing_bridge_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_wind_changing_bridge_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_wind_changing_bridge_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_wind_changing_bridge_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_wind_changing_bridge_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_wind_changing_bridge_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_wind_changing_bridge_objective);
	}
	
	@Override
	public float getZoom() {
		return 1.2f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0, 0.2f);
	}

	@Override
	public boolean hasBoss() {
		return true;
	}
}
