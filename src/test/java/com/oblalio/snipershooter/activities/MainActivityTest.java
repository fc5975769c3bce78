/*
 * Starts MainActivity, checks that the main menu fragment fills the container and is on screen,
 * and checks that Back from that screen finishes the activity.
 */
package com.oblalio.snipershooter.activities;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.multiplayerui.MainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheMainMenu() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// findFragmentById returns whichever fragment currently sits in the container, so this
		// shows which screen the start chose.
		Fragment shown = activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		assertTrue(shown instanceof MainMenuFragment);
		assertTrue(activity.findViewById(R.id.main_menu).isShown());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
