// Stand-in for Play Games' real-time room (shrunk member names), made by the loopback games client.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {

	private final String roomId;
	private final ArrayList<Participant> participants;

	public Room(String roomId, ArrayList<Participant> participants) {
		this.roomId = roomId;
		this.participants = participants;
	}

	/** getRoomId */
	public String b() {
		return roomId;
	}

	/** getParticipants */
	public ArrayList<Participant> g() {
		return participants;
	}

	/** getParticipantId(playerId): null when the player is not in the room */
	public String a(String playerId) {
		for (Participant p : participants) {
			if (p.playerId().equals(playerId)) {
				return p.h();
			}
		}
		return null;
	}
}
