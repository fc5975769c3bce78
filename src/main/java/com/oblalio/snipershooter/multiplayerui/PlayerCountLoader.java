/*
 * Runs on the loader's worker thread for the ranking dialog's loader 2 and returns the total
 * player count that MultiplayerManager's singleton reports.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;

class PlayerCountLoader extends AsyncTaskLoader {

	public PlayerCountLoader(Context context) {
		super(context);
	}

	@Override
	public Integer loadInBackground() {
		return loadPlayerCount();
	}

	public Integer loadPlayerCount() {
		MultiplayerManager mgr = MultiplayerManager.getInstance();
		Integer result = mgr.getPlayerCount();
		return result;
	}
}
