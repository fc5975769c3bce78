/*
 * Connects loader 2 to the ranking dialog. It creates a PlayerCountLoader on the dialog's activity
 * and passes the finished count to setPlayerCount. Reset does nothing because this object holds no
 * data.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

class PlayerCountLoaderCallbacks implements LoaderManager.LoaderCallbacks<Integer> {

	final RankingDialog dialog;

	PlayerCountLoaderCallbacks(RankingDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public Loader<Integer> onCreateLoader(int id, Bundle args) {
		return new PlayerCountLoader(dialog.getActivity());
	}

	@Override
	public void onLoadFinished(Loader<Integer> loader, Integer data) {
		// Acts only when loader.getId() returns 2, the number the dialog registers this object under.
		if (loader.getId() != 2) {
			return;
		}

		// setPlayerCount keeps only the first count it receives, so later reloads do not change
		// the total.
		dialog.setPlayerCount(data);
	}

	@Override
	public void onLoaderReset(Loader<Integer> loader) {

	}
}
