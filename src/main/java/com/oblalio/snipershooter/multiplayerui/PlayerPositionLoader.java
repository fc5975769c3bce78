/*
 * Runs on the loader's worker thread for the dialog's loader 1 and reports the player's own
 * ranking from MultiplayerManager.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerRankingRequest;

class PlayerPositionLoader extends AsyncTaskLoader {

	public PlayerPositionLoader(Context context) {
		super(context);
	}

	@Override
	public Integer loadInBackground() {
		return loadPlayerPosition();
	}

	public Integer loadPlayerPosition() {
		Integer result = (Integer)null;
		try {
			MultiplayerManager mgr = MultiplayerManager.getInstance();
			MultiplayerRankingRequest.PlayerData p = mgr.getOwnPlayerData();
			// The result is the ranking when the player has own data and 0 when getOwnPlayerData
			// returns null. It stays null if an exception is thrown. The callbacks drop null, and
			// RankingDialog never treats 0 as ready.
			if (p != null) {
				result = p.ranking;
			} else {
				result = Integer.valueOf(0);
			}
		} catch (Exception ex) {

		}
		return result;
	}
}
