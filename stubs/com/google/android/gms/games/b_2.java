// Stand-in for the Play Games client (shrunk name). Play Games is not rebuilt: sign-in is local and a
// room is a loopback in this process. createRoom makes a room of this player and one peer; what is
// sent to the peer goes to a Peer, which by default sends every packet back. Callbacks arrive on the
// main looper, as the real client delivers them.
package com.google.android.gms.games;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.c_2;
import com.google.android.gms.games.multiplayer.realtime.d;
import com.google.android.gms.games.multiplayer.realtime.i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class b_2 {

	/** The other participant of the loopback room: it gets every packet sent to it. */
	public interface Peer {
		void receive(b_2 client, byte[] data, boolean reliable);
	}

	/** The default peer: sends every packet back as it came. */
	public static final Peer ECHO = new Peer() {
		@Override
		public void receive(b_2 client, byte[] data, boolean reliable) {
			client.deliverFromPeer(data, reliable);
		}
	};

	static final String PLAYER_ID = "player-1";
	static final String PEER_PARTICIPANT_ID = "p-peer";
	/** STATUS_REAL_TIME_MESSAGE_FAILED: the send went to no room */
	static final int SEND_FAILED = 7001;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Peer peer = ECHO;
	private d config;
	private Room room;
	private int rooms;
	private int nextToken = 1;

	public synchronized void setPeer(Peer peer) {
		this.peer = peer;
	}

	/** getCurrentPlayerId */
	public String d() {
		return PLAYER_ID;
	}

	/** getCurrentPlayer */
	public Player e() {
		return new Player(PLAYER_ID);
	}

	/** createRoom: the room is made, the peer joins and it connects, each told in turn. */
	public synchronized void a(final d roomConfig) {
		ArrayList<Participant> participants = new ArrayList<Participant>();
		participants.add(new Participant("p-self", PLAYER_ID, Participant.STATUS_JOINED));
		participants.add(new Participant(PEER_PARTICIPANT_ID, "player-2", Participant.STATUS_JOINED));
		final Room created = new Room("room-" + ++rooms, participants);
		config = roomConfig;
		room = created;
		handler.post(new Runnable() {
			@Override
			public void run() {
				roomConfig.roomUpdateListener.c(0, created);
				roomConfig.roomStatusListener.a(created);
				roomConfig.roomStatusListener.e(created, peers());
				roomConfig.roomUpdateListener.b(0, created);
			}
		});
	}

	/** leaveRoom: nothing more is delivered from the room. */
	public synchronized void a(final i listener, final String roomId) {
		room = null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.a(0, roomId);
			}
		});
	}

	/** sendUnreliableRealTimeMessage: the status code */
	public int a(byte[] data, String roomId, String recipient) {
		return send(data, roomId, false) ? 0 : SEND_FAILED;
	}

	/** sendReliableRealTimeMessage: the token that the sent-listener is told with */
	public int a(final c_2 listener, byte[] data, String roomId, final String recipient) {
		final int token;
		synchronized (this) {
			token = nextToken++;
		}
		final int status = send(data, roomId, true) ? 0 : SEND_FAILED;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.a(status, token, recipient);
			}
		});
		return token;
	}

	private boolean send(byte[] data, String roomId, boolean reliable) {
		Peer to;
		synchronized (this) {
			if (room == null || !room.b().equals(roomId)) {
				return false;
			}
			to = peer;
		}
		to.receive(this, data.clone(), reliable);
		return true;
	}

	/** The peer sends a packet to this player, while the room lasts. */
	public synchronized void deliverFromPeer(final byte[] data, final boolean reliable) {
		final Room from = room;
		if (from == null) {
			return;
		}
		final d to = config;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isCurrent(from)) {
					to.messageListener.a(new RealTimeMessage(data, reliable));
				}
			}
		});
	}

	/** The peer leaves the room. */
	public synchronized void peerLeaves() {
		final Room from = room;
		if (from == null) {
			return;
		}
		final d to = config;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isCurrent(from)) {
					to.roomStatusListener.d(from, peers());
				}
			}
		});
	}

	private synchronized boolean isCurrent(Room r) {
		return room == r;
	}

	private static List<String> peers() {
		return new ArrayList<String>(Arrays.asList(PEER_PARTICIPANT_ID));
	}
}
