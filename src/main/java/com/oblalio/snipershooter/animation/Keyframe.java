package com.oblalio.snipershooter.animation;

import com.oblalio.geometry.Vector2;

/**
 * An offset reached at a time (milliseconds from the animation's start); MovingEntity
 * interpolates between keyframes.
 */
public class Keyframe {

    public Vector2 offset;
    public long time;

    public Keyframe(Vector2 offset, long time) {
        this.offset = offset;
        this.time = time;
    }
}
