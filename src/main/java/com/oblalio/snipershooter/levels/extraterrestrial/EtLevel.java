/*
 * Sets up a level with three walking groups and three criminal groups, each criminal group paired
 * with one walking group, and supplies the level's art, zoom, offset and text resources. `init`
 * must run before play: it builds all six `SceneGroup`s, adds every one to `targets` and
 * `drawables`, adds only the three criminal groups to `activeTargets`, and only then sets
 * `loaded`, which `isRunning` reports. Each criminal group carries a `ScopedShot` pointed at its
 * paired walking group. The achievement needs a win with an inherited `shotCount` of exactly 2.
 */
package com.oblalio.snipershooter.levels.extraterrestrial;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.TrackingEntity;
import com.oblalio.snipershooter.actors.ScopedShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class EtLevel extends Level {

	private SceneGroup etGroup;
	private SceneGroup soldier;
	private SceneGroup soldier2;
	private SceneGroup soldier2Enemy;
	private SceneGroup soldier3;
	private SceneGroup soldier3Enemy;
	/**
	 * False until `init` has filled every list; `isRunning` returns it, so the level reports not
	 * running between construction and `init`.
	 */
	private boolean loaded = false;
	
	public EtLevel(Context contextIn) {
		super(contextIn, AchievementManager.getInstance().getAchievement(EtLevel.class));
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.lua_bg_verde_1024;
	}
	
	@Override
	public int getExtraFrameId() {
		return R.drawable.lua_layer_verde_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_et_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_et_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_et_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_et_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_et_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_et_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_et_tip);
	}

	@Override
	public float getZoom() {
		return 1;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(-0.4f,0.6f);
	}
	
	@Override
	public long getDueTime() {
		return 1000;
	}

	@Override
	public void init(GameRenderer rendererIn) {
		super.init(rendererIn);

		
		// Depth for the three walking groups scales with the inherited `speed`, so for a speed of
		// 2 it is 1.0.
		float z = 0.5f*speed;
		// The same offset is combined through `add` with each walker's start vector to form that
		// walker's end point, so all three share one exit offset.
		Vector2 exitPosition = new Vector2(1.5f, 0.3f);
		// The start vector passed here is built again for the `SceneGroup` position below, so the
		// entity and its group begin at the same point.
		RobberEnemy sperm = new RobberEnemy(context, renderer, Direction.east, z, 0.07f, new Vector2(-0.39f,0.55f), new Vector2(-0.39f,0.55f).add(exitPosition), SpriteType.st_et_main);
		etGroup = new SceneGroup(z, new Vector2(-0.39f,0.55f), sperm, 
				new FallBehavior(FallStyle.knee, false, false, context, renderer, 0, z, SpriteType.st_et_main), SpriteType.st_et_main);
		
		RobberEnemy soldier1 = new RobberEnemy(context, renderer, Direction.east, z, 0.07f, new Vector2(-0.53f,0.67f), new Vector2(-0.53f,0.67f).add(exitPosition), SpriteType.st_et_friend);
		// Despite its name, `soldier2` holds a walking group drawn with the friend sprite;
		// `soldier2Enemy` is the criminal group paired with it.
		soldier2 = new SceneGroup(z, new Vector2(-0.53f,0.67f), soldier1, new FallBehavior(FallStyle.knee, false, false, context, renderer, 0, z, SpriteType.st_et_friend), SpriteType.st_et_friend);
		
		RobberEnemy soldier1b = new RobberEnemy(context, renderer, Direction.east, z, 0.07f, new Vector2(-0.61f,0.53f), new Vector2(-0.61f,0.53f).add(exitPosition), SpriteType.st_et_friend);
		soldier3 = new SceneGroup(z, new Vector2(-0.61f,0.53f), soldier1b, new FallBehavior(FallStyle.knee, false, false, context, renderer, 0, z, SpriteType.st_et_friend), SpriteType.st_et_friend);
		
		
		// criminals
		float enemyZ = 0.7f*speed;
		// The criminal tracks from x -2.2 to x 0.7 along y -0.95 at rate 0.43; the group below is
		// placed at the same start.
		TrackingEntity soldierEntity = new TrackingEntity(context, renderer, Direction.west, enemyZ, 0.43f, new Vector2(-2.2f,-0.95f), new Vector2(0.7f,-0.95f), SpriteType.st_et_criminal);
		// Unlike the walkers' knee fall, criminals use `fallBack`, with the third flag and an
		// extra trailing `true` set.
		FallBehavior soldierBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, enemyZ, SpriteType.st_et_criminal, true);
		soldier = new SceneGroup(enemyZ, new Vector2(-2.2f,-0.95f), soldierEntity, soldierBehavior, SpriteType.st_et_criminal);
		// The fifth argument ties this shot to `etGroup`; the second and third criminals pass
		// `soldier2` and `soldier3` in the same place, so each criminal has one paired walking
		// group.
		ScopedShot shotSprite = new ScopedShot(context, renderer, Direction.west, enemyZ, etGroup, false, SpriteType.st_et_criminal);
		soldier.addEntity(shotSprite);
		// The suitcase starts from an empty vector and ends at the criminal's own start point
		// (-2.2, -0.95), moving at the same 0.43 as the tracking entity.
		SuitcaseWeapon returnSprite = new SuitcaseWeapon(context, renderer, Direction.east, enemyZ, 0.43f, new Vector2(), new Vector2(-2.2f,-0.95f), SpriteType.st_et_criminal);
		soldier.addEntity(returnSprite);
		// All three criminal groups get 1.4; the walking groups keep their default scale.
		soldier.setScale(1.4f);
		
		TrackingEntity soldierEntity2 = new TrackingEntity(context, renderer, Direction.west, enemyZ, 0.38f, new Vector2(-1.7f,-0.99f), new Vector2(1.1f,-0.99f), SpriteType.st_et_criminal);
		FallBehavior soldierBehavior2 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, enemyZ, SpriteType.st_et_criminal, true);
		soldier2Enemy = new SceneGroup(enemyZ, new Vector2(-1.7f,-0.99f), soldierEntity2, soldierBehavior2, SpriteType.st_et_criminal);
		// The pairing is built here: the second criminal's shot is given the `soldier2` walking
		// group.
		ScopedShot shotSprite2 = new ScopedShot(context, renderer, Direction.west, enemyZ, soldier2, false, SpriteType.st_et_criminal);
		soldier2Enemy.addEntity(shotSprite2);
		SuitcaseWeapon returnSprite2 = new SuitcaseWeapon(context, renderer, Direction.east, enemyZ, 0.38f, new Vector2(), new Vector2(-1.7f,-0.99f), SpriteType.st_et_criminal);
		soldier2Enemy.addEntity(returnSprite2);
		soldier2Enemy.setScale(1.4f);
		

		TrackingEntity soldierEntity3 = new TrackingEntity(context, renderer, Direction.west, enemyZ, 0.46f, new Vector2(-2.0f,-1.02f), new Vector2(1.4f,-1.02f), SpriteType.st_et_criminal);
		FallBehavior soldierBehavior3 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, enemyZ, SpriteType.st_et_criminal, true);
		soldier3Enemy = new SceneGroup(enemyZ, new Vector2(-2.0f,-1.02f), soldierEntity3, soldierBehavior3, SpriteType.st_et_criminal);

		// The third criminal's shot is given `soldier3`, completing the one-to-one pairing of
		// criminals with walking groups.
		ScopedShot shotSprite3 = new ScopedShot(context, renderer, Direction.west, enemyZ, soldier3, false, SpriteType.st_et_criminal);
		soldier3Enemy.addEntity(shotSprite3);
		SuitcaseWeapon returnSprite3 = new SuitcaseWeapon(context, renderer, Direction.east, enemyZ, 0.46f, new Vector2(), new Vector2(-2.0f,-1.02f), SpriteType.st_et_criminal);
		soldier3Enemy.addEntity(returnSprite3);
		soldier3Enemy.setScale(1.4f);

		// The list order interleaves each walking group with its criminal, apart from `etGroup`
		// and `soldier`, which come first.
		targets.addAll(Arrays.asList(etGroup, soldier, soldier2, soldier2Enemy, soldier3, soldier3Enemy));
		
		drawables.addAll(Arrays.asList(etGroup, soldier, soldier2, soldier2Enemy, soldier3, soldier3Enemy));
		
		// Only the three criminal groups are active targets; the walking groups are targets and
		// are drawn but are never added here.
		activeTargets.addAll(Arrays.asList(soldier, soldier2Enemy, soldier3Enemy));
		
		// Set last, so `isRunning` turns true only once all three lists are populated.
		loaded = true;
	}

	@Override
	public boolean hasBonusTarget() {
		return true;
	}

	@Override
	public int getTargetIconId() {
		return R.drawable.briefing_et;
	}
	
	@Override
	public boolean isAchievementMet() {
		// `shotCount` comes from the base class, and the test needs it to equal exactly 2, so a
		// win with more or fewer shots misses the achievement.
		return (result == LevelResult.r_win && shotCount == 2);
	}

	@Override
	public boolean hasMultiShot() {
		return true;
	}

}
