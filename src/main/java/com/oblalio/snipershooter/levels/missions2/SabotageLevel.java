/*
 * Defines a sniper mission on a bridge scene in which sixteen groups of robber enemies travel
 * horizontally at y = 0.31. Each group carries a random item weapon and falls backwards when hit.
 * init runs the base Level setup and then builds the groups. It registers every group as a target
 * and drawable, activates only the lead group, and then marks the level as running. The
 * achievement depends on how many of the fifteen non-lead groups are dead, with the lead group
 * identified by the reference kept in a field. The remaining overrides return fixed zoom, offset,
 * camera flag and string or drawable resources.
 */
package com.oblalio.snipershooter.levels.missions2;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class SabotageLevel extends Level {
	
	private SceneGroup leadTarget;
	
	/**
	 * Stays false until init has registered every group; isRunning reports it.
	 */
	private boolean built = false;
	
	/**
	 * Looks up this level's achievement from the AchievementManager singleton, keyed by the
	 * SabotageLevel class, and passes it to Level along with the context.
	 */
	public SabotageLevel(Context ctx) {
		super(ctx, AchievementManager.getInstance().getAchievement(SabotageLevel.class));
	}

	@Override
	public float getZoom() { return 1.2f; }

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0,0.2f);
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		// Runs the base setup before any group is built; the code below reads speed, context and
		// renderer and appends to targets, drawables and activeTargets, all of which come from
		// Level.
		super.init(gameRenderer);
		// The lead group moves at the base speed. The value is copied into a local float, so
		// raising groupSpeed later leaves the lead group's objects unchanged.
		float groupSpeed = speed;
		
		// start and end points are shared between the weapon, the group and the actor
		Vector2 start = new Vector2(-1.85f,0.31f);
		Vector2 end = new Vector2(10,0.31f);
		RandomItemWeapon w = new RandomItemWeapon(context,renderer,Direction.east, 
						groupSpeed,0.25f,
						start,end);
		FallStyle fs = FallStyle.fallBack;
		// Every group below repeats this FallBehavior with identical arguments except for the
		// speed.
		FallBehavior fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		// Kept in a field because isAchievementMet skips this group by reference.
		leadTarget = new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		// The robber is given the same end point as the weapon and joins the group through
		// addEscape; its own position argument is a freshly constructed Vector2, not the group's
		// start.
		MovingEntity leadT = new RobberEnemy(context, renderer,Direction.east, 
				groupSpeed, 
				0.8f, new Vector2(), end);
		leadTarget.addEscape(leadT);
		
		// The fifteen following groups all share speed * 1.2. With a base speed of 1.0, each of
		// them moves at 1.2 against the lead group's 1.0.
		groupSpeed = speed*1.2f;
		//1
		start = new Vector2(-0.47f,0.31f);
		// Fresh Vector2 objects are built for each group, so reassigning start and end never
		// changes the points already passed to the lead group's constructors.
		end = new Vector2(10,0.31f);
		// Only the float after groupSpeed differs between weapons, ranging from 0.17 to 0.26
		// across the level. The rest of the argument list matches the lead group's.
		w = new RandomItemWeapon(context,renderer,Direction.east, 
						groupSpeed,0.19f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		// The float after groupSpeed on each robber ranges from 0.7 to 0.9 over the level. Apart
		// from direction, it is the only per-group change on the enemy.
		MovingEntity followT = new RobberEnemy(context, renderer,Direction.east, 
				groupSpeed, 
				0.8f, new Vector2(), end);
		followTargets.addEscape(followT);
		//2
		start = new Vector2(-2.0f,0.31f);
		end = new Vector2(10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.east, 
						groupSpeed,0.23f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets2= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT2 = new RobberEnemy(context, renderer,Direction.east, 
				groupSpeed, 
				0.9f, new Vector2(), end);
		followTargets2.addEscape(followT2);
		//3
		start = new Vector2(-0.6f,0.31f);
		end = new Vector2(10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.east, 
						groupSpeed,0.19f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets3= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT3 = new RobberEnemy(context, renderer,Direction.east, 
				groupSpeed, 
				0.8f, new Vector2(), end);
		followTargets3.addEscape(followT3);
		//4
		start = new Vector2(-1.65f,0.31f);
		end = new Vector2(10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.east, 
						groupSpeed,0.2f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets4= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT4 = new RobberEnemy(context, renderer,Direction.east, 
				groupSpeed, 
				0.7f, new Vector2(), end);
		followTargets4.addEscape(followT4);
		//5
		start = new Vector2(-1.3f,0.31f);
		end = new Vector2(10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.east, 
						groupSpeed,0.22f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets5= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT5 = new RobberEnemy(context, renderer,Direction.east, 
				groupSpeed, 
				0.8f, new Vector2(), end);
		followTargets5.addEscape(followT5);
		//6
		start = new Vector2(-0.95f,0.31f);
		end = new Vector2(10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.east, 
						groupSpeed,0.2f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets6= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT6 = new RobberEnemy(context, renderer,Direction.east, 
				groupSpeed, 
				0.7f, new Vector2(), end);
		followTargets6.addEscape(followT6);
		//7
		start = new Vector2(-1.78f,0.31f);
		end = new Vector2(10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.east, 
						groupSpeed,0.17f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets7= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT7 = new RobberEnemy(context, renderer,Direction.east, 
				groupSpeed, 
				0.8f, new Vector2(), end);
		followTargets7.addEscape(followT7);
		
		// The last eight groups start at or right of x = 0.78 and head west to x = -10. They
		// mirror the eastbound groups, which start between x = -2.0 and x = -0.47 and end at x =
		// 10. Weapon and robber here both take Direction.west, matching the negative end point.
		start = new Vector2(0.78f,0.31f);
		end = new Vector2(-10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.west, 
						groupSpeed,0.26f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets8= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT8 = new RobberEnemy(context, renderer,Direction.west, 
				groupSpeed, 
				0.9f, new Vector2(), end);
		followTargets8.addEscape(followT8);
		
		
		//2
		start = new Vector2(1.03f,0.31f);
		end = new Vector2(-10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.west, 
						groupSpeed,0.23f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets9= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT9 = new RobberEnemy(context, renderer,Direction.west, 
				groupSpeed, 
				0.8f, new Vector2(), end);
		followTargets9.addEscape(followT9);
		//3
		start = new Vector2(1.24f,0.31f);
		end = new Vector2(-10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.west, 
						groupSpeed,0.2f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets10= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT10 = new RobberEnemy(context, renderer,Direction.west, 
				groupSpeed, 
				0.8f, new Vector2(), end);
		followTargets10.addEscape(followT10);
		//4
		start = new Vector2(1.4f,0.31f);
		end = new Vector2(-10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.west, 
						groupSpeed,0.18f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets11= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT11 = new RobberEnemy(context, renderer,Direction.west, 
				groupSpeed, 
				0.7f, new Vector2(), end);
		followTargets11.addEscape(followT11);
		//5
		start = new Vector2(1.92f,0.31f);
		end = new Vector2(-10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.west, 
						groupSpeed,0.23f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets12= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT12 = new RobberEnemy(context, renderer,Direction.west, 
				groupSpeed, 
				0.9f, new Vector2(), end);
		followTargets12.addEscape(followT12);
		//6
		start = new Vector2(2.1f,0.31f);
		end = new Vector2(-10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.west, 
						groupSpeed,0.21f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets13= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT13 = new RobberEnemy(context, renderer,Direction.west, 
				groupSpeed, 
				0.9f, new Vector2(), end);
		followTargets13.addEscape(followT13);
		//7
		start = new Vector2(2.4f,0.31f);
		end = new Vector2(-10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.west, 
						groupSpeed,0.2f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets14= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT14 = new RobberEnemy(context, renderer,Direction.west, 
				groupSpeed, 
				0.8f, new Vector2(), end);
		followTargets14.addEscape(followT14);
		
		//8
		start = new Vector2(2.93f,0.31f);
		end = new Vector2(-10,0.31f);
		w = new RandomItemWeapon(context,renderer,Direction.west, 
						groupSpeed,0.23f,
						start,end);
		fs = FallStyle.fallBack;
		fb = new FallBehavior(fs,false, false,
						context,renderer,0,	groupSpeed,SpriteType.st_normal);		
		SceneGroup followTargets15= new SceneGroup(groupSpeed, start,w,fb,SpriteType.st_normal);
		MovingEntity followT15 = new RobberEnemy(context, renderer,Direction.west, 
				groupSpeed, 
				0.8f, new Vector2(), end);
		followTargets15.addEscape(followT15);
		
		// The westbound groups are listed as 11, 12, 10, 13, 9, 8, 14, 15 rather than in
		// construction order, and drawables below receives the identical sequence.
		// isAchievementMet iterates this list, so every group placed here other than leadTarget
		// counts toward the kill total.
		targets.addAll(Arrays.asList(new SceneGroup[] {leadTarget, 
				followTargets,
				followTargets2,
				followTargets3,
				followTargets4,
				followTargets5,
				followTargets6,
				followTargets7,
				followTargets11,
				followTargets12,
				followTargets10,
				followTargets13,
				followTargets9,
				followTargets8,
				followTargets14,
				followTargets15
				})
		);
		
		drawables.addAll(Arrays.asList(new SceneGroup[] {leadTarget, 
				followTargets,
				followTargets2,
				followTargets3,
				followTargets4,
				followTargets5,
				followTargets6,
				followTargets7,
				followTargets11,
				followTargets12,
				followTargets10,
				followTargets13,
				followTargets9,
				followTargets8,
				followTargets14,
				followTargets15
				}));
		// Of the sixteen groups, only leadTarget starts in activeTargets; the other fifteen are
		// held in targets and drawables only.
		activeTargets.addAll(Arrays.asList(new SceneGroup[] {leadTarget}));
		// Set last, so isRunning stays false if super.init or any constructor above throws before
		// all three lists are filled.
		built = true;
	}
	
	@Override
	public boolean missedShot() {
		// Returns false for every shot, whatever was hit or missed.
		return false;
	}
	
	@Override
	public String getMessage() {
		// Resolved through Context.getString on each call, so the text follows the device's
		// current locale.
		return context.getString(R.string.level_sabotage_win);
	}
	
	@Override
	public String getCaption() {
		return context.getString(R.string.level_sabotage_lose);
	}
	@Override
	public String getSubtitle() { return context.getString(R.string.level_sabotage_lose); }

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_sabotage_tip);
	}
	
	@Override
	public String getMissionName() {
		return context.getString(R.string.level_sabotage_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_sabotage_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_sabotage_intel);
	}
	
	@Override
	public String getRewardText() {
		return context.getString(R.string.level_sabotage_objective);
	}
	@Override
	public int getBackgroundId() {
		// The background and the extra frame both come from fixed drawable resources, independent
		// of level state.
		return R.drawable.bridge_1024;
	}
	@Override
	public int getExtraFrameId() {
		return R.drawable.bridge_layers_1024;
	}
	
	@Override
	public boolean isRunning() {
		// Reports only whether init finished; it does not consider how many groups are alive.
		return built;
	}
	
	@Override
	public boolean hasSniperCam() {
		return true;
	}


	@Override
	public boolean isAchievementMet() {
		boolean trainDestroyed = false;
		int normalKilled = 0;
		// Walks targets, which holds all sixteen groups after init, rather than activeTargets.
		for(Actor a : targets) {
			// Reference comparison against the field set in init. If called before
			// init, leadTarget is null and every entry is counted.
			if(a != leadTarget) {
				if(a.isAlive()){
				} else {
					// Counts each dead group other than the lead one, so the lead group's state
					// has no effect on the result.
					normalKilled++;
				}
			}
		}
		// Three is enough. With fifteen following groups, killing any three of them returns true.
		// Two dead following groups plus a dead lead group still return false.
		if(normalKilled >= 3) {
			trainDestroyed = true;
		}
		return trainDestroyed;
	}
}
