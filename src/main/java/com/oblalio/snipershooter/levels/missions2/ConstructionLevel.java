/*
 * Sets up a construction-site mission. init builds eight SceneGroups on three rows (y 0.55, -0.16
 * and -0.64). Each group pairs a moving actor with a FallBehavior, and all but finalTarget also
 * get an escape actor. Every group goes into targets and drawables, but only the suitcase group
 * starts in activeTargets. Setting built at the end of init makes isRunning true. The remaining
 * overrides return fixed zoom, offsets and timing, and look up strings by resource ID.
 */
package com.oblalio.snipershooter.levels.missions2;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class ConstructionLevel extends Level {

	/**
	 * Stays false until init has filled every list, and isRunning returns it unchanged.
	 */
	private boolean built;
	/**
	 * Holds the robber group on the top row (y 0.55), which walks west from x 3 to x -3 and is the
	 * last entry in targets.
	 */
	private SceneGroup finalTarget;

	public ConstructionLevel(Context context)
	{
		// The achievement is looked up by this class in the AchievementManager singleton, so each
		// level type maps to its own entry.
		super(context, AchievementManager.getInstance().getAchievement(ConstructionLevel.class));
	}

	@Override
	public float getZoom() {
		return 1.3f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0,0.3f);
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		// The base init runs first. Everything below reads the inherited speed and renderer and
		// appends to the inherited lists.
		super.init(gameRenderer);
		
		// Every group here is built with the same base speed s. The only per-group changes come
		// from the setSpeed factors below (1.5 and 1.1).
		float s = speed;
		
		Vector2 start = new Vector2(3, 0.55f);
		Vector2 end = new Vector2(-3, 0.55f);
		
		RobberEnemy robber = new RobberEnemy(context, renderer, Direction.west, s, 1, start, end);
		FallBehavior fall = new FallBehavior(FallStyle.fallBack,  false,  true, context, renderer, 0,  s, SpriteType.st_normal);
		finalTarget = new SceneGroup( s,  start,  robber,  fall, SpriteType.st_normal);
		
		//Start with the suit case.
		start = new Vector2(-1.8f, -0.64f);
		end = new Vector2(5, -0.64f);
		RandomItemWeapon suitcase = new RandomItemWeapon(context, renderer, Direction.east, s, 0.25f, start, end, SpriteType.st_suitcase);
		FallBehavior suitcaseFall = new FallBehavior(FallStyle.fallBack,  false,  true, context, renderer, 0,  s, SpriteType.st_suitcase);
		SceneGroup suitcaseGroup = new SceneGroup( s,  start,  suitcase,  suitcaseFall, SpriteType.st_suitcase);
		// The escape actor leaves westward toward x -10 on the suitcase row (y -0.64).
		SuitcaseWeapon s8 = new SuitcaseWeapon(context, renderer, Direction.west, s, 0.8f, new Vector2(), new Vector2(-10f, -0.64f), SpriteType.st_suitcase);
		suitcaseGroup.addEscape(s8);
		// A speed factor of 1.5 applies to the suitcase group only. getZoom() scales the view,
		// not the speed.
		suitcaseGroup.setSpeed(1.5f);
		
		// Two shooters stand 0.2 apart on the middle row (x 0 and x -0.2) facing opposite ways.
		// Each has an escape running off its own side to x -10 or x 10.
		DirectionalWeapon shooter = new DirectionalWeapon(Direction.west, speed,  context, renderer, 0, speed, SpriteType.st_normal);
		FallBehavior cfall = new FallBehavior(FallStyle.fallBack,  false,  true, context, renderer, 0,  speed, SpriteType.st_normal);
		SceneGroup group = new SceneGroup(s,  new Vector2(0, -0.16f),  shooter,  cfall, SpriteType.st_normal);	
		RobberEnemy enemy = new RobberEnemy(context, renderer, Direction.west, s, 1, new Vector2(), new Vector2(-10, -0.16f));
		group.addEscape(enemy);
		
		DirectionalWeapon shooter2 = new DirectionalWeapon(Direction.east, speed,  context, renderer, 0, speed, SpriteType.st_normal);
		FallBehavior cfall2 = new FallBehavior(FallStyle.fallBack,  false,  true, context, renderer, 0,  speed, SpriteType.st_normal);
		SceneGroup group2 = new SceneGroup(s,  new Vector2(-0.2f, -0.16f),  shooter2,  cfall2, SpriteType.st_normal);	
		RobberEnemy enemy2 = new RobberEnemy(context, renderer, Direction.east, s, 1, new Vector2(), new Vector2(10, -0.16f));
		group2.addEscape(enemy2);
		
		//New women section.
		start = new Vector2(-1.9f, -0.16f);
		end = new Vector2(1.95f, -0.16f);
		// This walks east across the middle row from x -1.9 to x 1.95 at 1.1 times the group
		// speed. Its woman sprite type is passed to the weapon, fall and escape alike.
		RandomItemWeapon w = new RandomItemWeapon(context, renderer, Direction.east, s, 0.27f, start, end, SpriteType.st_woman);
		FallBehavior wfall = new FallBehavior(FallStyle.fallBack,  false,  true, context, renderer, 0,  s, SpriteType.st_woman);
		SceneGroup wgroup = new SceneGroup(s,  start,  w,  wfall, SpriteType.st_woman);
		RobberEnemy wrobber = new RobberEnemy(context, renderer, Direction.east, s, 1, new Vector2(), new Vector2(10, -0.16f), SpriteType.st_woman);
		wgroup.addEscape(wrobber);
		wgroup.setSpeed(1.1f);
		
		start = new Vector2(1.9f, -0.16f);
		end = new Vector2(-1.95f, -0.16f);
		// This mirrors the women group: it walks west from x 1.9 to x -1.95 with the normal sprite
		// and no speed factor.
		RandomItemWeapon w5 = new RandomItemWeapon(context, renderer, Direction.west, s, 0.32f, start, end);
		FallBehavior wfall5 = new FallBehavior(FallStyle.fallBack,  false,  true, context, renderer, 0,  s, SpriteType.st_normal);
		SceneGroup wgroup5 = new SceneGroup(s,  start,  w5,  wfall5, SpriteType.st_normal);
		RobberEnemy wrobber5 = new RobberEnemy(context, renderer, Direction.west, s, 1, new Vector2(), new Vector2(-10, -0.16f));
		wgroup5.addEscape(wrobber5);
		
		//Weapon group 1.
		start = new Vector2(-1.7f, 0.55f);
		end = new Vector2(1.95f, 0.55f);
		// This crosses the top row eastward from x -1.7 to x 1.95, with its escape heading to x 10
		// on the same row.
		RandomItemWeapon w2 = new RandomItemWeapon(context, renderer, Direction.east, s, 0.27f, start, end);
		FallBehavior wfall2 = new FallBehavior(FallStyle.fallBack,  false,  true, context, renderer, 0,  s, SpriteType.st_normal);
		SceneGroup wgroup2 = new SceneGroup(s,  start,  w2,  wfall2, SpriteType.st_normal);
		RobberEnemy wrobber2 = new RobberEnemy(context, renderer, Direction.east, s, 1, new Vector2(), new Vector2(10, 0.55f));
		wgroup2.addEscape(wrobber2);
		
		//Weapon group 2.
		start = new Vector2(1.9f, -0.64f);
		end = new Vector2(-1.95f, -0.64f);
		// This crosses the bottom row westward from x 1.9 to x -1.95, the reverse direction of the
		// suitcase carrier on that row.
		RandomItemWeapon w3 = new RandomItemWeapon(context, renderer, Direction.west, s, 0.32f, start, end);
		FallBehavior wfall3 = new FallBehavior(FallStyle.fallBack,  false,  true, context, renderer, 0,  s, SpriteType.st_normal);
		SceneGroup wgroup3 = new SceneGroup(s,  start,  w3,  wfall3, SpriteType.st_normal);
		RobberEnemy wrobber3 = new RobberEnemy(context, renderer, Direction.west, s, 1, new Vector2(), new Vector2(-10, -0.64f));
		wgroup3.addEscape(wrobber3);
		
		// targets and drawables receive the same eight groups in the same order. activeTargets
		// receives only the suitcase group, so the other seven start listed but inactive.
		targets.addAll(Arrays.asList(suitcaseGroup, group, group2, wgroup, wgroup5, wgroup2, wgroup3, finalTarget));
		drawables.addAll(Arrays.asList(suitcaseGroup, group, group2, wgroup, wgroup5, wgroup2, wgroup3, finalTarget));
		activeTargets.addAll(Arrays.asList(suitcaseGroup));
		// This is set only after all lists are filled, so isRunning() reports true only once
		// init has built the whole scene.
		built = true;
		
	}

	@Override
	public boolean isAchievementMet() {
		// Both parts must hold. For example, a win with game time 4999 qualifies, a win at 5000
		// does not, and a loss never does.
		return this.result ==  LevelResult.r_win && host.getGameTime() < 5000;
	}

	@Override
	public long getDueTime() {
		return 1500;
	}

	@Override
	public boolean missedShot() {
		// Always false for this level, whatever the player does.
		return false;
	}

	@Override
	public String getMessage() {
		// Returns the win string. getCaption below returns the lose string.
		return this.context.getString(R.string.level_construction_win);
	}

	@Override
	public String getCaption() {
		return this.context.getString(R.string.level_construction_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_construction_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_construction_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_construction_target_name);
	}

	@Override
	public String getLocalizedName() {
		// Returns the intel string, and getRewardText returns the objective string. The method
		// names do not match the resource names.
		return context.getString(R.string.level_construction_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_construction_objective);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.construction_1024;
	}

	@Override
	public int getExtraFrameId() {
		// Supplies a second drawable, the layers image, on top of the background.
		return R.drawable.construction_layers_1024;
	}

	@Override
	public boolean isRunning() {
		return built;
	}

	@Override
	public float getOffsetX() {
		// Fixed offsets of -30 on x and 500 on y, independent of getZoom.
		return -30;
	}

	@Override
	public float getOffsetY() {
		return 500;
	}

	@Override
	public boolean hasSniperCam() {
		return true;
	}
}
