/*
 * Builds a timed stairs level with three kneeling robbers, each paired with a rifleman who walks
 * in from the west, takes a scoped shot at that robber and walks back. init creates the six scene
 * groups. All six become targets and drawables, but only the riflemen become active targets. It
 * then sets the flag that isRunning reports. isAchievementMet later reads the active targets, so
 * it only ever inspects riflemen. The other overrides return a fixed zoom, camera offset, due
 * time, background and localized strings.
 */
package com.oblalio.snipershooter.levels.city;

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
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class AmbushLevel extends Level {
	private SceneGroup rifleman;
	private SceneGroup rifleman2;
	private SceneGroup rifleman3;
	private SceneGroup kneelerOne;
	private SceneGroup kneelerTwo;
	private SceneGroup kneelerThree;
	/**
	 * Stays false until init has built and registered every group, so isRunning reports false for
	 * a level whose init has not run.
	 */
	private boolean ready = false;

	public AmbushLevel(Context context) {
		// The achievement is fetched from the registry keyed by this class rather than passed in
		// by the caller.
		super(context, AchievementManager.getInstance().getAchievement(AmbushLevel.class));
	}
	
	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);
		// Every actor, fall behavior and group here moves at 90% of the base speed; with a base
		// speed of 2.0, each gets 1.8.
		float speedMultiplier = 0.9f;
		
		// The robber walks east from x -2.4 toward x 10, far past its start, on the same height
		// line (-1.2) as its rifleman.
		RobberEnemy robberEnemy = new RobberEnemy(context, this.renderer,Direction.east, this.speed*speedMultiplier, 0.36f, new Vector2(-2.4f, -1.2f), new Vector2(10,-1.2f));
		// Robbers use the knee fall style, while riflemen use fallBack, so the two kinds fall
		// differently when hit.
		kneelerOne = new SceneGroup(this.speed*speedMultiplier, new Vector2(-2.4f, -1.2f), robberEnemy,
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, this.speed*speedMultiplier, SpriteType.st_normal), SpriteType.st_normal);
		// The rifleman spawns 0.8 units west of its robber (-3.2 against -2.4), and its first
		// entity walks it east to x 0.5.
		rifleman = new SceneGroup(this.speed*speedMultiplier, new Vector2(-3.2f, -1.2f), 
				new Ak47Weapon(context, this.renderer, Direction.east, this.speed*speedMultiplier, 0.4f, new Vector2(-3.2f, -1.2f), new Vector2(0.5f, -1.2f), false),
				new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0, this.speed*speedMultiplier, SpriteType.st_ak47), SpriteType.st_ak47);
		// The scoped shot keeps a reference to kneelerOne, so each rifleman aims at the robber
		// built just before it; the pairs must keep this build order.
		rifleman.addEntity(new ScopedShot(context, this.renderer,Direction.east, this.speed*speedMultiplier, kneelerOne, false));
		// The return leg swaps the first leg's endpoints, bringing the rifleman from x 0.5 back to
		// x -3.2, where it spawned.
		rifleman.addEntity(new Ak47Weapon(context, this.renderer,Direction.west, this.speed*speedMultiplier, 0.4f, new Vector2(0.5f, -1.2f), new Vector2(-3.2f, -1.2f), false));
		// All three riflemen are given the same 1.4 delay.
		rifleman.setDelay(1.4f);
		
		// The second and third pairs repeat the pattern lower on the stairs, at heights -1.4 and
		// -1.55, with slightly different x offsets and turn points.
		robberEnemy = new RobberEnemy(context, this.renderer,Direction.east, this.speed*speedMultiplier, 0.36f, new Vector2(-1.95f, -1.4f), new Vector2(10,-1.4f));
		kneelerTwo = new SceneGroup(this.speed*speedMultiplier, new Vector2(-1.95f, -1.4f), robberEnemy,
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, this.speed*speedMultiplier, SpriteType.st_normal), SpriteType.st_normal);
		rifleman2 = new SceneGroup(this.speed*speedMultiplier, new Vector2(-2.7f, -1.4f), 
				new Ak47Weapon(context, this.renderer, Direction.east, this.speed*speedMultiplier, 0.4f, new Vector2(-2.7f, -1.4f), new Vector2(1.1f, -1.4f), false),
				new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0, this.speed*speedMultiplier, SpriteType.st_ak47), SpriteType.st_ak47);
		rifleman2.addEntity(new ScopedShot(context, this.renderer,Direction.east, this.speed*speedMultiplier, kneelerTwo, false));
		rifleman2.addEntity(new Ak47Weapon(context, this.renderer,Direction.west, this.speed*speedMultiplier, 0.4f, new Vector2(1.1f, -1.4f), new Vector2(-2.7f, -1.4f), false));
		rifleman2.setDelay(1.4f);
		
		robberEnemy = new RobberEnemy(context, this.renderer,Direction.east, this.speed*speedMultiplier, 0.36f, new Vector2(-2f, -1.55f), new Vector2(10,-1.55f));
		kneelerThree = new SceneGroup(this.speed*speedMultiplier, new Vector2(-2f, -1.55f), robberEnemy,
				new FallBehavior(FallStyle.knee, false, true, context, this.renderer, 0, this.speed*speedMultiplier, SpriteType.st_normal), SpriteType.st_normal);
		rifleman3 = new SceneGroup(this.speed*speedMultiplier, new Vector2(-3f, -1.55f), 
				new Ak47Weapon(context, this.renderer, Direction.east, this.speed*speedMultiplier, 0.4f, new Vector2(-3f, -1.55f), new Vector2(1f, -1.55f), false),
				new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0, this.speed*speedMultiplier, SpriteType.st_ak47), SpriteType.st_ak47);
		rifleman3.addEntity(new ScopedShot(context, this.renderer,Direction.east, this.speed*speedMultiplier, kneelerThree, false));
		rifleman3.addEntity(new Ak47Weapon(context, this.renderer,Direction.west, this.speed*speedMultiplier, 0.4f, new Vector2(1f, -1.55f), new Vector2(-3f, -1.55f), false));
		rifleman3.setDelay(1.4f);
		
		// Each robber is listed just before its own rifleman, in the same order in both lists.
		targets.addAll(Arrays.asList(kneelerOne, rifleman, kneelerTwo, rifleman2, kneelerThree, rifleman3));
		drawables.addAll(Arrays.asList(kneelerOne, rifleman, kneelerTwo, rifleman2, kneelerThree, rifleman3));
		// Only riflemen become active targets, and this is the list that isAchievementMet
		// iterates.
		activeTargets.addAll(Arrays.asList(rifleman, rifleman2, rifleman3));
		// Set last, after all lists are filled, so the level never reports running with partly
		// built lists.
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
	public String getMessage() { return context.getString(R.string.level_ambush_win); }
	
	@Override
	public String getTitle() {	return ""; }

	/**
	 * The description and the innocent warning share one string, just as the innocent message and
	 * the caption below share another.
	 */
	@Override
	public String getDescription() { return context.getString(R.string.level_ambush_killed_a_client); }
	@Override
	public String getSubtitle() { return context.getString(R.string.level_ambush_enemy_escaped); }
	@Override
	public String getInnocentMessage() { return context.getString(R.string.level_ambush_innocent_was_killed); }
	@Override
	public String getInnocentWarning() { return context.getString(R.string.level_ambush_killed_a_client); }
	@Override
	public String getCaption() { return context.getString(R.string.level_ambush_innocent_was_killed); }
	@Override
	public String getHelpText() { return context.getString(R.string.level_ambush_tip); }

	@Override
	public String getMissionName() { return context.getString(R.string.level_ambush_mission_name); }
	
	@Override
	public String getPreviewText() { return context.getString(R.string.level_ambush_target_name); }

	@Override
	public String getLocalizedName() { return context.getString(R.string.level_ambush_intel); }

	@Override
	public String getRewardText() { return context.getString(R.string.level_ambush_objective); }
	
	@Override
	public float getZoom() { return 1; }
	
	@Override
	public Vector2 createDefaultOffset() { return new Vector2(0, -0.7f); }
	
	/**
	 * The level declares itself timed below and uses the same due time of 2000 as LennonLevel.
	 */
	@Override
	public long getDueTime() { return 2000; }
	
	@Override
	public boolean isTimedLevel() { return true; }
	
	@Override
	public boolean isAchievementMet() {
		// Returns true as soon as one rifleman is found dead while its behavior field holds a
		// ScopedShot; if no rifleman is dead, or none died that way, the result is false.
		for (Actor actor : activeTargets) {
			if (!actor.isAlive() && actor.behavior instanceof ScopedShot) return true;
		}
		return false;
	}
}
