/*
 * Sets up a train level with one guarded group, a train-track layer drawn with it, and a wind that
 * swings between -20 and 20. init builds the group with a randomly chosen death style and a
 * suitcase escape. It adds the group to the drawables, targets and activeTargets lists and the
 * layer to the drawables only, then marks the level running and shows the wind label on the UI
 * thread. Each updateTargets call recomputes the wind and posts the label text. The achievement
 * needs a win while the wind is inside a narrow band near its top.
 */
package com.oblalio.snipershooter.levels.windchanging;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.model.TrainTrackLayer;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class WindTrainLevel extends Level {

	private float wind;	
	private boolean started = false;
	public WindTrainLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(WindTrainLevel.class));
	}

	@Override
	public float getZoom() {
		return 1.2f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0, -0.6f);
	}

	@Override
	public long getDueTime() {
		return 2000;
	}

	@Override
	public void updateTargets(long time, long timeSinceStart) {
		super.updateTargets(time, timeSinceStart);
		float t = timeSinceStart/1000f;
		// Here windMaxValue holds the lower bound and windMinValue the upper one, so the wind
		// rises from -20 to 20.
		float windMaxValue  = -20f;
		float windMinValue = 20f;
		float windStartVelocity = 4f;
		// (20 - -20) * 2 / 4 = 20 s per swing. Folded t runs from 0 to 10 s, so the wind is 4t -
		// 20: for example 16 at 9 s, and 16 again at 11 s.
		float crossWindTime =  (windMinValue-windMaxValue)*2/windStartVelocity;
		int amount = (int) (t/crossWindTime);
		t = t-(amount*crossWindTime);
		if (t>crossWindTime/2f)
			t = crossWindTime-t;
		// After a result is set, the wind keeps its last value for the label and the achievement
		// check.
		if (result == LevelResult.r_unknown)
			wind = windStartVelocity*t+windMaxValue;
			
		host.activity.getActivity().runOnUiThread(new WindTrainTextUpdater(this));
	}

	

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		
		float animationSpeed = speed;
		WavingShot dif = new WavingShot(Direction.west, animationSpeed,
				context, renderer, 0, animationSpeed);
		SceneGroup leftFront = new SceneGroup(animationSpeed, new Vector2(
				.15f, -.928f), dif, createGuard(animationSpeed),
				SpriteType.st_normal);
		// Escape entity: a SuitcaseWeapon facing east with its end point at (10, -.928), the
		// group's height.
		leftFront.addEscape(new SuitcaseWeapon(context, renderer,
				Direction.east, animationSpeed, 1.05f, new Vector2(),
				new Vector2(10f, -.928f)));

		// The track layer is only drawn; it never enters targets or activeTargets.
		TrainTrackLayer layer = new TrainTrackLayer(context, renderer, 0.410f, new Vector2(1.31f, -0.57f) );
		targets.addAll(Arrays.asList(leftFront));
		drawables.addAll(Arrays.asList(leftFront, layer));
		activeTargets.addAll(Arrays.asList(leftFront));
		
		started = true;
		host.activity.getActivity().runOnUiThread( new WindTrainShower(this, gameRenderer));
	}

	@Override
	public boolean isAchievementMet() {
		// The band from 14 up to but not including 17 matches folded t from 8.5 s to under 9.25 s.
		// That gives a 0.75 s window in both the rising and the falling half of each swing; for
		// example 9 s gives 16 and counts.
		return (result == LevelResult.r_win && getOffsetX() >= 14f && getOffsetX()<17f);
	}

	@Override
	public float getOffsetX() {
		return wind;
	}
	
	/**
	 * Gives a roughly even chance of a fall-back or a kneeling death, drawn again on each call.
	 */
	private FallBehavior createGuard(float speed) {
		FallBehavior activeGuard;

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
		return context.getString(R.string.level_wind_changing_train_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_wind_changing_train_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_wind_changing_train_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_wind_changing_train_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_wind_changing_train_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_wind_changing_train_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_wind_changing_train_objective);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.train_1024;
	}

	@Override
	public boolean isRunning() {
		return started;
	}

	@Override
	public boolean hasBoss() {
		return true;
	}
}
