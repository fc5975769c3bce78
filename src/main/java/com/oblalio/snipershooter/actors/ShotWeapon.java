/*
 * Shows a shooting target sprite on an actor. On each update it replaces the actor's body with a
 * new Offset box, sized by the actor's scale and placed at the actor's position shifted by the
 * south offset. update returns true on timeout, and the lastTime given to the constructor goes to
 * the base class.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.collision.Offset;
import com.oblalio.snipershooter.enemy.ShootingCivilianTarget;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class ShotWeapon extends MovingEntity {
    private SpriteAnimation sprite;

    public ShotWeapon(Direction dir, float size, Context context, Renderer renderer, long timeStep, float scale, long lastTime, SpriteType style) {
        super(dir, size, lastTime);

        // The timeStep argument goes to the sprite.
        sprite = new ShootingCivilianTarget(context, renderer, scale, timeStep, style);
        sprite.start();
    }

    public ShotWeapon(Direction direction, float size, Context context, Renderer renderer, long timeStep, float scale, long lastTime) {
        this(direction, size, context, renderer, timeStep, scale, lastTime, SpriteType.st_normal);
    }

    @Override
    public Vector2 getSouthOffset() {
        return new Vector2(-0.035f, -0.035f);
    }

    @Override
    public boolean update(Actor actor, long dt, long time) {
        super.update(actor, dt, time);
        // Box size before scaling, e.g. scale 1.5 gives 0.26 by 0.675.
        float offsetY = 0.45f;
        float offsetX = 0.17333333f;
        float scale = actor.getScale();
        // A copy, so the shift below doesn't move the actor. The shift of -0.035 on each axis is
        // not scaled.
        Vector2 position = new Vector2(actor.position);

        position.y += getSouthOffset().y;
        position.x += getSouthOffset().x;

        // A new Offset is allocated on each update and replaces whatever body the actor had.
        actor.body = new Offset(scale * offsetX, scale * offsetY, position);
        return isTimedOut(time);
    }

    @Override
    public void draw(Actor actor, Direction direction) {
        sprite.draw(actor.position, this.direction, timeStep);
    }
}
