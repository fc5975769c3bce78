/*
 * Cuts a sprite sheet into sub-textures once per character style at construction and picks the
 * frame to draw from time the caller feeds in. Subclasses name the sheet and frame count, or
 * replace the slicing. draw adds each tick to elapsedTime, getCurrentFrame turns that time into an
 * index by fixed rate or per-frame durations, and indices past the end wrap from loopStart or
 * clamp to the last frame.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Animation base assumes the frames are in the same texture file, laid out in rows of at most
 * seven cells. The size of the cells is assumed to be 1/8 of the texture's size, with a gap of
 * 1/1024 between cells.
 */
public abstract class SpriteAnimation {

    protected static int frameRate = 24;
    /**
     * Computed once when the class loads, about 45.83 ms; later changes to frameRate leave it as
     * is.
     */
    public static float frameDuration = 1100f / frameRate;
    public final Context context;
    //all start at the upper left of the grid and follow horizontal then vertical.
    protected SpriteType characterStyle;
    /**
     * Quad of side radius centred on the origin with top above bottom, so y grows upward; draw
     * copies it into drawBounds and shifts it to the sprite's position.
     */
    protected RectF bounds;
    public Renderer renderer;
    /**
     * When null, frames advance at frameDuration; otherwise entry i, reused modulo the array
     * length, is how long frame i shows.
     */
    protected float[] frameDurations;
    public Color tint = new Color(1f, 1f, 1f, 1f);
    protected final long startOffset;
    protected boolean looping;
    /**
     * Added by absolute value to every frame index, so sprites sharing a sheet can start on
     * different frames.
     */
    protected int frameOffset;
    protected int loopStart;
    protected boolean playing;
    protected long startTime;
    protected boolean holdLastFrame;
    protected long elapsedTime;
    /**
     * One sliced frame list per style; only styles loaded by a constructor or reloadTextures can
     * be drawn.
     */
    private HashMap<SpriteType, List<Texture>> texturesByStyle = new HashMap<SpriteType, List<Texture>>();
    private float size;
    private RectF drawBounds = new RectF();


    private SpriteAnimation(Context context, Renderer renderer, float radius, long startOffset, float[] frameDurations, boolean holdLastFrame, int offset) {
        this.context = context;
        this.renderer = renderer;
        this.size = radius;
        this.frameDurations = frameDurations;
        this.bounds = new RectF(-radius / 2, radius / 2, radius / 2, -radius / 2);

        this.startOffset = startOffset;
        this.holdLastFrame = holdLastFrame;
        this.frameOffset = offset;
    }

    public SpriteAnimation(Context context, Renderer renderer, float radius, long startOffset, SpriteType characterStyle, float[] frameDurations, boolean holdLastFrame, int offset) {

        this(context, renderer, radius, startOffset, frameDurations, holdLastFrame, offset);

        this.characterStyle = characterStyle;

        // Overrides of getTextureId, getFrameCount and loadTextures run here, before subclass
        // field initializers, so they may use only inherited state; a subclass whose sheet
        // depends on its own fields calls reloadTextures once they are set.
        texturesByStyle.put(characterStyle, loadTextures());

    }

    protected void reloadTextures() {
        texturesByStyle.put(characterStyle, loadTextures());
    }

    public SpriteAnimation(Context context, Renderer renderer, float radius, long startOffset, LinkedList<SpriteType> styles, float[] frameDurations, boolean holdLastFrame, int offset) {

        this(context, renderer, radius, startOffset, frameDurations, holdLastFrame, offset);

        for (SpriteType spriteType : styles) {
            // loadTextures and getTextureId read characterStyle, so it is set to each style before
            // slicing; a repeated style is sliced again and replaces the earlier list.
            characterStyle = spriteType;
            texturesByStyle.put(spriteType, loadTextures());
        }

        // Ends on the first style; an empty list makes getFirst throw NoSuchElementException.
        this.characterStyle = styles.getFirst();

    }

    public SpriteAnimation(Context context, Renderer renderer, float radius, long startOffset, SpriteType characterStyle, float[] frameDurations, int offset) {

        this(context, renderer, radius, startOffset, characterStyle, frameDurations, false, offset);

    }

    public SpriteAnimation(Context context, Renderer renderer, float radius, long startOffset, SpriteType characterStyle, float[] frameDurations) {

        this(context, renderer, radius, startOffset, characterStyle, frameDurations, false, 0);

    }

    public SpriteAnimation(Context context, Renderer renderer, float radius, long startOffset, SpriteType characterStyle, int offset) {

        this(context, renderer, radius, startOffset, characterStyle, null, offset);
    }

    public SpriteAnimation(Context context, Renderer renderer, float radius, long startOffset, SpriteType characterStyle) {

        this(context, renderer, radius, startOffset, characterStyle, null);
    }

    public SpriteAnimation(Context context, Renderer renderer, float radius, long startOffset, boolean holdlastframe) {

        this(context, renderer, radius, startOffset, SpriteType.st_normal, null, holdlastframe, 0);
    }

