/*
 * Sets up a bank mission with twelve SceneGroups in two bands. Six middle groups sit near y -0.5
 * and move at 0.9 times the base speed. Six near groups sit at y -1 and move at 5 times the base
 * speed. Each group pairs an actor with a FallBehavior from createCover or createSolidCover, plus
 * an escape actor. Only middle1 starts in activeTargets, and built turning true at the end of init
 * makes isRunning true. The achievement counts how many targets are no longer alive.
 */
package com.oblalio.snipershooter.levels.missions2;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class ObstructionLevel extends Level {

	/**
	 * Set true only as the last step of init, and isRunning returns it.
	 */
	private boolean built = false;

	public ObstructionLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(ObstructionLevel.class));
	}

	@Override
	public float getZoom() {
		return  1.4f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0,  -0.4f);
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		// The base init runs first, because the code below uses the inherited speed, renderer and
		// lists.
		super.init(gameRenderer);
		// This scaled speed applies to the six middle groups. It is reassigned to 5 * speed for
		// the near band.
		float s = 0.9f*speed;
		
		WavingShot shot  = new WavingShot(Direction.west, s,  context, renderer, 0, s,2000, SpriteType.st_sunglasses);
		FallBehavior fb = new FallBehavior(FallStyle.fallBack,  false,  true, context, renderer, 0,  s, SpriteType.st_sunglasses);
		
		// middle1 is the only group with extra entities, added in this order: badShots walks east
		// from x -0.55 to x 0.22, then a second WavingShot follows, then getOuttaHere walks back
		// west from x 0.22 to x -0.55. Every actor in it uses the sunglasses sprite.
		SceneGroup middle1 = new SceneGroup(s, new Vector2(-0.55f, -0.5f), shot, fb, SpriteType.st_sunglasses);	
		RobberEnemy twoEnemies = new RobberEnemy(context, renderer, Direction.east, s, 0.75f, new Vector2(-0.55f, -0.5f), new Vector2(10, -0.5f), SpriteType.st_sunglasses);
		middle1.addEscape(twoEnemies);
		RandomItemWeapon badShots = new RandomItemWeapon(context, renderer, Direction.east, s, 0.15f, new Vector2(-0.55f, -0.5f), new Vector2(0.22f, -0.5f), SpriteType.st_sunglasses);
		middle1.addEntity(badShots);		
		// Reassigning shot leaves middle1 holding the first WavingShot. The new one only joins
		// through addEntity.
		shot  = new WavingShot(Direction.east, s,  context, renderer, 0, s,3000, SpriteType.st_sunglasses);
		middle1.addEntity(shot);
		RandomItemWeapon getOuttaHere = new RandomItemWeapon(context, renderer, Direction.west, s, 0.15f, new Vector2(0.22f, -0.5f), new Vector2(-0.55f, -0.5f), SpriteType.st_sunglasses);
		middle1.addEntity(getOuttaHere);
		
		WavingShot shot2  = new WavingShot(Direction.east, s,  context, renderer, 0, s);
		// createCover(s, true) passes true as the third FallBehavior flag. The middle band always
		// uses this, while the near band uses createSolidCover, which passes false.
		SceneGroup middle2 = new SceneGroup(s, new Vector2(-0.7f, -0.5f), shot2, createCover(s, true), SpriteType.st_normal);	
		// The escape ends 0.2 below the group's row: -0.5 - 0.2 = -0.7 here and for middle3, and
		// -0.4 - 0.2 = -0.6 for middle4.
		RobberEnemy enemy2 = new RobberEnemy(context, renderer, Direction.east, s, 0.75f, new Vector2(), new Vector2(10, -0.5f-0.2f));
		middle2.addEscape(enemy2);
		
		
		WavingShot shot3  = new WavingShot(Direction.west, s,  context, renderer, 0, s);
		SceneGroup middle3 = new SceneGroup(s, new Vector2(1.05f, -0.5f), shot3, createCover(s, true), SpriteType.st_normal);	
		SuitcaseWeapon enemy3 = new SuitcaseWeapon(context, renderer, Direction.west, s, 0.75f, new Vector2(), new Vector2(-10, -0.5f-0.2f));
		middle3.addEscape(enemy3);
		
		WavingShot shot4  = new WavingShot(Direction.east, s,  context, renderer, 0, s);
		SceneGroup middle4 = new SceneGroup(s, new Vector2(0.75f, -0.4f), shot4, createCover(s, true), SpriteType.st_normal);	
		SuitcaseWeapon enemy4 = new SuitcaseWeapon(context, renderer, Direction.west, s, 0.75f, new Vector2(), new Vector2(-10, -0.4f-0.2f));
		middle4.addEscape(enemy4);
		
		// This fires eastward from the left edge at x -1.95 all the way to x 10. middle7 is its
		// mirror, firing westward from x 1.95 to x -10.
		RandomItemWeapon continuousEnemyFire = new RandomItemWeapon(context, renderer, Direction.east, s, 0.1f, new Vector2(-1.95f, -0.5f), new Vector2(10, -0.5f));
		SceneGroup middle6 = new SceneGroup(s, new Vector2(-1.95f, -0.5f),continuousEnemyFire, createCover(s, true), SpriteType.st_normal);
		RobberEnemy e = new RobberEnemy(context, renderer, Direction.east, s, 0.75f, new Vector2(), new Vector2(10, -0.5f));
		middle6.addEscape(e);
		
		
		RandomItemWeapon continuousEnemyFire2 = new RandomItemWeapon(context, renderer, Direction.west, s, 0.1f, new Vector2(1.95f, -0.5f), new Vector2(-10, -0.5f));
		SceneGroup middle7 = new SceneGroup(s, new Vector2(1.95f, -0.5f),continuousEnemyFire2, createCover(s, true), SpriteType.st_normal);
		RobberEnemy e2 = new RobberEnemy(context, renderer, Direction.west, s, 0.75f, new Vector2(), new Vector2(-10, -0.5f));
		middle7.addEscape(e2);
		
		// From here, every near group, its cover and its escape use five times the base speed. For
		// example, a base speed of 1 gives 0.9 for the middle band and 5 for the near band.
		s = 5 * speed;
		RandomItemWeapon wrx = new RandomItemWeapon(context, renderer, Direction.west, s, 0.35f, new Vector2(1.95f, -1f), new Vector2(-1.95f, -1f));
		SceneGroup near = new SceneGroup(s, new Vector2(1.95f, -1f), wrx, createSolidCover(s), SpriteType.st_normal);	
		// e2 is reused. middle7 keeps the robber it received before this reassignment, and near
		// gets the new one. Near-band escapes run out to x -15 or x 15.
		e2 = new RobberEnemy(context, renderer, Direction.west, s, 2, new Vector2(), new Vector2(-15f, -1f));
		near.addEscape(e2);
		
		RandomItemWeapon wrx2 = new RandomItemWeapon(context, renderer, Direction.east, s,0.45f, new Vector2(-1.95f, -1), new Vector2(1.95f, -1));
		SceneGroup near1 = new SceneGroup(s, new Vector2(-1.95f, -1f), wrx2, createSolidCover(s), SpriteType.st_normal);
		RobberEnemy e3 = new RobberEnemy(context, renderer, Direction.east, s, 2, new Vector2(), new Vector2(15f, -1f));
		near1.addEscape(e3);
		
		WavingShot shot5  = new WavingShot(Direction.west, s,  context, renderer, 0, s);
		// The four nearS groups stand at x -0.05, -0.35, -1.0 and -1.45 on y -1 and alternate
		// facing west and east. Each escapes toward its facing side.
		SceneGroup nearS1 = new SceneGroup(s, new Vector2(-0.05f, -1.0f), shot5, createSolidCover(s), SpriteType.st_normal);
		SuitcaseWeapon enemy5 = new SuitcaseWeapon(context, renderer, Direction.west, s, 2, new Vector2(), new Vector2(-15f, -1f));
		nearS1.addEscape(enemy5);
		
		WavingShot shot6  = new WavingShot(Direction.east, s,  context, renderer, 0, s);
		SceneGroup nearS2 = new SceneGroup(s, new Vector2(-0.35f, -1.0f), shot6, createSolidCover(s), SpriteType.st_normal);
		SuitcaseWeapon enemy6 = new SuitcaseWeapon(context, renderer, Direction.east, s, 2, new Vector2(), new Vector2(15f, -1f));
		nearS2.addEscape(enemy6);
		
		WavingShot shot7  = new WavingShot(Direction.west, s,  context, renderer, 0, s);
		SceneGroup nearS3 = new SceneGroup(s, new Vector2(-1.0f, -1.0f), shot7, createSolidCover(s), SpriteType.st_normal);
		SuitcaseWeapon enemy7 = new SuitcaseWeapon(context, renderer, Direction.west, s, 2, new Vector2(), new Vector2(-15f, -1f));
		nearS3.addEscape(enemy7);
		
		WavingShot shot8  = new WavingShot(Direction.east, s,  context, renderer, 0, s);
		SceneGroup nearS4 = new SceneGroup(s, new Vector2(-1.45f, -1.0f), shot8, createSolidCover(s), SpriteType.st_normal);
		SuitcaseWeapon enemy8 = new SuitcaseWeapon(context, renderer, Direction.east, s, 2, new Vector2(), new Vector2(15f, -1f));
		nearS4.addEscape(enemy8);
		
		// targets and drawables hold the same twelve groups in the same order. Only middle1 starts
		// active.
		targets.addAll(Arrays.asList(middle1, middle2, middle3, middle4, middle6, middle7, near, near1, nearS1, nearS2, nearS3, nearS4));
		drawables.addAll(Arrays.asList(middle1, middle2, middle3, middle4, middle6, middle7, near, near1, nearS1, nearS2, nearS3, nearS4));
		activeTargets.addAll(Arrays.asList(middle1));
		built = true;
	}

	/**
	 * Identical to createCover except that the cover flag is always false.
	 */
	private FallBehavior createSolidCover(float s ) {
		return createCover(s, false);
	}

	private FallBehavior createCover(float s, boolean cover) {
		// Every cover uses the fallBack style and the normal sprite, and moves at the speed passed
		// in.
		return new FallBehavior(FallStyle.fallBack,  false,  cover, context, renderer, 0,  s, SpriteType.st_normal);
	}

	@Override
	public boolean isAchievementMet() {
		// Counts every group in targets that is no longer alive, whether or not it was ever
		// activated. The level result is not checked. For example, 3 of 12 down meets the
		// achievement and 2 does not.
		int targetCount = 0;
		for(Actor a : targets) {
			if(!a.isAlive())
				targetCount++;
		}
		return targetCount >= 3; 
	}

	@Override
	public boolean missedShot() {
		return false;
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_obstruction_win_message);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_obstruction_lose_message);
	}

	@Override
	public String getSubtitle() {
		// The subtitle reports that an enemy escaped.
		return context.getString(R.string.level_obstruction_enemy_escaped);
	}

	@Override
	public String getHelpText() {
		// The help text is the lose tip string.
		return context.getString(R.string.level_obstruction_lose_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_obstruction_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_obstruction_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_obstruction_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_obstruction_objective);
	}

	@Override
	public int getBackgroundId() {
		// Only a background is supplied here. There is no getExtraFrameId override in this class.
		return R.drawable.bank_1024;
	}

	@Override
	public boolean isRunning() {
		return built;
	}

	@Override
	public float getOffsetX() {
		// Only the x offset is overridden, so the y offset comes from Level.
		return 15;
	}

	@Override
	public boolean hasSniperCam() {
		return true;
	}
}
