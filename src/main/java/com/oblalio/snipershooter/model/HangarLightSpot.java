/*
 * Draws a swinging spotlight. The lit flag chooses the texture, and the bounds hang below the
 * pivot, with a length scaled by height and the texture's aspect ratio. updateAngle sets the
 * rotation that drawTinted applies. The angle stays at its constructor value until updateAngle is
 * called, so the sweep moves only while a running time is fed in.
 */
package com.oblalio.snipershooter.model;

import static android.opengl.GLES10.glPopMatrix;
import static android.opengl.GLES10.glPushMatrix;
import static android.opengl.GLES10.glRotatef;
import static android.opengl.GLES10.glTranslatef;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class HangarLightSpot extends SceneLayer {
    private float angle;
    private float angleRange;
    private float height;

    private boolean lit = false;
    private long period = 12000L;
    private float maxAngle = 55f;
    private float minAngle = -55f;
    /**
     * Degrees per millisecond for one full back-and-forth per period: 2 × 110 / 12000 ≈ 0.0183.
     * This works because Java runs field initialisers in order, so the three fields above are
     * already set.
     */
    private float angleSpeed = 2 * (maxAngle - minAngle) / period;

    public HangarLightSpot(Context context, Renderer renderer, float width, float height, Vector2 offset, float angle, boolean lit) {
        super(context, renderer, width, offset);
        this.lit = lit;
        this.angle = angle;
        this.height = height;
        // Runs after lit and height are assigned, since both feed the texture choice and the
        // bounds.
        refreshTexture();
    }

    @Override
    public Texture loadTexture() {
        if (lit) {
            return TextureLoader.load(R.drawable.hangar_lightspot_green_1024, context.getResources(), renderer);
        }
        return TextureLoader.load(R.drawable.hangar_lightspot_night_1024, context.getResources(), renderer);
    }


    @Override
    public void refreshTexture() {
        this.texture = loadTexture();
        if (texture != null) {
            // Length of the lit area: height × width × texture height / texture width. With width
            // 0.5, height 2 and a 256×512 texture, angleRange is 2 × 0.5 × 2 = 2, and the bounds
            // span x −0.25..0.25 and y 0 down to −2. If the texture is null, angleRange and the
            // bounds keep their previous values.
            angleRange = height * ((width) * texture.getHeight()) / texture.getWidth();
            this.bounds = new RectF(-width / 2.0f, 0.0f, width / 2.0f, -angleRange);
        }
    }

    // Sweeps from minAngle to maxAngle and back once per period.
    public void updateAngle(long elapsedTime) {
        // Remainder of elapsedTime within the period; for example, 15000 ms gives 3000.
        float cycleTime = elapsedTime - ((float) (int) (elapsedTime / period)) * period;

        // In the first half of the cycle the angle rises from −55 to 55; at cycleTime 3000 it is
        // −55 + 0.0183 × 3000 ≈ 0. Past 6000 the next line counts down from 55 again, so the sweep
        // has no jump at mid-cycle.
        angle = minAngle + angleSpeed * cycleTime;
        if (cycleTime > ((float) period / 2.0f)) {
            angle = maxAngle - angleSpeed * (cycleTime - ((float) period / 2.0f));
        }
    }

    @Override
    public void drawTinted(Renderer r, Color tint) {
        glPushMatrix();
        // Translating up by half of angleRange before rotating makes glRotatef turn the bounds
        // about that point rather than the raw offset. The push and pop keep the transform from
        // carrying into later draws.
        glTranslatef(offset.x, offset.y + angleRange / 2f, 0.0f);
        glRotatef(angle, 0.0f, 0.0f, 1.0f);
        r.drawTexture(bounds, texture, tint);
        glPopMatrix();
    }

    public float getAngle() {
        return angle;
    }
}
