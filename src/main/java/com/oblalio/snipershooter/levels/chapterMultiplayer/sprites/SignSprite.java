/*
 * Draws a sign cut from the shared multiplayer texture, sized from its aspect ratio and placed at
 * the layer offset plus the fixed offset4 and the constant baseX and baseY shifts.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer.sprites;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES10;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SceneLayer;
import com.oblalio.snipershooter.util.TextureLoader;

public class SignSprite extends SceneLayer {


    /**
     * Set in loadTexture to the atlas region the sub-texture is cut from.
     */
    private RectF textureRect;
    public final Vector2 offset4=new Vector2(0.21826172f,0.19506836f);
    private final float baseY=-2.75f;
    private final float baseX=0.375f;


    public SignSprite(Context context, Renderer renderer, float measuredTextureWidth, Vector2 v, boolean positionInMeters){

        super(context,renderer, measuredTextureWidth, v);

        if(texture!=null){
            float height = (texture.getHeight()*measuredTextureWidth)/texture.getWidth();
            // Bounds centre the sprite on the translated origin, with half its width and height on
            // each side.
            bounds = new RectF(-measuredTextureWidth/2, height/2, measuredTextureWidth/2, -height/2);
        }
    }


    @Override
    public Texture loadTexture(){

        Texture textura = TextureLoader.load(Integer.valueOf(R.drawable.multiplayer_texture_1024), context.getResources(), renderer);
        textureRect = new RectF(0.02734375f,0.03125f,0.33569336f,0.7636719f);
        Texture toReturn = renderer.createSubTexture(textura, textureRect);
        return toReturn;
    }
    @Override
    public void draw(Renderer renderer){
        GLES10.glPushMatrix();
        // All terms add up: with offset (0, 0) the sign is drawn at (0.59326172, -2.55493164).
        GLES10.glTranslatef(offset.x+offset4.x+baseX, offset.y+offset4.y+baseY, 0);
        renderer.drawTexture(bounds, texture);
        GLES10.glPopMatrix();
    }
}
