/*
 * Reject button of the rematch-request dialog; a click makes the result fragment leave the
 * multiplayer room.
 */
package com.oblalio.snipershooter.multiplayerui;

import com.oblalio.snipershooter.dialog.DialogButtonListener;

class RematchRejectListener implements DialogButtonListener {
	final MultiplayerResultFragment owner;
	RematchRejectListener(MultiplayerResultFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick() {
		owner.leaveRoom();
	}
}
