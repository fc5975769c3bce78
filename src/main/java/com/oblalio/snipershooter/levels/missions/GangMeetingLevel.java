/*
 * Sets up a cafe scene with three guards: a center, a left and a right SceneGroup, each with a
 * weapon, a fall body and an escape actor. All three are registered as targets, drawables and
 * active targets, next to the cafe layer. updateTargets runs the base update and then ends the
 * center guard's run early. isAchievementMet latches stageCleared from the guards' death states
 * and pairs it with a win. isRunning reports false until init has finished.
 */
package com.oblalio.snipershooter.levels.missions;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.KickAim;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.CafeLayer;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class GangMeetingLevel extends Level {

	/**
	 * The guards are kept after init so that isAchievementMet and updateTargets can read their
	 * isDead state and position. They stay null until init runs.
	 */
	private SceneGroup leftGuard;
	private SceneGroup rightGuard;
	private SceneGroup centerGuard;
	/**
	 * Set to true the first time the kill order is seen and never cleared here, so later guard
	 * deaths cannot undo it.
	 */
	private boolean stageCleared;
	private boolean loaded = false;
	
	public GangMeetingLevel(Context con) {
		super(con,AchievementManager.getInstance().getAchievement(GangMeetingLevel.class));
	}
	
	@Override
	public float getZoom(){
		return 1.6f;
	}
	@Override
	public Vector2 createDefaultOffset(){
		return new Vector2(0,-0f);		
	}
	@Override
	public void init(GameRenderer rend){
		super.init(rend);
		float timeS = speed;

		WavingShot wWeapon = new WavingShot(Direction.west, timeS, context, renderer, 0, timeS, SpriteType.st_normal);
		centerGuard = new SceneGroup(timeS, new Vector2(0, -0.25f), wWeapon, createDefaultBody(timeS), SpriteType.st_normal);
		centerGuard.addEscape(new SuitcaseWeapon(context, renderer, Direction.east, timeS, 0.5f, new Vector2(0, -0.25f), new Vector2(10, -0.25f)));


		// The left guard faces east and the right guard faces west, so both side weapons point
		// inward toward the center guard at x = 0.
		DirectionalWeapon dWeapon = new DirectionalWeapon(Direction.east, timeS, context, renderer, 0, timeS, SpriteType.st_normal);
		leftGuard = new SceneGroup(timeS, new Vector2(-0.15f, -0.3f), dWeapon,  createDefaultBody(timeS), SpriteType.st_normal);
		leftGuard.addEscape(new SuitcaseWeapon(context, renderer, Direction.west, timeS, 0.5f, new Vector2(0, -0.3f), new Vector2(-10, -0.3f)));

		
		dWeapon = new DirectionalWeapon(Direction.west, timeS, context, renderer, 0, timeS, SpriteType.st_normal);
		rightGuard = new SceneGroup(timeS, new Vector2(0.15f, -0.3f), dWeapon,  createDefaultBody(timeS), SpriteType.st_normal);
		// The right guard's escape is a KickAim rather than a SuitcaseWeapon, and its path runs
		// west only from x 0.15 to -0.05. It ends near the center instead of ten units out.
		rightGuard.addEscape(new KickAim(context, renderer, Direction.west, timeS, 0.45f, new Vector2(0.15f, -0.3f), new Vector2(-0.05f, -0.3f)));


		CafeLayer tLayers = new CafeLayer(context, renderer, 0.85f,new Vector2(-0.8f,-0.5f));

		targets.addAll(Arrays.asList(centerGuard, leftGuard, rightGuard));
		// The cafe layer goes into drawables only and is never added to targets or activeTargets.
		drawables.addAll(Arrays.asList(centerGuard, leftGuard, rightGuard, tLayers));
		this.activeTargets.addAll(Arrays.asList(centerGuard, leftGuard, rightGuard));


		loaded = true;
	}


	/**
	 * Both helpers build a fallBack FallBehavior. This level calls only createDefaultBody, which
	 * passes defDrop = true.
	 */
	private FallBehavior createDefaultBody(float timeS){
		return createBody(timeS, true);
	}
	private FallBehavior createBody(float timeS, boolean defDrop){
		return new FallBehavior(FallStyle.fallBack, false, defDrop, context, renderer, 0, timeS,SpriteType.st_normal);
	}

	@Override
	public boolean missedShot(){
		return false;
	}

	@Override
	public String getMessage(){
		return context.getString(R.string.level_gang_meeting_win_message);
	}
	@Override
	public String getCaption(){
		return context.getString(R.string.level_gang_meeting_lose_message);
	}
	@Override
	public String getSubtitle(){
		return context.getString(R.string.level_gang_meeting_lose_message);
	}
	@Override
	public String getHelpText(){
		return context.getString(R.string.level_gang_meeting_lose_tip);
	}
	@Override
	public String getMissionName(){
		return context.getString(R.string.level_gang_meeting_mission_name);
	}
	@Override
	public String getPreviewText(){
		return context.getString(R.string.level_gang_meeting_target_name);
	}
	@Override
	public String getLocalizedName(){
		return context.getString(R.string.level_gang_meeting_intel_name);
	}
	@Override
	public String getRewardText(){
		return context.getString(R.string.level_gang_meeting_objective);
	}

	@Override
	public int getBackgroundId(){
		return R.drawable.cafe_1024;
	}

	

	@Override
	public boolean isRunning(){
		return loaded;
	}
	@Override
	public boolean isAchievementMet(){
		
		// Worked case: the center and left guards are dead and the right guard is alive, so the
		// flag latches. If the right guard dies later the flag stays true, and the method then
		// needs only result == r_win.
		if(!stageCleared && !rightGuard.isDead() &&
				centerGuard.isDead() && leftGuard.isDead())
			stageCleared = true;
		
		return result == LevelResult.r_win && stageCleared;
	}
	
	@Override
	public void updateTargets(long timeS, long gameTime){
		super.updateTargets(timeS, gameTime);
		// The center guard's escape is declared to run east to x = 10. Marking its behavior done
		// once x passes 0.6 ends it long before that. The check comes after super.updateTargets,
		// so it sees the position from this update.
		if(centerGuard.position.x > 0.6f)
			centerGuard.behavior.done = true;

	}

}
