// Stand-in for Play Games' player (shrunk member names).
package com.google.android.gms.games;

public class Player {

	private final String playerId;

	Player(String playerId) {
		this.playerId = playerId;
	}

	/** getPlayerId */
	public String c() {
		return playerId;
	}
}
