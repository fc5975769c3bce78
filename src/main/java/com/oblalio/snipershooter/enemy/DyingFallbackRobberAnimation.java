/*
 * Plays a 15-frame dying sequence from one sheet at the base class's fixed rate of about 45.8 ms
 * per frame, roughly 690 ms in all.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class DyingFallbackRobberAnimation extends SpriteAnimation {
    float[] fallbackFrameDurations = new float[]{frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration};

    public DyingFallbackRobberAnimation(Context context, Renderer renderer, float radius, long startOffset) {
        super(context, renderer, radius, startOffset);
        // Looping stays off here, so loopStart does not affect draw; frames past 14 keep drawing
        // frame 14.
        setLoopStart(15);
    }

    @Override
    public int getTextureId() {
        return R.drawable.dying_fallback_robber_running_1024;
    }

    @Override
    public int getFrameCount() {
        return 15;
    }

}
