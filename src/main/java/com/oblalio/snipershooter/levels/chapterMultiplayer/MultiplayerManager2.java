package com.oblalio.snipershooter.levels.chapterMultiplayer;

/**
 * Keeps the match being played beside MultiplayerManager's room: who the opponent is, and whether
 * its outcome has gone into the ranking yet.
 */
public class MultiplayerManager2 {

	private static MultiplayerManager2 instance = null;

	private boolean prepared;
	private String opponentPlayerId;
	private String opponentName;

	public synchronized static MultiplayerManager2 getInstance() {
		if (instance == null) {
			instance = new MultiplayerManager2();
		}
		return instance;
	}

	public synchronized void reset() {
		prepared = false;
	}

	/**
	 * Takes the opponent from the room; ready only while the room is connected and the opponent's
	 * player id has arrived.
	 */
	public synchronized boolean prepareMatch(boolean rematch) {
		MultiplayerManager mm = MultiplayerManager.getInstance();
		opponentPlayerId = mm.getOpponentPlayerId();
		opponentName = mm.getOpponentName(0);
		prepared = mm.isRoomConnected() && opponentPlayerId != null;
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
		prepared = false;
		MultiplayerManager mm = MultiplayerManager.getInstance();
		MultiplayerRankingRequest.addResult(mm.fetchPlayerId(), mm.getPlayerName(),
				outcome == MatchOutcome.MATCH_WON);
		if (!opponentPlayerId.equals(mm.fetchPlayerId())) {
			MultiplayerRankingRequest.addResult(opponentPlayerId, opponentName,
					outcome == MatchOutcome.MATCH_LOST);
		}
	}
}
