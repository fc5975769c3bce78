/*
 * Checks how a level reacts to a shot that hits nobody while a live target stands nearby. After
 * the first weapon's miss, the guard keeps its walking path. After the second weapon's miss, it
 * switches to its running path toward x = 10 and moves off. The test builds the level and a single
 * actor by hand and drives game time itself through Level.shoot and Actor.update, with no
 * renderer. Shot times increase from one call to the next.
 */
package com.oblalio.snipershooter.levels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.levels.city.AmbushLevel;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.SwiftM4Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LevelShotTest {

	@Test
	public void aMissedShotMakesASurvivorFleeUnlessSilenced() {
		Context context = RuntimeEnvironment.getApplication();
		Renderer renderer = new Renderer();
		AchievementManager.init(context);
		Level level = new AmbushLevel(context);
		Actor guard = new Actor(0.4f, new Vector2(-1f, -0.5f),
				Collections.<MovingEntity>singletonList(new RandomItemWeapon(context, renderer, Direction.east, 0.4f, 1f,
						new Vector2(-1f, -0.5f), new Vector2(1f, -0.5f))),
				Collections.<MovingEntity>singletonList(new RobberEnemy(context, renderer, Direction.east, 0.4f, 1f,
						new Vector2(), new Vector2(10f, -0.5f))),
				0, new FallBehavior(FallStyle.knee, true, true, context, renderer, 0, 0.4f, SpriteType.st_normal),
				SpriteType.st_normal);
		level.targets.add(guard);
		// One 50 ms update at game time 50 starts the guard on its walking path before any shot is
		// fired.
		guard.update(50, 50);
		Vector2 miss = new Vector2(1.5f, 1f);

		// The miss lands at (1.5, 1), well away from the guard, which starts near (-1, -0.5).
		level.shoot(miss, new StealthM5aWeapon(), 100);
		assertFalse(guard.behavior instanceof RobberEnemy);

		// The same miss from the second weapon, at a later game time, switches the guard to its
		// running behaviour without killing it.
		level.shoot(miss, new SwiftM4Weapon(), 200);
		assertTrue(guard.isAlive());
		assertTrue(guard.behavior instanceof RobberEnemy);
		float x = guard.position.x;
		// Twenty-one updates of 50 ms take the clock from 250 to 1250, and in that second the
		// guard must cover more than half a unit toward x = 10.
		for (long time = 250; time <= 1250; time += 50) {
			guard.update(50, time);
		}
		assertTrue(guard.position.x > x + 0.5f);
	}
}
