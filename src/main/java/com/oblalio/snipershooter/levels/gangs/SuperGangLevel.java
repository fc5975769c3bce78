/*
 * Sets up a level of five guard groups with scoring, each made of a weapon or waving-shot entity,
 * a fall behaviour whose style is chosen at random, and an escape entity that heads toward x ±10.
 * Groups two and five also chain `RandomItemWeapon` moves between nearby points, with extra waving
 * shots. All five go to `drawables`, `targets` and `activeTargets`, and `loaded` is set last. The
 * level counts as out of bounds as soon as any target is offscreen. `shoot` counts calls in
 * `hits`, and the achievement needs a win with exactly two.
 */
package com.oblalio.snipershooter.levels.gangs;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Random;

public class SuperGangLevel extends Level {

	private boolean loaded;
	/**
	 * One generator per level instance; `createRandomGuard` draws from it, so fall styles can
	 * differ each time `init` runs.
	 */
	private Random random = new Random();
	/**
	 * Counts calls to shoot and is reset in init.
	 */
	private int hits;
	
	@Override
	public int getBackgroundId() {
		return R.drawable.cafe_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_supergang_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_supergang_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_supergang_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_supergang_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_supergang_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_supergang_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_supergang_tip);
	}

	@Override
	public boolean isAchievementMet() {
		// `hits` counts every `shoot` call, so the win must come from exactly two taps.
		return (result == LevelResult.r_win && hits == 2); // magic number
	}

	public SuperGangLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(SuperGangLevel.class));
	}

	@Override
	public void init(GameRenderer rendererIn) {
		super.init(rendererIn);

		// one position vector is moved along and shared by all groups
		float target1Z = 1.04f*speed;
		// This one vector is handed to every group and escape below and then overwritten with
		// `set`. What each group ends up using depends on whether the receiving constructors keep
		// this object or a copy.
		Vector2 targetPos = new Vector2(-0.65f, -0.3f);
		DirectionalWeapon weapon1 = new DirectionalWeapon(Direction.east, target1Z, context, renderer, 0 ,target1Z, SpriteType.st_normal);
		SceneGroup scene1 = new SceneGroup(target1Z, targetPos, weapon1, createRandomGuard(target1Z), SpriteType.st_normal);
		// x = 10 sits well outside the view, and `hasTargetOutOfBounds` ends the round once any
		// group's entity is offscreen.
		Vector2 exitPosition1 = new Vector2(10, -0.30f);
		RobberEnemy robber1 = new RobberEnemy(context, renderer, Direction.east, target1Z, 0.8f, targetPos, exitPosition1);
		scene1.addEscape(robber1);

		
		targetPos.set(-0.58f, -0.28f);
		float target2Z = 0.84f*speed;
		// The last argument, 2000 here, is passed only in some `WavingShot` constructions; scene
		// three's shot leaves it out.
		WavingShot bullshitShot1 = new WavingShot(Direction.west, target2Z, context, renderer, 0, target2Z, 2000);
		FallBehavior guard2 = createRandomGuard(target2Z);
		SceneGroup scene2 = new SceneGroup(target2Z, targetPos, bullshitShot1, guard2, SpriteType.st_normal);
		Vector2 exitPosition2 = new Vector2(-10, -0.28f); 
		SuitcaseWeapon suitcase2 = new SuitcaseWeapon(context, renderer, Direction.west, target2Z, 0.6f, targetPos, exitPosition2);
		scene2.addEscape(suitcase2);
		// concat
		Vector2 prevPos = new Vector2(targetPos);
		targetPos.set(-0.35f, -0.28f);
		RandomItemWeapon weaponPickup = new RandomItemWeapon(context, renderer, Direction.east, target2Z, 0.2f, prevPos,targetPos);
		scene2.addEntity(weaponPickup);
		scene2.addEntity(new WavingShot(Direction.east, target2Z, context, renderer, 0, target2Z, 2000));
		prevPos.set(targetPos);
		// The chain then runs from -0.35 to -0.46 and finally back to -0.58, ending where scene
		// two started.
		targetPos.set(-0.46f, -0.28f);
		RandomItemWeapon weaponPickup2 = new RandomItemWeapon(context, renderer, Direction.west, target2Z, 0.2f, prevPos,targetPos);
		scene2.addEntity(weaponPickup2);
		// This waving shot uses 4000 where the earlier one in the chain uses 2000.
		scene2.addEntity(new WavingShot(Direction.east, target2Z, context, renderer, 0, target2Z, 4000));
		prevPos.set(targetPos);
		targetPos.set(-0.58f, -0.28f);
		RandomItemWeapon weaponPickup3 = new RandomItemWeapon(context, renderer, Direction.west, target2Z, 0.2f, prevPos,targetPos);
		scene2.addEntity(weaponPickup3);

		// guard with bullshit shot
		float target3Z = 1.12f*speed;
		targetPos.set(-0.35f, -0.30f);
		WavingShot bullshitShot2 = new WavingShot(Direction.east, target3Z, context, renderer, 0, target3Z);
		SceneGroup scene3 = new SceneGroup(target3Z, targetPos, bullshitShot2, createRandomGuard(target3Z), SpriteType.st_normal);
		scene3.addEscape(new SuitcaseWeapon(context, renderer, Direction.west, target3Z, 0.5f, targetPos, new Vector2(-10, -0.30f)));
		
		
		float target4Z = 1.00f*speed;
		targetPos.set(-0.12f, -0.25f);
		// This directional weapon gets 500 in the slot where scene one's gets 0.
		SceneGroup scene4 = new SceneGroup(target4Z, targetPos, 
				new DirectionalWeapon(Direction.west, target4Z, context, renderer, 500, target4Z, SpriteType.st_normal), 
				createRandomGuard(target4Z), SpriteType.st_normal);
		scene4.addEscape(new SuitcaseWeapon(context, renderer, Direction.east, target4Z, 0.45f, targetPos, new Vector2(10, -0.25f)));
		
		// last group
		float target5Z = 1.04f*speed;
		targetPos.set(-0.05f, -0.30f);
		SceneGroup scene5 = new SceneGroup(target5Z, targetPos, new WavingShot(Direction.east, target5Z, context, renderer, 0, target5Z, 2000), createRandomGuard(target5Z), SpriteType.st_normal);
		scene5.addEscape(new RobberEnemy(context, renderer, Direction.west, target5Z, 0.5f, targetPos, new Vector2(-10, -0.3f)));
		// concat
		prevPos.set(targetPos);
		targetPos.set(-0.5f, -0.3f);
		// Scene five's chain runs from x -0.05 to -0.5 and back to -0.05 at rate 0.16, with a
		// waving shot of 3000 between the two moves.
		RandomItemWeapon weaponPickup4 = new RandomItemWeapon(context, renderer, Direction.west, target5Z, 0.16f, prevPos,targetPos);
		scene5.addEntity(weaponPickup4);
		scene5.addEntity(new WavingShot(Direction.west, target5Z, context, renderer, 0, target5Z, 3000));
		prevPos.set(targetPos);
		targetPos.set(-0.05f, -0.3f);
		RandomItemWeapon weaponPickup5 = new RandomItemWeapon(context, renderer, Direction.east, target5Z, 0.16f, prevPos,targetPos);
		scene5.addEntity(weaponPickup5);
		
		scene1.setScale(1.1f);
		// Scene two is drawn slightly larger (1.2) than the other four (1.1).
		scene2.setScale(1.2f);
		scene3.setScale(1.1f);
		scene4.setScale(1.1f);
		scene5.setScale(1.1f);
		
		drawables.add(scene1);
		drawables.add(scene2);
		drawables.add(scene3);
		drawables.add(scene4);
		drawables.add(scene5);
		
		targets.add(scene1);
		targets.add(scene2);
		targets.add(scene3);
		targets.add(scene4);
		targets.add(scene5);
		
		activeTargets.add(scene1);
		activeTargets.add(scene2);
		activeTargets.add(scene3);
		activeTargets.add(scene4);
		activeTargets.add(scene5);
		
		hits=0;
		
		loaded = true;
	}

	@Override
	public float getZoom() {
		return 1.6f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0,0);
	}

	@Override
	public boolean hasTargetOutOfBounds(long drawableTime, long ellapsedTime) {
		// The size is read once, and the method returns true at the first offscreen target in
		// `targets`; both time parameters are ignored.
		int s = targets.size();
		for(int i = 0; i< s; i++)
			if(isTargetOffscreen(targets.get(i)))
					return true;
		return false;
	}
	
	@Override
	public void shoot(Vector2 fingerPosition, Weapon fingerWeapon, long ellapsedTime) {
		// The counter rises after the base call whatever the shot hits.
		super.shoot(fingerPosition, fingerWeapon, ellapsedTime);
		hits++;
	}

	private FallBehavior createRandomGuard(float z) {
		// Each call is an even choice between `fallBack` and `knee`; the other flags and the
		// sprite are fixed.
		boolean randomBool = random.nextBoolean();
		FallStyle guardStyle = (randomBool)? FallStyle.fallBack: FallStyle.knee;
		return new FallBehavior(guardStyle, false, true, context, renderer, 0, z, SpriteType.st_normal);
	}

	@Override
	public boolean hasScoring() {
		return true;
	}

}
