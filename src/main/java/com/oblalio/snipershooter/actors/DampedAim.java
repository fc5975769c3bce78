/*
 * Moves a bullet actor toward a fixed target at a constant speed set by damping, on top of the
 * inherited fall behaviour. step records where the bullet was at the start of the step, and update
 * measures progress from that point, so step must run before update for the distance checks to
 * hold. update returns true once the behaviour has timed out or the bullet is no longer nearer to
 * lastPosition than the target is.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class DampedAim extends FallBehavior {

    private float damping;
    private Vector2 target;
    private Vector2 lastPosition = new Vector2();
    private Vector2 toTarget = new Vector2();
    private Vector2 toBullet = new Vector2();
    private Vector2 step = new Vector2();
    private Vector2 newPos = new Vector2();

    public DampedAim(FallStyle style, boolean ground, boolean relative, Context context, Renderer renderer, long timeStep, float scale, SpriteType type, Vector2 target) {
        super(style, ground, relative, context, renderer, timeStep, scale, type);
        this.target = target;
    }

    /**
     * Until this is called, damping keeps Java's default of 0, so update computes a zero-length
     * step.
     */
    public void setDamping(float damping) {
        this.damping = damping;
    }

    @Override
    public boolean update(Actor bullet, long timeStep, long time) {
        boolean result = false;
        super.update(bullet, timeStep, time);
        if (!this.isTimedOut(time)) {
            Vector2 position = bullet.position;
            if (!position.equals(target)) {
                toTarget.set(target).subtract(lastPosition);
                float originalDistance = toTarget.length();
                toBullet.set(position).subtract(lastPosition);
                if (toBullet.length() < originalDistance) {
                    // The direction is normalised and then scaled by timeStep*damping/1000. For
                    // example, timeStep 16 and damping 2 give a step of length 0.032 toward the
                    // target.
                    step.set(toTarget).scale((float) timeStep * damping / toTarget.length() / 1000.0F);
                    newPos.set(position).add(step);
                    bullet.position = newPos;
                    bullet.body.moveBy(step);
                } else {
                    // the target has been passed
                    return true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void step(Actor bullet, long l) {
        super.step(bullet, l);
        lastPosition.set(bullet.position);
    }
}
