/*
 * Holds a scaled position for a pair of sprites and places them at construction. Each sprite goes
 * at origin plus an offset from the overridable getUpperOffset or getLowerOffset, scaled by scale,
 * and gets a sprite scale of 0.073 × scale.
 */
package com.oblalio.snipershooter.endgame;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.model.SceneGroup;

public abstract class SceneObject
{
    long startTime;
    Vector2 origin;
    Vector2 anchorPoint;
    Vector2 scratchPoint;
    Vector2 workPoint;
    Vector2 zeroOffset;
    float scale;
    protected SceneGroup leftSprite;
    protected SceneGroup rightSprite;

    public SceneObject(final Vector2 position, final float scale, final SceneGroup leftSprite, final SceneGroup rightSprite) {
        this.origin = new Vector2();
        this.anchorPoint = new Vector2();
        this.scratchPoint = new Vector2();
        this.workPoint = new Vector2();
        this.zeroOffset = new Vector2();
        this.origin.set(position);
        this.scale = scale;
        this.leftSprite = leftSprite;
        this.rightSprite = rightSprite;
        this.startTime = -1L;
        this.updateSprites();
    }

    public void updateSprites() {
        // Called from the constructor, so subclass overrides of the offset getters run before the
        // subclass's own fields are set.
        this.leftSprite.placeBodyAtOffset(this.computeUpperPosition());
        this.rightSprite.placeBodyAtOffset(this.computeLowerPosition());
        this.leftSprite.behavior.setScale(this.scale * 0.073f);
        this.rightSprite.behavior.setScale(this.scale * 0.073f);
    }

    /**
     * Returns scratchPoint itself, which computeLowerPosition shares, so the next call of either
     * overwrites the result. With origin (1, 2), scale 0.5 and offset (-0.1, 0.25), the result is
     * (0.95, 2.125).
     */
    public Vector2 computeUpperPosition() {
        this.scratchPoint.set(this.origin);
        this.workPoint.set(this.getUpperOffset()).scale(this.scale);
        return this.scratchPoint.add(this.workPoint);
    }

    public Vector2 computeLowerPosition() {
        this.scratchPoint.set(this.origin);
        this.workPoint.set(this.getLowerOffset()).scale(this.scale);
        return this.scratchPoint.add(this.workPoint);
    }

    public Vector2 getUpperOffset() {
        return this.zeroOffset;
    }

    public Vector2 getLowerOffset() {
        return this.zeroOffset;
    }

    /**
     * Keeps only the first non-negative value: startTime begins at -1, so a call with 500 sets it
     * and a later call with 900 is ignored.
     */
    public void initStartTime(final long startTime) {
        if (this.startTime < 0L) {
            this.startTime = startTime;
        }
    }
}
