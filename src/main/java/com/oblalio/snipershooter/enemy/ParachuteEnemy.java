/*
 * A non-looping 24-frame animation that fades itself out. Each draw lowers an alpha value, writes
 * it to the inherited tint and then delegates to SpriteAnimation.draw. Afterwards it sets the GL
 * colour and blend function and calls renderer.end().
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;
import android.opengl.GLES10;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class ParachuteEnemy extends SpriteAnimation {

	/**
	 * Starts at 1 and is only ever lowered, clamped at 0.
	 */
	private float fade;
	
	public ParachuteEnemy(Context c, Renderer r, float s, long delay,
			SpriteType t) {
		super(c, r, s, delay, t);
		setLooping(false);
		fade = 1f;
	}
	@Override
	public int getTextureId() {
		return R.drawable.paraquedas_dying_1024;
	}

	@Override
	public int getFrameCount() {
		return 24;
	}

	@Override
	public void draw(Vector2 position, Direction direction, long deltaTime) {
		
		// fade out over one second once the first second has passed
		if(elapsedTime > 1000) {
			// The drop is scaled by deltaTime. For example, a deltaTime of 16 lowers fade by
			// 0.016, so fade reaches 0 after about 63 such frames and is then held at 0.
			fade-=deltaTime/1000f;
			if(fade < 0) {
				fade = 0;
			}		
		}

    	// Set alpha blending before drawing so tint.alpha actually controls transparency.
    	GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
    	
    	tint.alpha = fade;
    	
    	super.draw(position, direction, deltaTime);

    	GLES10.glColor4f(0, 1, 1, 1);
    	GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
    	renderer.end();
	}
}
