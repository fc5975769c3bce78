/*
 * Accept button of the rematch-request dialog; a click forwards to the result fragment's
 * requestRematch, which sends the rematch message.
 */
package com.oblalio.snipershooter.multiplayerui;

import com.oblalio.snipershooter.dialog.DialogButtonListener;

class RematchAcceptListener implements DialogButtonListener {
	final MultiplayerResultFragment owner;
	RematchAcceptListener(MultiplayerResultFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick() {
		owner.requestRematch();
	}

}
