/*
 * Checks how Loadout.getResult settles a match from both sides' states and kill counts. The cases
 * show that a state of 0 on either side decides the result whatever the kills are.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadoutTest {

	@Test
	public void aResignDecidesBeforeTheKills() {
		// state, opponent state, player kills, opponent kills
		assertEquals(0, new Loadout((short) 4, (short) 4, (short) 3, (short) 2).getResult());
		// Equal kills with both states at 4 give 1, where 3 kills to 2 gave 0.
		assertEquals(1, new Loadout((short) 4, (short) 4, (short) 2, (short) 2).getResult());
		assertEquals(2, new Loadout((short) 4, (short) 0, (short) 1, (short) 2).getResult());
		assertEquals(3, new Loadout((short) 0, (short) 3, (short) 0, (short) 5).getResult());
		assertEquals(4, new Loadout((short) 3, (short) 3, (short) 5, (short) 0).getResult());
	}
}
