/*
 * Looping standing sleigh animation. Its 16 frames are cut from one sheet in a grid of four cells
 * per row, each 125 units with half-unit gaps on a 512-unit scale, and it runs on fixed per-frame
 * durations.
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

public class StandingSleighTarget extends SpriteAnimation{

	public StandingSleighTarget(Context context, Renderer renderer, float p_scale, long p_animationOffset) {
		super(context, renderer, p_scale, p_animationOffset, SpriteType.st_normal);
		setLooping(true);
		// Durations are in the same units as frameDuration, at 91.66667 per entry.
		float[] durations = {
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
				91.66667f,
		};
		setFrameDurations(durations);
	}

	@Override
	public int getTextureId() {
		return R.drawable.standing_sleigh_1024;
	}

	@Override
	public int getFrameCount() {
		return 16;
	}

	@Override
	public List<Texture> loadTextures() {
		List<Texture> loaded = new ArrayList<Texture>();
        Texture terrainTexture = TextureLoader.load(getTextureId(), context.getResources(), renderer);
        
        // Cut the animation frames out of the sprite sheet, four per row
        int currentRow = 0;
        final int columns = 4;
        final float gap = 0.5f/512.0f;
        final float frameDim = 125.0f/512.0f; // texture coordinates
        
        int totalFrames = getFrameCount();
        // The inner loop advances i, so each outer pass fills a row. 16 frames make exactly four
        // full rows.
        for (int i=0; i<totalFrames; )
        {
            float rowGap = currentRow * gap;
            for (int currentColumn=0; currentColumn < columns && i < totalFrames; currentColumn++, i++)
            {
                // The last frame, i=15 at row 3, column 3, gets left = top = 3 × 0.5/512 + 3 ×
                // 125/512 = 376.5/512. Its right and bottom edges are 501.5/512, which is inside
                // the sheet.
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
