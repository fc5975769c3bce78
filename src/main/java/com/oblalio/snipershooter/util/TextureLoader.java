/*
 * Caches textures in a two-level map, renderer first and then resource id. load fills the map
 * lazily, decoding and uploading only on a miss. release drops a renderer's whole map and deletes
 * its texture names. Both methods lock the class, so the shared map is never changed by two
 * threads at once.
 */
package com.oblalio.snipershooter.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads drawables into GL textures on the GL thread. Each renderer keeps one texture per
 * resource, since many sprites share a sheet; release frees them when the game screen closes.
 */
public class TextureLoader {

    /**
     * Entries stay until release is called for their renderer; nothing else removes them.
     */
    private static final Map<Renderer, Map<Integer, Texture>> cache = new HashMap<Renderer, Map<Integer, Texture>>();

    public static synchronized Texture load(int resId, Resources resources, Renderer renderer) {
        Map<Integer, Texture> textures = cache.get(renderer);
        if (textures == null) {
            textures = new HashMap<Integer, Texture>();
            cache.put(renderer, textures);
        }
        // A hit returns the same Texture object, so a sheet shared by many sprites is uploaded
        // once.
        Texture texture = textures.get(resId);
        if (texture == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sheets are cut by fixed fractions, so the bitmap keeps its pixel size on every screen.
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
            int[] ids = new int[1];
            // One texture name is generated into ids[0] and bound, so the parameter calls and the
            // upload below apply to it.
            GLES10.glGenTextures(1, ids, 0);
            GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, ids[0]);
            GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
            GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
            // Clamping keeps samples at u or v of 0 and 1 from blending with the opposite edge of
            // the sheet.
            GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
            GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);
            // Only mip level 0 is uploaded; the LINEAR minify filter set above needs no mipmaps.
            GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap, 0);
            // The texture covers the whole bitmap, 0 to 1 on both axes, and keeps its pixel size.
            // The size is read here, before recycle.
            texture = new Texture(ids[0], new RectF(0f, 0f, 1f, 1f), bitmap.getWidth(), bitmap.getHeight());
            // GL holds its own copy after texImage2D, so the bitmap's pixels can be freed at once.
            bitmap.recycle();
            textures.put(resId, texture);
        }
        return texture;
    }

    public static synchronized void release(Renderer renderer) {
        // Removing the map first means a later load for the same renderer decodes and uploads
        // again.
        Map<Integer, Texture> textures = cache.remove(renderer);
        if (textures != null) {
            for (Texture texture : textures.values()) {
                GLES10.glDeleteTextures(1, new int[] { texture.getId() }, 0);
            }
        }
    }
}
