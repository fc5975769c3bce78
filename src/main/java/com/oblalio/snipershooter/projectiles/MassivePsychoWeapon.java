/*
 * Implements a scope whose spread widens the longer aiming stays enabled and narrows once it
 * stops, and whose shots land at a random point inside that spread. updateAim runs the base update
 * and then updateSway, which places four bars around the aim position and recomputes sway from
 * timeOfDay. drawOverlay paints those bars in black, and getShotPosition samples a point within
 * the same sway. draw adds a blinking ring of warning sprites over the base drawing. Neither draw
 * path draws anything until setZoomed(true), and the ring also needs setBlinking(true) and a prior
 * setup call.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES10;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.input.InputSensor;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.Random;

public class MassivePsychoWeapon extends Weapon {
    /**
     * Loaded in setup and drawn six times per visible blink frame, rotated 60 degrees apart.
     */
    private Texture warningSprite;
    /**
     * Gates both draw paths. It is off by default, so nothing is drawn until setZoomed(true).
     */
    private boolean zoomed = false;
    /**
     * Set by setBlinking. draw shows the ring only while this is true and the blink phase is on.
     */
    private boolean blinking = false;

    /**
     * Templates that are copied into the four boxes on each update: a bar 0.1 long and 0.003855
     * thick, centered on the origin.
     */
    private RectF horizontalLine;
    private RectF verticalLine;

    /**
     * Reset from the templates by updateSway and drawn by drawOverlay, in the same coordinates as
     * aimPosition.
     */
    private RectF leftBox = new RectF();
    private RectF rightBox = new RectF();
    private RectF topBox = new RectF();
    private RectF bottomBox = new RectF();

    /**
     * Current spread half-width. updateSway caps it at 0.5 while aiming and keeps it at or above
     * 0.01 otherwise; it starts at 0.
     */
    private float sway;
    /**
     * Sway at the moment the aiming state last flipped; both growth and decay are measured from
     * this value.
     */
    private float savedSway;
    /**
     * Times in seconds of the last update that saw aiming on and of the last that saw it off.
     * Comparing them tells updateSway whether the state just flipped.
     */
    private float movingStartTime;
    private float idleStartTime;

    /**
     * Reused by getShotPosition so that each call does not allocate a new vector.
     */
    private Vector2 scratchPoint = new Vector2();
    /**
     * Static, so all instances draw from one generator.
     */
    private static final Random random = new Random();


    public MassivePsychoWeapon() {
        // The bar's half-length of 0.05 matches the 0.05 added in updateSway, which puts each
        // bar's inner end exactly sway away from the aim point.
        horizontalLine = new RectF(-0.05f, -0.0019275f, 0.05f, 0.0019275f);
        verticalLine = new RectF(-0.0019275f, -0.05f, 0.0019275f, 0.05f);
    }

    @Override
    public void setup(Context context, InputSensor inputSensor,
                      Renderer renderer, float width, float height, float max_distance) {
        super.setup(context, inputSensor, renderer, width, height, max_distance);
        // warningSprite stays null until setup runs, and draw uses it once zoomed and blinking
        // are both set.
        warningSprite = TextureLoader.load(R.drawable.aim_massive_warning, context.getResources(), renderer);
    }

    @Override
    public int getScopeResource() {
        return R.drawable.aim_massive;
    }

    @Override
    public int getIconResource() {
        return R.drawable.psycho;
    }

    @Override
    public int getPrice() {
        return 999999;
    }

    @Override
    public String getName(Context context) {
        return "";
    }

    @Override
    public String getDescription(Context context) {
        return "";
    }

    @Override
    public int getId() {
        // Returns 99, the same id that AssaultBucko21ChapterNineWeapon returns.
        return 99;
    }

    @Override
    public boolean isAimOffsetEnabled() {
        return true;
    }

    @Override
    public boolean isFastReload() {
        return true;
    }

    @Override
    public boolean isHighPerformance() {
        return true;
    }

    @Override
    public boolean isSilenceable() {
        return true;
    }

    @Override
    public boolean getRateStarredTwoStepAddMessage() {
        return true;
    }

    @Override
    public int getZoomDuration() {
        // Derived from getRecoilDuration, so it is 1 * 100 = 100. Changing that method changes
        // this one.
        return getRecoilDuration() * 100;
    }
    @Override
    public int getRecoilDuration() {
        return 1;
    }
    @Override
    public int getFlashDuration() {
        return 0;
    }
    @Override
    public boolean keepsAimWhenFiring() {
        return true;
    }
    @Override
    public float getZoomScale() {
        return 1.05f;
    }

    @Override
    public float getRecoilAngle() {
        return 0;
    }

    @Override
    public void draw(long cameraTime, long timeOfDay) {
        if (zoomed) {
            super.draw(cameraTime, timeOfDay);
            // timeOfDay / 800 flips between even and odd every 800 units, so with millisecond time
            // the ring shows for 0.8 s and hides for 0.8 s. For example, 1700 gives 2 and is
            // shown, while 2500 gives 3 and is hidden.
            if ((timeOfDay / 800) % 2 == 0) {
                if (blinking) {
                    // The outer push saves the caller's matrix before scale and rotation are
                    // applied. The inner push keeps that frame while six 60-degree steps add up to
                    // 360, and the two pops restore both levels in order.
                    GLES10.glPushMatrix();
                    GLES10.glScalef(scale, scale, 1f);
                    GLES10.glRotatef(rotation, 0, 0, 1);
                    GLES10.glPushMatrix();
                    renderer.drawTexture(screenRect, warningSprite);
                    GLES10.glRotatef(60, 0, 0, 1);
                    renderer.drawTexture(screenRect, warningSprite);
                    GLES10.glRotatef(60, 0, 0, 1);
                    renderer.drawTexture(screenRect, warningSprite);
                    GLES10.glRotatef(60, 0, 0, 1);
                    renderer.drawTexture(screenRect, warningSprite);
                    GLES10.glRotatef(60, 0, 0, 1);
                    renderer.drawTexture(screenRect, warningSprite);
                    GLES10.glRotatef(60, 0, 0, 1);
                    renderer.drawTexture(screenRect, warningSprite);
                    GLES10.glPopMatrix();
                    GLES10.glPopMatrix();
                }
            }
        }
    }

    public void drawOverlay() {
        if (zoomed) {
            // Uses the box positions from the last updateAim call, so the bars follow the current
            // aim only if updateAim has run first.
            renderer.draw(bottomBox, black);
            renderer.draw(topBox, black);
            renderer.draw(rightBox, black);
            renderer.draw(leftBox, black);
        }
    }

    @Override
    public void updateAim(long cameraTime, long timeOfDay) {
        // The base update runs first, and then the bars and sway are recomputed from aimPosition
        // and aimEnabled as they stand after it.
        super.updateAim(cameraTime, timeOfDay);
        updateSway(timeOfDay);
    }

    private void updateSway(long date) {
        // Resetting from the templates each time keeps the offsets from adding up across frames.
        leftBox.set(horizontalLine);
        rightBox.set(horizontalLine);
        topBox.set(verticalLine);
        bottomBox.set(verticalLine);
        // The boxes use the sway from the previous call, since sway is recomputed below. With
        // aimPosition.x 0 and sway 0.2, leftBox spans -0.3 to -0.2 and rightBox spans 0.2 to 0.3.
        leftBox.offset(aimPosition.x - sway - 0.05f, aimPosition.y);
        topBox.offset(aimPosition.x, aimPosition.y + sway + 0.05f);
        rightBox.offset(aimPosition.x + sway + 0.05f, aimPosition.y);
        bottomBox.offset(aimPosition.x, aimPosition.y - sway - 0.05f);
        // Spread grows while aiming and shrinks back otherwise (time in seconds)
        float time = date / 1000f;
        if (aimEnabled) {
            // The current sway is saved only on the first aiming update after an idle one.
            // idleStartTime then stays fixed, so growth runs from that moment: a savedSway of 0.01
            // plus 4 s gives 0.21, and sway hits the 0.5 cap after 9.8 s.
            if (movingStartTime < idleStartTime) {
                savedSway = sway;
            }
            movingStartTime = time;
            sway = Math.min(savedSway + (time - idleStartTime) * .05f, .5f);
        } else {
            // Mirrors the aiming branch: sway falls 0.1 per second from the last aiming update, so
            // a sway of 0.5 reaches the 0.01 floor after 4.9 s.
            if (movingStartTime > idleStartTime) {
                savedSway = sway;
            }
            idleStartTime = time;
            sway = Math.max(savedSway - (time - movingStartTime) * .1f,
                    .01f);
        }

    }

    public void setZoomed(boolean zoomed) {
        this.zoomed = zoomed;
    }

    /**
     * Only draw reads this flag; it has no effect on the bars or on sway.
     */
    public void setBlinking(boolean blink) {
        blinking = blink;
    }

    // Random point within the current spread around the base position
    @Override
    public Vector2 getShotPosition() {
        // With a sway of 0.2 the width is 0.4, so each axis gets an offset in [-0.2, 0.2), since
        // nextFloat returns a value in [0, 1). The area is a square, not a circle.
        float width = sway*2;
        // Starts from getCameraPosition rather than from aimPosition, which is what the bars use.
        scratchPoint.set(getCameraPosition());
        scratchPoint.add(-sway + (random.nextFloat() * width), -sway + (random.nextFloat() * width));
        // The same scratchPoint instance is returned on every call, so a caller that keeps the
        // reference sees it change on the next call.
        return scratchPoint;
    }

}
