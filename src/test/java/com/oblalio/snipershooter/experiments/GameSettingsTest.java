/*
 * Checks the GameSettings experiment held by ABTestManager. The first start picks a variant and
 * stores its ordinal under ABTest_GameSettings in the ABTest preferences, and restarts read the
 * same variant back. The second test writes each of two variants before a start. It then asks
 * ChapterRegistry for level 5 of seven chapters and compares the class created with the one
 * expected for that variant.
 */
package com.oblalio.snipershooter.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.oblalio.abtest.ABTestManager;
import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.chapter.ChapterRegistry;
import com.oblalio.snipershooter.levels.chapter8.BombermanLevel;
import com.oblalio.snipershooter.levels.extraterrestrial.EtLevel;
import com.oblalio.snipershooter.levels.massive.Massive2Level;
import com.oblalio.snipershooter.levels.massive.Massive3EasyLevel;
import com.oblalio.snipershooter.levels.massive.Massive3Level;
import com.oblalio.snipershooter.levels.massive.Massive4Level;
import com.oblalio.snipershooter.levels.massive.Massive4Level2;
import com.oblalio.snipershooter.levels.massive.Massive5Level;
import com.oblalio.snipershooter.levels.massive.Massive6Level;
import com.oblalio.snipershooter.levels.massive.Massive7Level;
import com.oblalio.snipershooter.levels.massive.Massive8Level;
import com.oblalio.snipershooter.levels.massive.MassiveLevelTwo;
import com.oblalio.snipershooter.levels.windchanging.WindMansionLevel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

	@Before
	public void freshProcess() {
		ProcessRestart.simulate();
	}

	@Test
	public void theVariantIsChosenOnceAndKeptAcrossRestarts() {
		Robolectric.setupActivity(MainActivity.class);
		Enum<?> chosen = variant();
		assertNotNull(chosen);
		// The variant is saved as its enum ordinal, so changing the order of the enum's constants
		// would change which variant a saved value maps to.
		assertEquals(chosen.ordinal(), RuntimeEnvironment.getApplication()
				.getSharedPreferences("ABTest", Context.MODE_PRIVATE).getInt("ABTest_GameSettings", -1));
		// Each of the three restarts must read the stored ordinal rather than pick a variant
		// again.
		for (int start = 0; start < 3; start++) {
			ProcessRestart.simulate();
			Robolectric.setupActivity(MainActivity.class);
			assertEquals(chosen, variant());
		}
	}

	@Test
	public void theVariantPicksTheLastLevelOfTheChaptersThatAskForIt() {
		// chapter ids 10, 11, 12, 13, 8, 7, 9: Alpha, Beta, Gamma, Delta, Kappa, Easy, Hard
		int[] chapters = { 10, 11, 12, 13, 8, 7, 9 };
		Class<?>[] few = { Massive3Level.class, EtLevel.class, Massive4Level.class, Massive5Level.class,
				MassiveLevelTwo.class, BombermanLevel.class, WindMansionLevel.class };
		Class<?>[] many = { Massive5Level.class, Massive6Level.class, Massive7Level.class, Massive8Level.class,
				Massive3EasyLevel.class, Massive2Level.class, Massive4Level2.class };
		for (LevelSetType type : new LevelSetType[] { LevelSetType.FEW_LEVELS_AA, LevelSetType.MANY_LEVELS }) {
			// simulate clears both ABTestManager and ChapterRegistry.chapters, so the next start
			// reads the written ordinal and rebuilds the chapters for this variant.
			ProcessRestart.simulate();
			// commit writes synchronously, so the value is stored before the activity starts.
			RuntimeEnvironment.getApplication().getSharedPreferences("ABTest", Context.MODE_PRIVATE).edit()
					.putInt("ABTest_GameSettings", type.ordinal()).commit();
			Robolectric.setupActivity(MainActivity.class);
			for (int k = 0; k < chapters.length; k++) {
				Class<?> expected = (type == LevelSetType.MANY_LEVELS ? many : few)[k];
				// The message names the variant and the chapter id, so a failure shows which pair
				// differs.
				assertEquals(type + " " + chapters[k], expected,
						ChapterRegistry.getChapter(chapters[k]).createLevel(5).getClass());
			}
		}
	}

	/**
	 * getExperiment looks the experiment up by its class, and getVariant returns the variant it
	 * holds.
	 */
	private static Enum<?> variant() {
		return ABTestManager.getInstance().getExperiment(GameSettings.class).getVariant();
	}
}
