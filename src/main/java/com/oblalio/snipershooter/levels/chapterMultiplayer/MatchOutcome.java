package com.oblalio.snipershooter.levels.chapterMultiplayer;

/**
 * How a match ended for the player, as the result screen reports it.
 */
public enum MatchOutcome {
	MATCH_WON, MATCH_LOST, MATCH_DRAW
}
