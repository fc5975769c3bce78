/*
 * Stop action that MultiplayerManager calls once from cancelConnect or cancelAutomatch, then
 * drops.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

public interface Cancelable {
    void cancel();
}
