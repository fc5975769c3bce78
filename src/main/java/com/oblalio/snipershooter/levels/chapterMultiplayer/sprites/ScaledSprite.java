/*
 * Draws one region of the shared multiplayer texture, sized from its aspect ratio and then
 * stretched by fixed, unequal scale factors at draw time.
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

public class ScaledSprite extends SceneLayer {

    public final Vector2 offset5=new Vector2(0.36621094f,0.11230469f);


    public ScaledSprite(Context context, Renderer renderer, float width, Vector2 v){

        super(context, renderer, width, v);
        if(texture!=null){
            // Height keeps the texture's proportions at the given width; the stretching in draw is
            // applied on top of these bounds.
            float height = (texture.getHeight()*width)/texture.getWidth();
            bounds = new RectF(-width / 2, height / 2, width / 2, -height / 2);
        }
    }


    @Override
    public Texture loadTexture(){
        // Loads this sprite's region of the shared multiplayer texture
        Texture textura = TextureLoader.load(Integer.valueOf(R.drawable.multiplayer_texture_1024), context.getResources(), renderer);
        Texture toReturn = renderer.createSubTexture(textura, new RectF(0.25585938f,0.765625f,0.98828125f,0.9902344f));
        return toReturn;
    }
    @Override
    public void draw(Renderer renderer){
        GLES10.glPushMatrix();
        // Scaling comes before the translation, so the offset is scaled too: offset (1, 1) moves
        // the sprite by (6, 2.442) in the parent's units, and the bounds are stretched by the same
        // factors.
        GLES10.glScalef(6f, 2.442f, 1);
        GLES10.glTranslatef(offset.x, offset.y, 0);
        renderer.drawTexture(bounds, texture);
        GLES10.glPopMatrix();
    }

}
