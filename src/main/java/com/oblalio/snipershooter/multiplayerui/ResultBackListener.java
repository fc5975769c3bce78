package com.oblalio.snipershooter.multiplayerui;

import android.view.View;

class ResultBackListener implements android.view.View.OnClickListener {
	final MultiplayerResultFragment owner;
	ResultBackListener(MultiplayerResultFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// Does nothing when owner.i() is null.
		if(owner.i()!=null)owner.i().onBackPressed();
	}
}