    public SpriteAnimation(Context context, Renderer renderer, float radius, long startOffset) {
        this(context, renderer, radius, startOffset, SpriteType.st_normal);
    }

    public abstract int getTextureId();

    public abstract int getFrameCount();

    public List<Texture> loadTextures() {
        List<Texture> textureList = new ArrayList<Texture>();
        Texture fullTexture = TextureLoader.load(getTextureId(), context.getResources(), renderer);
        final int count = getFrameCount();
        int index = 0;
        int row = 0;
        while (index < count) {
            // Each row below the first adds one 1/1024 gap, as each column to the right does in x;
            // frame 9 is row 1, column 2, at x = 0.25 + 2/1024 and y = 0.125 + 1/1024, each cell
            // 0.125 square.
            float rowGap = row * (1 / 1024.0f);
            for (int col = 0; col < 7 && index < count; col++, index++) {
                float currentX = col * (1 / 1024.0f) + col * 0.125f;
                float currentY = row * 0.125f + rowGap;
                RectF textureRegion = new RectF(currentX, currentY, currentX + 0.125f, currentY + 0.125f);
                Texture tex = renderer.createSubTexture(fullTexture, textureRegion);
                textureList.add(tex);
            }

            row++;
        }
        return textureList;
    }

    public void start() {
        playing = true;
        // draw does not check playing, so an animation draws whether or not started; resetting
        // elapsedTime restarts frame counting.
        startTime = System.currentTimeMillis();
        elapsedTime = 0;
    }

    public void stop() {
        playing = false;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setLoopStart(int loopStart) {
        this.loopStart = loopStart;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float radius) {
        this.size = radius;
        this.bounds.set(-radius / 2, radius / 2, radius / 2, -radius / 2);
    }

    public void draw(Vector2 position, Direction dir, long duration /*in milliseconds*/) {
        boolean flip = (dir == Direction.west);
        // Negative ticks count as zero, so time never runs backward.
        if (duration <= 0) {
            duration = 0;
        }
        elapsedTime += duration;

        List<Texture> textures = texturesByStyle.get(characterStyle);
        if (textures == null) {
            throw new IllegalStateException("Texture for the current characterStyle wasn't loaded in the Animation. Load it with Animation's constructor.");
        }


        int currentFrame = getCurrentFrame();

        // A negative frame, before startOffset has passed, draws nothing: startOffset 100 and
        // elapsed 50 give (int) -1.09 = -1.
        if (currentFrame >= 0) {
            boolean last = false;
            if (currentFrame > textures.size() - 1) {
                last = true;
                if (looping) {
                    // Wraps into loopStart to size - 1: 11 frames with loopStart 0 send frame 13
                    // to 2; 27 frames with loopStart 16 send frame 30 to 24.
                    currentFrame = (currentFrame % (textures.size() - loopStart)) + loopStart;
                } else {
                    currentFrame = textures.size() - 1;
                }
            }

            // With holdLastFrame set, a sprite stops drawing once past its last index, and a
            // looping one drops its wrapped frames too.
            if (!last || !holdLastFrame) {
                drawBounds.set(bounds);
                drawBounds.offset(position.x, position.y);
                renderer.drawTexture(drawBounds, textures.get(currentFrame), tint, flip);
            }
        }

    }

    public int getCurrentFrame() {
        int frame = 0;
        if (frameDurations != null) {
            int currentDuration = 0;
            frame = Math.abs(frameOffset);
            // Walks durations from index |frameOffset|, adding each until the sum passes elapsed
            // time, then steps back one; with {100, 50}, offset 0 and 120 ms elapsed, sums reach
            // 100 then 150, frame ends at 2 and 1 is returned, while at exactly 0 ms -1 comes
            // back.
            while (elapsedTime - startOffset > currentDuration) {
                currentDuration += frameDurations[(frame++) % (frameDurations.length)];
            }
            frame--;
        } else {
            // The cast truncates toward zero, so up to one frameDuration before startOffset still
            // yields frame 0.
            frame = (int) ((elapsedTime - startOffset) / frameDuration) + Math.abs(frameOffset);
        }
        return frame;
    }

    public void setFrameDurations(float[] frameDurations) {
        this.frameDurations = frameDurations;
    }

    public boolean isFinished() {
        int currentFrame = getCurrentFrame();
        // True only while playing, not looping and past the last index; after stop it reports
        // false.
        return playing && !looping && currentFrame > texturesByStyle.get(characterStyle).size() - 1;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTotalDuration() {
        // Only explicit durations are summed, truncated to long; fixed-rate animations report 0.
        float total = 0;
        if (frameDurations != null) {

            for (float f : frameDurations) {
                total += f;
            }
        }
        return (long) total;
    }

    public List<Texture> getTextures() {
        return texturesByStyle.get(characterStyle);
    }


    public void setCharacterStyle(SpriteType characterStyle) {
        // draw throws IllegalStateException if no textures were loaded for the new style.
        this.characterStyle = characterStyle;
    }


}
