/*
 * Sets up a mansion level with two guards that start side by side facing opposite ways, and a wind
 * that swings between -25 and 5. init builds each guard group from a fall-back death, a
 * directional weapon and a suitcase entity. It then registers both groups in the drawables,
 * targets and activeTargets lists, marks the level running and shows the wind label on the UI
 * thread. updateTargets must run after init because it reads both guard fields; each call sets the
 * guards' trail flags from their x positions, recomputes the wind and posts the label text. The
 * achievement needs a win while host.getGameTime() is still below 7000.
 */
package com.oblalio.snipershooter.levels.windchanging;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.LinkedList;
import java.util.List;

public class WindMansionLevel extends Level {
	private SceneGroup rightGuard;
	private SceneGroup leftGuard;
	private float wind;	
	private boolean started = false;
	public WindMansionLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(WindMansionLevel.class));
	}

	@Override
	public float getZoom() {
		return 2f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0, -0.5f);
	}

	@Override
	public void updateTargets(long time, long timeSinceStart) {
		super.updateTargets(time, timeSinceStart);
		float t = timeSinceStart/1000f;
		float windMaxValue  = 5f;
		float windMinValue = -25f;
		float windStartVelocity = 3f;
		// (5 - -25) * 2 / 3 = 20 s per swing; here the wind starts at its minimum and rises.
		float crossWindTime =  (windMaxValue-windMinValue)*2/windStartVelocity;
		int amount = (int) (t/crossWindTime);
		t = t-(amount*crossWindTime);

		// A trail shows only while a guard is at x 0.7 or more, or at x -0.3 or less. Both guards
		// start between those bounds, at x -0.15 and 0, so neither shows a trail at first.
		leftGuard.fallBehavior.showTrail  = leftGuard.position.x >= 0.7 || leftGuard.position.x <= -0.3f;
		rightGuard.fallBehavior.showTrail  = rightGuard.position.x >= 0.7 || rightGuard.position.x <= -0.3f;	
		// With t folded to 0..10 s, the wind is 3t - 25: -25 at 0 s, -13 at 4 s and 5 at 10 s,
		// then it falls again.
		if (t>crossWindTime/2f)
			t = crossWindTime-t;
		if (result == LevelResult.r_unknown)
			wind = windStartVelocity*t+windMinValue;
			
		host.activity.getActivity().runOnUiThread(new WindMansionTextUpdater(this));
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		// Both guards' deaths are built with the head flag set to true.
		FallBehavior shooter = new FallBehavior(FallStyle.fallBack, false,
				true, context, renderer, 0, speed, SpriteType.st_normal);
		DirectionalWeapon weapon = new DirectionalWeapon(Direction.east,
				speed, context, renderer, 0, speed, SpriteType.st_normal);
		// The left guard's suitcase entity faces west from the guard's start (-0.15, -0.85) toward
		// x -10.
		SuitcaseWeapon cWeapon = new SuitcaseWeapon(context, renderer,
				Direction.west, speed, 0.5f, new Vector2(-0.15f, -0.85f),
				new Vector2(-10f, -.85f), SpriteType.st_normal);
		List<MovingEntity> weapons = new LinkedList<MovingEntity>();
		weapons.add(weapon );
		List<MovingEntity> creatorWeapons = new LinkedList<MovingEntity>();
		creatorWeapons.add(cWeapon);
		leftGuard = new SceneGroup(speed, new Vector2(-0.15f, -.85f), weapons, creatorWeapons, 0, shooter, SpriteType.st_normal);	
		// The locals are reassigned to new objects for the right guard, so the two groups share no
		// entity.
		shooter = new FallBehavior(FallStyle.fallBack, false, true,
				context, renderer, 0, speed, SpriteType.st_normal);
		weapon = new DirectionalWeapon(Direction.west, speed,
				context, renderer, 0, speed, SpriteType.st_normal);
		// Mirror of the left setup: this suitcase entity faces east from (0, -0.85) toward x 10.
		cWeapon = new SuitcaseWeapon(context, renderer,
		Direction.east, speed, 0.5f, new Vector2(0.0f, -0.85f),
		new Vector2(10f, -.85f));
		weapons = new LinkedList<MovingEntity>();
		weapons.add(weapon);
		creatorWeapons = new LinkedList<MovingEntity>();
		creatorWeapons.add(cWeapon);
		rightGuard = new SceneGroup(speed, new Vector2(0f, -.85f), weapons, creatorWeapons, 0, shooter, SpriteType.st_normal);

		drawables.add(leftGuard);
		drawables.add(rightGuard);
		targets.add(leftGuard);
		targets.add(rightGuard);
		activeTargets.add(leftGuard);
		activeTargets.add(rightGuard);
		
		started = true;
		host.activity.getActivity().runOnUiThread( new WindMansionShower(this, gameRenderer));
	}
	
	@Override
	public float getOffsetY() {
		return 500f;
	}

	@Override
	public float getOffsetX() {
		return wind;
	}

	@Override
	public long getDueTime() {
		return 1500;
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_wind_changing_mansion_win);
	}

	@Override
	public String getCaption() {	
		return context.getString(R.string.level_wind_changing_mansion_lose);
	}

	/**
	 * Returns the same lose string as getCaption.
	 */
	@Override
	public String getSubtitle() {
		return context.getString(R.string.level_wind_changing_mansion_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_wind_changing_mansion_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_wind_changing_mansion_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_wind_changing_mansion_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_wind_changing_mansion_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_wind_changing_mansion_objective);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.mansion_1024;
	}

	@Override
	public boolean isRunning() {
		return started;
	}

	@Override
	public boolean hasBoss() {
		return true;
	}


	@Override
	public boolean isAchievementMet() {
		// Checks the host's game time at the moment of the call; the wind plays no part.
		return result == LevelResult.r_win && host.getGameTime()<7000;
	}
}
