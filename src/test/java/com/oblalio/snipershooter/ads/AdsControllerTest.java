/*
 * Drives the interstitial gate in AdsController by calling showMissionResult and reading
 * lastAdMission and lastAdTime, which move when an ad is shown and closed. Conditions are met one
 * at a time: time since the last ad, the rate dialog having appeared, the remote switch and the
 * mission number. A purchase then blocks the ad, and a restart checks that the install date is
 * kept.
 */
package com.oblalio.snipershooter.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.data.GameData;
import com.tfg.libs.remoteconfig.RemoteSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsControllerTest {

	@Before
	public void freshProcess() {
		ProcessRestart.simulate();
	}

	@Test
	public void anInterstitialShowsOnlyWhenTheGateAllowsIt() {
		Robolectric.setupActivity(MainActivity.class);
		AdsController ads = AdsController.getInstance();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
				"com.topfreegames.bikerace.interstitial", Context.MODE_PRIVATE);
		// With -1 as the default, a missing key fails the within-a-minute check below.
		long installDate = prefs.getLong("InstallDate", -1);
		assertTrue(Math.abs(System.currentTimeMillis() - installDate) < 60000);
		assertTrue(ads.isReady());

		// too soon after the start, and the rate pop-up has not been shown yet
		ads.showMissionResult(3);
		assertEquals(0, ads.lastAdMission);
		// Moving lastAdTime back 61 s passes a 60 s interval, so the rate dialog is what still
		// blocks the ad.
		ads.lastAdTime -= 61000;
		ads.showMissionResult(3);
		assertEquals(0, ads.lastAdMission);

		RuntimeEnvironment.getApplication().getSharedPreferences("com.oblalio.snipershooter.gamedata", Context.MODE_PRIVATE)
				.edit().putBoolean("RateDialogAppeared", true).commit();
		ads.showMissionResult(3);
		assertEquals(0, ads.lastAdMission);
		RemoteSettings.getInstance().set("InterstitialsMissionResultEnable", "true");
		// Mission 1 is refused where mission 3 is shown, so the mission number is part of the
		// gate.
		ads.showMissionResult(1);
		assertEquals(0, ads.lastAdMission);
		ads.showMissionResult(3);
		// shown and closed: the close restarts the interval and records the mission
		assertEquals(3, ads.lastAdMission);
		assertTrue(System.currentTimeMillis() - ads.lastAdTime < 1000);

		// The interval has passed again. Yet lastAdTime stays over 60 s old, so no ad was shown
		// for this repeat of mission 3.
		ads.lastAdTime -= 61000;
		ads.showMissionResult(3);
		long closed = ads.lastAdTime;
		assertTrue(System.currentTimeMillis() - closed > 60000);
		// the chapter ad is off until the remote switch turns it on
		ads.showChapterCompleted();
		assertEquals(closed, ads.lastAdTime);

		// After a purchase, mission 4 shows nothing, so lastAdMission stays 3.
		GameData.getInstance().setUserHasBoughtSomething();
		ads.showMissionResult(4);
		assertEquals(3, ads.lastAdMission);

		// the install date is kept across starts
		ProcessRestart.simulate();
		// The restart rebuilds AdsController, which must read InstallDate back rather than write
		// the current time.
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(installDate, prefs.getLong("InstallDate", -1));
	}
}
