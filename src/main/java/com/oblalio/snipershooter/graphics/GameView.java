package com.oblalio.snipershooter.graphics;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The game's worker thread. The weapon's fire timers are created on its handler, since a
 * CountDownTimer needs a Looper on the thread that makes it and the GL thread has none.
 */
public class GameView {

    public Handler handler;
    private HandlerThread thread;

    public void start() {
        thread = new HandlerThread("GameView");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void shutdown() {
        if (thread != null) {
            thread.quit();
        }
    }
}
