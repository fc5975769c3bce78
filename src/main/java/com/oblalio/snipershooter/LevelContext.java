/*
 * Holds, in static fields, the purchase source and the chapter and phase that AnalyticsManager
 * attaches to purchase events.
 */
package com.oblalio.snipershooter;

public final class LevelContext {
    static PurchaseSource source;
    static int chapter;
    static int phase;

    public static void set(PurchaseSource source, int chapter, int level) {
        LevelContext.source = source;
        LevelContext.chapter = chapter;
        LevelContext.phase = level;
    }
}
