/*
 * Plays a body animation, then an arm animation, at the actor's position. The handoff happens in
 * draw, and the weapon ends only when update reports a timeout.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.BeretArm;
import com.oblalio.snipershooter.enemy.BeretBody;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class DualBeretWeapon extends MovingEntity {

    private final Context context;

    private BeretBody beret;
    private BeretArm arm;

    public DualBeretWeapon(Context context, Renderer renderer, Direction direction, float scale) {
        super(direction, scale);

        this.context = context;

        beret = new BeretBody(context, renderer, scale, 0, SpriteType.st_beret);
        arm = new BeretArm(context, renderer, scale, 0, SpriteType.st_beret);

        beret.start();
    }

    @Override
    public void draw(Actor actor, Direction direction) {
        // Switches on the first draw after the body finishes. The isPlaying check stops the arm
        // from restarting every frame.
        if (beret.isFinished() && !arm.isPlaying()) {
            beret.stop();
            arm.start();
        }

        // Only one of the two sprites is drawn per frame.
        if (beret.isPlaying()) {
            beret.draw(actor.position, direction, timeStep);
        } else {
            arm.draw(actor.position, direction, timeStep);
        }
    }

    @Override
    public Vector2 getEastOffset() {
        // East and west mirror each other in x. Each call returns a new vector, so callers may
        // keep it.
        return new Vector2(0.26f, 0.245f);
    }

    @Override
    public Vector2 getWestOffset() {
        return new Vector2(-0.26f, 0.245f);
    }

    @Override
    public boolean update(Actor actor, long timeStep, long lastTime) {
        return isTimedOut(lastTime);
    }
}
