/*
 * Draws one region of the shared multiplayer texture at the layer offset, with no extra shift,
 * scaling or mirroring.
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

public class PlainSprite extends SceneLayer {

    /**
     * Unlike the other sprites here, bounds are not rebuilt from the texture's aspect ratio, so
     * drawing uses the bounds as SceneLayer leaves them.
     */
    public PlainSprite(Context context, Renderer renderer, float width, Vector2 v){

        super(context, renderer, width, v);
    }

    @Override
    public Texture loadTexture(){

        Texture textura = TextureLoader.load(Integer.valueOf(R.drawable.multiplayer_texture_1024), context.getResources(), renderer);
        Texture toReturn = renderer.createSubTexture(textura, new RectF(0.6796875f, 0.0390625f, 0.8051758f, 0.16455078f));
        return toReturn;
    }
    @Override
    public void draw(Renderer renderer){
        // The matrix push and pop limit the translation to this single draw call.
        GLES10.glPushMatrix();
        GLES10.glTranslatef(offset.x, offset.y, 0);
        renderer.drawTexture(bounds, texture);
        GLES10.glPopMatrix();
    }

}
