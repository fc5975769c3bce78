/*
 * Sets up a single-target level with one runner heading west from (-1.2, -0.15), which has a
 * RobberEnemy escape toward x = -10. getTimeLabel shows timed comments while the runner lives and
 * a final one after his death. The achievement needs a win with a game time under 3000.
 */
package com.oblalio.snipershooter.levels.distance;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.ArrayList;
import java.util.List;

public class WindyLevel extends Level {
	/**
	 * The only target, drawable and active target, created in init. getTimeLabel reads it, so it
	 * must not be called before init.
	 */
	private SceneGroup tutorTarget;
	/**
	 * Set at the end of init and returned by isRunning.
	 */
	private boolean loaded = false;
	
	
	
	public WindyLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(WindyLevel.class));	
	}

	@Override
	public void init(GameRenderer gameRenderer){
		super.init(gameRenderer);
		float multiplier = speed;
		// A knee fall for the runner, at the same speed multiplier as the run.
		FallBehavior fallBehavior = new FallBehavior(FallStyle.knee, true, false, context, renderer, 0, multiplier, SpriteType.st_normal);
		List<MovingEntity> enemies = new ArrayList<MovingEntity>();
		// The one escape behavior. It starts where the run starts and heads for x = -10 on the
		// same line.
		enemies.add(new RobberEnemy(context, renderer, Direction.west, multiplier, 1.0f, new Vector2(-1.2f, -.15f), new Vector2(-10.0f, -.15f)));

		// The runner is added to drawables, targets and activeTargets alike, so hitting it is the
		// whole objective.
		tutorTarget = SceneGroup.buildSingleRun(new Vector2(-1.2f, -.15f), Direction.west, multiplier, fallBehavior, enemies, context, renderer, SpriteType.st_normal);
		drawables.add(tutorTarget);
		targets.add(tutorTarget); 
		activeTargets.add(tutorTarget);
		
		loaded = true;
	}
	
	@Override
	public boolean missedShot() {
		return false;
	}
	
	@Override
	public String getTimeLabel(long time) {
		// Once the target is dead, the first comment wins over any time window.
		if(!tutorTarget.isAlive()){
			return context.getString(R.string.level_windy_tutor_comment_1);
		}else if(time > 1000){
			if(time < 6500){
				return context.getString(R.string.level_windy_tutor_comment_2);
			}else if(time < 12500){
				return context.getString(R.string.level_windy_tutor_comment_3);
			}else if(time < 17500){
				return context.getString(R.string.level_windy_tutor_comment_4);
			}
		}
		// Returns null up to 1000 and from 17500 on while the target is alive.
		return null;
	}
	
	@Override
	public int getBackgroundId() {
		return R.drawable.construction_1024;
	}
	
	@Override
	public int getExtraFrameId() {
		return R.drawable.construction_layers_1024;
	}
	
	@Override
	public boolean isRunning() {
		return loaded;
	}
	
	@Override
	public String getMessage() {
		return context.getString(R.string.level_windy_win_message);
	}
	
	@Override
	public String getCaption() {
		return context.getString(R.string.level_windy_lose_message);
	}
	
	@Override
	public String getHelpText(){
		return context.getString(R.string.level_windy_tip);	
	}
	
	@Override
	public String getMissionName() {
		return context.getString(R.string.level_windy_mission_name);
	}
	
	@Override
	public String getPreviewText(){
		return context.getString(R.string.level_windy_target_name);
	}
	
	@Override
	public String getLocalizedName(){
		return context.getString(R.string.level_windy_intel);
	}
	
	@Override
	public String getRewardText(){
		return context.getString(R.string.level_windy_objective);
	}

	@Override
	public float getZoom() {
		return 1.7f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2();
	}
	
	@Override
	public float getOffsetX(){
			return -20.0f;
	}
	
	@Override
	public boolean hasMovingCover() {
		return true;
	}
	@Override
	public boolean isAchievementMet() {
		// Needs both a win and a game time below 3000. A win at 3000 or later does not count.
		return ((result == LevelResult.r_win) && (host.getGameTime() < 3000));
	}
	
}
