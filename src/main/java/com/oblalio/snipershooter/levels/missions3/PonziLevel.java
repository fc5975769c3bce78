/*
 * Sets up a single-guard level. init builds one guard with SceneGroup.buildSingleRun, heading east
 * at a reduced speed, then registers it for drawing, as a target and as active. The time and
 * status labels switch between tutor comments depending on whether that guard is dead and how much
 * mission time has passed. The achievement needs a win with host game time under 5000.
 */
package com.oblalio.snipershooter.levels.missions3;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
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

public class PonziLevel extends Level
{	
	private boolean ready = false;
	
	private SceneGroup tutorGuard;
	
	public PonziLevel(Context context)
	{
		super(context, AchievementManager.getInstance().getAchievement(PonziLevel.class));
	}
	
	@Override
	public float getZoom()
	{
		return 1.5f;
	}
	
	@Override
	public Vector2 createDefaultOffset()
	{
		return new Vector2(0.0f, -0.7f);
	}
	
	@Override
	public void init(GameRenderer renderer)
	{
		super.init(renderer);
		Renderer sceneRenderer = this.renderer;
		
		// speedEv is 85 percent of the base speed, so a speed of 2.0 becomes 1.7; it drives both
		// the fall pattern and the run.
		final float speedEv = speed * 0.85f;
		FallBehavior pattern = new FallBehavior(FallStyle.knee, true, true, context, sceneRenderer, 0, speedEv, SpriteType.st_normal);
		tutorGuard = SceneGroup.buildSingleRun(new Vector2(0.6f, -0.7f), Direction.east, speedEv, pattern, null, context, sceneRenderer, SpriteType.st_normal);
		
		drawables.add(tutorGuard);
		targets.add(tutorGuard);
		activeTargets.add(tutorGuard);
		
		ready = true;
	}
	
	@Override
	public String getTimeLabel(long tMission)
	{
		// While the guard is alive this returns comment 1. Once it is dead, it returns comment 2
		// if tMission exceeds 1000 and null otherwise, so a tMission of exactly 1000 returns null.
		return !tutorGuard.isDead() ? context.getString(R.string.level_ponzi_tutor_comment_1) :
					tMission > 1000L ? context.getString(R.string.level_ponzi_tutor_comment_2) : null;
	}
	
	@Override
	public String getStatusLabel(long tMission)
	{
		// Comment 3 appears only after the guard is dead and tMission exceeds 6500; otherwise this
		// returns null.
		return tutorGuard.isDead() && tMission > 6500L ? context.getString(R.string.level_ponzi_tutor_comment_3) : null;
	}
	
	@Override
	public String getMessage()
	{
		return context.getString(R.string.level_ponzi_win_message);
	}

	@Override
	public String getCaption()
	{
		return context.getString(R.string.level_ponzi_fail_message);
	}

	@Override
	public String getHelpText()
	{
		return context.getString(R.string.level_ponzi_fail_tip);
	}

	@Override
	public String getMissionName()
	{
		return context.getString(R.string.level_ponzi_mission_name);
	}

	@Override
	public String getPreviewText()
	{
		return context.getString(R.string.level_ponzi_target_name);
	}

	@Override
	public String getLocalizedName()
	{
		return context.getString(R.string.level_ponzi_intel);
	}

	@Override
	public String getRewardText()
	{
		return context.getString(R.string.level_ponzi_objective);
	}
	
	@Override
	public int getBackgroundId()
	{
		return R.drawable.hotel_1024;
	}
	
	@Override
	public boolean isRunning()
	{
		return ready;
	}
	
	@Override
	public boolean isAchievementMet()
	{
		// Requires both a win result and game time below 5000, so a win at exactly 5000 does not
		// count.
		return result == LevelResult.r_win && host.getGameTime() < 5000L;
	}
}
