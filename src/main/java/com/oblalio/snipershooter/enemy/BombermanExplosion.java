/*
 * Builds a one-shot 17-frame explosion whose frames are irregular rectangles cut from one sheet.
 * loadTextures loads the sheet once, then creates one sub-texture per frame in play order;
 * getFrameCount reports the same 17, and the constructor switches looping off.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.ArrayList;
import java.util.List;

public class BombermanExplosion extends SpriteAnimation {

	/**
	 * Passes the caller's sprite type straight to SpriteAnimation and switches looping off for a
	 * single run.
	 */
	public BombermanExplosion(Context context, Renderer renderer, float scale, long startTime, SpriteType st) {
		super(context, renderer, scale, startTime, st);
        setLooping(false);
	}

	@Override
	public int getTextureId() {
		return R.drawable.bomberman_explosion_1024;
	}
	
	@Override
	public int getFrameCount() {
		// Equals the number of sub-textures loadTextures appends, so frame indices 0 to 16 each
		// have a region.
		return 17;
	}
	
	/**
	 * Loads the base sheet and returns its frames as sub-textures; the list order is the frame
	 * order, so moving a block changes which picture plays when.
	 */
	@Override
	public List<Texture> loadTextures() {
		List<Texture> textures = new ArrayList<Texture>();
		// One load serves all 17 frames; every createSubTexture call below refers to this same
		// base texture.
		Texture textureBase = TextureLoader.load(getTextureId(), context.getResources(), renderer);
		RectF rect; // Region of the base texture for the current frame
		// Each frame's rectangle is taken from coord[0] as top-left and coord[3] as bottom-right,
		// in fractions of the sheet.
		Vector2[] coord;
		
		// fill list
		coord = new Vector2[] {new Vector2(0f,0f), new Vector2(0f,0.125f), new Vector2(0.125f,0f), new Vector2(0.125f,0.125f), new Vector2(0.0625f,0.0625f)};
		// RectF takes left, top, right, bottom, so frame 0 covers 0 to 0.125 on both axes, one
		// eighth of the sheet's width and height.
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));

		// Frame 1 begins at x 0.126953125, a small gap past frame 0's right edge of 0.125, and is
		// 0.068359375 wide and 0.07421875 high.
		coord = new Vector2[] {new Vector2(0.126953125f,0f), new Vector2(0.126953125f,0.074218750f), new Vector2(0.195312500f,0f), new Vector2(0.195312500f,0.074218750f), new Vector2(0.034179687f,0.037109375f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));
				
		coord = new Vector2[] {new Vector2(0.197265625f,0f), new Vector2(0.197265625f,0.087890625f), new Vector2(0.277343750f,0f), new Vector2(0.277343750f,0.087890625f), new Vector2(0.040039062f,0.043945312f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));

		coord = new Vector2[] {new Vector2(0.279296875f,0f), new Vector2(0.279296875f, 0.117187500f), new Vector2(0.369140625f,0f), new Vector2(0.369140625f,0.117187500f), new Vector2(0.044921875f,0.058593750f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));
		
		coord = new Vector2[] {new Vector2(0.371093750f,0f), new Vector2(0.371093750f,0.111328125f), new Vector2(0.466796875f,0f), new Vector2(0.466796875f,0.111328125f), new Vector2(0.047851562f,0.055664062f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));
		
		// Top-row frames all start at y 0; x rises from frame to frame, and heights vary per frame
		// up to 0.125.
		coord = new Vector2[] {new Vector2(0.468750000f,0f), new Vector2(0.468750000f,0.125000000f), new Vector2(0.585937500f,0f), new Vector2(0.585937500f,0.125000000f), new Vector2(0.058593750f,0.062500000f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));		

		coord = new Vector2[] {new Vector2(0.587890625f,0f), new Vector2(0.587890625f,0.125000000f), new Vector2(0.712890625f,0f), new Vector2(0.712890625f,0.125000000f), new Vector2(0.062500000f,0.062500000f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));	

		coord = new Vector2[] {new Vector2(0.714843750f,0f), new Vector2(0.714843750f,0.125000000f), new Vector2(0.822265625f,0f), new Vector2(0.822265625f,0.125000000f), new Vector2(0.053710938f,0.062500000f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));		

		// Frame 8, the last on the top row, ends at x 0.9453125.
		coord = new Vector2[] {new Vector2(0.824218750f,0f), new Vector2(0.824218750f,0.109375000f), new Vector2(0.945312500f,0f), new Vector2(0.945312500f,0.109375000f), new Vector2(0.060546875f,0.054687500f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));		

		// Frame 9 starts the second row: x returns to 0 and the top moves to 0.126953125, just
		// below the first row's tallest frames at 0.125.
		coord = new Vector2[] {new Vector2(0f,0.126953125f), new Vector2(0f,0.228515625f), new Vector2(0.111328125f,0.126953125f), new Vector2(0.111328125f,0.228515625f), new Vector2(0.055664062f,0.050781250f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));	

		coord = new Vector2[] {new Vector2(0.113281250f,0.126953125f), new Vector2(0.113281250f,0.232421875f), new Vector2(0.228515625f,0.126953125f), new Vector2(0.228515625f,0.232421875f), new Vector2(0.057617188f,0.052734375f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));			
		
		coord = new Vector2[] {new Vector2(0.230468750f,0.126953125f), new Vector2(0.230468750f,0.232421875f), new Vector2(0.339843750f,0.126953125f), new Vector2(0.339843750f,0.232421875f), new Vector2(0.054687500f,0.052734375f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));			

		coord = new Vector2[] {new Vector2(0.341796875f,0.126953125f), new Vector2(0.341796875f,0.232421875f), new Vector2(0.445312500f,0.126953125f), new Vector2(0.445312500f,0.232421875f), new Vector2(0.051757812f,0.052734375f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));	

		// Second-row frames share that top edge while their bottoms fall, from 0.232421875 down to
		// 0.19140625 by the last frame.
		coord = new Vector2[] {new Vector2(0.447265625f,0.126953125f), new Vector2(0.447265625f,0.226562500f), new Vector2(0.535156250f,0.126953125f), new Vector2(0.535156250f,0.226562500f), new Vector2(0.043945312f,0.049804688f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));		

		coord = new Vector2[] {new Vector2(0.537109375f,0.126953125f), new Vector2(0.537109375f,0.218750000f), new Vector2(0.623046875f,0.126953125f), new Vector2(0.623046875f,0.218750000f), new Vector2(0.042968750f,0.045898438f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));			
		
		coord = new Vector2[] {new Vector2(0.625000000f,0.126953125f), new Vector2(0.625000000f,0.214843750f), new Vector2(0.703125000f,0.126953125f), new Vector2(0.703125000f,0.214843750f), new Vector2(0.039062500f,0.043945312f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));
		
		// Frame 16, the seventeenth and last, matching getFrameCount.
		coord = new Vector2[] {new Vector2(0.705078125f,0.126953125f), new Vector2(0.705078125f,0.191406250f), new Vector2(0.775390625f,0.126953125f), new Vector2(0.775390625f,0.191406250f), new Vector2(0.035156250f,0.032226562f)};
		rect = new RectF(coord[0].x,coord[0].y,coord[3].x,coord[3].y);
		textures.add(renderer.createSubTexture(textureBase,rect));			
				
		// Holds 17 textures, the first nine from the top row and the last eight from the second.
		return textures;
	}
}
