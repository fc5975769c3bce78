/*
 * Tests an Actor's movement, death, hit box and alarm using a guard built from two walking legs
 * between x = -1 and x = 1, a running path to x = 10 for when it is alarmed, and a kneeling fall.
 * The time field is shared by the helpers. run advances it in 50 ms steps and calls update, then
 * draw, on each actor, so tests must go through run to keep game time increasing. Assertions on
 * times, such as the fall's last time, line up with that field.
 */
package com.oblalio.snipershooter.model;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ActorTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Renderer renderer = new Renderer();
	/**
	 * Game time in milliseconds, carried across every run call in one test. It starts at 0 in each
	 * test, because JUnit builds a new instance for each test method.
	 */
	private long time;

	private MovingEntity walk(float fromX, float toX) {
		// The leg faces east when it moves toward larger x and west otherwise.
		return new RandomItemWeapon(context, renderer, fromX < toX ? Direction.east : Direction.west, 0.4f, 1f,
				new Vector2(fromX, -0.5f), new Vector2(toX, -0.5f));
	}

	private FallBehavior fall() {
		return new FallBehavior(FallStyle.knee, true, true, context, renderer, 0, 0.4f, SpriteType.st_normal);
	}

	/** A guard walking from -1 to 1 and back, who runs off to x = 10 when alarmed. */
	private Actor guard() {
		return new Actor(0.4f, new Vector2(-1f, -0.5f), Arrays.asList(walk(-1f, 1f), walk(1f, -1f)),
				Collections.<MovingEntity>singletonList(new RobberEnemy(context, renderer, Direction.east, 0.4f, 1f,
						new Vector2(), new Vector2(10f, -0.5f))), 0, fall(), SpriteType.st_normal);
	}

	/** Runs frames of 50 ms for the given game time, drawing each as the level does. */
	private void run(long millis, Actor... actors) {
		// Steps are whole 50 ms frames and the loop stops once time reaches the end. A length that
		// isn't a multiple of 50 overshoots: run(70) takes two steps and ends at 100.
		for (long end = time + millis; time < end; ) {
			time += 50;
			for (Actor actor : actors) {
				actor.update(50, time);
				actor.draw(renderer);
			}
		}
	}

	@Test
	public void walksItsActionPathAndLoops() {
		Actor guard = guard();
		run(1000, guard);
		// The first 1000 ms take the guard from -1 to 0, so it covers one unit per second along
		// its legs.
		assertEquals(0f, guard.position.x, 0.1f);
		run(1100, guard);
		assertEquals(1f, guard.position.x, 0.1f);
		assertFalse(guard.looping);
		// By 4100 ms the second leg has brought it back to -1. Looping only becomes true once the
		// first leg starts over.
		run(2000, guard);
		assertEquals(-1f, guard.position.x, 0.1f);
		// the second leg ends and the first starts over
		run(1000, guard);
		assertTrue(guard.looping);
		assertTrue(guard.position.x > -0.9f && guard.position.x < 0.5f);
	}

	@Test
	public void aKilledActorPlaysItsFallAndCountsAsDead() {
		Actor guard = guard();
		run(500, guard);
		Vector2 where = new Vector2(guard.body.position);
		guard.kill();
		// kill stamps the fall with the current game time, which is the time of the last run step.
		assertEquals(time, guard.fallBehavior.getLastTime());
		assertTrue(guard.isDead());
		assertFalse(guard.isAlive());
		// A dead actor no longer takes hits, even at the point where its body stood when it died.
		assertFalse(guard.isHit(where));
		float x = guard.position.x;
		run(3000, guard);
		// it falls where it was shot
		assertEquals(x, guard.position.x, 0f);
	}

	@Test
	public void theHitTestFollowsTheHitboxAsTheActorMoves() {
		Actor guard = guard();
		run(50, guard);
		// The body's offset from the actor's position, taken after one step, lets the test find
		// the hit box wherever the actor has walked.
		Vector2 offset = new Vector2(guard.body.position).subtract(guard.position);
		Vector2 start = new Vector2(guard.body.position);
		assertTrue(guard.isHit(start));
		run(1000, guard);
		// After another second of walking, the box has moved about a unit and no longer covers the
		// first point.
		assertFalse(guard.isHit(start));
		assertTrue(guard.isHit(new Vector2(guard.position).add(offset)));
		// the box is about half a scale high: a point above the head misses
		assertFalse(guard.isHit(new Vector2(guard.position).add(offset).add(0, 0.5f)));
	}

	@Test
	public void aWatchingActorRaisesTheAlarmWhenAWatchedOneDies() {
		Actor watcher = guard();
		Actor victim = guard();
		// A watcher reacts to a watched target's death only once it is reactive. The first run
		// leaves the alarm down, and the run after setReactive raises it.
		watcher.watchedTargets.add(victim);
		victim.kill();
		run(100, watcher, victim);
		assertFalse(watcher.alarmRaised);

		watcher.setReactive(true, context, renderer, Direction.east);
		run(100, watcher, victim);
		assertTrue(watcher.alarmRaised);
	}
}
