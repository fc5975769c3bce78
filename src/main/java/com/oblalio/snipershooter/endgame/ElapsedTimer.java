/*
 * Accumulates a running total of time deltas for one EndgameEffects effect, starting at zero and
 * changing only through addElapsed.
 */
package com.oblalio.snipershooter.endgame;

class ElapsedTimer {
    final EndgameEffects owner;
    private long elapsed;

    public ElapsedTimer(final EndgameEffects owner) {
        this.owner = owner;
        this.elapsed = 0L;
    }

    public long getElapsed() {
        return this.elapsed;
    }

    public void addElapsed(final long delta) {
        this.elapsed += delta;
    }
}
