package com.oblalio.snipershooter.levels.chapterMultiplayer;

import android.os.SystemClock;
import android.util.Log;

/**
 * One step of the automatch state machine: 0 idle, 1 connecting, 2 joining, 3 waiting for players,
 * 4 ready. Unless a step returns early, it reposts itself.
 */
class AutomatchTask implements Runnable {
	
	final MultiplayerManager manager;
	
    AutomatchTask(MultiplayerManager manager) {
        this.manager = manager;
    }

    public void run() {
    	long currentTime = SystemClock.uptimeMillis();

    			switch(manager.automatchState){
    			case 0: // STATE_IDLE
    				// Do nothing
    				return;
    			case 1: // STATE_CONNECTING
    				// While not signed in, the state stays 1 and a sign-in is requested every
    				// tick; connect() ignores repeats while one is pending.
    				if(MultiplayerManager.getInstance().isSignedIn()){
    					MultiplayerManager.getInstance().startAutomatch();
    					manager.automatchState = 2; // STATE_JOINING
    					MultiplayerManager.getInstance().setDeadline(manager.getRoomWaitingTimeout()); // Respect the timeout. We're joining a room.
    					Log.d("SniperMultiplayerManager","FSM Creating room...");
    				} else {
    					// The user is not signed in , we should block the user if he's not signed in to Google+
    					Log.e("SniperMultiplayerManager","FSM detected that the user is not signed in, we should block the user if he's not signed in to Google+");
    					MultiplayerManager.getInstance().connect();
    				}
    				
    				break;
    			case 2: // STATE_JOINING
    				// Strict comparison, so a tick at exactly the deadline still counts as in
    				// time.
    				if(manager.deadline < currentTime){
    					Log.d("SniperMultiplayerManager","FSM Timeout while creating room...we're leaving the room!");
    					MultiplayerManager.getInstance().leaveRoom();
    					return;
    				} else {
    					if(MultiplayerManager.getInstance().isInRoom()){
    						// Room created, let's wait for the players now
    						Log.d("SniperMultiplayerManager","FSM Room created, waiting for players to join...");
    						manager.automatchState = 3;
    						MultiplayerManager.getInstance().setDeadline(manager.getPlayerWaitingTimeout());
    					}
    					// The listener hears state 0 on every tick spent joining, including the
    					// tick that moves to 3.
    					manager.notifyListenerState(0);
    				}
    				break;
    				// Waiting for players state
    			case 3: // STATE_WAITING_FOR_PLAYERS
    				if(manager.deadline < currentTime){
    					MultiplayerManager.getInstance().leaveRoom();
    					Log.d("SniperMultiplayerManager","FSM No players joined, timeout...we're leaving the room!");
    					return;
    				} else {
    					if(MultiplayerManager.getInstance().isRoomConnected()){
    						manager.automatchState = 4;
    	    				// Room connected, get ready to enter the Game
    						Log.d("SniperMultiplayerManager","FSM Players joined, Room ready for game...");
    						manager.startWatchdog();
    					}
    					MultiplayerManager.getInstance().getPeerParticipantId(0);
 						manager.notifyListenerState(1);
    				}
    				break;
    			case 4:
    				// Ready for the game
    				manager.notifyListenerState(2);
    				// The listener hears state 2 on every tick, before the watchdog is checked.
    				if(manager.deadline < currentTime){
    					Log.e("SniperMultiplayerManager","FSM Watchdog timed out");
    					MultiplayerManager.getInstance().leaveRoom();
    					MultiplayerManager.getInstance().resetAndNotifyLeft();
    					return;
    				}
    				
    				break;
    			}
    					
    			// Repost the task
    			long delay = currentTime + 100;
    			// The next tick is based on this tick's start time, not its end: a tick starting
    			// at 5000 reposts for 5100, however long it took.
    			manager.automatchHandler.postAtTime(manager.automatchTask, delay);
    }
}
