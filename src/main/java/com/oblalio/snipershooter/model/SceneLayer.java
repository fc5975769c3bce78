/*
 * Base for fixed scenery sprites: the constructor stores its arguments and calls refreshTexture,
 * which takes the subclass texture and derives centred bounds; drawing translates by offset, and
 * depth is offset.y.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES10;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.levels.LevelDrawable;

public abstract class SceneLayer implements LevelDrawable{

	private static Color defaultTint = new Color(1, 1, 1, 1);
	
	protected Texture texture;
	protected RectF bounds;
	
	public Vector2 offset = new Vector2();
	protected float width;

	public final Context context;
	public final Renderer renderer;
	
	public SceneLayer(Context context, Renderer renderer, float width, Vector2 offset){
		this.context = context;
		this.renderer = renderer;
		this.offset.set(offset);
		this.width = width;
		// This call comes last because subclass loadTexture reads context and renderer; subclass
		// constructor bodies have not run yet at this point.
		refreshTexture();
	}
	
	public abstract Texture loadTexture();
	
	public void refreshTexture(){
		texture = loadTexture();
		if(texture != null){
			// keep the texture's aspect ratio for the given width
			float height = (width * texture.getHeight()) / texture.getWidth();
			
			// The bounds are centred with y up: width 0.5 on a 200×100 texture gives (-0.25,
			// 0.125) to (0.25, -0.125). A null texture leaves the old bounds in place.
			bounds = new RectF(-width/2, height/2, width/2, -height/2);
		} 
	}
	
	@Override
	public void draw(Renderer renderer){
		drawTinted(renderer, defaultTint);
	}	
	
	public void drawTinted(Renderer renderer, Color tint) {
		GLES10.glPushMatrix();
		GLES10.glTranslatef(offset.x, offset.y, 0.0f);
		renderer.drawTexture(bounds, texture, tint);
		GLES10.glPopMatrix();
		
	}

	@Override
	public float getDepth() {
		return offset.y;
	}
}
