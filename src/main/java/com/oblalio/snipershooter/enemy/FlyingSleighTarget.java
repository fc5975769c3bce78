/*
 * Animation for the flying sleigh, cut from one sprite sheet into 15 frames. loadTextures loads
 * the sheet and slices it into a grid of equal cells, in left-to-right then top-to-bottom order.
 * SpriteAnimation plays the resulting list.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.ArrayList;
import java.util.List;

public class FlyingSleighTarget extends SpriteAnimation {

	public FlyingSleighTarget(Context context, Renderer renderer, float p_scale, long p_animationOffset) {
		super(context, renderer, p_scale, p_animationOffset, SpriteType.st_normal);
	}

	@Override
	public int getTextureId() {
		return R.drawable.flying_sleigh_1024;
	}

	@Override
	public int getFrameCount() {
		return 15;
	}

	@Override
	public List<Texture> loadTextures() {
		List<Texture> loaded = new ArrayList<Texture>();
        Texture terrainTexture = TextureLoader.load(getTextureId(), context.getResources(), renderer);
        
        // Cut the animation frames out of the sprite sheet, four per row
        int currentRow = 0;
        final int columns = 4;
        // Half a unit of padding between cells, divided by 512 so that gap and frameDim are
        // normalized texture coordinates.
        final float gap = 0.5f/512.0f;
        final float frameDim = 125.0f/512.0f; // texture coordinates
        
        int totalFrames = getFrameCount();
        // i advances only in the inner loop, so each outer pass fills one row of up to four
        // frames. The frame count of 15 gives rows 0 to 3, with 3 frames in the last row.
        for (int i=0; i<totalFrames; )
        {
            float rowGap = currentRow * gap;
            for (int currentColumn=0; currentColumn < columns && i < totalFrames; currentColumn++, i++)
            {
                // Each step right adds one cell plus one gap. For i=5 (row 1, column 1), left =
                // 0.5/512 + 125/512 = 125.5/512 and top = 125/512 + 0.5/512 = 125.5/512.
                float left = currentColumn * gap + currentColumn * frameDim;
                float top = currentRow * frameDim + rowGap;
                RectF textureCoordinates = new RectF(
                    left,
                    top,
                    left + frameDim,
                    top + frameDim);
                
               	loaded.add(renderer.createSubTexture(terrainTexture, textureCoordinates));
            }
            currentRow++;
        }
        return loaded;
	}
}
