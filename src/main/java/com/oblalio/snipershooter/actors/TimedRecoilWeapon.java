/*
 * Moves an actor's collision body along keyframed offsets that sway in both x and y while a recoil
 * body animation plays. It restarts the body and a recoil effect whenever the body finishes.
 * update also turns the stored direction north during a middle time window. draw uses that stored
 * direction, so the turn shows on screen.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.animation.Keyframe;
import com.oblalio.snipershooter.enemy.RecoilEffect;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.enemy.TimedRecoilBody;
import com.oblalio.snipershooter.model.Actor;

public class TimedRecoilWeapon extends MovingEntity {
    private Keyframe [] keyframes;

    private SpriteAnimation body;
    private RecoilEffect effect;

    private Vector2 offset = new Vector2();

    public TimedRecoilWeapon(Context context, Renderer renderer, float scale) {
        body = new TimedRecoilBody(context, renderer, scale, 0);
        body.start();

        effect = new RecoilEffect(context, renderer, scale, 0);

        // Times are in ms. The offset starts at (0, 0.025), dips to -0.085 at 330, and swings
        // through (-0.04, 0.35), (0.05, 0) and (0.01, 0.4) by 984. It then eases back to (0,
        // 0.025) by 1270 and rests until 1350.
        keyframes = new Keyframe[] {
                new Keyframe(new Vector2(0, 0.025f), 0),
                new Keyframe(new Vector2(0, -0.085f), 330),
                new Keyframe(new Vector2(-0.040f, 0.35f), 550),
                new Keyframe(new Vector2(0.05f, 0.0f), 750),
                new Keyframe(new Vector2(0.01f, 0.4f), 984),
                new Keyframe(new Vector2(0, 0.28f), 1100),
                new Keyframe(new Vector2(0, 0.025f), 1270),
                new Keyframe(new Vector2(0, 0.025f), 1350),
        };
    }

    @Override
    public void step(Actor actor, long timeSinceLastFrame) {
        super.step(actor, timeSinceLastFrame);
    }

    @Override
    public boolean update(Actor actor, long timeSinceLastFrame, long lastTime) {
        super.update(actor, timeSinceLastFrame, lastTime);
        // Milliseconds since this.lastTime; this selects the keyframe segment and the north
        // window.
        long timeSince = lastTime - this.lastTime;
        position.set(interpolate(position, timeSince, keyframes, keyframes.length));

        // Example: offset (0.05, 0) at scale 2 with the actor at (1, 1) moves the body to (1.1,
        // 1).
        actor.body.moveTo(tempVector.set(position).scale(actor.getScale()).add(actor.position));

        // Face north during the middle part of the animation.
        if (timeSince > 620 && timeSince < 980) {
            // Both bounds are exclusive: 700 ms turns north, but exactly 620 or 980 does not.
            direction = Direction.north;
        }

        // Ending follows the body animation, not the keyframe times. The restart frame returns
        // true.
        boolean completed = body.isFinished();

        if (completed) {
            body.start();
            effect.start();
        }

        return completed;

    }

    @Override
    public void draw(Actor actor, Direction direction) {
        // The effect is drawn first, 0.025 below the actor, then the body at the actor's position.
        offset.set(actor.position).add(0, -0.025f);

        effect.draw(offset, this.direction, timeStep);
        body.draw(actor.position, this.direction, timeStep);
    }
}
