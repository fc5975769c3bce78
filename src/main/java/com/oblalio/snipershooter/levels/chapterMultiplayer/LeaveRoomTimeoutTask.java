/*
 * Fires once the leave-room timeout has passed. If the left-room callback has not cleared
 * leavingRoom by then, this task resets the session and notifies the listener itself.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

import android.util.Log;

class LeaveRoomTimeoutTask implements Runnable {
	
	final MultiplayerManager manager;
	
    LeaveRoomTimeoutTask(MultiplayerManager manager) {
        this.manager = manager;
    }

    public void run() {
    	if (manager.leavingRoom){
    		// The left-room callback never arrived
    		Log.e("SniperMultiplayerManager","PAN-PAN Leaving room before callback, connection lost?");
    		manager.resetAndNotifyLeft();
    	}
    }
}
