/*
 * Builds the stick mission's scene in init and answers the host's queries for texts, background
 * and achievement. init makes two SceneGroups sharing the level's speed, each with a FallBehavior
 * of style fallBack made by createBody; both go into targets and drawables, but only the gunman
 * into activeTargets. The loaded flag, set as init's last step, is what isRunning reports, so the
 * level reads as running only once its lists are filled.
 */
package com.oblalio.snipershooter.levels.missions;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

/**
 * A gunman of type st_ak47 walks west out of the scene past a bystander who stays in place. Only
 * the gunman is an active target; the level counts a win reached before game time 5000.
 */
public class StickLevel extends Level {

	private boolean loaded = false;

	public StickLevel(Context con) {
		super(con, AchievementManager.getInstance().getAchievement(StickLevel.class));
	}

	@Override
	public Vector2 createDefaultOffset() {
		// No horizontal shift and -0.6 on y for this level's default offset.
		return new Vector2(0, -0.6f);
	}

	@Override
	public void init(GameRenderer rend) {
		super.init(rend);
		Vector2 start = new Vector2(1.6f, -0.7f);
		// The walk ends at the start's own height, y -0.7, so the gunman moves on a flat line west
		// from x 1.6 to x -10.
		RandomItemWeapon walk = new RandomItemWeapon(context, renderer, Direction.west, speed, 0.3f, start, new Vector2(-10f, -0.7f), SpriteType.st_ak47);
		SceneGroup gunman = new SceneGroup(speed, start, walk, createBody(SpriteType.st_ak47), SpriteType.st_ak47);

		// The bystander's only entity is an east-facing WavingShot; he gets no walk, unlike the
		// gunman.
		WavingShot wait = new WavingShot(Direction.east, speed, context, renderer, 0, speed, SpriteType.st_normal);
		SceneGroup bystander = new SceneGroup(speed, new Vector2(-0.4f, -0.75f), wait, createBody(SpriteType.st_normal), SpriteType.st_normal);

		targets.addAll(Arrays.asList(gunman, bystander));
		drawables.addAll(Arrays.asList(gunman, bystander));
		// The bystander sits in targets and drawables only.
		activeTargets.add(gunman);
		loaded = true;
	}

	private FallBehavior createBody(SpriteType type) {
		return new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, speed, type);
	}

	@Override
	public boolean isAchievementMet() {
		// Game time is compared when the check runs: a win at 4999 counts, one at 5000 does not,
		// and a loss never counts.
		return result == LevelResult.r_win && host.getGameTime() < 5000;
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.phonebooth_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_stick_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_stick_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_stick_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_stick_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_stick_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_stick_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_stick_objective);
	}
}
