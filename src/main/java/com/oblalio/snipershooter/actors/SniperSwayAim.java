/*
 * Parachute-style fall behaviour that drifts an actor from origin toward a target while it is
 * drawn. The constructor replaces the inherited shadow with a TripleHurtTarget a quarter of the
 * main effect's size and starts the parachute sprite. Movement happens in draw rather than in an
 * update method. So the actor advances once per draw call, and only while the parachute tint is
 * not fully transparent.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.ParachuteEnemy;
import com.oblalio.snipershooter.enemy.TripleHurtTarget;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class SniperSwayAim extends FallBehavior {

    private ParachuteEnemy parachute;
    private float damping;
    private Vector2 origin;
    private Vector2 target;
    private Vector2 toTarget = new Vector2();
    private Vector2 toBullet = new Vector2();
    private Vector2 step = new Vector2();
    private Vector2 newPos = new Vector2();

    public SniperSwayAim(Context context, Renderer renderer, Direction direction, float scale, float damping, Vector2 origin, Vector2 target) {
        this(context, renderer, direction, scale, damping, origin, target, SpriteType.st_normal);
    }

    public SniperSwayAim(Context context, Renderer renderer, Direction direction, float scale, float damping, Vector2 origin, Vector2 target, SpriteType spType) {
        // The fall behaviour uses the given sprite type at 1.8 times scale with a zero time
        // step.
        super(FallStyle.parashooter, false, false, context, renderer, 0, scale*1.8f, spType);
        this.damping = damping;
        this.origin = origin;
        this.target = target;
        shadow = new TripleHurtTarget(context, renderer, mainEffect.getSize()/4.0f, 0);
        parachute = new ParachuteEnemy(context, renderer, scale*1.8f, 0, spType);
        parachute.start();
    }

    @Override
    public void draw(Actor actor, Direction direction) {
        parachute.draw(actor.position, direction, timeStep);
        drawShadow(actor);
        Vector2 position = actor.position;
        // Once the actor is as far from origin as the target, it stops moving here. Nothing snaps
        // it onto target and nothing signals completion.
        if (!position.equals(target) && parachute.tint.alpha != 0) {
            toTarget.set(target).subtract(origin);
            float originalDistance = toTarget.length();
            toBullet.set(position).subtract(origin);
            if (toBullet.length() < originalDistance) {
                // The step length is timeStep*damping/1000 along the origin-to-target direction.
                // For example, timeStep 16 with damping 1 gives 0.016.
                step.set(toTarget).scale((float) timeStep * damping / toTarget.length() / 1000.0f);
                newPos.set(position).add(step);
                actor.position = newPos;
                actor.body.moveBy(step);
            }
        }
    }
}
