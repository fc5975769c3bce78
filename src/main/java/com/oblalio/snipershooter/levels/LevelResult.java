/*
 * Level outcome: r_unknown while undecided, r_win, or one r_lose_ cause; Level's checks replace
 * r_unknown at most once per run.
 */
package com.oblalio.snipershooter.levels;

public enum LevelResult {
	r_unknown,

	r_win,

	r_lose_killedInnocent,
	r_lose_killedClient,
	r_lose_clientWasKilled,
	r_lose_innocentWasKilled,
	r_lose_innocentWasKilledWithCriminal,
	r_lose_timeElapsed,
	r_lose_timeOfReactionElapsed,
	r_lose_enemyEscaped,
	r_lose_killedBeforeDueTime,
	r_lose_raisedAlarms,
	r_lose_missedTheShot,
	r_lose_playerWasKilled,
	r_lose_timeIsOver,
	r_lose_innocentWasKilledByCriminal
}
