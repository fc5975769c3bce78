/*
 * Sets up a two-guard level. init builds each guard as a SceneGroup from a fall behavior and two
 * one-element actor lists, one holding a directional weapon and one a suitcase weapon, then
 * registers both guards for drawing and as targets. Only the first guard enters activeTargets at
 * setup. On each target update the base logic runs first, then the second guard's behavior is told
 * whether its position lies outside a fixed x band. The achievement holds while neither guard is
 * dead, and the text getters read fixed string resources through the context.
 */
package com.oblalio.snipershooter.levels.missions3;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.LinkedList;
import java.util.List;

public class MeetingLevel extends Level
{	
	/**
	 * Stays false until init has built both guards, so isRunning reports false before then.
	 */
	private boolean ready = false;
	
	private SceneGroup firstGuard;
	private SceneGroup secondGuard;
		
	public MeetingLevel(Context context)
	{
		// The achievement is fetched from the AchievementManager singleton, keyed by this class.
		super(context, AchievementManager.getInstance().getAchievement(MeetingLevel.class));
	}
	
	@Override
	public float getZoom()
	{
		return 1.2f;
	}

	@Override
	public Vector2 createDefaultOffset()
	{
		return new Vector2(0, -0.5f);
	}

	@Override
	public void init(GameRenderer renderer)
	{
		// Base setup runs first because the actors built below read the inherited renderer,
		// context and speed fields.
		super.init(renderer);
		Renderer sceneRenderer = this.renderer;
		
		FallBehavior pattern1 = new FallBehavior(FallStyle.fallBack, true, true, context, sceneRenderer, 0, speed, SpriteType.st_bluecap);
		DirectionalWeapon weaponDirectionalWest = new DirectionalWeapon(Direction.east, speed, context, sceneRenderer, 0, speed, SpriteType.st_bluecap);
		// The first guard's suitcase weapon gets two fixed points, both at y -0.6, and its fall
		// behavior, weapons and group all use the st_bluecap sprite type.
		SuitcaseWeapon weaponSuitcaseEast1 = new SuitcaseWeapon(context, sceneRenderer, Direction.west, speed, 1.0f, new Vector2(-8.0f, -0.6f), new Vector2(-10.0f, -0.6f), SpriteType.st_bluecap);
		// Actor lists
		List<MovingEntity> weaponActorsListNW = new LinkedList<MovingEntity>();
		weaponActorsListNW.add(weaponDirectionalWest);
		List<MovingEntity> weaponSuitcaseActorsListWStaticWest = new LinkedList<MovingEntity>();
		weaponSuitcaseActorsListWStaticWest.add(weaponSuitcaseEast1);
		firstGuard = new SceneGroup(speed, new Vector2(-0.8f, -0.6f), weaponActorsListNW, weaponSuitcaseActorsListWStaticWest, 0, pattern1, SpriteType.st_bluecap);
		
		FallBehavior pattern2 = new FallBehavior(FallStyle.fallBack, true, true, context, sceneRenderer, 0, speed, SpriteType.st_normal);
		DirectionalWeapon weaponDirectionalEast = new DirectionalWeapon(Direction.west, speed, context, sceneRenderer, 0, speed, SpriteType.st_normal);
		SuitcaseWeapon weaponSuitcaseEast2 = new SuitcaseWeapon(context, sceneRenderer, Direction.east, speed, 1.0f, new Vector2(-5.0f, -0.6f), new Vector2(10.0f, -0.6f));
		// Actor lists
		LinkedList<MovingEntity> weaponActorsListNE = new LinkedList<MovingEntity>();
		weaponActorsListNE.add(weaponDirectionalEast);
		List<MovingEntity> weaponSuitcaseActorsListEStaticEast = new LinkedList<MovingEntity>();
		weaponSuitcaseActorsListEStaticEast.add(weaponSuitcaseEast2);
		// The second guard starts at x -0.5, to the right of the first guard at -0.8, and its fall
		// behavior, directional weapon and group use st_normal.
		secondGuard = new SceneGroup(speed, new Vector2(-0.5f, -0.6f), weaponActorsListNE, weaponSuitcaseActorsListEStaticEast, 0, pattern2, SpriteType.st_normal);
		
		drawables.add(firstGuard);
		drawables.add(secondGuard);
		targets.add(firstGuard);
		targets.add(secondGuard);
		// Both guards are drawn and listed as targets, but only the first is made active here.
		activeTargets.add(firstGuard);
		
		ready = true;
	}
	
	@Override
	public String getMessage()
	{
		return context.getString(R.string.level_meeting_win_message);
	}

	@Override
	public String getCaption()
	{
		return context.getString(R.string.level_meeting_fail_message);
	}

	@Override
	public String getSubtitle()
	{
		return context.getString(R.string.level_meeting_fail_message);
	}

	@Override
	public String getHelpText()
	{
		return context.getString(R.string.level_meeting_fail_tip);
	}

	@Override
	public String getMissionName()
	{
		return context.getString(R.string.level_meeting_mission_name);
	}

	@Override
	public String getPreviewText()
	{
		return context.getString(R.string.level_meeting_target);
	}

	@Override
	public String getLocalizedName()
	{
		return context.getString(R.string.level_meeting_intel);
	}

	@Override
	public String getRewardText()
	{
		return context.getString(R.string.level_meeting_objective);
	}
	
	@Override
	public int getBackgroundId()
	{
		return R.drawable.window_1024;
	}
	
	@Override
	public boolean isRunning()
	{
		return ready;
	}
	
	/**
	 * True only when both guards are still alive.
	 */
	@Override
	public boolean isAchievementMet()
	{
		// Both guards are null until init runs, so calling this earlier throws
		// NullPointerException.
		return !firstGuard.isDead() && !secondGuard.isDead();
	}
	
	@Override
	public void updateTargets(long levelTime, long elapsedTime)
	{
		// Runs the base update first, then refreshes the second guard's outsideZone flag from its
		// current position on every call.
		super.updateTargets(levelTime, elapsedTime);
		
		secondGuard.behavior.outsideZone = isOutsideZone(secondGuard.position);
	}
	
	/**
	 * Returns true unless x lies strictly between 0.58 and 1.01, and ignores y; x 0.8 gives false,
	 * while x 0.58 or x 1.01 gives true. The single & evaluates both comparisons, which gives the
	 * same result as && here.
	 */
	private boolean isOutsideZone(Vector2 pos) {
		return !((pos.x > 0.58) & (pos.x < 1.01));
	}
}
