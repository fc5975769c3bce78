/*
 * Builds an alley level with two guards at x = -0.3 and 0 set in opposite directions, an armed
 * door group that walks between x = 1 and -1.4, and three scenery pieces. The door group starts
 * reactive and watches both guards. Each update, after the base update, updateDoors rebuilds that
 * watch list from which side of the door each guard stands on relative to the door's direction,
 * and turns reactivity on or off to match. isAchievementMet latches once both guards are dead
 * while the door group lives, then returns true only on a win.
 */
package com.oblalio.snipershooter.levels.gangs;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.levels.LevelDrawable;
import com.oblalio.snipershooter.model.AlleyLayer;
import com.oblalio.snipershooter.model.Barrel;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.model.AlleyBackdrop;
import com.oblalio.snipershooter.model.SceneGroup;

import java.util.Arrays;

public class SecurityLevel extends Level{
	private SceneGroup leftGuard;
	private SceneGroup rightGuard;
	private SceneGroup door;
	private boolean loaded = false;
	/**
	 * Latched inside isAchievementMet and never cleared afterwards.
	 */
	private boolean guardsNeutralized;

	public SecurityLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(SecurityLevel.class));
	}
	@Override
	public float getZoom() {
		return 1.4f;
	}
	@Override
	public Vector2 createDefaultOffset() {
        return new Vector2(0f, -0.5f);
	}	
	@Override
	public long getDueTime() {
		return 1000; 
	}
	@Override
	public void init(GameRenderer gameRenderer) {
		// Read before super.init runs, so this level keeps the field's value from before init.
		float speed = this.speed;
		super.init(gameRenderer);
		// The guards stand 0.3 apart at y = -1.1. Each escape heads out on its own side, to x = 10
		// for the left guard and -10 for the right.
		leftGuard = new SceneGroup(speed, new Vector2(-0.3f, -1.1f), new DirectionalWeapon(Direction.east, speed, context, renderer, 0, speed, SpriteType.st_normal), 
				new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, speed, SpriteType.st_normal), SpriteType.st_normal);
		leftGuard.addEscape(new RobberEnemy(context, renderer, Direction.east, speed, 0.75f, 
				new Vector2(), new Vector2(10f, -1.1f)));
		rightGuard = new SceneGroup(speed, new Vector2(-0.0f, -1.1f), new DirectionalWeapon(Direction.west, speed, context, renderer, 0, speed, SpriteType.st_normal), 
				new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, speed, SpriteType.st_normal), SpriteType.st_normal);
		rightGuard.addEscape(new RobberEnemy(context, renderer, Direction.west, speed, 0.55f, 
				new Vector2(), new Vector2(-10f, -1.1f)));
		// The door group uses AK47 sprites for every step. It waves, walks from x = 1 to -1.4,
		// waves again and walks back to 1, all at y = -1.3.
		WavingShot wall = new WavingShot(Direction.east, speed, context, renderer, 0, speed, 2500, SpriteType.st_ak47);
		FallBehavior corpse = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, speed, SpriteType.st_ak47);
		door = new SceneGroup(speed, new Vector2(1f, -1.3f), wall, corpse, SpriteType.st_ak47);
		RandomItemWeapon stairCase = new RandomItemWeapon(context, renderer, Direction.west, speed, 0.4f, 
				new Vector2(1f, -1.3f), 
				new Vector2(-1.4f, -1.3f), SpriteType.st_ak47);
		door.addEntity(stairCase);
		WavingShot hall = new WavingShot(Direction.west, speed, context, renderer, 0, speed, 2500, SpriteType.st_ak47);
		door.addEntity(hall);
		RandomItemWeapon return1 = new RandomItemWeapon(context, renderer, Direction.east, speed, 0.4f, 
				new Vector2(-1.4f, -1.3f), new Vector2(1.0f, -1.3f), SpriteType.st_ak47);
		door.addEntity(return1);
		// Starts reactive with both guards watched. The first updateDoors call re-derives both
		// from the current positions.
		door.setReactive(true, context, renderer, Direction.east);
		door.watchedTargets.add(leftGuard);
		door.watchedTargets.add(rightGuard);
		// These three are scenery: they go into drawables but never into targets. In the drawables
		// list they sit between the groups, for example wall2 between leftGuard and rightGuard.
		AlleyLayer bricks = new AlleyLayer(context, renderer, 0.7f, new Vector2(0.25f, -0.34f));
		AlleyBackdrop wall2 = new AlleyBackdrop(context, renderer, 0.55f, new Vector2(-0.55f,-0.55f));
		Barrel crates = new Barrel(context, renderer, 0.3f, new Vector2(0.25f, -0.3f));
		targets.add(leftGuard);
		targets.add(rightGuard);
		targets.add(door);
		drawables.addAll(Arrays.asList(new LevelDrawable[]{leftGuard, wall2, crates, rightGuard, bricks, door}));
		activeTargets.add(leftGuard);
		activeTargets.add(rightGuard);
		activeTargets.add(door);
		loaded = true;
	}
	// The door guard only stays active while a guard is in front of it
	private void updateDoors() {
        // A guard is watched when its x lies past the door's x along the door's direction. A guard
        // at exactly the door's x is neither added nor removed, so it keeps its previous
        // membership. Example: if the direction reads east with the door at x = 1 and guards at
        // -0.3 and 0, both are removed and the door stops being reactive.
        if(door.behavior.direction == Direction.east){
			if(leftGuard.position.x > door.position.x && !door.watchedTargets.contains(leftGuard))
				door.watchedTargets.add(leftGuard);
			if(rightGuard.position.x > door.position.x && !door.watchedTargets.contains(rightGuard))
				door.watchedTargets.add(rightGuard);
			if(leftGuard.position.x < door.position.x)
				door.watchedTargets.remove(leftGuard);
			if(rightGuard.position.x < door.position.x)
				door.watchedTargets.remove(rightGuard);
        }else {
			if(leftGuard.position.x < door.position.x && !door.watchedTargets.contains(leftGuard))
				door.watchedTargets.add(leftGuard);
			if(rightGuard.position.x < door.position.x && !door.watchedTargets.contains(rightGuard))
				door.watchedTargets.add(rightGuard);
			if(leftGuard.position.x > door.position.x)
				door.watchedTargets.remove(leftGuard);
			if(rightGuard.position.x > door.position.x)
				door.watchedTargets.remove(rightGuard);
        }
		// setReactive runs on every update, even when the list did not change, and passes the
		// door's current direction back in.
		if(door.watchedTargets.isEmpty())
			door.setReactive(false, context, renderer, door.behavior.direction);
		else
			door.setReactive(true, context, renderer, door.behavior.direction);
	}
	@Override
	public void updateTargets(long millis, long totalTimePast){
		super.updateTargets(millis, totalTimePast);
        // Runs after the base update, so it sees guard and door positions as they stand after that
        // call.
        updateDoors();
	}
	@Override
	public int getBackgroundId() {
		return R.drawable.alley_1024;
	}
	@Override
	public boolean isRunning() {
		return loaded;
	}
	@Override
	public String getMessage(){
		return context.getString(R.string.level_security_win);
	}
	@Override
	public String getCaption(){
		return context.getString(R.string.level_security_lose);
	}
	@Override
	public String getHelpText(){
		return context.getString(R.string.level_security_tip);
	}	
	@Override
	public String getMissionName() {
		return context.getString(R.string.level_security_mission_name);
	}		
	@Override
	public String getPreviewText(){
		return context.getString(R.string.level_security_target_name);
	}
	@Override
	public String getLocalizedName(){
		return context.getString(R.string.level_security_intel);
	}	
	@Override
	public String getRewardText(){
		return context.getString(R.string.level_security_objective);
	}
	@Override
	public boolean isAchievementMet() {
		// The door group must still be alive on the check where both guards are first seen dead.
		// If it is already dead by then, the flag never sets. Once set, a later door death does
		// not clear it.
		if(!guardsNeutralized){
			if(leftGuard.isDead() && rightGuard.isDead() && !door.isDead()){
				guardsNeutralized = true;
			}
		}
		// Example: guards dead and door alive at one check sets the flag, but this still returns
		// false until result becomes r_win.
		return result == LevelResult.r_win && guardsNeutralized;
    }
	@Override
	public boolean hasScoring() {
		return true;
	}
}
