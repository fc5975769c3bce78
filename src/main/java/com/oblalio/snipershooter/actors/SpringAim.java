/*
 * Fall behaviour that moves a bullet actor by a spring-like step toward a target. step records the
 * bullet's position, and update measures both the remaining offset and the distance travelled from
 * that recorded point. update returns true once timed out, or once the bullet has moved at least
 * as far from that point as the target lies. target and anchor are filled by set from the
 * constructor arguments.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class SpringAim extends FallBehavior {

    private Vector2 target = new Vector2();
    private Vector2 lastPosition = new Vector2();
    private Vector2 anchor = new Vector2();
    private Vector2 toTarget = new Vector2();
    private Vector2 toBullet = new Vector2();
    private Vector2 step = new Vector2();
    private Vector2 newPos = new Vector2();

    public SpringAim(FallStyle style, boolean ground, boolean relative, Context context, Renderer renderer, long timeStep, float scale, SpriteType type, Vector2 target, Vector2 anchor) {
        super(style, ground, relative, context, renderer, timeStep, scale, type);
        this.target.set(target);
        this.anchor.set(anchor);
    }

    @Override
    public void step(Actor bullet, long timeStep) {
        super.step(bullet, timeStep);
        lastPosition.set(bullet.position);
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
                    // The step is anchor scaled by timeStep times the remaining distance over
                    // 1000, plus the full remaining offset. For example, anchor (0,1), offset
                    // (2,0) and timeStep 16 give (2, 0.032).
                    step.set(anchor).scale((float) timeStep * toTarget.length() / 1000.0f).add(toTarget);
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
}
