/*
 * Shows a four-frame hurt sequence that plays once, about 180 ms at the base rate, then stays on
 * its last frame. It replaces the base slicing because the base layout would look for the fourth
 * cell in the top row.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.ArrayList;
import java.util.List;

public class HurtAnimation extends SpriteAnimation {

    public HurtAnimation(Context context, Renderer renderer, float radius, long startOffset) {
        super(context, renderer, radius, startOffset);

        setLooping(false);
    }

    @Override
    public int getTextureId() {
        return R.drawable.hurt_1024;
    }

    @Override
    public int getFrameCount() {
        return 4;
    }

    @Override
    public List<Texture> loadTextures() {
        List<Texture> textureList = new ArrayList<Texture>();
        Texture fullTexture = TextureLoader.load(getTextureId(), context.getResources(), renderer);
        // cells of 256x256 texels with a one texel gap: three in the first row, one in the second
        final float cellSize = 256 / 1024f;
        final float gap = 1 / 1024f;

        textureList.add(renderer.createSubTexture(fullTexture, new RectF(0, 0, cellSize, cellSize)));
        textureList.add(renderer.createSubTexture(fullTexture, new RectF(cellSize + gap, 0, 2 * cellSize + gap, cellSize)));
        textureList.add(renderer.createSubTexture(fullTexture, new RectF(2 * cellSize + 2 * gap, 0, 3 * cellSize + 2 * gap, cellSize)));
        // The fourth cell sits at the left of the second row, its top pushed down by one cell plus
        // the gap.
        textureList.add(renderer.createSubTexture(fullTexture, new RectF(0, cellSize + gap, cellSize, 2 * cellSize + gap)));

        return textureList;
    }

}
