package com.oblalio.engine.graphics;

/**
 * An RGBA colour with components in [0, 1]. Mutable, so tints can be faded frame by frame.
 */
public class Color {

    private static final Color DEFAULT = new Color();

    public float red, green, blue, alpha;

    /**
     * Opaque white: drawing a texture with it leaves the texture's colours unchanged.
     */
    public Color() {
        this(1f, 1f, 1f, 1f);
    }

    public Color(float red, float green, float blue) {
        this(red, green, blue, 1f);
    }

    public Color(float red, float green, float blue, float alpha) {
        set(red, green, blue, alpha);
    }

    public Color set(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    /**
     * The shared opaque white.
     */
    public static Color getDefault() {
        return DEFAULT;
    }
}
