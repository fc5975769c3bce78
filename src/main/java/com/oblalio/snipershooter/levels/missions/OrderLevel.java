/*
 * Sets up a hangar scene with four armed SceneGroups: camaro, truck, jeep and motorcycle, all
 * active from the start. Each gets its own timing scaled from the base speed. The jeep and the
 * motorcycle are made reactive, each with a list of other groups to watch. hasTargetOutOfBounds is
 * pinned to false. isAchievementMet requires a win reached before the host's game time hits 10000.
 */
package com.oblalio.snipershooter.levels.missions;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class OrderLevel extends Level {

	private boolean loaded = false;
	
	public OrderLevel(Context con) {
		super(con,AchievementManager.getInstance().getAchievement(OrderLevel.class));
	}
	
	@Override
	public float getZoom(){
		return 1.5f;
	}
	@Override
	public long getDueTime(){
		return 2000;
	}
	@Override
	public Vector2 createDefaultOffset(){
		return new Vector2(0,-0.7f);		
	}

	/**
	 * Same rule as in HideLevel: a silenceable weapon is armed in place. If it is still not armed,
	 * an unarmed StealthM5aWeapon replaces it.
	 */
	@Override
	public Weapon adjustWeapon(Weapon w){
		if(w.isSilenceable())
		{
			w.setArmed(true);
		}
		if(!w.isArmed())
			w = new StealthM5aWeapon();
		return w;
	}
	@Override
	public void init(GameRenderer rend){
		super.init(rend);


		// Each target gets its own timeS, feeding its weapon, body and group: 1.5x speed for the
		// camaro, 1x for the truck, 0.8x for the jeep and 0.5x for the motorcycle. With speed 2,
		// the camaro gets 3 and the motorcycle 1.
		float timeS = 1.5f*speed;
		WavingShot wWeapon = new WavingShot(Direction.west, timeS, context, renderer, 0, timeS, SpriteType.st_ak47);
		SceneGroup camaro = new SceneGroup(timeS, new Vector2(-0.25f, -1.1f), wWeapon, createDefaultBody(timeS), SpriteType.st_ak47);

		timeS = 1f*speed;
		wWeapon = new WavingShot(Direction.east, timeS, context, renderer, 0, timeS, SpriteType.st_ak47);
		SceneGroup truck = new SceneGroup(timeS, new Vector2(1.05f, -0.8f), wWeapon, createDefaultBody(timeS), SpriteType.st_ak47);


		timeS = 0.8f*speed;
		wWeapon = new WavingShot(Direction.east, timeS, context, renderer, 0, timeS, SpriteType.st_ak47);
		SceneGroup jeep = new SceneGroup(timeS, new Vector2(-1f, -0.65f), wWeapon, createDefaultBody(timeS), SpriteType.st_ak47);

		// The jeep watches the camaro and the truck. The motorcycle watches those two plus the
		// jeep, so the watch lists form a chain that ends at the motorcycle.
		jeep.setReactive(true, context, renderer, Direction.east );
		jeep.watchedTargets.add(camaro);
		jeep.watchedTargets.add(truck);



		timeS = 0.5f*speed;
		wWeapon = new WavingShot(Direction.west, timeS, context, renderer, 0, timeS, SpriteType.st_ak47);
		// The motorcycle is the only body built with defDrop = false. The other three use
		// createDefaultBody, which passes true.
		SceneGroup motorcycle = new SceneGroup(timeS, new Vector2(1.05f, -0.35f), wWeapon, createBody(timeS, false), SpriteType.st_ak47);

		motorcycle.setReactive(true, context, renderer, Direction.west );
		motorcycle.watchedTargets.add(jeep);
		motorcycle.watchedTargets.add(camaro);
		motorcycle.watchedTargets.add(truck);

		targets.addAll(Arrays.asList(camaro, truck, jeep, motorcycle));
		drawables.addAll(Arrays.asList(camaro, truck, jeep, motorcycle));
		this.activeTargets.addAll(Arrays.asList(camaro, truck, jeep, motorcycle));
		loaded = true;
	}

	private FallBehavior createDefaultBody(float timeS){
		return createBody(timeS, true);
	}
	/**
	 * Shared by both body paths, so every target here falls with fallBack, the second flag false
	 * and a st_normal sprite, whatever its weapon sprite.
	 */
	private FallBehavior createBody(float timeS, boolean defDrop){
		return new FallBehavior(FallStyle.fallBack, false, defDrop, context, renderer, 0, timeS,SpriteType.st_normal);
	}
	
	
	
	
	@Override
	public boolean missedShot(){
		return false;
	}

	@Override
	public boolean hasTargetOutOfBounds(long deltaTime, long timeToAdd){
		return false;
	}


	@Override
	public String getMessage(){
		return context.getString(R.string.level_order_win_message);
	}
	@Override
	public String getCaption(){
		return context.getString(R.string.level_order_lose_message);
	}
	@Override
	public String getHelpText(){
		return context.getString(R.string.level_order_lose_tip);
	}
	@Override
	public String getMissionName(){
		return context.getString(R.string.level_order_mission_name);
	}
	@Override
	public String getPreviewText(){
		return context.getString(R.string.level_order_target);
	}
	@Override
	public String getLocalizedName(){
		return context.getString(R.string.level_order_intel);
	}
	@Override
	public String getRewardText(){
		return context.getString(R.string.level_order_objective);
	}

	@Override
	public int getBackgroundId(){
		return R.drawable.hangar_1024;
	}


	@Override
	public boolean isRunning(){
		return loaded;
	}
	@Override
	public boolean isAchievementMet(){
		// Both conditions must hold, and the comparison is strict: a win with game time at 10000
		// or more does not count.
		return result == LevelResult.r_win && host.getGameTime() < 10000;
	}

}
