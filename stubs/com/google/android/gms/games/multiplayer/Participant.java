// Stand-in for Play Games' room participant (shrunk member names): one player in a room of the
// loopback games client, b_2.
package com.google.android.gms.games.multiplayer;

public class Participant {

	public static final int STATUS_JOINED = 2;

	private final String participantId;
	private final String playerId;
	private final int status;

	public Participant(String participantId, String playerId, int status) {
		this.participantId = participantId;
		this.playerId = playerId;
		this.status = status;
	}

	/** getParticipantId */
	public String h() {
		return participantId;
	}

	/** getStatus */
	public int b() {
		return status;
	}

	public String playerId() {
		return playerId;
	}
}
