/*
 * Looping 16-frame walk animation on the normal sprite type, drawn in the caller's layer, with
 * every frame given the same inherited frameDuration.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class AssassinWalkCharacter extends SpriteAnimation{
	
	/**
	 * Field initializers run after the super constructor returns, so this reads frameDuration as
	 * it stands once SpriteAnimation is built; its 16 entries match getFrameCount.
	 */
	float [] durations = new float[] {	frameDuration, frameDuration, 
			frameDuration, frameDuration, 
			frameDuration, frameDuration, 
			frameDuration, frameDuration,
			frameDuration, frameDuration, 
			frameDuration, frameDuration, 
			frameDuration, frameDuration, 
			frameDuration, frameDuration};

	public AssassinWalkCharacter(Context context, Renderer renderer, float scale, long startTime, int layer) {
		super(context, renderer, scale, startTime, SpriteType.st_normal, layer);
		setFrameDurations(durations);
        setLooping(true);
	}
	
	@Override
	public int getTextureId() {
		return R.drawable.assassin_walking_1024;
	}
	

	@Override
	public int getFrameCount() {
		return 16;
	}

}
