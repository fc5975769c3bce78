package com.oblalio.snipershooter.levels;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.experiments.LevelSetType;
import com.oblalio.snipershooter.model.Actor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Every level of every chapter, created by its chapter from the game screen's arguments, started
 * on a GameRenderer and played frame by frame, firing at a live target now and then, until it
 * reports a result.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(instrumentedPackages = "com.oblalio")
public class ChapterLevelsTest {
	private static final int[] CHAPTERS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 30, 31};
	// the chapters whose fifth level depends on the GameSettings experiment; FEW_LEVELS_AA takes
	// FEW_LEVELS_ONLY's branch in each of them
	private static final int[] EXPERIMENT_CHAPTERS = {7, 8, 9, 10, 11, 12, 13};

	@ParameterizedRobolectricTestRunner.Parameters(name = "chapter {0} level {1} {2}")
	public static List<Object[]> levels() {
		List<Object[]> levels = new ArrayList<Object[]>();
		for (int chapter : CHAPTERS) {
			for (int number = 1; number <= 5; number++) {
				levels.add(new Object[] {chapter, number, LevelSetType.MANY_LEVELS});
			}
		}
		for (int chapter : EXPERIMENT_CHAPTERS) {
			levels.add(new Object[] {chapter, 5, LevelSetType.FEW_LEVELS_ONLY});
		}
		return levels;
	}

	private final int chapter;
	private final int number;
	private final LevelSetType variant;

	public ChapterLevelsTest(int chapter, int number, LevelSetType variant) {
		this.chapter = chapter;
		this.number = number;
		this.variant = variant;
	}

	@Before
	public void freshProcessInTheVariant() {
		ProcessRestart.simulate();
		// the experiment keeps the variant saved on an earlier start
		RuntimeEnvironment.getApplication().getSharedPreferences("ABTest", Context.MODE_PRIVATE).edit()
				.putInt("ABTest_GameSettings", variant.ordinal()).commit();
	}

	@Test
	public void playsToAResult() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		LevelPlay play = new LevelPlay(activity, chapter, number);
		assertNotNull(play.level);

		for (int frame = 1; frame <= 3000 && play.level.result == LevelResult.r_unknown; frame++) {
			play.frame();
			Actor target = play.firstLiveTarget();
			// a sure shot, as the renderer makes it, past the weapon's spread
			if (frame % 5 == 0) {
				play.level.shoot(target != null ? target.body.position : new Vector2(), play.renderer.weapon, play.renderer.getGameTime());
			}
		}

		assertNotEquals(play.level.getClass().getSimpleName(), LevelResult.r_unknown, play.level.result);
		// the next frame reports the result to the renderer, which ends the level after its due time
		play.frame();
		assertTrue(play.renderer.getEndStateTime() > 0);
	}
}
