/*
 * Keeps an aiming sprite on an actor and, on each update, moves the actor's body to an aim offset
 * chosen by sprite type and facing. update returns true once the weapon times out. draw sends both
 * facings to the same sprite call, which uses the stored direction rather than the parameter.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.AimingCharacter;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class DirectionalWeapon extends MovingEntity {

    private SpriteAnimation sprite;

    public DirectionalWeapon(Direction direction, float size, Context context, Renderer renderer, long timeStep, float scale, SpriteType style) {
        this.direction = direction;
        // Position comes from getOffset(size) using the direction set on the line above.
        this.position = getOffset(size);

        sprite = new AimingCharacter(context, renderer, scale, 0, style);
        sprite.start();
    }

    @Override
    public Vector2 getEastOffset() {
        // The east, west and facing offsets all write into the shared tempVector and return it, so
        // each result is overwritten by the next call.
        tempVector.set(-0.036f, 0.245f);

        return tempVector;
    }

    @Override
    public Vector2 getWestOffset() {
        tempVector.set(0.036f, 0.245f);

        return tempVector;
    }

    public Vector2 getFacingOffset(Actor actor) {
        // Every direction except west, north and south included, takes the positive x of 0.160.
        // The else branch is reached only for west.
        if (direction != Direction.west) {
            tempVector.set(0.160f, 0.245f);
        }
        else
            if (direction == Direction.west) {
            tempVector.set(-0.160f, 0.245f);
        }

        // Scaled by the actor's scale, e.g. scale 2 east gives (0.32, 0.49).
        return tempVector.scale(actor.getScale());
    }

    public Vector2 getAimOffset(Actor actor) {
        // Bluecap actors aim from the facing offset; all other types use getOffset at the actor's
        // scale.
        if (actor.spriteType == SpriteType.st_bluecap) {
            return getFacingOffset(actor);
        }

        return getOffset(actor.getScale());
    }

    @Override
    public boolean update(Actor actor, long timeSinceLastFrame, long lastTime) {
        // The body is placed before the timeout check, so it is still placed on the final frame.
        actor.placeBodyAtOffset(getAimOffset(actor));
        return isTimedOut(lastTime);
    }

    public void drawForward(Actor actor) {
        sprite.draw(actor.position, direction, timeStep);
    }

    public void drawBackward(Actor actor) {
        sprite.draw(actor.position, direction, timeStep);
    }

    @Override
    public void draw(Actor actor, Direction direction) {
        switch (direction) {
            case east:
                drawForward(actor);
                break;
            case west:
                drawBackward(actor);
                break;
            default:
                drawForward(actor);
                break;
        }
    }
}
