/*
 * Jogs a bullet actor from a base position toward a target while drawing one of four jogging
 * sprite variants, shifted by recoilOffset. Both constructors share one path, and the short one
 * uses the st_normal sprite type. step puts the bullet back at basePosition. update moves it by
 * timeStep*damping/1000 per call along the base-to-target direction. Once it has gone as far as
 * the target, update snaps it to target and returns true, and a timeout also returns true.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.JoggingSprite;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

import java.util.Random;

public class TimedRecoilAim extends MovingEntity{

    /**
     * One generator shared by every instance, made by the first constructor that finds it null.
     */
    private static Random random;

    private JoggingSprite jogSprite;
    private float damping;
    private Vector2 basePosition = new Vector2();
    private Vector2 target = new Vector2();
    private Vector2 toTarget = new Vector2();
    private Vector2 toBullet = new Vector2();
    private Vector2 step = new Vector2();
    private Vector2 newPos = new Vector2();
    private Vector2 recoilPosition = new Vector2();
    private Vector2 recoilOffset = new Vector2();

    public TimedRecoilAim(Context context, Renderer renderer, Direction direction, float scale, float damping, Vector2 basePosition, Vector2 target) {
        this(context, renderer, direction, scale, damping, basePosition, target, SpriteType.st_normal);
    }
    public TimedRecoilAim(Context context, Renderer renderer, Direction direction, float scale, float damping, Vector2 basePosition, Vector2 target, SpriteType type) {
        super(direction, scale);
        this.damping = damping;
        this.basePosition.set(basePosition);
        this.target.set(target);
        if (random == null) {
            random = new Random();
        }
        // Taking abs of nextInt modulo 4 keeps the variant index between 0 and 3.
        int jType = Math.abs(random.nextInt() % 4);
        jogSprite = new JoggingSprite(context, renderer, scale, 0, type, jType);
    }

    @Override
    public void step(Actor bullet, long timeStep) {
        bullet.position.set(basePosition);
        super.step(bullet, timeStep);
    }

    @Override
    public Vector2 getEastOffset() {
        // The east and west offsets mirror each other on x and share the same y.
        return new Vector2(-0.06f, 0.26f);
    }

    @Override
    public Vector2 getWestOffset() {
        return new Vector2(0.06f, 0.26f);
    }

    @Override
    public void draw(Actor bullet, Direction direction) {
        recoilPosition.set(bullet.position);
        recoilPosition.add(recoilOffset);
        jogSprite.draw(recoilPosition, direction, timeStep);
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
                if (toBullet.length() < originalDistance) {
                    // For example, damping 3 and timeStep 10 move the bullet 0.03 units per
                    // update, whatever the base-to-target distance.
                    step.set(toTarget).scale((float) timeStep * damping / toTarget.length() / 1000.0f);
                    newPos.set(position).add(step);
                    bullet.position.set(newPos);
                    bullet.body.moveBy(step);
                } else {
                    // position is bullet.position itself, so this writes the exact target into the
                    // actor.
                    position.set(target);
                    return true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }
}
