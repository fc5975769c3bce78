package com.oblalio.snipershooter;

/**
 * Told how many days after the first start the player came back (0, 1, 7 or 28).
 */
public interface ReturnRateTracker {
	void logReturnRate(int days);
}
