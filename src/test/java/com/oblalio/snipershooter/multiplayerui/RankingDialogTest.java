/*
 * Checks that a won match reported through MultiplayerManager shows up in the ranking dialog
 * opened from the main menu. The test enters a room, reports MATCH_WON, leaves the room, goes back
 * to the menu, and waits for the dialog's position text to become visible before reading the
 * single ranking row.
 */
package com.oblalio.snipershooter.multiplayerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MatchOutcome;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerRankingRequest;
import com.tfg.libs.remoteconfig.RemoteSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RankingDialogTest {

	@After
	public void multiplayerOff() {
		RemoteSettings.getInstance().set("isMultiplayerEnabled", "");
	}

	@Test
	public void rankingShowsTheWonMatch() throws InterruptedException {
		// a match won, reported as the result screen reports it, then back to the menu
		MainActivity activity = MultiplayerRoomFragmentTest.enterRoom();
		MultiplayerRankingRequest.PlayerData before = MultiplayerManager.getInstance().getOwnPlayerData();
		// Expected wins: an earlier score plus one, or 1 when no own data is known yet; a stored
		// score of 4 gives 5.
		int wins = before == null ? 1 : before.score + 1;
		MultiplayerManager.getInstance().reportOutcome(MatchOutcome.MATCH_WON);
		MultiplayerManager.getInstance().leaveRoom();
		// Back returns from the room to the main menu, where the ranking button lives.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.main_menu_ranking).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView position = (TextView) dialog.findViewById(R.id.RankingDialog_PlayerPosition);
		// The position text becomes visible only once the ranking has arrived, so the test polls
		// up to 200 times at 10 ms, about 2 seconds.
		for (int i = 0; i < 200 && position.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("You: #1", position.getText().toString());
		ListView list = (ListView) dialog.findViewById(R.id.RankingDialog_ListView);
		assertEquals(1, list.getAdapter().getCount());
		// getView with a null convertView builds a fresh row; its text is rank, name and score
		// separated by two spaces.
		TextView row = (TextView) list.getAdapter().getView(0, null, list);
		assertEquals("#1  player-1  " + wins, row.getText().toString());

		// Close must dismiss the dialog once the posted work has run.
		dialog.findViewById(R.id.RankingDialog_Close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
