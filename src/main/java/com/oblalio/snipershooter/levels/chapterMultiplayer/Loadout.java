package com.oblalio.snipershooter.levels.chapterMultiplayer;

/**
 * The result of a match as the level left it: both players' states and kills.
 */
public class Loadout {

	public short state;
	public short opponentState;
	public short playerKills;
	public short opponentKills;

	public Loadout(short state, short opponentState, short playerKills, short opponentKills) {
		this.state = state;
		this.opponentState = opponentState;
		this.playerKills = playerKills;
		this.opponentKills = opponentKills;
	}

	/**
	 * 0 won, 1 draw, 2 lost, 3 the opponent resigned, 4 the player resigned. A resign (state 3)
	 * decides the match whatever the kills.
	 */
	public int getResult() {
		if (state == 3) {
			return 4;
		}
		if (opponentState == 3) {
			return 3;
		}
		if (playerKills > opponentKills) {
			return 0;
		}
		return playerKills == opponentKills ? 1 : 2;
	}
}
