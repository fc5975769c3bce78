package com.oblalio.snipershooter.multiplayerui;

import android.os.Bundle;
import android.support.v4.a.c_2;
import android.support.v4.app.ab;

/**
 * Passes the total player count to the dialog for isDataReady and the TOP percentage.
 */
class PlayerCountLoaderCallbacks implements ab<Integer> {

	final RankingDialog dialog;

	PlayerCountLoaderCallbacks(RankingDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public c_2<Integer> a(int id, Bundle args) {
		return new PlayerCountLoader(dialog.getActivity());
	}

	@Override
	public void a(c_2<Integer> loader, Integer data) {
		// Acts only when loader.f() returns 2, the number the dialog registers this object under.
		if (loader.f() != 2) {
			return;
		}

		dialog.setPlayerCount(data);
	}

	@Override
	public void a(c_2<Integer> loader) {

	}
}
