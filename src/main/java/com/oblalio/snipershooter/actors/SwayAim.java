/*
 * Moves a bullet actor from a base position toward a target while drawing it with a
 * parachute-holding sprite at 1.8 times scale. step resets the bullet to basePosition each time.
 * update advances it by timeStep*damping/1000 along the base-to-target direction. Once it has
 * covered that distance, update snaps it onto target and returns true, and a timeout also returns
 * true. basePosition and target are the caller's own vectors, held by reference, so changing them
 * elsewhere changes this path.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.ParachuteHoldingSprite;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class SwayAim extends MovingEntity {

    private ParachuteHoldingSprite parachuteSprite;
    private float damping;
    private Vector2 basePosition;
    private Vector2 target;
    private Vector2 toTarget = new Vector2();
    private Vector2 toBullet = new Vector2();
    private Vector2 step = new Vector2();
    private Vector2 newPos = new Vector2();

    public SwayAim(Context context, Renderer renderer, Direction direction, float scale, float damping, Vector2 basePosition, Vector2 target) {
        this(context, renderer, direction, scale, damping, basePosition, target, SpriteType.st_normal);
    }

    public SwayAim(Context context, Renderer renderer, Direction direction, float scale, float damping, Vector2 basePosition, Vector2 target, SpriteType spType) {
        super(direction, scale);
        this.damping = damping;
        this.basePosition = basePosition;
        this.target = target;
        parachuteSprite = new ParachuteHoldingSprite(context, renderer, scale*1.8f, 0, spType);
    }

    @Override
    public void step(Actor bullet, long timeStep) {
        bullet.position.set(basePosition);
        super.step(bullet, timeStep);
    }

    @Override
    public Vector2 getOffset(float scale){
        // The result lives in the shared tempVector and is replaced on the next call. For example,
        // scale 1 gives (0.18, -0.162).
        tempVector.set(0.17999999f*scale, -0.162f*scale);
        return tempVector;
    }

    @Override
    public void draw(Actor bullet, Direction direction) {
        parachuteSprite.draw(bullet.position, direction, timeStep);
    }

    @Override
    public boolean update(Actor bullet, long timeStep, long time) {
        boolean result = false;
        super.update(bullet, timeStep, time);
        if (!this.isTimedOut(time)) {
            Vector2 position = bullet.position;
            if (!position.equals(target)) {
                toTarget.set(target).subtract(basePosition);
                float originalDistance = toTarget.length();
                toBullet.set(position).subtract(basePosition);
                // The strict comparison also covers a target equal to basePosition. There
                // originalDistance is 0, so the division below is skipped and the bullet snaps to
                // target.
                if (toBullet.length() < originalDistance) {
                    step.set(toTarget).scale((float) timeStep * damping / toTarget.length() / 1000.0f);
                    newPos.set(position).add(step);
                    bullet.position.set(newPos);
                    bullet.body.moveBy(step);
                } else {
                    bullet.position.set(target);
                    return true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }
}
