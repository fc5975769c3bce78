package com.oblalio.snipershooter.multiplayerui;

import android.os.SystemClock;

/**
 * The room's mock game: ticks on the room's handler until the room disconnects or the mock game's
 * deadline passes. Nothing in the game starts it: startMockGame is never called.
 */
class MockGameRunnable implements Runnable {
	final MultiplayerRoomFragment owner;

	MockGameRunnable(MultiplayerRoomFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.disconnected && SystemClock.uptimeMillis() < owner.mockGameDeadline) {
			owner.handler.postDelayed(this, 1000);
		}
	}
}
