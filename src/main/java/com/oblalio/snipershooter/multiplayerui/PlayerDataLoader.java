/*
 * Runs on the loader's worker thread for the dialog's loader 0 and fetches the full ranking list
 * from MultiplayerManager's singleton.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerRankingRequest;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerRankingRequest.PlayerData;

class PlayerDataLoader extends AsyncTaskLoader<MultiplayerRankingRequest.PlayerData[]> {

	public PlayerDataLoader(Context context) {
		super(context);
	}

	@Override
	public PlayerData[] loadInBackground() {
		return loadPlayerData();
	}

	public MultiplayerRankingRequest.PlayerData[] loadPlayerData() {
		MultiplayerRankingRequest.PlayerData[] result = null;
		// Any exception is swallowed and the method returns null. PlayerDataLoaderCallbacks treats
		// null as no data and leaves the empty view showing.
		try {
			MultiplayerManager mgr = MultiplayerManager.getInstance();
			result = mgr.getRankingList();
		} catch (Exception ex) {

		}
		return result;
	}
}
