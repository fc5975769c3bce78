package com.oblalio.snipershooter.multiplayerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.free.R;
import com.tfg.libs.remoteconfig.RemoteSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuFragmentTest {

	@Before
	public void freshProcess() {
		ProcessRestart.simulate();
	}

	@Test
	public void rateUsShowsWhileRemoteConfigAllowsAndOpensTheStorePage() {
		RemoteConfig.init3(RuntimeEnvironment.getApplication());
		RemoteSettings.getInstance().set("RateUsButtonEnable", "false");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertFalse(activity.findViewById(R.id.main_menu_rate_us).isShown());

		RemoteSettings.getInstance().set("RateUsButtonEnable", "");
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.main_menu_rate_us).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.oblalio.snipershooter.free", store.getDataString());
	}
}
