/*
 * Loops an 11-frame robber run, wrapping frame n to n % 11; the enemy offset, sign ignored, is
 * added to every frame index, so offset 3 starts a robber on frame 3.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class RunningRobberAnimation extends SpriteAnimation {

    public RunningRobberAnimation(Context context, Renderer renderer, float radius, long startOffset, int enemyAnimationOffset) {
        super(context, renderer, radius, startOffset, SpriteType.st_robber, enemyAnimationOffset);
        setLooping(true);

    }

    @Override
    public int getTextureId() {
        return R.drawable.running_robber_1024;
    }

    @Override
    public int getFrameCount() {
        return 11;
    }

}
