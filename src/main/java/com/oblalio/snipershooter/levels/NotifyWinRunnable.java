/*
 * Carries a level to the UI thread and reports its unlock to the host activity.
 */
package com.oblalio.snipershooter.levels;

class NotifyWinRunnable implements Runnable {

    final Level lv;

    NotifyWinRunnable(Level pV) {
        lv = pV;
    }

    public void run() {
        lv.host.activity.onLevelUnlocked(lv.levelInfo);
    }
}
