/*
 * Shows the disconnected status on the room screen; any exception from the text update is ignored.
 */
package com.oblalio.snipershooter.multiplayerui;

class RoomDisconnectedRunnable implements Runnable {
	final MultiplayerRoomFragment owner;
	RoomDisconnectedRunnable(MultiplayerRoomFragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		try {
			owner.statusText.setText("Disconected!");
		}catch(Exception e){}
	}
}
