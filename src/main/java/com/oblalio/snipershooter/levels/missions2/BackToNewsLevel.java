/*
 * Sets up a stairway mission with five groups. A main target walks west off screen; an Ak47Weapon
 * carrier walks in, takes a ScopedShot step tied to the main target and walks back; three more
 * RobberEnemy walkers cross as well. init must run first: it fills the base targets and drawables
 * lists, puts only the carrier in activeTargets and sets ready, which isRunning reports. The
 * achievement requires both the main target and the carrier to be dead.
 */
package com.oblalio.snipershooter.levels.missions2;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Ak47Weapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.ScopedShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.registry.AchievementManager;

import java.util.Arrays;

public class BackToNewsLevel extends Level {

    /**
     * False until init completes; isRunning returns it.
     */
    private boolean ready = false;
	/**
	 * Kept so that isAchievementMet can check both groups after init.
	 */
	private SceneGroup vipTarget;
	private SceneGroup mainTarget;
	public BackToNewsLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(BackToNewsLevel.class));
	}
	@Override
	public float getZoom() {
		return 1.0F;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0,-0.7F);
	}

	@Override
	public long getDueTime() {
		return 3000;
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		// Groups are built with 0.9 * speed; the loop at the end then calls setSpeed(1.3) on each
		// target.
		float target_speed = 0.9f * speed;
		Vector2 start,end;
		start = new Vector2(1F,-1.35F);
		end = new Vector2(-10,-1.35F);
		RobberEnemy shoot = new RobberEnemy(context,renderer,Direction.west,target_speed,0.4F,start,end);
		FallBehavior fall = new FallBehavior(FallStyle.knee,false,true,context,renderer, 0, target_speed, SpriteType.st_normal);
		mainTarget = new SceneGroup(target_speed,start,shoot,fall, SpriteType.st_normal);
		// The carrier walks west from x = 2.2 to -0.2, takes a ScopedShot step given mainTarget,
		// then walks back east to 2.2. It uses sprite type st_ak47 rather than st_normal.
		vipTarget = new SceneGroup(target_speed, new Vector2(2.2F,-1.35F),new Ak47Weapon(context, renderer, Direction.west, target_speed, 0.5F, new Vector2(2.2F,-1.35F),new Vector2(-0.2F,-1.35F), false),
				new FallBehavior(FallStyle.fallBack,false,true, context, renderer, 0, target_speed, SpriteType.st_ak47), SpriteType.st_ak47);
		vipTarget.addEntity(new ScopedShot(context,renderer,Direction.west,target_speed,mainTarget,false));
		vipTarget.addEntity(new Ak47Weapon(context, renderer, Direction.east, target_speed, 0.5F, new Vector2(-0.2F,-1.35F), new Vector2(2.2F,-1.35F), false));
		
		start = new Vector2(1.7F,-1.2F);
		end = new Vector2(-10,-1.2F);
		SceneGroup enemy = new SceneGroup(target_speed, start, 
				new RobberEnemy(context,renderer,Direction.west,target_speed,0.5F,start,end), 
				new FallBehavior(FallStyle.knee,false,true,context,renderer, 0, target_speed, SpriteType.st_normal), SpriteType.st_normal);

		// free and last end lower than they start: by x = -10, free drops from -1.55 to -3.55 and
		// last drops from -1.35 to -2.35.
		Vector2 freeStart = new Vector2(1.6F,-1.55F);
		Vector2 freeEnd = new Vector2(-10,-1.55F-2);
		SceneGroup free = new SceneGroup(target_speed, freeStart, 
				new RobberEnemy(context,renderer,Direction.west,target_speed,0.5F,freeStart,freeEnd), 
				new FallBehavior(FallStyle.knee,false,true,context,renderer, 0, target_speed, SpriteType.st_normal), SpriteType.st_normal);
		freeStart = new Vector2(1.4F,-1.35F);
		freeEnd = new Vector2(-10,-1.35F-1);
		SceneGroup last = new SceneGroup(target_speed, freeStart, 
				new RobberEnemy(context,renderer,Direction.west,target_speed,0.45F,freeStart,freeEnd), 
				new FallBehavior(FallStyle.knee,false,true,context,renderer, 0, target_speed, SpriteType.st_normal), SpriteType.st_normal);
		// All five groups are targets and are drawn; only the carrier goes into activeTargets.
		targets.addAll(Arrays.asList(mainTarget, vipTarget,enemy,free,last));
		drawables.addAll(Arrays.asList(mainTarget, vipTarget,enemy,free,last));
		activeTargets.addAll(Arrays.asList(vipTarget));
		// Covers every actor in targets at this point, not only the five added above.
		for(Actor actor: targets) {
			actor.setSpeed(1.3F);
		}
		ready = true;
	}
    
    @Override
    public int getBackgroundId() {
    	return R.drawable.stairs_1024;
    }

	@Override
	public boolean isRunning() {
		return ready;
	}

	@Override
	public String getMessage() {
        return context.getString(R.string.level_back_to_news_win);
	}

	@Override
	public String getCaption() {
        return context.getString(R.string.level_back_to_news_lose);
	}
	@Override
	public String getInnocentMessage() {
        return context.getString(R.string.level_back_to_news_innocent_was_killed);
	}
	
	@Override
	public String getHelpText() {
        return context.getString(R.string.level_back_to_news_tip);
	}

	@Override
	public String getMissionName() {
        return context.getString(R.string.level_back_to_news_mission_name);
	}

	@Override
	public String getPreviewText() {
        return context.getString(R.string.level_back_to_news_target_name);
	}

	@Override
	public String getLocalizedName() {
        return context.getString(R.string.level_back_to_news_intel);
	}
	
	@Override
	public String getRewardText() {
        return context.getString(R.string.level_back_to_news_objective);
	}

	@Override
	public boolean hasSniperCam() {
		return true;
	}
	
	@Override
	public boolean missedShot() {
		return false;
	}
	
	@Override
	public boolean isAchievementMet() {
		// Both mainTarget and vipTarget must be dead; the other three groups don't count.
		return !mainTarget.isAlive() && !vipTarget.isAlive();
	}
}
