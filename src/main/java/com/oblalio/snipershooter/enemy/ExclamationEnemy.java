/*
 * A four-frame animation whose frames are the quadrants of one sheet. loadTextures cuts them by
 * hand in reading order: top-left, top-right, bottom-left, bottom-right. It uses the superclass
 * constructor without a SpriteType and does not change looping.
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

public class ExclamationEnemy extends SpriteAnimation{


	public ExclamationEnemy(Context c, Renderer r, float s, long delay) {
		super(c, r, s, delay);
	}

	@Override
	public int getTextureId() {
		return R.drawable.exclamation_1024;
	}

	@Override
	public int getFrameCount() {
		return 4;
	}

	@Override
	public List<Texture> loadTextures() {
		List<Texture> toReturn = new ArrayList<Texture>();
		int textureId = getTextureId();
		Texture original = TextureLoader.load(textureId, context.getResources(), renderer);
		
		// Each frame spans 0.4609375 of the sheet on both axes. The second column and the second
		// row start at 0.46484375, which leaves a gap of 0.00390625 after the first frame.
		RectF b = new RectF(0f, 0f, 0.4609375f, 0.4609375f);
		Texture t = renderer.createSubTexture(original, b);
		toReturn.add(t);
		
		b = new RectF(0.46484375f, 0f, 0.92578125f, 0.4609375f);
		t = renderer.createSubTexture(original, b);
		toReturn.add(t);
		
		b = new RectF(0f, 0.46484375f, 0.4609375f, 0.92578125f);
		t = renderer.createSubTexture(original, b);
		toReturn.add(t);
		
		b = new RectF(0.46484375f, 0.46484375f, 0.92578125f, 0.92578125f);
		t = renderer.createSubTexture(original, b);
		toReturn.add(t);
		
		return toReturn;
	}

}
