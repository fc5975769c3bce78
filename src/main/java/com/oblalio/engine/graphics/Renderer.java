package com.oblalio.engine.graphics;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES10;

import com.oblalio.geometry.Vector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws quads with OpenGL ES 1 on the GL thread. Every draw uses the current modelview matrix, so
 * callers place things with their own matrix calls; rectangles are drawn corner to corner as
 * given, whichever way round. A null texture draws nothing.
 */
public class Renderer {

    private final FloatBuffer vertices = allocate(8);
    private final FloatBuffer texCoords = allocate(8);
    private final Vector2 size = new Vector2();
    private final List<Layer> layers = new ArrayList<Layer>();
    /** While set, replaces the tint of every following draw. */
    private Color color;

    private static FloatBuffer allocate(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Sets the state every draw relies on: textures, alpha blending and the two vertex arrays.
     */
    public void begin() {
        GLES10.glDisable(GLES10.GL_DEPTH_TEST);
        GLES10.glDisable(GLES10.GL_CULL_FACE);
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        GLES10.glEnable(GLES10.GL_BLEND);
        GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
        GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
    }

    /**
     * Back to the default colour and blending after a section that changed them.
     */
    public void end() {
        GLES10.glColor4f(1f, 1f, 1f, 1f);
        GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void clear(Color color) {
        GLES10.glClearColor(color.red, color.green, color.blue, color.alpha);
    }

    public void setSize(Vector2 size) {
        this.size.set(size);
    }

    /**
     * The projection stays identity: the game scales x by the screen's aspect itself.
     */
    public void setViewport(Rect viewport) {
        GLES10.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());
        GLES10.glMatrixMode(GLES10.GL_PROJECTION);
        GLES10.glLoadIdentity();
        GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    public void drawTexture(RectF rect, Texture texture) {
        drawTexture(rect, texture, Color.getDefault(), false);
    }

    public void drawTexture(RectF rect, Texture texture, boolean flip) {
        drawTexture(rect, texture, Color.getDefault(), flip);
    }

    public void drawTexture(RectF rect, Texture texture, Color tint) {
        drawTexture(rect, texture, tint, false);
    }

    /**
     * Draws the texture over rect, tinted; flip mirrors it left to right.
     */
    public void drawTexture(RectF rect, Texture texture, Color tint, boolean flip) {
        if (texture == null) {
            return;
        }
        RectF uv = texture.region;
        float left = flip ? uv.right : uv.left;
        float right = flip ? uv.left : uv.right;
        texCoords.put(0, left).put(1, uv.bottom).put(2, right).put(3, uv.bottom)
                .put(4, left).put(5, uv.top).put(6, right).put(7, uv.top);
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, texture.id);
        GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
        GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, texCoords);
        drawQuad(rect, tint);
    }

    /**
     * A plain filled rectangle.
     */
    public void draw(RectF rect, Color color) {
        GLES10.glDisable(GLES10.GL_TEXTURE_2D);
        GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
        drawQuad(rect, color);
        GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
    }

    /**
     * A filled square of the given side centred on point.
     */
    public void drawPoint(Vector2 point, float side, Color color) {
        float half = side / 2;
        draw(new RectF(point.x - half, point.y + half, point.x + half, point.y - half), color);
    }

    /**
     * The bottom left corner of rect is (left, bottom) in world units, y up; texture coordinates
     * count v from the bitmap's top, so the rect's bottom takes the region's bottom.
     */
    private void drawQuad(RectF rect, Color tint) {
        Color c = color != null ? color : tint;
        vertices.put(0, rect.left).put(1, rect.bottom).put(2, rect.right).put(3, rect.bottom)
                .put(4, rect.left).put(5, rect.top).put(6, rect.right).put(7, rect.top);
        GLES10.glColor4f(c.red, c.green, c.blue, c.alpha);
        GLES10.glVertexPointer(2, GLES10.GL_FLOAT, 0, vertices);
        GLES10.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 0, 4);
        GLES10.glColor4f(1f, 1f, 1f, 1f);
    }

    /**
     * A texture for part of another: region is given in the parent's own [0, 1] coordinates, and
     * the new texture shares the parent's GL texture with the matching share of its pixel size.
     */
    public Texture createSubTexture(Texture parent, RectF region) {
        RectF uv = parent.region;
        float uSpan = uv.right - uv.left;
        float vSpan = uv.bottom - uv.top;
        RectF sub = new RectF(uv.left + region.left * uSpan, uv.top + region.top * vSpan,
                uv.left + region.right * uSpan, uv.top + region.bottom * vSpan);
        return new Texture(parent.id, sub, parent.getWidth() * region.width(), parent.getHeight() * region.height());
    }

    /**
     * Overrides the tint of the following draws with color; null gives each draw its own tint
     * back.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    public void save() {
        GLES10.glPushMatrix();
    }

    public void restore() {
        GLES10.glPopMatrix();
    }

    /**
     * Glow overlays between beginTint and endTint add their light to what is drawn below.
     */
    public void beginTint() {
        GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
    }

    public void endTint() {
        GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
    }
}
