/*
 * Checks that a level's reward is paid into GameData only on the first call to rewardPlayer, that
 * only that level is marked passed, and that after a simulated process restart the level still
 * counts as passed and money still equals one reward.
 */
package com.oblalio.snipershooter.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.chapter.ChapterRegistry;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.levels.Level;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

	@Before
	public void freshProcess() {
		// Runs before each test, so every test starts just after ProcessRestart.simulate(), the
		// same step the test repeats midway.
		ProcessRestart.simulate();
	}

	@Test
	public void anAchievementUnlocksOncePaysOnceAndPersists() {
		Robolectric.setupActivity(MainActivity.class);
		Level level = ChapterRegistry.getChapter(1).createLevel(1);
		Level other = ChapterRegistry.getChapter(1).createLevel(2);
		assertFalse(level.isAlreadyPassed());
		assertTrue(level.getReward() > 0);
		level.rewardPlayer();
		// The second call must pay nothing: the assertion below expects exactly one reward in
		// money, not two.
		level.rewardPlayer();
		assertEquals(level.getReward(), GameData.getInstance().getMoney());
		assertTrue(level.isAlreadyPassed());
		// Level 2 of the same chapter must stay unpassed, so the passed mark belongs to one level
		// only.
		assertFalse(other.isAlreadyPassed());

		ProcessRestart.simulate();
		Robolectric.setupActivity(MainActivity.class);
		Level again = ChapterRegistry.getChapter(1).createLevel(1);
		assertTrue(again.isAlreadyPassed());
		again.rewardPlayer();
		// Money must still equal a single reward after the restart and another rewardPlayer call.
		assertEquals(again.getReward(), GameData.getInstance().getMoney());
	}
}
