package com.oblalio.snipershooter.levels.gangs;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

/**
 * A gang member walks out of the scene with a passenger a step behind him. Only the gang member
 * is an active target: he escapes past the edge, and killing the passenger loses.
 */
public class PassengerLevel extends Level {

	private boolean loaded = false;

	public PassengerLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(PassengerLevel.class));
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		SceneGroup gangster = createWalker(new Vector2(-1.6f, -0.5f), SpriteType.st_sunglasses);
		SceneGroup passenger = createWalker(new Vector2(-1.85f, -0.55f), SpriteType.st_normal);

		targets.addAll(Arrays.asList(gangster, passenger));
		drawables.addAll(Arrays.asList(gangster, passenger));
		activeTargets.add(gangster);
		// Set last so isRunning only reports true once every list is filled.
		loaded = true;
	}

	/**
	 * Walks east from start toward x 10, well past the edge.
	 */
	private SceneGroup createWalker(Vector2 start, SpriteType type) {
		RandomItemWeapon walk = new RandomItemWeapon(context, renderer, Direction.east, speed, 0.3f, start, new Vector2(10f, start.y), type);
		FallBehavior fall = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, speed, type);
		return new SceneGroup(speed, start, walk, fall, type);
	}

	@Override
	public boolean isAchievementMet() {
		// Counts only a win with a single shot.
		return result == LevelResult.r_win && shotCount == 1;
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.alley_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_passenger_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_passenger_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_passenger_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_passenger_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_passenger_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_passenger_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_passenger_tip);
	}
}
