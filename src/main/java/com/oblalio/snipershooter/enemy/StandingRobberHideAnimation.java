/*
 * Loops a 20-frame hide sequence with uneven timing: frame 0 holds for 50 base frames, about 2.3
 * s, and frame 9 for ten, about 0.46 s, giving roughly 3.6 s per cycle.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class StandingRobberHideAnimation extends SpriteAnimation {
    float[] hideFrameDurations = new float[]{50 * frameDuration, frameDuration, frameDuration,
            frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration,
            10 * frameDuration, frameDuration, frameDuration, frameDuration, frameDuration,
            frameDuration, frameDuration, frameDuration, frameDuration, frameDuration,
            frameDuration};

    public StandingRobberHideAnimation(Context context, Renderer renderer, float radius, long startOffset) {
        super(context, renderer, radius, startOffset);
        setLooping(true);
        // Field initializers run after the base constructor, so the durations are installed here,
        // once the array exists.
        setFrameDurations(hideFrameDurations);
    }

    @Override
    public int getTextureId() {
        return R.drawable.standing_robber_hide_1024;
    }

    @Override
    public int getFrameCount() {
        return 20;
    }
}
