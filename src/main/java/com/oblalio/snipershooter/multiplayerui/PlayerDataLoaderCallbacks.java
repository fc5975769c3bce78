/*
 * Connects loader 0 to the ranking dialog. It creates a PlayerDataLoader on the dialog's activity,
 * merges the delivered rows into the dialog's adapter and swaps the empty view for the list. On
 * reset it puts the dialog back in its initial empty state.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerRankingRequest;

class PlayerDataLoaderCallbacks implements
		LoaderManager.LoaderCallbacks<MultiplayerRankingRequest.PlayerData[]> {

	final RankingDialog dialog;

	PlayerDataLoaderCallbacks(RankingDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public Loader<MultiplayerRankingRequest.PlayerData[]> onCreateLoader(int id, Bundle args) {
		return new PlayerDataLoader(dialog.getActivity());
	}

	@Override
	public void onLoadFinished(
			Loader<MultiplayerRankingRequest.PlayerData[]> loader,
			MultiplayerRankingRequest.PlayerData[] data) {

		// Results from other loader ids are ignored, and so is null, which a failed load returns.
		if (loader.getId() != 0 || data == null) {
			return;
		}

		// addOrReplace matches rows by player id, so a repeated load updates rows instead of
		// duplicating them.
		for (int i = 0, n = data.length; i < n; ++i) {
			dialog.adapter.addOrReplace(data[i]);
		}

		dialog.adapter.notifyDataSetChanged();
		dialog.emptyView.setVisibility(View.GONE);
		dialog.listView.setVisibility(View.VISIBLE);

		// The position and the count may have arrived while the list was still empty. This is then
		// the last missing input, so readiness is checked again here.
		if (dialog.isDataReady()) {
			dialog.updatePositionText();
		}
	}

	@Override
	public void onLoaderReset(
			Loader<MultiplayerRankingRequest.PlayerData[]> loader) {
		// Undoes onLoadFinished. It runs when the loader is destroyed, for example from
		// RankingDialog.onDestroyView.
		dialog.listView.setVisibility(View.GONE);
		dialog.emptyView.setVisibility(View.VISIBLE);

		dialog.adapter.clear();
		dialog.adapter.notifyDataSetChanged();
	}

}
