package com.oblalio.snipershooter.multiplayerui;

import android.os.Bundle;
import android.support.v4.a.c_2;
import android.support.v4.app.ab;

/**
 * Passes the player's rank to the dialog, which keeps only the first value.
 */
class PlayerPositionLoaderCallbacks implements ab<Integer> {

	final RankingDialog dialog;

	PlayerPositionLoaderCallbacks(RankingDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public c_2<Integer> a(int id, Bundle args) {
		return new PlayerPositionLoader(dialog.getActivity());
	}

	@Override
	public void a(c_2<Integer> loader, Integer data) {
		// Null comes from an exception in the loader and is ignored.
		if (loader.f() != 1 || data == null) {
			return;
		}

		dialog.setPlayerPosition(data);
	}

	@Override
	public void a(c_2<Integer> loader) {

	}
}
