package com.oblalio.snipershooter.multiplayerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.TextView;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerLevel;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;
import com.tfg.libs.remoteconfig.RemoteSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerRoomFragmentTest {

	/** Starts the game with multiplayer on and enters the room from the main menu. */
	static MainActivity enterRoom() {
		RemoteConfig.init(RuntimeEnvironment.getApplication());
		RemoteSettings.getInstance().set("isMultiplayerEnabled", "true");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.main_menu_multiplayer).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return activity;
	}

	@After
	public void multiplayerOff() {
		RemoteSettings.getInstance().set("isMultiplayerEnabled", "");
	}

	@Test
	public void quickMatchFindsTheOpponentAndStartsTheMatch() throws InterruptedException {
		MainActivity activity = enterRoom();
		MultiplayerManager mm = MultiplayerManager.getInstance();

		// the loopback peer sends back the name and id the room sent: the opponent is known
		assertEquals(mm.getPlayerName(), mm.getOpponentName(0));
		assertEquals(mm.fetchPlayerId(), mm.getOpponentPlayerId());
		Fragment shown = activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		assertTrue(shown instanceof GameActivity);
		assertEquals(GameActivity.MULTIPLAYER_CHAPTER, shown.getArguments().getInt(GameActivity.ARG_CHAPTER));
		assertTrue(mm.isRoomConnected());

		// frames run the match: the reports sent come back as the opponent's, and the HUD shows the score
		GameActivity game = (GameActivity) shown;
		game.renderer.onSurfaceCreated(null, null);
		game.renderer.onSurfaceChanged(null, 800, 480);
		for (int i = 0; i < 5; i++) {
			game.renderer.onDrawFrame(null);
			Thread.sleep(60);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		}
		assertEquals(0, ((MultiplayerLevel) game.level).opponentState);
		assertTrue(((TextView) activity.findViewById(R.id.game_status)).getText().toString().startsWith("0 : 0   "));
	}

	@Test
	public void aMatchWithNoMessagesEndsAtTheWatchdog() {
		// no frames run, so the level sends no reports and none come back
		enterRoom();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertTrue(MultiplayerManager.getInstance().isInRoom());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertFalse(MultiplayerManager.getInstance().isInRoom());
	}
}
