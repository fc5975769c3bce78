/*
 * Builds a sign from four pieces of the phone superman atlas, each drawn around the layer position
 * with its own small offset. The constructor cuts every sub-texture and sizes a centred draw
 * rectangle for it from the layer width and the piece's aspect ratio. loadTexture returns null
 * because draw issues all the pieces itself. The public showLight flag decides whether the fourth,
 * smallest piece is drawn.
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

public class SupermanSign extends SceneLayer {
    private Texture leftSignTexture;
    private Texture midSignTexture;
    private Texture wideSignTexture;
    private Texture bigSignTexture;
    private RectF leftSignRect;
    private RectF midSignRect;
    private RectF wideSignRect;
    private RectF bigSignRect;
    /**
     * Here the *Rect fields are atlas regions and the *DrawRect fields are on-screen geometry, the
     * reverse of SupermanPanel's naming.
     */
    private RectF leftSignDrawRect;
    private RectF midSignDrawRect;
    private RectF wideSignDrawRect;
    private RectF bigSignDrawRect;

    /**
     * Holds the Vector2 passed in as offset, which draw reads on every call.
     */
    private final Vector2 position;

    public SupermanSign(Context context, Renderer renderer, float width, Vector2 offset) {
        super(context, renderer, width, offset);

        this.position = offset;

        leftSignRect = new RectF(0.1015625f, 0.009765625f, 0.115234375f, 0.13378906f);
        midSignRect = new RectF(0.15722656f, 0.009765625f, 0.18164062f, 0.13378906f);
        wideSignRect = new RectF(0.28320312f, 0.009765625f, 0.4248047f, 0.16601562f);
        bigSignRect = new RectF(0.4345703f, 0.009765625f, 0.51660156f, 0.16308594f);

        Texture superTexture = TextureLoader.load(R.drawable.phone_superman_1024, context.getResources(),
                renderer);

        leftSignTexture = renderer.createSubTexture(superTexture, leftSignRect);
        midSignTexture = renderer.createSubTexture(superTexture, midSignRect);
        wideSignTexture = renderer.createSubTexture(superTexture, wideSignRect);
        bigSignTexture = renderer.createSubTexture(superTexture, bigSignRect);

        // Each width is a fixed multiple of the layer width, and each height keeps the piece's
        // aspect ratio. With width 0.84 the widths are: left 0.14, mid 0.25, wide 1.45, big 0.84.
        // The rectangles are centred with a positive top, so each translation sets the centre of
        // its piece.
        float signWidth = 0.16666667f * width;
        float signHeight = signWidth * leftSignTexture.getHeight() / leftSignTexture.getWidth();
        leftSignDrawRect = new RectF(-signWidth / 2, signHeight / 2, signWidth / 2, -signHeight / 2);

        signWidth = 0.29761904f * width;
        signHeight = signWidth * midSignTexture.getHeight() / midSignTexture.getWidth();
        midSignDrawRect = new RectF(-signWidth / 2, signHeight / 2, signWidth / 2, -signHeight / 2);

        signWidth = 1.7261904f * width;
        signHeight = signWidth * wideSignTexture.getHeight() / wideSignTexture.getWidth();
        wideSignDrawRect = new RectF(-signWidth / 2, signHeight / 2, signWidth / 2, -signHeight / 2);

        signWidth = width;
        signHeight = signWidth * bigSignTexture.getHeight() / bigSignTexture.getWidth();
        bigSignDrawRect = new RectF(-signWidth / 2, signHeight / 2, signWidth / 2, -signHeight / 2);
    }

    /**
     * Read by draw and false by default, so the left piece stays hidden until outside code sets
     * this flag.
     */
    public boolean showLight;

    @Override
    public Texture loadTexture() {
        return null;
    }

    @Override
    public void draw(Renderer renderer) {
        //draw wide
        glPushMatrix();
        // Pieces are issued in the order wide, big, mid, then the optional left piece. Each is
        // wrapped in its own push and pop, so one translation never carries into the next.
        glTranslatef(position.x - 0.015f, position.y - 0.01f, 0.0f);
        renderer.drawTexture(wideSignDrawRect, wideSignTexture);
        glPopMatrix();
        //draw big
        glPushMatrix();
        glTranslatef(position.x, position.y, 0.0f);
        renderer.drawTexture(bigSignDrawRect, bigSignTexture);
        glPopMatrix();
        //draw mid
        glPushMatrix();
        glTranslatef(position.x - 0.06f, position.y - 0.048f, 0.0f);
        renderer.drawTexture(midSignDrawRect, midSignTexture);
        glPopMatrix();

        if (showLight) {
            //draw left
            glPushMatrix();
            glTranslatef(position.x + 0.025f, position.y - 0.05f, 0.0f);
            renderer.drawTexture(leftSignDrawRect, leftSignTexture);
            glPopMatrix();
        }
    }


}
