/*
 * Looping animation from one fixed drawable reporting 46 frames; the caller's sprite type and
 * layer go to SpriteAnimation, and nine equal frame durations are set from the inherited
 * frameDuration.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class RabbitCharacter extends SpriteAnimation {

	public RabbitCharacter(Context context, Renderer renderer, float scale, long startTime, SpriteType st, int layer) {
		super(context, renderer, scale, startTime, st, layer);
        setLooping(true);
        setFrameDurations(new float[]{frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration, frameDuration});
	}
	
	@Override
	public int getTextureId() {
		int imageName = R.drawable.walking_coelho_1024;
		return imageName;
	}	
	
	
	@Override
	public int getFrameCount() {
		return 46;		
	}
}
