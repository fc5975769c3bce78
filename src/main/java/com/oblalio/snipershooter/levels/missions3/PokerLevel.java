/*
 * Sets up a two-guard level. The second guard's weapon is built with a reference to the first
 * guard, so the first must exist before the second is assembled. Each guard combines a fall
 * behavior, a beret-type weapon and a KickAim weapon, each held in a one-element list; the first
 * guard is marked to drop and the second is enlarged. Only the second guard starts in
 * activeTargets. Help text is chosen from the recorded level result, and the achievement requires
 * the second guard to be alive with a KickAim behavior.
 */
package com.oblalio.snipershooter.levels.missions3;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.CappedBeretWeapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DualBeretWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.KickAim;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.LinkedList;
import java.util.List;

public class PokerLevel extends Level
{
	private SceneGroup firstGuard;
	private SceneGroup secondGuard;
	private boolean ready = false;
	
	public PokerLevel(Context context)
	{
		super(context, AchievementManager.getInstance().getAchievement(PokerLevel.class));
	}
	
	@Override
	public float getZoom()
	{
		return 1.2f;
	}
	
	@Override
	public Vector2 createDefaultOffset()
	{
		// The default offset is a no-argument Vector2, unlike MeetingLevel and PonziLevel, which
		// both pass a negative y.
		return new Vector2();
	}

	@Override
	public void init(GameRenderer renderer)
	{
		super.init(renderer);
		Renderer sceneRenderer = this.renderer;
		// The first guard's fall pattern uses fallBack and the st_beret sprite type, while the
		// group built from it below uses st_bluecap.
		FallBehavior pattern1 = new FallBehavior(FallStyle.fallBack, false, true, context, sceneRenderer, 0, speed, SpriteType.st_beret);
		DualBeretWeapon pokerThrower1 = new DualBeretWeapon(context, sceneRenderer, Direction.west, speed);
		// KickAim weapon
		KickAim kicker = new KickAim(context, sceneRenderer, Direction.west, speed, 0.45f, new Vector2(), new Vector2(0.2f, -0.3f));
		// Actor lists
		List<MovingEntity> weaponActorsList = new LinkedList<MovingEntity>();
		weaponActorsList.add(pokerThrower1);
		List<MovingEntity> weaponKickActorsList = new LinkedList<MovingEntity>();
		weaponKickActorsList.add(kicker);
		// First guard
		firstGuard = new SceneGroup(speed, new Vector2(0.3f, -0.3f), weaponActorsList, weaponKickActorsList, 0, pattern1, SpriteType.st_bluecap);
		// The first guard is placed at (0.3, -0.3) and has drops turned on.
		firstGuard.setDrops(true);
		
		FallBehavior pattern2 = new FallBehavior(FallStyle.knee, false, true, context, sceneRenderer, 0, speed, SpriteType.st_irritated);
		// This weapon receives firstGuard, so the first guard must already be built; moving this
		// line above that construction would pass null.
		CappedBeretWeapon pokerThrower2 = new CappedBeretWeapon(context, sceneRenderer, Direction.east, speed, firstGuard);
		// KickAim weapon
		KickAim kicker2 = new KickAim(context, sceneRenderer, Direction.east, speed, 0.45f, new Vector2(), new Vector2(0.0f, -0.3f));
		// Actor lists
		LinkedList<MovingEntity> weaponActorsList2 = new LinkedList<MovingEntity>();
		weaponActorsList2.add(pokerThrower2);
		List<MovingEntity> weaponKickActorsList2 = new LinkedList<MovingEntity>();
		weaponKickActorsList2.add(kicker2);
		// Second guard
		secondGuard = new SceneGroup(speed, new Vector2(-0.2f, -0.3f), weaponActorsList2, weaponKickActorsList2, 0, pattern2, SpriteType.st_irritated);
		// The second guard, placed at (-0.2, -0.3) with a knee fall, is drawn at 1.3 scale.
		secondGuard.setScale(1.3f);
		
		drawables.add(firstGuard);
		drawables.add(secondGuard);
		targets.add(firstGuard);
		targets.add(secondGuard);
		
		// Only the second guard is active at the start, though both guards are drawn and listed as
		// targets.
		activeTargets.add(secondGuard);
		
		ready = true;
	}
	
	@Override
	public boolean missedShot()
	{
		// Passes the base-class lastShotMissed flag through unchanged.
		return lastShotMissed;
	}
	
	@Override
	public String getMessage()
	{
		return context.getString(R.string.level_poker_win_message);
	}

	@Override
	public String getTitle()
	{
		return context.getString(R.string.level_poker_client_killed);
	}

	@Override
	public String getDescription()
	{
		return context.getString(R.string.level_poker_killed_client);
	}

	@Override
	public String getCaption()
	{
		return context.getString(R.string.level_poker_fail_message);
	}

	@Override
	public String getHelpText()
	{
		// Maps the stored result to a message. Killing the client reuses the caption string, and
		// an elapsed reaction time and a missed shot share one message. For example,
		// r_lose_raisedAlarms yields level_poker_raised_alarms.
		if(result == LevelResult.r_lose_killedClient)
			return context.getString(R.string.level_poker_fail_message);
		else if(result == LevelResult.r_lose_clientWasKilled)
			return context.getString(R.string.level_poker_client_was_killed);
		else if(result == LevelResult.r_lose_raisedAlarms)
			return context.getString(R.string.level_poker_raised_alarms);
		else if(result == LevelResult.r_lose_killedBeforeDueTime)
			return context.getString(R.string.level_poker_killed_before_due_time);
		else if((result == LevelResult.r_lose_timeOfReactionElapsed) || (result == LevelResult.r_lose_missedTheShot))
			return context.getString(R.string.level_poker_missed_shot);
		// Any other result, including a win, yields an empty string rather than null.
		return "";
	}

	@Override
	public String getMissionName()
	{
		return context.getString(R.string.level_poker_mission_name);
	}

	@Override
	public String getPreviewText()
	{
		return context.getString(R.string.level_poker_target_name);
	}

	@Override
	public String getLocalizedName()
	{
		return context.getString(R.string.level_poker_intel);
	}

	@Override
	public String getRewardText()
	{
		return context.getString(R.string.level_poker_objective);
	}
	
	@Override
	public int getBackgroundId()
	{
		return R.drawable.cafe_1024;
	}
	
	@Override
	public boolean isRunning()
	{
		return ready;
	}
	
	@Override
	public boolean isAchievementMet()
	{
		// True only while the second guard is alive and its behavior is a KickAim instance;
		// instanceof gives false when behavior is null.
		return !secondGuard.isDead() && secondGuard.behavior instanceof KickAim;
	}
}
