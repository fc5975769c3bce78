package com.oblalio.snipershooter.multiplayerui;

import android.view.View;

import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;

class RoomBackListener implements View.OnClickListener {
	final MultiplayerRoomFragment owner;
	RoomBackListener(MultiplayerRoomFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(owner.getActivity()!=null) {
			// The room is left before navigating back. Nothing happens when owner.getActivity() is null.
			MultiplayerManager.getInstance().leaveRoom();
			owner.getActivity().onBackPressed();
		}
	}
}
