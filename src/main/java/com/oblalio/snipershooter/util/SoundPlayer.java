package com.oblalio.snipershooter.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One sound of a level, played through MediaPlayer. Where no player can be made for the sound,
 * every call does nothing, so a level runs on without it.
 */
public class SoundPlayer {

    private MediaPlayer player;

    public SoundPlayer(Context context, int rawId) {
        this(context, rawId, false);
    }

    public SoundPlayer(Context context, int rawId, boolean loop) {
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setLooping(loop);
        }
    }

    public static SoundPlayer create(Context context, int rawId) {
        return new SoundPlayer(context, rawId);
    }

    /**
     * Plays from the start, also when the sound is still playing.
     */
    public void play() {
        if (player != null) {
            player.seekTo(0);
            player.start();
        }
    }

    /**
     * Pauses at the start, so play can begin it again.
     */
    public void stop() {
        if (player != null && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
