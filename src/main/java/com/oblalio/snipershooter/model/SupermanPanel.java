/*
 * Draws two small pieces cut from the phone superman atlas, each at a fixed offset from the layer
 * position and each able to be hidden. The constructor loads the atlas, cuts both sub-textures and
 * sizes their draw rectangles. That is why loadTexture returns null and draw renders the pieces
 * itself.
 */
package com.oblalio.snipershooter.model;

import static android.opengl.GLES10.glPopMatrix;
import static android.opengl.GLES10.glPushMatrix;
import static android.opengl.GLES10.glTranslatef;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class SupermanPanel extends SceneLayer {
    private Texture leftTexture;
    private Texture rightTexture;
    private RectF leftRect;
    private RectF rightRect;
    /**
     * Despite the names, leftDrawRect and rightDrawRect are atlas regions, while leftRect and
     * rightRect are the on-screen rectangles.
     */
    private RectF leftDrawRect;
    private RectF rightDrawRect;

    /**
     * hideLeft hides the piece drawn from rightTexture, and hideRight hides the piece drawn from
     * leftTexture, matching the comments inside draw.
     */
    public boolean hideLeft;
    public boolean hideRight;
    private final Vector2 position;

    public SupermanPanel(Context context, Renderer renderer, float width, Vector2 offset) {
        super(context, renderer, width, offset);

        // position refers to the same Vector2 passed in as offset, and draw reads it on every
        // call.
        this.position = offset;

        leftDrawRect = new RectF(0.125f, 0.009765625f, 0.14746094f, 0.13378906f);
        rightDrawRect = new RectF(0.15722656f, 0.009765625f, 0.18164062f, 0.13378906f);

        Texture superTexture = TextureLoader.load(R.drawable.phone_superman_1024, context.getResources(),
                renderer);

        leftTexture = renderer.createSubTexture(superTexture, leftDrawRect);
        rightTexture = renderer.createSubTexture(superTexture, rightDrawRect);


        // Each piece keeps its texture aspect ratio: its width is a fixed fraction of the layer
        // width and its height follows. A layer width of 0.84 gives a left piece 0.23 wide. The
        // rectangles are centred on the origin with a positive top, so the translation in draw
        // places each piece's centre.
        float signWidth = 0.27380952f * width;
        float signHeight = signWidth * leftTexture.getHeight() / leftTexture.getWidth();
        leftRect = new RectF(-signWidth / 2, signHeight / 2, signWidth / 2, -signHeight / 2);

        signWidth = 0.29761904f * width;
        signHeight = signWidth * rightTexture.getHeight() / rightTexture.getWidth();
        rightRect = new RectF(-signWidth / 2, signHeight / 2, signWidth / 2, -signHeight / 2);

    }

    @Override
    public Texture loadTexture() {
        return null;
    }

    @Override
    public void draw(Renderer renderer) {
        //draw right
        if (!hideLeft) {
            glPushMatrix();
            // This is the same offset SupermanSign uses for its mid piece, which is cut from the
            // same atlas region as rightTexture. The push and pop confine each translation to its
            // own piece.
            glTranslatef(position.x - 0.06f, position.y - 0.048f, 0.0f);
            renderer.drawTexture(rightRect, rightTexture);
            glPopMatrix();
        }

        if (!hideRight) {
            //draw left
            glPushMatrix();
            glTranslatef(position.x + 0.01f, position.y - 0.05f, 0.0f);
            renderer.drawTexture(leftRect, leftTexture);
            glPopMatrix();
        }

    }


}
