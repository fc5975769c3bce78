package com.oblalio.snipershooter.enemy;

import android.content.Context;
import android.opengl.GLES10;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.model.SpriteType;

import java.util.List;

/**
 * Aiming enemy that loops a 15-frame sheet and plays it in reverse order when facing west.
 */
public class AimingCharacter extends SpriteAnimation {

	public AimingCharacter(Context context, Renderer renderer, float scale, long startTime, SpriteType st) {
		super(context, renderer, scale, startTime, st);
        setLooping(true);
	}
	
	@Override
	public int getTextureId() {
		return R.drawable.walking_ak47_aiming_1024;
	}	
	
	
	@Override
	public int getFrameCount() {
		return 15;
	}
	
	@Override
	public void draw(Vector2 position, Direction direction, long dt) {
		boolean flip= false;
		if(direction == Direction.west)
			flip = true;
		// Non-positive dt leaves elapsedTime unchanged, so time never runs backward.
		if(dt > 0)
			elapsedTime += dt;
		List<Texture> textures = getTextures();
		
		int frame = getCurrentFrame();
		if(flip) {
			// Mirror the index for west; a mirrored 0 is raised to 1. With 15 textures, frame 3
			// becomes 11, and frame 14 becomes 0, which is raised to 1.
			frame = textures.size() - frame - 1;
			if(frame == 0)
				frame = 1;
		}
		
		if(frame>=0 || flip){
			boolean stopDrawing = false;
			if(flip) {
				if(frame < 0){
					stopDrawing = true;
					if(looping){	// Restart the animation from the end
						frame = textures.size() - 1 - (((textures.size() - frame - 1) % (textures.size() - loopStart)) + loopStart);
					}
					else{
						frame = 0;
					}
				}
			}
			else {
				if(frame > textures.size() - 1){
					stopDrawing = true;
					if(looping){	// Restart the animation after loop start point
						// Wrap past the end into the loop section. With 15 textures and loopStart
						// 0, frame 17 becomes 2.
						frame = (frame % (textures.size() - loopStart)) + loopStart;
					}				
					else{
						frame = textures.size()-1;	// set it to the last frame
					}
				}
			}
			
			// Drawing is skipped only when the frame ran past the end and holdLastFrame is set.
			if(!stopDrawing || !holdLastFrame){
				// The push/pop pair keeps the translation from carrying into later draws.
				GLES10.glPushMatrix();
		        GLES10.glTranslatef(position.x, position.y, 0.0f);
				renderer.drawTexture(bounds, textures.get(frame), tint, false);
				GLES10.glPopMatrix();
			}
		}
	}
}
