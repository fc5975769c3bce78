/*
 * Sets many GameData values after a first start, clears the singletons, starts again and checks
 * that each value was read back from storage. It also checks first-start values: weapon 0 is owned
 * and weapon 4 is not, the gift card date is set to about now, both sound settings are on, and a
 * chapter never set has 0 stars.
 */
package com.oblalio.snipershooter.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.locale.Language;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

	@Before
	public void freshProcess() {
		ProcessRestart.simulate();
	}

	@Test
	public void gameDataAndSettingsSurviveARestart() {
		Robolectric.setupActivity(MainActivity.class);
		GameData data = GameData.getInstance();
		// a first start owns the first weapon only and counts the gift cards' days from now
		assertTrue(data.isWeaponPurchased(0));
		assertFalse(data.isWeaponPurchased(4));
		long updateDate = data.getGiftCardUpdateDate();
		// updateDate is kept so the check after the restart can show the date was read back rather
		// than set to a new now.
		assertTrue(Math.abs(System.currentTimeMillis() - updateDate) < 60000);

		// Two additions check that the total, 300, is what gets saved.
		data.addMoney(250);
		data.addMoney(50);
		data.setWeaponPurchased(4);
		data.setSelectedWeapon(4);
		data.setStarsOnChapter(3, 2);
		data.setCurrentLanguage(Language.KOREAN);
		data.setGiftCard5Status(1);
		data.setGiftCard5TimeUnlocked(1234L);
		ShotStats stats = data.getCurrentInGameStats();
		stats.addShots(3);
		stats.addHits(2);
		stats.incrementShotCount(5);
		// The stats are passed back through the setter so the updated counts become part of the
		// saved data.
		data.setCurrentInGameStats(stats);

		ProcessRestart.simulate();
		Robolectric.setupActivity(MainActivity.class);
		data = GameData.getInstance();
		assertEquals(300, data.getMoney());
		assertTrue(data.isWeaponPurchased(4));
		assertEquals(4, data.getSelectedWeapon());
		assertEquals(2, data.getStarsOnChapter(3));
		assertEquals(0, data.getStarsOnChapter(4));
		assertTrue(data.getFXSettings());
		assertTrue(data.getMusicSettings());
		assertEquals(Language.KOREAN, data.getCurrentLanguage());
		assertEquals(1, data.getGiftCard5Status());
		assertEquals(1234L, data.getGiftCard5TimeUnlocked());
		assertEquals(updateDate, data.getGiftCardUpdateDate());
		ShotStats saved = data.getCurrentInGameStats();
		// 2 hits out of 3 shots is 66.67 %. A result of 66 shows the percentage is cut to a whole
		// number, not rounded to 67.
		assertEquals(66, saved.getHitPercent());
		// incrementShotCount(5) lands in the fifth slot, index 4, of a five-slot array.
		assertArrayEquals(new int[] { 0, 0, 0, 0, 1 }, saved.getShotCounts());
	}
}
