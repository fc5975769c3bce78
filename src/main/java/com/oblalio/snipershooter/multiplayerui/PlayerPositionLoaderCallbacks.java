/*
 * Forwards the result of loader 1 to RankingDialog.setPlayerPosition, creating a
 * PlayerPositionLoader on the dialog's activity when asked. Reset has nothing to clean up.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

class PlayerPositionLoaderCallbacks implements LoaderManager.LoaderCallbacks<Integer> {

	final RankingDialog dialog;

	PlayerPositionLoaderCallbacks(RankingDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public Loader<Integer> onCreateLoader(int id, Bundle args) {
		return new PlayerPositionLoader(dialog.getActivity());
	}

	@Override
	public void onLoadFinished(Loader<Integer> loader, Integer data) {
		// Results from other ids are ignored, and so is the null that a failed load returns.
		if (loader.getId() != 1 || data == null) {
			return;
		}

		dialog.setPlayerPosition(data);
	}

	@Override
	public void onLoaderReset(Loader<Integer> loader) {

	}
}
