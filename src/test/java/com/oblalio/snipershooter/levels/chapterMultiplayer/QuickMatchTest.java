package com.oblalio.snipershooter.levels.chapterMultiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblalio.snipershooter.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import network.message.NetworkMessage;

@RunWith(RobolectricTestRunner.class)
public class QuickMatchTest {

	/** Answers the room as the room screen does: on connecting it sends the player's name and id. */
	public static class RoomListener implements MultiplayerListener {
		final List<String> events = new ArrayList<String>();

		public void onConnected(MultiplayerManager mm) {
			events.add("connected");
			mm.sendMessage(new HostIdMessage(mm.getPlayerName()));
			mm.sendMessage(new PlayerIdMessage(mm.fetchPlayerId()));
		}

		public void onDisconnect(MultiplayerManager mm) {
			events.add("disconnected");
		}

		public void onMessage(NetworkMessage msg, boolean reliable) {
			events.add("message " + msg.getType());
		}

		public void onPlayerEvent(MultiplayerManager mm, int e) {
		}

		public void onScoreChanged(int newScore, int oldScore, int playerScore) {
		}

		public void onFocusChanged(boolean visible) {
		}
	}

	@Test
	public void quickMatchFindsTheOpponentUntilItLeaves() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		MultiplayerManager mm = MultiplayerManager.getInstance();
		RoomListener listener = new RoomListener();

		mm.beginAutomatch(listener);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		assertTrue(mm.isSignedIn());
		assertTrue(mm.isRoomConnected());
		// the loopback peer sends back what it is sent: the opponent is known by name and id
		assertEquals(mm.getPlayerName(), mm.getOpponentName(0));
		assertEquals(mm.fetchPlayerId(), mm.getOpponentPlayerId());
		assertTrue(listener.events.contains("message 4096"));
		assertTrue(MultiplayerManager2.getInstance().prepareMatch(false));

		activity.getGamesClient().peerLeaves();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(mm.isInRoom());
		assertFalse(mm.isRoomConnected());
		assertEquals("disconnected", listener.events.get(listener.events.size() - 1));
		assertFalse(MultiplayerManager2.getInstance().prepareMatch(false));
	}
}
