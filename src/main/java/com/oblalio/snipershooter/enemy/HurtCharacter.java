/*
 * Two-frame animation whose frames are hand-placed rectangles of one sheet; looping and loop start
 * stay at SpriteAnimation's defaults.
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

public class HurtCharacter extends SpriteAnimation{

	public HurtCharacter(Context context, Renderer renderer, float scale,
			long startTime) {
		super(context, renderer, scale, startTime);
		
	}

	@Override
	public int getTextureId() {
		return R.drawable.hurt_1024;
	}

	@Override
	public int getFrameCount() {
		return 2;
	}
	
	/**
	 * Returns exactly two sub-textures of the loaded sheet, matching getFrameCount's 2.
	 */
	@Override
	public List<Texture> loadTextures() {
		List<Texture> textures = new ArrayList<Texture>();
		Texture textureBase = TextureLoader.load(getTextureId(), context.getResources(), renderer);
		RectF rect; // Region of the base texture for the current frame
				
		// Frame 0 spans about 0.0518 by 0.0400 of the sheet (right minus left, bottom minus top).
		rect = new RectF(0.25195312f,0.501953125f, 0.30371093f, 0.541992188f);
		textures.add(renderer.createSubTexture(textureBase,rect));
				
		// Frame 1 shares frame 0's top edge, begins just past its right edge, and covers 0.125 by
		// 0.125.
		rect = new RectF(0.304687500f,0.501953125f, 0.429687500f, 0.626953125f);
		textures.add(renderer.createSubTexture(textureBase,rect));			

		return textures;
	}

}
