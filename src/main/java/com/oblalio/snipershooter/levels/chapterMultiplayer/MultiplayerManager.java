/*
 * Runs the real-time multiplayer session as a process-wide singleton. beginAutomatch starts an
 * AutomatchTask that polls every 100 ms through the states idle 0, connecting 1, joining 2,
 * waiting for players 3 and ready 4. The game-services client reports room and peer events through
 * the overridden single-letter callbacks. These set roomId, roomReady and the shared deadline the
 * task checks, so several events push the deadline forward. Incoming data passes through a
 * MessageBuffer before reaching the MultiplayerListener, and host and opponent ids are picked out
 * on the way. Leaving, losing the room or an error ends in resetAndNotifyLeft, which sets the
 * state back to 0 so the task stops reposting; finished matches are recorded in
 * MultiplayerRankingRequest.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.data.GameData;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.List;

import network.message.MessageBuffer;
import network.message.NetworkMessage;

public class MultiplayerManager implements com.google.android.gms.games.multiplayer.realtime.b_2,
		com.google.android.gms.games.multiplayer.realtime.c_2, com.google.android.gms.games.multiplayer.realtime.h,
		com.google.android.gms.games.multiplayer.realtime.i {

	// Automatch state and timeouts
	int automatchState;
	/**
	 * Created in beginAutomatch on the calling thread's looper, so the polling task runs on that
	 * thread; AutomatchTask reposts itself here 100 ms after each run.
	 */
	Handler automatchHandler;
	Runnable automatchTask;
	/**
	 * Absolute SystemClock.uptimeMillis() time after which AutomatchTask gives up on its current
	 * state. It is written by setDeadline, startWatchdog and several room callbacks; for example,
	 * setDeadline(5000) at uptime 20000 stores 25000.
	 */
	long deadline;
	/**
	 * Set through setCancelables; cancelConnect and cancelAutomatch each call cancel on theirs and
	 * then set it to null.
	 */
	Cancelable connectCancelable;
	Cancelable automatchCancelable;

	// Room state
	boolean roomReady;
	/**
	 * True from a leave request until the left-room or room-connected callback clears it;
	 * LeaveRoomTimeoutTask reads it to tell whether the left-room callback came.
	 */
	boolean leavingRoom;
	/**
	 * Created on the first incoming message with a 200 ms timeout, then reused for every later
	 * message.
	 */
	MessageBuffer messageBuffer;
	/**
	 * Filled from a received HostIdMessage and cleared by startAutomatch; getOpponentName returns
	 * it.
	 */
	String hostId;
	/**
	 * Cached result of getWatchdogTimeout; -1 forces a fresh read from RemoteConfig, and
	 * startAutomatch sets it to -1 for each new automatch.
	 */
	private int watchdogTimeout;
	/**
	 * Set once a sign-in has been requested, so connect and reconnect don't request another. Only
	 * cancelConnect (when signed in) and cancelAutomatch (when not signed in) clear it.
	 */
	private boolean reconnecting = false;

	// My global state related information
	private ArrayList<Participant> participants = null;

	// My participant ID in the currently active game
	private String myParticipantId = null;
	/**
	 * Last non-null player id seen by fetchPlayerId, returned when the client yields null.
	 */
	String cachedPlayerId = null;

	// The ID of the room in which we are currently involved
	private String roomId = null;

	// The opponent player id is received as a message
	private String opponentPlayerId = null;

	/**
	 * Receiver of all session events; while null, incoming data is dropped before buffering and
	 * notifications are skipped.
	 */
	MultiplayerListener listener = null;

	private static MultiplayerManager instance = null;

	// Leave Room Watchdog
	private Handler leaveRoomHandler;
	private Runnable leaveRoomTask;

	/**
	 * -1 makes the first getWatchdogTimeout call read the configured value.
	 */
	protected MultiplayerManager() {
		watchdogTimeout = -1;
	}

	/**
	 * Synchronized, so two threads calling it first at the same time still share one instance.
	 */
	public synchronized static MultiplayerManager getInstance() {
		if (instance == null) {
			instance = new MultiplayerManager();
		}
		return instance;
	}

	MainActivity activity = null;

	boolean listenerSuspended = false;

	public synchronized void setActivity(MainActivity value) {
		activity = value;

	}

	public synchronized MainActivity getActivity() {
		return activity;
	}

	/**
	 * Null when no activity is set.
	 */
	public synchronized com.google.android.gms.games.b_2 getGamesClient() {
		return activity != null ? activity.getGamesClient() : null;
	}

	/**
	 * Asks the activity to sign in only when no request is pending and an activity is set;
	 * otherwise it does nothing.
	 */
	public synchronized void connect() {
		if (!reconnecting && activity != null) {
			activity.signIn();
			reconnecting = true;
		}
	}

	public synchronized void disconnect() {
		if (activity != null) {
			activity.signOut();
		}

	}

	/**
	 * Signs out, then requests a sign-in. reconnecting is still false when connect runs, so
	 * connect's own guard lets the request through.
	 */
	public synchronized void reconnect() {
		if (!reconnecting && activity != null) {
			Log.d("SniperMultiplayerManager", "Reconnect Started");
			disconnect();
			connect();
			reconnecting = true;
		}
	}

	public synchronized boolean isSignedIn() {
		if (activity == null) {
			return false;
		}
		return activity.isSignedIn();
	}

	/**
	 * List from the latest updateRoomInfo, null before any room event.
	 */
	public ArrayList<Participant> getParticipants() {
		return participants;
	}

	public synchronized String getRoomId() {
		return roomId;
	}

	public synchronized String getMyParticipantId() {
		return myParticipantId;
	}

	/**
	 * Prefers the client's current value and refreshes the cache with it; a null result falls back
	 * to cachedPlayerId. If the call throws, for example when no activity is set and
	 * getGamesClient returns null, the exception is swallowed and null is returned.
	 */
	public synchronized String fetchPlayerId() {
		// Try to ask GamesClient for player Id
		String id = null;
		try {
			id = getGamesClient().e().c();
			if (id != null) {
				cachedPlayerId = id;
			} else {
				id = cachedPlayerId;
			}
		} catch (Exception e) {

		}
		return id;
	}

	/**
	 * A call with both arguments null leaves the stored cancelables as they were. Otherwise both
	 * are replaced, so passing null for one clears that one.
	 */
	public void setCancelables(Cancelable connectCancelable,
			Cancelable automatchCancelable) {
		if (connectCancelable != null || automatchCancelable != null) {
			this.connectCancelable = connectCancelable;
			this.automatchCancelable = automatchCancelable;

		}
	}

	/**
	 * Does nothing unless signed in. Then it reports success through onFocusChanged(true), ends
	 * the pending sign-in and cancels the connect cancelable.
	 */
	public synchronized void cancelConnect() {
		if (isSignedIn()) {
			notifyListenerConnected(true);
			reconnecting = false;
			if (connectCancelable != null) {
				connectCancelable.cancel();
				connectCancelable = null;
			}
		}
	}

	/**
	 * Always cancels the automatch cancelable. Only when still not signed in does it report
	 * failure through onFocusChanged(false) and end the pending sign-in.
	 */
	public synchronized void cancelAutomatch() {
		if (automatchCancelable != null) {
			automatchCancelable.cancel();
			automatchCancelable = null;
		}
		if (!isSignedIn()) {
			notifyListenerConnected(false);
			reconnecting = false;
		}

	}

	/**
	 * Called by AutomatchTask in state 1 once signed in. It clears host id, opponent id and the
	 * suspended flag so no values from an earlier match carry over, and resets the cached watchdog
	 * timeout. The built config reaches the client only when signed in; otherwise a reconnect
	 * starts instead. A NullPointerException, such as from a missing activity, is logged and
	 * swallowed.
	 */
	public synchronized void startAutomatch() {

		// Reset host Id
		hostId = null;

		// Reset the opponent id
		opponentPlayerId = null;

		// Unsuspend the listener
		listenerSuspended = false;

		// Automatch criteria
		Bundle am = com.google.android.gms.games.multiplayer.realtime.d.a(1, 1, 0L);
		com.google.android.gms.games.multiplayer.realtime.f mRoomConfigBuilder = com.google.android.gms.games.multiplayer.realtime.d
				.a(this);
		mRoomConfigBuilder.a(1);
		mRoomConfigBuilder.a((com.google.android.gms.games.multiplayer.realtime.b_2) this);
		mRoomConfigBuilder.a((com.google.android.gms.games.multiplayer.realtime.h) this);
		mRoomConfigBuilder.a(am);
		watchdogTimeout = -1;
		Log.d("SniperMultiplayerManager", "MinVersion for multiplayer ="
				+ RemoteConfig.getInstance().getMultiplayerMinVersion());
		try {
			if (isSignedIn()) {
				activity.getGamesClient().a(mRoomConfigBuilder.a());

			} else {
				reconnect();
			}
		} catch (NullPointerException e) {
			Log.e("SniperMultiplayerManager",
					"NULL Ptr while trying to start automatch");
		}

	}

	/**
	 * Marks the room unusable first, then asks the client to leave and arms LeaveRoomTimeoutTask
	 * in case the left-room callback never arrives. When not signed in, or with no room, it resets
	 * and notifies the listener at once; either way the method ends with roomId null, so isInRoom
	 * turns false.
	 */
	public synchronized void leaveRoom() {
		Log.d("SniperMultiplayerManager", "Leaving room.");
		// Prevent send attempts to multiplayer manager
		roomReady = false;

		if (roomId != null) {
			final String rid = roomId;

			// If we have a connection we care about this leave
			if (this.isSignedIn()) {
				activity.getGamesClient().a(this, rid);
				leavingRoom = true;

				// Dispatch leave room timer task
				leaveRoomTask = new LeaveRoomTimeoutTask(this);
				long t = SystemClock.uptimeMillis() + getLeaveRoomTimeout();
				// The Handler is bound to the main looper, so the timeout fires on the UI thread
				// whatever thread called leaveRoom.
				leaveRoomHandler = new Handler(Looper.getMainLooper());
				leaveRoomHandler.postAtTime(leaveRoomTask, t);
				// end leave room timer task
				Log.d("SniperMultiplayerManager",
						"Dispatching timeout task for Leave Room");
			} else {
				Log.e("SniperMultiplayerManager",
						"PAN-PAN Connection is BAD , Leaving room before callback");
				resetAndNotifyLeft();
			}

			// Room ID knowledge is dead, we have left this room
			roomId = null;
		} else {
			Log.d("SniperMultiplayerManager", "But Roomid is NULL!");
			roomReady = false;
			resetAndNotifyLeft();

		}
	}

	/**
	 * Read from RemoteConfig on every call, unlike getWatchdogTimeout, and added to uptime as
	 * milliseconds.
	 */
	public int getLeaveRoomTimeout() {
		int timeout = RemoteConfig.getInstance().getLeaveRoomTimeout();
		Log.d("SniperMultiplayerManager", "Current Leave Room Timeout :"
				+ timeout);
		return timeout;
	}

	/**
	 * Used as the wait for players both by AutomatchTask on entering state 3 and by the
	 * peer-joined and room-connecting callbacks.
	 */
	public int getPlayerWaitingTimeout() {
		int timeout = RemoteConfig.getInstance().getWaitingPlayersTimeout();
		Log.d("SniperMultiplayerManager", "Current Player Waiting Timeout :"
				+ timeout);
		return timeout;

	}

	/**
	 * Used when AutomatchTask enters the joining state.
	 */
	public int getRoomWaitingTimeout() {
		int timeout = RemoteConfig.getInstance().getWaitingRoomTimeout();
		Log.d("SniperMultiplayerManager", "Current Room Waiting Timeout :"
				+ timeout);
		return timeout;
	}

	/**
	 * Reads RemoteConfig only while no positive value is cached, and falls back to 5000 ms when
	 * the config gives zero or less. For example, config 0 gives 5000, while config 8000 gives
	 * 8000 and is kept until startAutomatch resets it.
	 */
	public int getWatchdogTimeout() {
		if (watchdogTimeout <= 0) {
			watchdogTimeout = RemoteConfig.getInstance()
					.getGameWatchdogTimeout();
		}
		if (watchdogTimeout <= 0) {
			watchdogTimeout = 5000; // Put a minimum
		}
		return watchdogTimeout;
	}

	/**
	 * True from the room-created callback until leaveRoom or a room disconnection clears roomId;
	 * AutomatchTask uses it to move from joining to waiting for players.
	 */
	public synchronized boolean isInRoom() {
		return roomId != null;
	}

	public synchronized void setListener(MultiplayerListener l) {
		Log.d("SniperMultiplayerManager", "Registering Listener");
		listener = l;
	}

	public synchronized void clearListener() {
		Log.d("SniperMultiplayerManager", "Deregistering Listener");
		listener = null;
	}

	/**
	 * AutomatchTask sends 0 while joining, 1 while waiting for players and 2 when ready, repeating
	 * the value on every 100 ms poll.
	 */
	protected void notifyListenerState(int state) {
		if (listener != null) {
			listener.onPlayerEvent(this, state);
		}

	}

	/**
	 * Setting automatchState to 0 is what stops AutomatchTask: its next run returns at case 0
	 * without reposting. The listener receives instance, which is this same singleton.
	 */
	protected void resetAndNotifyLeft() {
		resetAutomatchState();
		if (listener != null) {
			listener.onDisconnect(instance);
		}
	}

	protected void notifyListenerConnected(boolean success) {
		if (listener != null) {
			listener.onFocusChanged(success);
		}

	}

	// //////////////////// NETWORK CALLBACK
	@Override
	public void a(final RealTimeMessage rtm) {

		// Get the type of message
		final boolean isReliable = rtm.b();

		// Initialize our message buffer
		if (messageBuffer == null) {
			messageBuffer = new MessageBuffer();
			messageBuffer.setTimeout(200L);
		}
		// Without a listener the data is not even fed to the buffer, so nothing from this message
		// is kept.
		if (listener != null) {

			final NetworkMessage nm = messageBuffer.receive(rtm.a());

			if (nm != null) {
				// Host and opponent ids are stored before the listener runs, so the getters
				// already return them inside onMessage.
				if (nm.getType() == HostIdMessage.K_HOST_ID) {
					// Both id messages are still passed on to onMessage after their values are
					// stored.
					hostId = new HostIdMessage(nm).hostId;
				} else if (nm.getType() == PlayerIdMessage.K_PLAYER_ID) {
					PlayerIdMessage pim = new PlayerIdMessage(nm);
					Log.d("SniperMultiplayerManager",
							"Opponent Player Id received as : " + pim.playerId);
					opponentPlayerId = pim.playerId;
				}
				listener.onMessage(nm, isReliable);
			} else {
				Log.e("SniperMultiplayerManager", "hsBinMessage Null");
			}
		} else {
			Log.e("SniperMultiplayerManager",
					"Message received but Listener is NULL");
		}

	}

	@Override
	public void a(int statusCode, Room roomCallback) {
		Log.d("SniperMultiplayerManager", "onJoinedRoom(" + statusCode + ", "
				+ roomCallback + ")");
		// Only a non-zero status acts here, ending the session through showRoomError; a zero
		// status changes nothing.
		if (statusCode != 0) {
			Log.e("SniperMultiplayerManager", "*** Error: onRoomConnected, status "	+ statusCode);
			showRoomError();
			return;
		}
	}

	/**
	 * True only after a successful room-connected callback and until leaveRoom, an error, or a
	 * left-room or disconnected callback clears it. AutomatchTask needs it to reach state 4, and
	 * prepareMatch needs it to succeed.
	 */
	public synchronized boolean isRoomConnected() {
		return roomReady;
	}

	@Override
	public void a(int statusCode, String externalRoomId) {
		// Clearing leavingRoom here makes the pending LeaveRoomTimeoutTask do nothing when it
		// fires.
		leavingRoom = false;
		Log.d("SniperMultiplayerManager", "onLeftRoom, code " + statusCode);
		roomReady = false;
		resetAndNotifyLeft();
	}

	@Override
	public void b(int statusCode, Room roomCallback) {
		Log.d("SniperMultiplayerManager", "onRoomConnected(" + statusCode + ", "
				+ roomCallback + ")");
		if (statusCode != 0) {
			Log.e("SniperMultiplayerManager", "*** Error: onRoomConnected, status "
					+ statusCode);
			showRoomError();
			return;
		}
		// Setting roomReady lets AutomatchTask leave state 3, start the watchdog and begin
		// reporting state 2.
		roomReady = true;
		leavingRoom = false;
		updateRoomInfo(roomCallback);
		if (listener != null) {
			listener.onConnected(this);
		}
	}

	@Override
	public void c(int statusCode, Room roomCallback) {
		Log.d("SniperMultiplayerManager", "onRoomCreated(" + statusCode + ", "
				+ roomCallback + ")");
		if (statusCode != 0) {
			Log.e("SniperMultiplayerManager", "*** Error: onRoomCreated, status "
					+ statusCode);

			// Status 2 is the only failure that triggers a reconnect. Other failures just return
			// with roomId still null, so AutomatchTask in state 2 waits for its deadline.
			if (statusCode == 2) {
				// Try to reconnect
				reconnect();
			}

			return;
		}
		// Storing roomId makes isInRoom true, which moves AutomatchTask from joining to waiting
		// for players.
		roomId = roomCallback.b();
		updateRoomInfo(roomCallback);
	}

	@Override
	public void a(Room room) {
		// Try to ask GamesClient for player Id
		fetchPlayerId();
		Log.d("SniperMultiplayerManager", "onConnectedToRoom.");
		Log.d("SniperMultiplayerManager", "<< CONNECTED TO ROOM>>");

		// Five seconds from now replaces whatever deadline AutomatchTask was checking.
		setDeadline(5000);
	}

	@Override
	public void b(Room room) {
		Log.d("SniperMultiplayerManager", "onDisconnectedFromRoom");
		// roomId and roomReady are cleared before the reset, so a later leaveRoom finds no room
		// and sends no leave request.
		roomId = null;
		roomReady = false;
		resetAndNotifyLeft();
	}

	@Override
	public void a(Room room, List<String> peers) {
		Log.d("SniperMultiplayerManager", "onPeerDeclined");
		updateRoomInfo(room);
	}

	@Override
	public void b(Room room, List<String> peers) {
		Log.d("SniperMultiplayerManager", "onPeerInvitedToRoom");
		updateRoomInfo(room);
	}

	@Override
	public void c(Room room, List<String> peers) {
		Log.d("SniperMultiplayerManager", "onPeerJoined");

		// Each joining peer restarts the player-waiting timeout from now.
		setDeadline(getPlayerWaitingTimeout());

		updateRoomInfo(room);
	}

	@Override
	public void d(Room room, List<String> peers) {
		Log.d("SniperMultiplayerManager", "onPeerLeft");
		updateRoomInfo(room);
		// Any peer leaving makes this side leave the room too, ending the session through
		// leaveRoom.
		leaveRoom();
	}

	@Override
	public void e(Room room, List<String> peers) {
		Log.d("SniperMultiplayerManager", "onPeersConnected");
		// Same 5000 ms as the connected-to-room callback; this also replaces a watchdog deadline
		// already running.
		setDeadline(5000);

		updateRoomInfo(room);
	}

	@Override
	public void f(Room room, List<String> peers) {
		Log.d("SniperMultiplayerManager", "onPeersDisconnected");
		updateRoomInfo(room);
		leaveRoom();
	}

	@Override
	public void c(Room room) {
		Log.d("SniperMultiplayerManager", "onRoomAutoMatching");
		// Room is automatching
		updateRoomInfo(room);
	}

	@Override
	public void d(Room room) {
		Log.d("SniperMultiplayerManager", "onRoomConnecting");
		// Restarts the player-waiting timeout from now.
		setDeadline(getPlayerWaitingTimeout());
		updateRoomInfo(room);
	}

	// //////////////////// END NETWORK CALLBACK

	// Updates the room info
	synchronized void updateRoomInfo(Room roomData) {
		// Both fields are replaced together from each new room snapshot; getPeerParticipant relies
		// on myParticipantId to skip this device's own entry.
		participants = roomData.g();
		myParticipantId = roomData.a(getGamesClient().d());
	}

	/**
	 * Returns the same client value that updateRoomInfo passes to the room, or null when the
	 * client is missing or the call throws.
	 */
	public String getPlayerName() {
		String accountName = null;
		try {
			accountName = getGamesClient().d();
		} catch (Exception e) {
		}
		return accountName;
	}

	public synchronized String getOpponentPlayerId() {
		return opponentPlayerId;
	}

	// Reset the room state and show an error dialog
	synchronized void showRoomError() {
		roomReady = false;
		resetAndNotifyLeft();
		// Runs after the listener has already been told the session ended.
		activity.showAlert("Error", "An error occurred");
	}

	// Get our opponent's ID
	public String getPeerParticipantId(int pid) {
		// Takes the pid-th joined peer from getPeerParticipant and returns its participant id, or
		// null when there is no such peer.
		Participant participant = getPeerParticipant(pid);
		return participant != null ? participant.h() : null;
	}

	// Get the HOST peer ID
	public String getOpponentName(int pid) {
		// Returns hostId whatever pid is; it is null until a HostIdMessage arrives and again after
		// startAutomatch clears it.
		return hostId;
	}

	// Get the Participant of our peer
	public Participant getPeerParticipant(int pid) {
		// Counts only other participants with status joined, in list order, and returns the one at
		// index pid. Example: with [self, A joined, B invited, C joined], pid 1 skips self and B
		// and returns C. pid 2 returns null, and a negative pid never reaches 0, so it also
		// returns null.
		ArrayList<Participant> participants = getParticipants();
		if (participants != null) {
			for (Participant p : participants) {
				// instance is this singleton, so this compares against our own participant id.
				if (!p.h().equals(
						instance.getMyParticipantId())
						&& p.b() == Participant.STATUS_JOINED) {
					if (pid == 0) {
						return p;
					} else {
						pid--;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	// Send a GameMessage, this method exists to add flexibility in the network
	// layer
	public void sendGameMessage(GameMessage gm) {
		// Converts through toMessage and sends over the unreliable path, sendPacket.
		sendPacket(gm.toMessage());
	}

	// Something to send to the other peer(s).
	public void sendPacket(NetworkMessage nm) {
		// Drops the message, with only a log line, when there is no room, no sign-in, no message
		// or no data.
		if (getRoomId() == null || !isSignedIn() || nm == null || nm.getData() == null) {
			Log.e("SniperMultiplayerManager", "Tried to message a non existing room");
			return;
		}

		// nm.peerIndex picks the target among joined peers, counted as in getPeerParticipant.
		String rppid = getPeerParticipantId(nm.peerIndex);

		if (rppid == null) {
			Log.e("SniperMultiplayerManager", "Tried to message a non existing player");
			return;
		}
		if (nm == null || nm.getData() == null
				|| getRoomId() == null) {
			Log.e("SniperMultiplayerManager", "Tried to send invalid data");
			return;
		}
		// Send our message
		getGamesClient().a(nm.getData(),
				getRoomId(), rppid);
	}

	/**
	 * Returns whatever sendReliablePacket returns, which is 0 when nothing was sent.
	 */
	public int sendMessage(GameMessage gm) {
		return sendReliablePacket(gm.toMessage());
	}

	// Same, but more reliable
	public int sendReliablePacket(NetworkMessage nm) {

		// Abort if we're not in a room
		if (getRoomId() == null) {
			Log.e("SniperMultiplayerManager", "Tried to Rmessage a non existing room");
			return 0;
		}

		// Stays 0 when there is no room, no such peer, or the client call throws; otherwise it
		// holds the client's return value. The delivery result arrives later in the callback that
		// calls onScoreChanged.
		int retval = 0;
		String rppid = getPeerParticipantId(nm.peerIndex);
		if (rppid == null) {
			Log.e("SniperMultiplayerManager",
					"Tried to Rmessage a non existing player");
			return 0;
		}
		// Send our message
		try {
			retval = getGamesClient().a(this, nm.getData(),
					getRoomId(),
					rppid);
		} catch (Exception e) {
		}
		return retval;

	}

	/**
	 * AutomatchTask calls this on entering state 4 and leaves the room once the deadline passes.
	 */
	public synchronized void startWatchdog() {
		deadline = SystemClock.uptimeMillis() + getWatchdogTimeout();
	}

	/**
	 * d is relative milliseconds; the stored deadline is absolute uptime.
	 */
	public synchronized void setDeadline(long d) {
		deadline = SystemClock.uptimeMillis() + d;
	}

	public synchronized void resetAutomatchState() {
		automatchState = 0;
	}

	/**
	 * Order matters: listener, handler, state 1 and task all exist before the first run, because
	 * run reads automatchState and reposts through automatchHandler and automatchTask. The first
	 * step runs synchronously, and new Handler() needs the calling thread to have a looper.
	 */
	public synchronized void beginAutomatch(
			MultiplayerListener theNewListener) {
		setListener(theNewListener);
		automatchHandler = new Handler();
		automatchState = 1;
		automatchTask = new AutomatchTask(this);
		automatchTask.run();
		Log.e("SniperMultiplayerManager", "Begun Automatching...");
	}

	@Override
	public void a(int reason, int requestId, String recipientParticipantId) {
		// Report the result of a reliable message to the listener
		if (listener != null) {
			// Reason 0 reports 1 to onScoreChanged, and any other reason reports 7001, each
			// together with requestId.
			if (reason == 0) {
				listener.onScoreChanged(1, requestId, 0);
			} else {
				listener.onScoreChanged(7001, requestId, 0);
			}
		}
	}

	/**
	 * Only sets the flag; startAutomatch clears it and isListenerSuspended reads it.
	 */
	public void suspendListener() {
		listenerSuspended = true;
	}

	public void resumeListener() {
		listenerSuspended = false;
	}

	public boolean isListenerSuspended() {
		return listenerSuspended;
	}

	private Loadout loadout = null;

	/**
	 * Replaces any earlier loadout with one built from the four values in order.
	 */
	public void setLoadout(short first, short second, short third, short fourth) {
		loadout = new Loadout(first, second, third, fourth);
	}

	public Loadout getLoadout() {
		return loadout;
	}

	public MultiplayerRankingRequest.PlayerData[] getRankingList() {
		return MultiplayerRankingRequest.getRankingList();
	}

	/**
	 * The player's own row of the ranking, or null when it has none.
	 */
	public MultiplayerRankingRequest.PlayerData getOwnPlayerData() {
		return MultiplayerRankingRequest.getPlayer(fetchPlayerId());
	}

	public int getPlayerCount() {
		return MultiplayerRankingRequest.getPlayerCount();
	}

	/**
	 * True only when chapter 3 has no stars and Settings records no multiplayer game played.
	 */
	public boolean isFirstMultiplayerGame() {
		return (GameData.getInstance().getStarsOnChapter(3) == 0)
				&& !Settings.hasPlayedMultiplayer();
	}

	// The match being played: who the opponent is, and whether its outcome has gone into the
	// ranking yet.
	private boolean prepared;
	/**
	 * Snapshots taken by prepareMatch, so reportOutcome still has them after the room values
	 * change.
	 */
	private String matchOpponentPlayerId;
	private String matchOpponentName;

	/**
	 * Drops the prepared match, so a following reportOutcome records nothing.
	 */
	public synchronized void resetMatch() {
		prepared = false;
	}

	/**
	 * Takes the opponent from the room; ready only while the room is connected and the opponent's
	 * player id has arrived.
	 */
	public synchronized boolean prepareMatch(boolean rematch) {
		// The name comes from hostId through getOpponentName and may be null even when the match
		// counts as prepared.
		matchOpponentPlayerId = getOpponentPlayerId();
		matchOpponentName = getOpponentName(0);
		prepared = isRoomConnected() && matchOpponentPlayerId != null;
		return prepared;
	}

	/**
	 * Puts the outcome into the ranking once per prepared match: a win scores for the player, a
	 * loss for the opponent.
	 */
	public synchronized void reportOutcome(MatchOutcome outcome) {
		if (!prepared) {
			return;
		}
		// Cleared before recording, so a second report for the same match returns early.
		prepared = false;
		MultiplayerRankingRequest.addResult(fetchPlayerId(), getPlayerName(),
				outcome == MatchOutcome.MATCH_WON);
		// When the opponent id equals our own, only one result is recorded, so the same player is
		// not counted twice. Any outcome other than MATCH_WON and MATCH_LOST records false for
		// both players.
		if (!matchOpponentPlayerId.equals(fetchPlayerId())) {
			MultiplayerRankingRequest.addResult(matchOpponentPlayerId, matchOpponentName,
					outcome == MatchOutcome.MATCH_LOST);
		}
	}
}
