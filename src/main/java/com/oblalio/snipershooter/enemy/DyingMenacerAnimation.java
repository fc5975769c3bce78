/*
 * Plays a 49-frame dying sequence that fills a full seven-by-seven grid, running once for about
 * 2.2 seconds and then drawing frame 48 from then on.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class DyingMenacerAnimation extends SpriteAnimation {

    public DyingMenacerAnimation(Context context, Renderer renderer, float radius, long startOffset) {
        super(context, renderer, radius, startOffset);
    }

    @Override
    public int getTextureId() {
        return R.drawable.dying_menacer_1024;
    }

    @Override
    public int getFrameCount() {
        return 49;
    }

}
