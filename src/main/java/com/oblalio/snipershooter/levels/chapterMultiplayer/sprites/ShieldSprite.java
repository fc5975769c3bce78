/*
 * Draws the separate shield texture whole, not as an atlas region, at the layer offset with an
 * alpha supplied by the caller on each draw.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer.sprites;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES10;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SceneLayer;
import com.oblalio.snipershooter.util.TextureLoader;

public class ShieldSprite extends SceneLayer {

    private Color tint;


    public ShieldSprite(Context context, Renderer renderer, float measuredTextureWidth, Vector2 v) {
        // The superclass gets width 1, but the bounds are then rebuilt from measuredTextureWidth,
        // so that argument sets the drawn size.
        super(context, renderer, 1,v);


        // texture is read without a null check, so it must already be loaded when the superclass
        // constructor returns.
        float height = (texture.getHeight() * measuredTextureWidth) / texture.getWidth();
        bounds = new RectF(-measuredTextureWidth/2, height/2, measuredTextureWidth/2, -height/2);
        tint = new Color();
    }

    @Override
    public Texture loadTexture() {

        return  TextureLoader.load(Integer.valueOf(R.drawable.multiplayer_shield), context.getResources(), renderer);

    }

    public void drawWithAlpha(Renderer renderer, float alpha) {
        GLES10.glPushMatrix();
        GLES10.glTranslatef(offset.x, offset.y,  0);
        // The single tint object is reused on every call; only its alpha changes, while the colour
        // channels stay at 1.
        tint.set(1,1,1,alpha);
        renderer.drawTexture(bounds, texture,tint);
        GLES10.glPopMatrix();
    }

}
