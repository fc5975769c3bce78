/*
 * Robolectric tests of the multiplayer result screen, reached by entering a room through
 * MultiplayerRoomFragmentTest.enterRoom and running frames until the game fragment is replaced.
 * The games client's peer decides what comes back: RESIGNING echoes messages but rewrites each
 * update report to sender state 3, and SILENT drops everything. The tests cover an opponent's
 * resignation followed by a mutual rematch, resigning with back, and a rematch request left
 * unanswered when the peer leaves. The @After step empties isMultiplayerEnabled, which enterRoom
 * sets to "true".
 */
package com.oblalio.snipershooter.multiplayerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.games.b_2;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.chapterMultiplayer.UpdateReportMessage;
import com.tfg.libs.remoteconfig.RemoteSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import network.message.MessageBuffer;
import network.message.NetworkMessage;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerResultFragmentTest {

	/** Sends back what it gets, but its reports say that the opponent resigns. */
	static final b_2.Peer RESIGNING = new b_2.Peer() {
		@Override
		public void receive(b_2 client, byte[] data, boolean reliable) {
			// Only update reports are rewritten; every other message type goes back untouched.
			NetworkMessage message = new MessageBuffer().receive(data);
			if (message.getType() == UpdateReportMessage.K_UPDATE_REPORT) {
				UpdateReportMessage report = new UpdateReportMessage(message);
				report.senderState = 3;
				// The changed report is serialized again, so the client receives bytes in the same
				// form it sent.
				data = report.toMessage().getData();
			}
			// Hands the bytes back to the client as if the opponent had sent them.
			client.deliverFromPeer(data, reliable);
		}
	};

	/**
	 * Drops every message, so nothing sent while it is the peer is ever answered.
	 */
	static final b_2.Peer SILENT = new b_2.Peer() {
		@Override
		public void receive(b_2 client, byte[] data, boolean reliable) {
		}
	};

	static Fragment shown(MainActivity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
	}

	/** Runs the match's frames, as the GL thread would, until the result screen shows. */
	static MultiplayerResultFragment playUntilTheResult(MainActivity activity) throws InterruptedException {
		GameActivity game = (GameActivity) shown(activity);
		game.renderer.onSurfaceCreated(null, null);
		game.renderer.onSurfaceChanged(null, 800, 480);
		// At most 100 frames, about 3 seconds; the loop ends as soon as another fragment replaces
		// the game. Each frame advances both real time and the main looper's clock by 30 ms.
		for (int i = 0; i < 100 && shown(activity) == game; i++) {
			game.renderer.onDrawFrame(null);
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
		// If the game is still shown after 100 frames this cast throws, failing the test.
		return (MultiplayerResultFragment) shown(activity);
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@After
	public void multiplayerOff() {
		RemoteSettings.getInstance().set("isMultiplayerEnabled", "");
	}

	@Test
	public void theOpponentResignsAndBothAskForARematch() throws InterruptedException {
		MainActivity activity = MultiplayerRoomFragmentTest.enterRoom();
		activity.getGamesClient().setPeer(RESIGNING);
		playUntilTheResult(activity);
		// The winner is named player-1 because the echoing peer sends back the local player's own
		// name as the opponent's.
		assertEquals("player-1 has resigned!", text(activity, R.id.mission_accomplished_text));
		assertEquals("player-1", text(activity, R.id.winnerName));
		assertEquals("+0", text(activity, R.id.winnerCoins));

		// the peer sends the request back: both have asked, and the next match starts
		activity.findViewById(R.id.multiplayer_rematch).performClick();
		// 300 ms of looper time lets the echoed request arrive and the next match start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(shown(activity) instanceof GameActivity);
	}

	@Test
	public void backInAMatchResignsIt() throws InterruptedException {
		MainActivity activity = MultiplayerRoomFragmentTest.enterRoom();
		// Records the sender state of each report the local side sends, then forwards the bytes
		// unchanged through ECHO.
		final List<Short> states = new ArrayList<Short>();
		activity.getGamesClient().setPeer(new b_2.Peer() {
			@Override
			public void receive(b_2 client, byte[] data, boolean reliable) {
				NetworkMessage message = new MessageBuffer().receive(data);
				if (message.getType() == UpdateReportMessage.K_UPDATE_REPORT) {
					states.add(new UpdateReportMessage(message).senderState);
				}
				b_2.ECHO.receive(client, data, reliable);
			}
		});
		// Back is pressed before any frame runs; the frames then carry the resignation in the
		// reports.
		activity.onBackPressed();
		playUntilTheResult(activity);
		// The recorded states include 3, the value RESIGNING injects for the opponent.
		assertTrue(states.contains((short) 3));
		assertEquals("you have resigned!", text(activity, R.id.mission_accomplished_text));
	}

	@Test
	public void aRematchRequestUnansweredUntilTheOpponentLeavesIsDeclined() throws InterruptedException {
		MainActivity activity = MultiplayerRoomFragmentTest.enterRoom();
		activity.getGamesClient().setPeer(RESIGNING);
		MultiplayerResultFragment result = playUntilTheResult(activity);
		// Switched to SILENT only after the result shows, so the rematch request gets no reply.
		activity.getGamesClient().setPeer(SILENT);
		activity.findViewById(R.id.multiplayer_rematch).performClick();
		// The opponent leaving ends the wait: a declined dialog shows, the rematch button is
		// disabled, and the same result fragment stays.
		activity.getGamesClient().peerLeaves();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

		assertEquals("Multiplayer: rematch declined", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(activity.findViewById(R.id.multiplayer_rematch).isEnabled());
		assertEquals(result, shown(activity));
	}
}
