/*
 * Back button of the multiplayer result screen; a click calls the activity's onBackPressed, as the
 * system back key would.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.view.View;

class ResultBackListener implements android.view.View.OnClickListener {
	final MultiplayerResultFragment owner;
	ResultBackListener(MultiplayerResultFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// Does nothing when owner.getActivity() is null.
		if(owner.getActivity()!=null)owner.getActivity().onBackPressed();
	}
}
