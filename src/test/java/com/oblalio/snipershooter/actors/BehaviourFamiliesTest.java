/*
 * Runs every behaviour family under a parameterized Robolectric runner, with one test instance per
 * row of families. Each row builds a MovingEntity from a Context and a Renderer. stepsToItsEnd
 * puts the entity in an Actor ahead of a StillAim and steps it in 40 ms frames until the actor's
 * behavior becomes that StillAim. It then kills the actor and steps 4 s more so the fall effect
 * can finish.
 */
package com.oblalio.snipershooter.actors;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.BiFunction;

/**
 * Each behaviour family, run by an Actor frame by frame as a level does: a movement steps to its
 * end and hands over to the next one, a fall plays its animation to the end after a kill.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BehaviourFamiliesTest {

	/**
	 * Shared by the rows: a path one unit long, from x = -0.5 to x = 0.5, at a constant y of -0.5.
	 */
	private static final Vector2 FROM = new Vector2(-0.5f, -0.5f), TO = new Vector2(0.5f, -0.5f);

	/**
	 * {0} labels each run with the first element of its row, the family's name.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> families() {
		return Arrays.asList(new Object[][] {
				// shots
				{ "BurstShot", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new BurstShot(Direction.south, 0.4f, c, r, 0, 0.4f, 4000) },
				{ "SlidingShot", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new SlidingShot(c, r, Direction.east, 0.4f, 1f, FROM, TO) },
				// drops
				{ "RandomDrop", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new RandomDrop(c, r, Direction.east, 0.4f, 1f, FROM, TO) },
				{ "RabbitMotion", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new RabbitMotion(c, r, Direction.east, 0.4f, 1f, FROM, TO) },
				{ "ParachuteDrop", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new ParachuteDrop(true, true, c, r, 0, 0.4f) },
				{ "SlideDrop", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new SlideDrop(true, true, c, r, 0, 0.4f) },
				// aims
				{ "KickAim", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new KickAim(c, r, Direction.east, 0.4f, 0.5f, FROM, TO) },
				{ "SwayAim", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new SwayAim(c, r, Direction.east, 0.4f, 0.5f, FROM, TO) },
				{ "TimedRecoilAim", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new TimedRecoilAim(c, r, Direction.east, 0.4f, 0.5f, FROM, TO) },
				{ "RandomRecoilAim", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new RandomRecoilAim(c, r, Direction.east, 0.4f, 0.5f, FROM, TO) },
				{ "DampedAim", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new DampedAim(FallStyle.fallBack, false, false, c, r, 0, 0.4f, SpriteType.st_normal, TO) },
				{ "SpringAim", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new SpringAim(FallStyle.knee, false, false, c, r, 0, 0.4f, SpriteType.st_normal, TO, FROM) },
				// weapons
				{ "Ak47Weapon", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new Ak47Weapon(c, r, Direction.east, 0.4f, 1f, FROM, TO, false) },
				{ "MirroredWeapon", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new MirroredWeapon(c, r, Direction.east, 0.4f, 1f, FROM, TO) },
				{ "SuitcaseWeapon", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new SuitcaseWeapon(c, r, Direction.east, 0.4f, 1f, FROM, TO) },
				{ "RobberEnemy", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new RobberEnemy(c, r, Direction.east, 0.4f, 1f, FROM, TO) },
				{ "ChargedWeapon", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new ChargedWeapon(true, true, c, r, 0, 0.4f) },
				// tracking and wandering
				{ "TrackingEntity", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new TrackingEntity(c, r, Direction.east, 0.4f, 1f, FROM, TO, SpriteType.st_normal) },
				{ "WanderingEntity", (BiFunction<Context, Renderer, MovingEntity>) (c, r) -> new WanderingEntity(c, r, Direction.east, 0.4f, 1f, FROM, TO) },
		});
	}

	/**
	 * Each call builds a new entity, so no family shares state with another.
	 */
	private final BiFunction<Context, Renderer, MovingEntity> make;

	/**
	 * The first parameter only feeds the run's display name.
	 */
	public BehaviourFamiliesTest(String name, BiFunction<Context, Renderer, MovingEntity> make) {
		this.make = make;
	}

	@Test
	public void stepsToItsEnd() {
		Context context = RuntimeEnvironment.getApplication();
		Renderer renderer = new Renderer();
		MovingEntity entity = make.apply(context, renderer);
		// This default fall is used when the entity is not a fall itself. A FallBehavior row
		// replaces it.
		FallBehavior fall = new FallBehavior(FallStyle.knee, false, true, context, renderer, 0, 0.4f, SpriteType.st_normal);
		StillAim next = new StillAim();
		Actor actor;
		// A FallBehavior row becomes the actor's fall, and the actor starts in the StillAim. The
		// first loop should then find next already active and leave time at 0.
		if (entity instanceof FallBehavior) {
			fall = (FallBehavior) entity;
			actor = new Actor(0.4f, FROM, next, fall, SpriteType.st_normal);
		} else {
			// The 6000 ms timeout must end the movement within the 8000 ms that the loop allows,
			// or the assertion fails.
			entity.setTimeout(6000);
			actor = new Actor(0.4f, FROM, Arrays.asList(entity, next), null, 0, fall, SpriteType.st_normal);
		}
		long time = 0;
		// The loop runs at most 200 frames of 40 ms. time is the total elapsed milliseconds and is
		// passed as update's second argument.
		for (; time < 8000 && actor.behavior != next; time += 40) {
			// draw runs after each update, so animations also advance the way they do in a level.
			actor.update(40, time);
			actor.draw(renderer);
		}
		assertTrue("moved on after " + time + " ms", actor.behavior == next);
		// kill starts the fall. The next 100 frames give its main effect 4000 ms to finish.
		actor.kill();
		for (long end = time + 4000; time < end; time += 40) {
			actor.update(40, time);
			actor.draw(renderer);
		}
		// some movements hand the actor a fall of their own
		assertTrue(actor.fallBehavior.mainEffect.isFinished());
	}
}
