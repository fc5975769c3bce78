/*
 * Walks a bullet actor in a straight line from a base position toward a target while drawing a
 * randomly chosen walking sprite, shifted by a direction-dependent recoil offset. step puts the
 * bullet back at basePosition and starts the sprite, so each step restarts the walk from the same
 * place. update then advances the bullet by timeStep*damping/1000 per call. Once the bullet
 * reaches the target distance, update snaps it to target and returns true. A timeout also returns
 * true.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.WalkingGrinchSprite;
import com.oblalio.snipershooter.model.Actor;

import java.util.Random;

public class RandomRecoilAim extends MovingEntity {

    /**
     * Shared by every instance and created lazily by the first constructor that finds it null.
     */
    private static Random random;

    private WalkingGrinchSprite walkSprite;
    private float damping;
    private Vector2 basePosition = new Vector2();
    private Vector2 target = new Vector2();
    private Vector2 toTarget = new Vector2();
    private Vector2 toBullet = new Vector2();
    private Vector2 step = new Vector2();
    private Vector2 newPos = new Vector2();
    private Vector2 recoilPosition = new Vector2();
    private Vector2 recoilOffset = new Vector2();


    public RandomRecoilAim(Context context, Renderer renderer, Direction direction, float scale, float damping, Vector2 basePosition, Vector2 target) {
        super(direction, scale);
        this.damping = damping;
        this.basePosition.set(basePosition);
        this.target.set(target);
        if (random == null) {
            random = new Random();
        }
        // The remainder of nextInt by 4 lies in -3..3, so abs yields sprite variants 0 to 3.
        int type = Math.abs(random.nextInt() % 4);
        walkSprite = new WalkingGrinchSprite(context, renderer, scale, 0, type);
    }

    @Override
    public void step(Actor bullet, long timeStep) {
        bullet.position.set(basePosition);
        walkSprite.start();
        super.step(bullet, timeStep);
    }

    @Override
    public Vector2 getEastOffset() {
        return new Vector2(-0.038f, 0.23f);
    }

    @Override
    public Vector2 getWestOffset() {
        return new Vector2(0.036f, 0.23f);
    }

    @Override
    public Vector2 getSouthOffset() {
        return getEastOffset();
    }

    @Override
    public void draw(Actor bullet, Direction direction) {
        recoilPosition.set(bullet.position);
        // South passes 0 as the elapsed time. A direction other than east, west or south keeps
        // timeStep and reuses the recoilOffset left by the previous draw.
        long elapsed = timeStep;
        if (direction == Direction.east) {
            elapsed = timeStep;
            recoilOffset.set(0.03f, 0.05f);
        } else if (direction == Direction.west) {
            elapsed = timeStep;
            recoilOffset.set(-0.03f, 0.05f);
        } else if (direction == Direction.south) {
            elapsed = 0l;
            recoilOffset.set(0.03f, 0.06f);
        }
        recoilPosition.add(recoilOffset);
        walkSprite.draw(recoilPosition, direction, elapsed);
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
                    step.set(toTarget).scale((float) timeStep * damping / toTarget.length() / 1000.0f);
                    newPos.set(position).add(step);
                    // For example, base (0,0), target (1,0), damping 0.5 and timeStep 20 move the
                    // bullet 0.01 along x per update.
                    bullet.position.set(newPos);
                    bullet.body.moveBy(step);
                } else {
                    // Snapping makes the final position exactly the target rather than slightly
                    // past it.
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
