/*
 * Pushes a bullet actor toward a target in a short burst while drawing it with a jumping ground
 * sprite. The constructor starts the sprite and builds a ground-style FallBehavior placed at this
 * entity's offset. step then re-anchors origin at the bullet and hands that fall behaviour to the
 * bullet. update moves the bullet along the origin-to-target direction only during the first 183
 * ms after the inherited lastTime. It returns true when timed out or when the bullet has got as
 * far from origin as the target is.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.JumpingGroundSprite;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class KickAim  extends MovingEntity {

    private JumpingGroundSprite jumpingSprite;
    private FallBehavior fallBehavior;
    private float kickStrength;
    private Vector2 origin;
    private Vector2 target;
    private Vector2 toTarget = new Vector2();
    private Vector2 toBullet = new Vector2();
    private Vector2 step = new Vector2();
    private Vector2 newPos = new Vector2();
    private final Context context;
    private final Renderer renderer;
    private final float size;

    public KickAim(Context context, Renderer renderer, Direction direction, float scale, float kickStrength, Vector2 origin, Vector2 target) {
        super(direction, scale);
        this.context = context;
        this.renderer = renderer;
        this.size = scale;
        this.kickStrength = kickStrength;
        this.origin = origin;
        this.target = target;
        jumpingSprite = new JumpingGroundSprite(context, renderer, this.size, 0);
        fallBehavior = new FallBehavior(FallStyle.ground, false, true, context, renderer, 0, this.size, SpriteType.st_beret);
        fallBehavior.position.set(getOffset(scale));
        jumpingSprite.start();
    }

    @Override
    public Vector2 getEastOffset() {
        return new Vector2(0.15f, -0.32f);
    }

    @Override
    public Vector2 getWestOffset() {
        return new Vector2(-0.15f, -0.32f);
    }

    @Override
    public void draw(Actor bullet, Direction direction) {
        jumpingSprite.draw(bullet.position, direction, timeStep);
    }

    @Override
    public void step(Actor bullet, long timeStep) {
        // origin holds the vector the caller passed to the constructor, so this set also changes
        // the caller's vector.
        origin.set(bullet.position);
        bullet.fallBehavior = fallBehavior;
        super.step(bullet, timeStep);
    }

    @Override
    public boolean update(Actor bullet, long timeStep, long time) {
        boolean result = false;
        super.update(bullet, timeStep, time);
        if (!this.isTimedOut(time)) {
            float kick = this.kickStrength;
            // the kick only pushes during the first moments
            if (System.currentTimeMillis() - this.lastTime < 183.0f) {
                kick = 1.4f * this.kickStrength;
            }else{
                kick = 0;
            }
            Vector2 position = bullet.position;
            if (!position.equals(target)) {
                toTarget.set(target).subtract(origin);
                float originalDistance = toTarget.length();
                toBullet.set(position).subtract(origin);
                // Measuring from origin means the bullet stops once it has covered the full
                // origin-to-target distance. When the target equals origin, originalDistance is 0,
                // so the test fails and the division below is skipped.
                if (toBullet.length() < originalDistance) {
                    step.set(toTarget).scale((float) timeStep * kick / toTarget.length() / 1000.0f);
                    newPos.set(position).add(step);
                    bullet.position = (newPos);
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
