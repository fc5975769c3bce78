/*
 * Accumulates shot, hit and kill totals plus five per-colour shot tallies, and derives a hit
 * percentage and the tally sum from them.
 */
package com.oblalio.snipershooter.data;

public class ShotStats {
    final GameData gameData;
    private int shots;
    private int hits;
    private int kills;
    private int[] shotCounts;

    public ShotStats(GameData gameData) {
        this.gameData = gameData;

        shotCounts = new int[5];
    }

    public int[] getShotCounts() {
        return shotCounts;
    }

    public void incrementShotCount(int colorValue) {
        // Colours 1 to 5 fill slots 0 to 4; larger values are skipped, but 0 or below indexes
        // negative and throws.
        if(colorValue - 1 < shotCounts.length)
            shotCounts[colorValue - 1]++;
    }

    public int getShots() {
        return shots;
    }

    public void addShots(int amount) {
        shots += amount;
    }

    public int getHits() {
        return hits;
    }

    public void addHits(int amount) {
        hits += amount;
    }

    public int getKills() {
        return kills;
    }

    public void addKills(int amount) {
        kills += amount;
    }

    public int getHitPercent() {
        // Float division truncated: 3 hits of 8 shots gives 37; zero shots gives 0 with no hits,
        // otherwise Integer.MAX_VALUE.
        return (int) ((float) (hits * 100) / shots);
    }

    public int getShotCountTotal() {
        int total = 0;
        for (int i = 0; i < shotCounts.length; i++) {
            total += shotCounts[i];
        }

        return total;
    }
}
