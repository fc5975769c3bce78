package com.oblalio.snipershooter;

/**
 * Told the retention type (days after the first start) when the player comes back.
 */
public interface RetentionTracker {
	void trackRetention(int type);
}
