package com.oblalio.snipershooter.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.oblalio.abtest.ABTestManager;
import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;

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
		assertEquals(chosen.ordinal(), RuntimeEnvironment.getApplication()
				.getSharedPreferences("ABTest", Context.MODE_PRIVATE).getInt("ABTest_GameSettings", -1));
		for (int start = 0; start < 3; start++) {
			ProcessRestart.simulate();
			Robolectric.setupActivity(MainActivity.class);
			assertEquals(chosen, variant());
		}
	}

	private static Enum<?> variant() {
		return ABTestManager.getInstance().getExperiment(GameSettings.class).getVariant();
	}
}
