/*
 * Walks an actor in a straight line from start toward target at a fixed speed while drawing a
 * walking sprite with a random variant. step puts the actor back at start. Each update moves the
 * actor's position and body by one speed-scaled step until the distance travelled reaches the full
 * distance, then snaps to target and returns true. Timeout also returns true. The offsets depend
 * on sprite type, and draw adds an extra offset set by setOffset.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.WalkingCharacter;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

import java.util.LinkedList;
import java.util.Random;

public class RandomItemWeapon extends MovingEntity {
    /**
     * One generator shared by all instances, used only to pick the sprite variant.
     */
    private static Random random = new Random();

    private SpriteType type;

    private WalkingCharacter sprite;

    private float speed;

    private Vector2 start = new Vector2();
    private Vector2 target = new Vector2();

    // Reuseable things
    private Vector2 toTarget = new Vector2();
    /**
     * Scratch vectors reused on each update and draw to avoid allocating every frame.
     */
    private Vector2 toPosition = new Vector2();
    private Vector2 move = new Vector2();
    private Vector2 nextPosition = new Vector2();
    private Vector2 drawPosition = new Vector2();
    private Vector2 offset = new Vector2();

    private boolean reverse;

    /**
     * Leaves sprite and type null. draw, setScale and setCharacterStyle need one of the
     * constructors that builds a sprite.
     */
    public RandomItemWeapon(Direction dir, float size, float speed, Vector2 start, Vector2 target,
                            boolean reverse) {
        super(dir, size);

        this.speed = speed;

        // Start and target are copied, so later changes to the caller's vectors don't move the
        // path.
        this.start.set(start);
        this.target.set(target);

        this.reverse = reverse;
    }

    public RandomItemWeapon(Context context, Renderer renderer, Direction direction, float size, float speed,Vector2 start, Vector2 target) {
        this(context, renderer, direction, size, speed, start, target, SpriteType.st_normal, false);
    }

    public RandomItemWeapon(Context context, Renderer renderer, Direction direction, float size, float speed,Vector2 start, Vector2 target, SpriteType style) {
        this(context, renderer, direction, size, speed, start, target, style, false);
    }

    public RandomItemWeapon(Context context, Renderer renderer, Direction direction, float size, float speed,Vector2 start, Vector2 target, SpriteType style, boolean reverse) {
        this(direction, size, speed, start, target, reverse);
        // A Java remainder keeps the sign of the dividend, so abs is needed, e.g. -7 % 4 is -3,
        // giving variant 3. The range is 0 to 3.
        int type = Math.abs(random.nextInt() % 4);

        this.type = style;

        sprite = new WalkingCharacter(context, renderer, size, 0, style, type);
        position.set(getOffset(size));
    }


    public RandomItemWeapon(Context context, Renderer renderer, Direction direction, float size, float speed,Vector2 start, Vector2 target, LinkedList<SpriteType> styles, boolean reverse) {
        this(direction, size, speed, start, target, reverse);
        int type = Math.abs(random.nextInt() % 4);

        // Offsets follow the first style. getFirst throws NoSuchElementException on an empty list.
        this.type = styles.getFirst();

        sprite = new WalkingCharacter(context, renderer, size, 0, styles, type);
        position.set(getOffset(size));
    }

    @Override
    public Vector2 getEastOffset() {
        // coelho_fake sits lower (y 0.2), and suitcase sits farther out in x (0.08). Every other
        // type uses the default.
        if (type == SpriteType.st_coelho_fake) {
            return new Vector2(-0.038f, 0.2f);
        } else if (type == SpriteType.st_suitcase) {
            return new Vector2(-0.08f, 0.24f);
        } else {
            return new Vector2(-0.038f, 0.24f);
        }

    }

    @Override
    public Vector2 getWestOffset() {
        if (type == SpriteType.st_coelho_fake) {
            return new Vector2(0.036f, 0.2f);
        } else if (type == SpriteType.st_suitcase) {
            return new Vector2(0.08f, 0.24f);
        } else {
            return new Vector2(0.036f, 0.24f);
        }
    }

    @Override
    public Vector2 getSouthOffset() {
        return new Vector2(0.0f, 0.04f);
    }

    /**
     * Copied; draw adds it to the actor's position every frame.
     */
    public void setOffset(Vector2 offset) {
        this.offset.set(offset);
    }

    @Override
    public void draw(Actor actor, Direction direction) {
        drawPosition.set(actor.position);
        drawPosition.add(offset);
        sprite.draw(drawPosition, direction, timeStep);
    }

    @Override
    public boolean update(Actor actor, long timeSinceLastFrame, long lastTime) {
        super.update(actor, timeSinceLastFrame, lastTime);

        if (isTimedOut(lastTime)) {
            return true;
        }

        Vector2 position = actor.position;

        // Once the actor stands on the target, update returns false and stops moving it.
        if (position.equals(target)) {
            return false;
        }

        // Progress is measured as distance from start, compared with the full start-to-target
        // length.
        toTarget.set(target).subtract(start);
        float lengthToTarget = toTarget.length();

        toPosition.set(position).subtract(start);

        // If start equals target, the length is 0, this test fails, and the else branch snaps
        // without dividing by zero.
        if (toPosition.length() < lengthToTarget) {
            // Move and continue.
            move.set(toTarget).scale((speed * timeSinceLastFrame) / toTarget.length() / 1000.0f);

            nextPosition.set(position).add(move);

            actor.position.set(nextPosition);

            // Moves the body by the same delta as the position so the two stay aligned.
            actor.body.moveBy(move);
        } else {
            // Move to end and terminate.
            position.set(target);
            return true;
        }

        return false;
    }

    @Override
    public void step(Actor actor, long timeSinceLastFrame) {
        // Resets the actor to start before the base step runs.
        actor.position.set(start);
        super.step(actor, timeSinceLastFrame);
    }

    @Override
    public void setScale(float scale) {
        // Resizes only the sprite; the base setScale is not called.
        sprite.setSize(scale);
    }

    @Override
    public void setCharacterStyle(SpriteType style) {
        sprite.setCharacterStyle(style);
    }
}
