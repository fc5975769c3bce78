/*
 * Draws one region of the shared multiplayer texture, sized from its aspect ratio and drawn
 * shifted by the layer offset, the fixed offset2 and a constant baseY.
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

public class OffsetSprite extends SceneLayer {


    public final Vector2 offset2=new Vector2(0.13208008f,0.35559082f);
    /**
     * Added to the y translation only; x gets no matching constant.
     */
    private final float baseY=-2.4f;


    public OffsetSprite(Context context, Renderer renderer, float measuredTextureWidth, Vector2 v, boolean positionInMeters){

        super(context, renderer, measuredTextureWidth, v);
        if(texture!=null){
            // Height keeps the texture's proportions at the given width, and the bounds are
            // centred on the origin.
            float altura = (texture.getHeight()*measuredTextureWidth)/texture.getWidth();
            bounds = new RectF(-measuredTextureWidth/2, altura/2, measuredTextureWidth/2, -altura/2);
        }
    }


    @Override
    public Texture loadTexture(){

        Texture textura = TextureLoader.load(Integer.valueOf(R.drawable.multiplayer_texture_1024), context.getResources(), renderer);
        Texture toReturn = renderer.createSubTexture(textura, new RectF(0.3984375f, 0.033203125f, 0.66259766f, 0.74438477f));
        return toReturn;
    }
    @Override
    public void draw(Renderer renderer){
        GLES10.glPushMatrix();
        // With offset (0, 0) the sprite is drawn at (0.13208008, -2.04440918), since baseY pulls
        // offset2.y down by 2.4.
        GLES10.glTranslatef(offset.x + offset2.x, offset.y + offset2.y +baseY, 0);
        renderer.drawTexture(bounds, texture);

        GLES10.glPopMatrix();
    }


}
