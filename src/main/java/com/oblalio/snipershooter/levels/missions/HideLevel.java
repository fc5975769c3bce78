/*
 * Builds a phone-booth street scene from walking and standing SceneGroups. Each one gets a weapon,
 * a body and a RobberEnemy escape pointing ten units out in the direction it faces. Walkers move
 * along RandomItemWeapon paths between x = -1.95 and 1.95. Standers hold DirectionalWeapons, and
 * the booth figure pairs a SwayingShot with a SlideDrop. init fills targets, drawables and
 * activeTargets, and then sets loaded so that isRunning reports true.
 */
package com.oblalio.snipershooter.levels.missions;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SlideDrop;
import com.oblalio.snipershooter.actors.SwayingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.PhoneBooth;
import com.oblalio.snipershooter.model.PhoneBoothLayer;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

/**
 * Seven walkers and standers, with only greenStanding active at first. isAchievementMet counts
 * survivors, not kills.
 */
public class HideLevel extends Level {

	private boolean loaded = false;
	
	public HideLevel(Context con) {
		super(con,AchievementManager.getInstance().getAchievement(HideLevel.class));
	}
	
	@Override
	public float getZoom(){
		return 1.5f;
	}
	@Override
	public long getDueTime(){
		return 2500;
	}
	@Override
	public Vector2 createDefaultOffset(){
		return new Vector2(0,-0.5f);		
	}
	/**
	 * A silenceable weapon is armed in place. If it is still not armed, a new
	 * StealthM5aWeapon is returned instead, and that new weapon does not pass through setArmed
	 * here.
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
		float timeS = speed;
		// aGrow and bGrow feed the fifth RandomItemWeapon argument. bass1 gets 0.3, bass2 and
		// bass3 get 0.25, and bass4 gets a literal 0.2.
		float aGrow =0.3f;
		float bGrow =0.25f;
		// bass1 and bass2 walk the same east-bound line from x -1.95 to 1.95 at y -0.9, and differ
		// only in that argument. bass3 walks the same line westward.
		RandomItemWeapon wWeapon = new RandomItemWeapon(context, renderer, Direction.east, timeS, aGrow, new Vector2(-1.95f,-0.9f), new Vector2(1.95f, -0.9f));
		FallBehavior fBehave = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, timeS, SpriteType.st_normal);
		SceneGroup bass1 = new SceneGroup(timeS, new Vector2(-1.95f,-0.9f), wWeapon, fBehave, SpriteType.st_normal);
		// Every escape here is a RobberEnemy built with an empty start vector and an end ten units
		// out along its direction, at the same height as its group.
		bass1.addEscape(new RobberEnemy(context, renderer, Direction.east, timeS, 1.25f, new Vector2(), new Vector2(10,-0.9f)));


		wWeapon = new RandomItemWeapon(context, renderer, Direction.east, timeS, bGrow, new Vector2(-1.95f,-0.9f), new Vector2(1.95f, -0.9f));
		fBehave = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, timeS, SpriteType.st_normal);
		SceneGroup bass2 = new SceneGroup(timeS, new Vector2(-1.95f,-0.9f), wWeapon, fBehave, SpriteType.st_normal);
		bass2.addEscape(new RobberEnemy(context, renderer, Direction.east, timeS, 1.25f, new Vector2(), new Vector2(10,-0.9f)));

		wWeapon = new RandomItemWeapon(context, renderer, Direction.west, timeS, bGrow, new Vector2(1.95f, -0.9f), new Vector2(-1.95f,-0.9f));
		fBehave = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, timeS, SpriteType.st_normal);
		SceneGroup bass3 = new SceneGroup(timeS, new Vector2(1.95f, -0.9f), wWeapon, fBehave, SpriteType.st_normal);
		bass3.addEscape(new RobberEnemy(context, renderer, Direction.west, timeS, 1.25f, new Vector2(), new Vector2(-10,-0.9f)));

		
		wWeapon = new RandomItemWeapon(context, renderer, Direction.west, timeS, 0.2f, new Vector2(1.95f, -1.02f), new Vector2(-1.95f,-1.02f));
		fBehave = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, timeS, SpriteType.st_normal);
		// bass4 starts at x 2.1 while its weapon path begins at 1.95, and it runs lower than the
		// other walkers, at y -1.02.
		SceneGroup bass4 = new SceneGroup(timeS, new Vector2(2.1f,-1.02f), wWeapon, fBehave, SpriteType.st_normal);
		bass4.addEscape(new RobberEnemy(context, renderer, Direction.west, timeS, 1.25f, new Vector2(), new Vector2(-10,-1.02f)));


				
		// The standers pass speed directly to their weapon and body but timeS to the SceneGroup.
		// In this method the two values are equal.
		DirectionalWeapon ddWeapon = new DirectionalWeapon(Direction.east, speed, context, renderer, 0, speed, SpriteType.st_normal);
		// Standers pass true as FallBehavior's second flag, where the walkers pass false.
		FallBehavior fBehave2 = new FallBehavior(FallStyle.fallBack, true, true, context, renderer, 0, speed, SpriteType.st_normal);
		SceneGroup cStanding = new SceneGroup(timeS, new Vector2(-0.6f,-0.95f), ddWeapon, fBehave2, SpriteType.st_normal);
		cStanding.addEscape(new RobberEnemy(context, renderer, Direction.east, timeS, 1.25f, new Vector2(), new Vector2(10,-0.95f)));


		ddWeapon = new DirectionalWeapon(Direction.west, speed, context, renderer, 0, speed, SpriteType.st_normal);
		fBehave2 = new FallBehavior(FallStyle.fallBack, true, true, context, renderer, 0, speed, SpriteType.st_normal);
		SceneGroup dStanding = new SceneGroup(timeS, new Vector2(-0.4f,-0.95f), ddWeapon, fBehave2, SpriteType.st_normal);
		dStanding.addEscape(new RobberEnemy(context, renderer, Direction.west, timeS, 1.25f, new Vector2(), new Vector2(-10,-0.95f)));

		
		SwayingShot swayWeapon = new SwayingShot(Direction.west, timeS, context, renderer, SpriteType.st_normal);
		// greenStanding is the only target with a SlideDrop body instead of a FallBehavior.
		SlideDrop booth = new SlideDrop(false,true, context, renderer, 0, speed);
		SceneGroup greenStanding = new SceneGroup(timeS, new Vector2(0.86f, -0.9f), swayWeapon, booth, SpriteType.st_normal);
		greenStanding.addEscape(new RobberEnemy(context, renderer, Direction.west, timeS, 1.25f, new Vector2(), new Vector2(-10,-0.9f)));

		
		PhoneBooth tLayers = new PhoneBooth(context, renderer, 0.3f,new Vector2(0.79f,-0.872f));
		PhoneBoothLayer boothLayer = new PhoneBoothLayer(context, renderer, 0.29f,new Vector2(-1.27f,-0.49f));

		targets.addAll(Arrays.asList(bass1, bass2, bass3, bass4, cStanding, dStanding, greenStanding));
		// drawables lists the targets in a different order from targets. bass3, the two booth
		// layers and bass4 come last, and the booth layers are drawables only.
		drawables.addAll(Arrays.asList(bass1, bass2, cStanding, dStanding, greenStanding, bass3,tLayers, boothLayer, bass4));
		this.activeTargets.addAll(Arrays.asList(greenStanding));
		loaded = true;
	}
	
	@Override
	public boolean missedShot(){
		return false;
	}

	@Override
	public String getMessage(){
		return context.getString(R.string.level_hide_win_message);
	}
	@Override
	public String getCaption(){
		return context.getString(R.string.level_hide_lose_message);
	}
	@Override
	public String getHelpText(){
		return context.getString(R.string.level_hide_lose_tip);
	}
	@Override
	public String getMissionName(){
		return context.getString(R.string.level_hide_mission_name);
	}
	@Override
	public String getPreviewText(){
		return context.getString(R.string.level_hide_target_name);
	}
	@Override
	public String getLocalizedName(){
		return context.getString(R.string.level_hide_intel);
	}
	@Override
	public String getRewardText(){
		return context.getString(R.string.level_hide_objective);
	}

	@Override
	public int getBackgroundId(){
		return R.drawable.phonebooth_1024;
	}

	
	

	@Override
	public boolean isRunning(){
		return loaded;
	}
	@Override
	public boolean isAchievementMet(){
		int alive = 0;
		for(Actor t : targets)
		{
			if(!t.isDead())
				alive++;
		}
		// Survivors are counted over all seven targets, and result is not consulted. For example,
		// four kills leave three alive and pass, while a fifth kill leaves two and fails.
		return alive >= 3;
	}

}
