/*
 * Sets up a cafe level with two guarded groups and a wind that swings between 35 and 5. init
 * builds both groups, each with a randomly chosen death style and an escaping actor. It adds them
 * to the drawables, targets and activeTargets lists, marks the level running and shows the wind
 * label on the UI thread. updateTargets recomputes the wind from the elapsed time and posts the
 * label text on every call. shoot counts each shot, and isAchievementMet combines that count with
 * a flag that it sets itself.
 */
package com.oblalio.snipershooter.levels.windchanging;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class WindCafeLevel extends Level {

	private float wind;	
	private boolean started = false;
	/**
	 * Number of shoot calls so far; nothing in this class resets it.
	 */
	private int events;
	/**
	 * Set by isAchievementMet once that method is called while the level is not won and exactly
	 * one shot has been counted; never cleared.
	 */
	private boolean flagged;
	
	public WindCafeLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(
				WindCafeLevel.class));

	}

	@Override
	public float getZoom() {
		return 1.6f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0.0f, -0.0f);
	}
	
	@Override
	public void updateTargets(long time, long timeSinceStart) {
		super.updateTargets(time, timeSinceStart);
		float t = timeSinceStart / 1000f;
		float windMaxValue = 35f;
		float windMinValue = 5f;
		float windStartVelocity = -3f;
		// (5 - 35) * 2 / -3 = 20 s per full swing. After the fold below, t runs from 0 to 10 s and
		// the wind is 35 - 3t: for example 23 at 4 s, and 23 again at 16 s on the way back up.
		float crossWindTime = (windMinValue - windMaxValue) * 2
				/ windStartVelocity;
		int amount = (int) (t / crossWindTime);
		t = t - (amount * crossWindTime);
		if (t > crossWindTime / 2f)
			t = crossWindTime - t;
		// The wind stops changing once a result exists, but the label keeps being refreshed with
		// the frozen value.
		if (result == LevelResult.r_unknown)
			wind = windStartVelocity * t + windMaxValue;
		host.activity.getActivity().runOnUiThread(new WindCafeTextUpdater(this));
	}

	@Override
	public float getOffsetX() {
		return wind;
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		float animationSpeed = speed * 0.9f;
		WavingShot dif = new WavingShot(Direction.west, animationSpeed,
				context, renderer, 0, animationSpeed);
		SceneGroup leftFront = new SceneGroup(animationSpeed, new Vector2(
				.15f, -.3f), dif, createGuard(animationSpeed),
				SpriteType.st_normal);
		// Escape entity for the left group: a SuitcaseWeapon facing east with its end point at
		// (10, -.3), the group's height.
		leftFront.addEscape(new SuitcaseWeapon(context, renderer,
				Direction.east, animationSpeed, 0.95f, new Vector2(),
				new Vector2(10f, -.3f)));
		leftFront.setScale(1.05f);

		WavingShot dif2 = new WavingShot(Direction.west, animationSpeed,
				context, renderer, 0, animationSpeed, 2000);
		SceneGroup rightFront = new SceneGroup(animationSpeed, new Vector2(
				-.45f, -.3f), dif2, createGuard(animationSpeed),
				SpriteType.st_normal);

		// The right group escapes with a RobberEnemy that has the same eastward end point at x 10.
		rightFront.addEscape(new RobberEnemy(context, renderer, Direction.east,
				animationSpeed, .90f, new Vector2(), new Vector2(10f, -.3f)));
		// The two RandomItemWeapon entries take mirrored point pairs, (-.45, -.3) to (.6, -.3)
		// facing east and the reverse facing west, with an east-facing WavingShot added between
		// them.
		rightFront.addEntity(new RandomItemWeapon(context, renderer,
				Direction.east, animationSpeed, .15f, new Vector2(-.45f, -.3f),
				new Vector2(.6f, -.3f)));
		rightFront.addEntity(new WavingShot(Direction.east, animationSpeed,
				context, renderer, 0, animationSpeed, 3000));
		rightFront.addEntity(new RandomItemWeapon(context, renderer,
				Direction.west, animationSpeed, .15f, new Vector2(0.6f, -.3f),
				new Vector2(-.45f, -.3f)));
		rightFront.setScale(1.05f);
		// Each group goes into all three lists, with left before right in each.
		targets.addAll(Arrays.asList(leftFront, rightFront));
		drawables.addAll(Arrays.asList(leftFront, rightFront));
		activeTargets.addAll(Arrays.asList(leftFront, rightFront));
		started = true;
		host.activity.getActivity().runOnUiThread(
				new WindCafeShower(this, gameRenderer));
	}

	private FallBehavior createGuard(float speed) {
		FallBehavior activeGuard;

		// Gives a roughly even chance of a fall-back or a kneeling death; each call draws again,
		// so the two guards may die differently.
		if (Math.random()> 0.5) {
			activeGuard = new FallBehavior(FallStyle.fallBack, false, false,
					context, renderer, 0, speed, SpriteType.st_normal);
		} else {
			activeGuard = new FallBehavior(FallStyle.knee, false, false,
					context, renderer, 0, speed, SpriteType.st_normal);
		}
		return activeGuard;
	}

	@Override
	public boolean missedShot() {
		return false;
	}


	@Override
	public String getMessage() {
		return context.getString(R.string.level_wind_changing_cafe_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_wind_changing_cafe_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_wind_changing_cafe_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_wind_changing_cafe_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_wind_changing_cafe_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_wind_changing_cafe_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_wind_changing_cafe_objective);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.cafe_1024;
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
	public void shoot(Vector2 start, Weapon weapon, long time) {
		// Counted before the base shot runs, so isAchievementMet sees every shot, including the
		// winning one.
		events++;
		super.shoot(start, weapon, time);
	}

	@Override
	public boolean isAchievementMet() {
		// The inner if is the whole body of the outer one, so flagged is set only by a call made
		// without a win while exactly one shot has been counted.
		if (result != LevelResult.r_win)
			if (events == 1) {
				flagged = true;
			}
		// Needs a win after exactly two shots and an earlier call that saw one shot and no win.
		// For example, if the method is called after a first shot that does not win and the second
		// shot wins, it returns true; a win on the first or third shot returns false.
		return result == LevelResult.r_win && events == 2 && flagged;
	}
}
