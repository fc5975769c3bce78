/*
 * Click handler for the result screen's rematch button; it only forwards to requestRematch on the
 * owning fragment.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.view.View;

class RematchClickListener implements android.view.View.OnClickListener {
	final MultiplayerResultFragment owner;
	RematchClickListener(MultiplayerResultFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		owner.requestRematch();
	}
}
