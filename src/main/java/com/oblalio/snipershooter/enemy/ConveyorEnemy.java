/*
 * A looping eight-frame animation that cuts its own frames from one sheet rather than using the
 * inherited loader. loadTextures loads the sheet through TextureLoader and asks the renderer for
 * one sub-texture per frame, row by row. The constructor shortens every frame to 65% of the
 * inherited frameDuration.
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

public class ConveyorEnemy extends SpriteAnimation {

	public ConveyorEnemy(Context c, Renderer r, float s, long delay) {
		super(c, r, s, delay, SpriteType.st_normal);
		
		setLooping(true);
		
		// There is one entry per frame, matching getFrameCount's 8. For example, a frameDuration
		// of 100 gives 65 for each frame. frameDuration is read only after super() has returned.
		setFrameDurations(new float[]{frameDuration * .65f, frameDuration * .65f, frameDuration * .65f, frameDuration * .65f, 
									  frameDuration * .65f, frameDuration * .65f, frameDuration * .65f, frameDuration * .65f});
	}
	
	@Override
	public int getTextureId() {
		return R.drawable.fabrica_esteira_1024;
	}

	@Override
	public int getFrameCount() {
		return 8;
	}

	@Override
	public List<Texture> loadTextures() {
		List<Texture> toReturn = new ArrayList<Texture>();
		int textureId = getTextureId();
		Texture original = TextureLoader.load(textureId, context.getResources(), renderer);
		int numbFrames = getFrameCount();

		float deltaW = 1f/1024f;

		// frames are laid out three per row, separated by a one-pixel gap
		int c = 0;
		// The outer loop stops on the frame counter, not the row index. Eight frames give two full
		// rows of three and a third row of two. That third row's y is 2 × 0.33203125 + 2/1024 =
		// 0.666015625.
		for(int i=0; c<numbFrames; i++) {
			
			float y = i * 0.33203125f + i * deltaW;
			
			for(int j=0; j<3 && c<numbFrames; j++) {
				
				float x = j * 0.33203125f + j * deltaW;
				
				RectF b = new RectF(x, y, x + 0.33203125f, y + 0.33203125f);
				Texture t = renderer.createSubTexture(original, b);
				toReturn.add(t);
				c++;
			}
		} 

		return toReturn;
	}

}
