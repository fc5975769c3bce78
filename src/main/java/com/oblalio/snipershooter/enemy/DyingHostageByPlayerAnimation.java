/*
 * Plays a 46-frame dying sequence from its own sheet, seven rows deep, once at about 45.8 ms per
 * frame; after roughly 2.1 seconds draw keeps showing the final cell.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;

public class DyingHostageByPlayerAnimation extends SpriteAnimation {

    public DyingHostageByPlayerAnimation(Context context, Renderer renderer, float radius, long startOffset) {
        super(context, renderer, radius, startOffset);
    }

    @Override
    public int getTextureId() {
        return R.drawable.dying_hostage_by_player_1024;
    }

    @Override
    public int getFrameCount() {
        return 46;
    }

}
