/*
 * Plays the hangar level with the night-vision weapon selected and checks that the game screen's
 * toggle button turns the level's night vision on and off. The play helper puts a GameActivity
 * fragment with chapter and level arguments into the main activity. It then does the GL thread's
 * part by hand: surface created, surface sized, three frames. Each frame moves Robolectric's
 * system clock by 16 ms before drawing, and every click is followed by 30 frames before the
 * level's flag is read.
 */
package com.oblalio.snipershooter.levels.lightcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.multiplayerui.GameActivity;
import com.oblalio.snipershooter.projectiles.NightvisionWeapon;
import com.oblalio.snipershooter.render.GameRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NightVisionTest {

	private GameActivity play(MainActivity activity, int chapter, int level) {
		Bundle arguments = new Bundle();
		arguments.putInt(GameActivity.ARG_CHAPTER, chapter);
		arguments.putInt(GameActivity.ARG_LEVEL, level);
		GameActivity game = new GameActivity();
		game.setArguments(arguments);
		// commitNow runs the transaction at once, so the fragment's renderer and level already
		// exist when the next lines use them.
		activity.getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, game).commitNow();
		// The GL thread's part: the surface comes up, then frames.
		game.renderer.onSurfaceCreated(null, null);
		game.renderer.onSurfaceChanged(null, 800, 480);
		frames(game.renderer, 3);
		return game;
	}

	private static void frames(GameRenderer renderer, int count) {
		for (int frame = 0; frame < count; frame++) {
			// The clock moves before the draw, so each draw sees a clock 16 ms later than the last
			// one.
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			renderer.onDrawFrame(null);
		}
	}

	@Test
	public void theHangarsButtonTurnsNightVisionOnAndOff() {
		ProcessRestart.simulate();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The weapon is chosen before the level starts, so the renderer built for the hangar holds
		// a NightvisionWeapon.
		GameData.getInstance().setSelectedWeapon(new NightvisionWeapon().getId());

		// The hangar (chapter 12, level 2), played with the night-vision scope.
		GameActivity hangar = play(activity, 12, 2);
		assertTrue(hangar.renderer.weapon instanceof NightvisionWeapon);
		Button nightVision = (Button) hangar.getView().findViewById(R.id.game_toggle);
		assertEquals(View.VISIBLE, nightVision.getVisibility());
		HangarLevel level = (HangarLevel) hangar.level;
		nightVision.performClick();
		frames(hangar.renderer, 30);
		assertTrue(level.nightVisionOn);
		nightVision.performClick();
		frames(hangar.renderer, 30);
		assertFalse(level.nightVisionOn);
	}
}
