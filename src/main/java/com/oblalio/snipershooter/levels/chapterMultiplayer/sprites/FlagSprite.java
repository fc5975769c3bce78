/*
 * Draws one flag image cut from the shared multiplayer texture atlas as a scene layer. The
 * constructor sizes the bounds from the cut texture's aspect ratio, and draw places the flag at
 * the layer offset plus the fixed offset3, mirrored when the constructor's last argument was true.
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

public class FlagSprite extends SceneLayer {


    /**
     * Fixed shift added to the layer offset on every draw.
     */
    public final Vector2 offset3=new Vector2(0.092041016f,0.19458008f);
    public boolean mirrored;


    public FlagSprite(Context context, Renderer renderer, float measuredTextureWidth, Vector2 v, boolean positionInMeters){

        super(context, renderer,measuredTextureWidth, v);
        // The last constructor argument is kept only as the mirrored flag that draw hands to
        // drawTexture.
        mirrored=positionInMeters;
        if(texture!=null){
            // Height follows the texture's aspect ratio: a 200x400 texture at width 0.5 gives
            // height 1.0 and bounds (-0.25, 0.5, 0.25, -0.5), centred on the origin.
            float height = (texture.getHeight()*measuredTextureWidth)/texture.getWidth();
            bounds = new RectF(-measuredTextureWidth/2, height/2, measuredTextureWidth/2, -height/2);
        }
    }


    @Override
    public Texture loadTexture(){
        // Loads this sprite's region of the shared multiplayer texture
        Texture textura = TextureLoader.load(Integer.valueOf(R.drawable.multiplayer_texture_1024), context.getResources(), renderer);
        Texture toReturn = renderer.createSubTexture(textura, new RectF(0.68530273f,0.34106445f,0.86938477f,0.7302246f));
        return toReturn;
    }
    @Override
    public void draw(Renderer renderer){
        // Push and pop keep the translation confined to this one draw call.
        GLES10.glPushMatrix();
        GLES10.glTranslatef(offset.x+offset3.x, offset.y+offset3.y, 0);
        renderer.drawTexture(bounds, texture, mirrored);
        GLES10.glPopMatrix();
    }

}
