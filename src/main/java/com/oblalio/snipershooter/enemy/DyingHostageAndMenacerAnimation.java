/*
 * Plays a 46-frame dying sequence once, cut as six full rows of seven plus four more, lasting
 * about 2.1 seconds at the base rate before it rests on frame 45.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class DyingHostageAndMenacerAnimation extends SpriteAnimation {

    public DyingHostageAndMenacerAnimation(Context context, Renderer renderer, float radius, long startOffset) {
        super(context, renderer, radius, startOffset);
    }

    @Override
    public int getTextureId() {
        return R.drawable.dying_hostage_and_menacer_1024;
    }

    @Override
    public int getFrameCount() {
        return 46;
    }

}
