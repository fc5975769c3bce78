/*
 * Moves an actor's collision body along keyframed offsets while a recoil body animation plays.
 * Each time that animation finishes, the body and a recoil effect restart together. update
 * interpolates the offset from the time elapsed since this.lastTime, scales it by the actor's
 * scale and adds the actor's position. draw shows the effect slightly below the actor and the body
 * at it.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.animation.Keyframe;
import com.oblalio.snipershooter.enemy.KeyframeRecoilBody;
import com.oblalio.snipershooter.enemy.RecoilEffect;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.model.Actor;

public class KeyframeRecoilWeapon extends MovingEntity {
    private Keyframe [] keyframes;

    private SpriteAnimation body;
    private RecoilEffect effect;

    private Vector2 offset = new Vector2();

    public KeyframeRecoilWeapon(Context context, Renderer renderer, float scale) {
        body = new KeyframeRecoilBody(context, renderer, scale, 0);
        body.start();

        effect = new RecoilEffect(context, renderer, scale, 0);

        // Times are in milliseconds. x stays at 0.025, while y dips to -0.1 at 330, rises to 0.42
        // by 650, holds until 1030, and returns to 0 by 1270, resting until 1350.
        keyframes = new Keyframe[] {
                new Keyframe(new Vector2(0.025f, 0), 0),
                new Keyframe(new Vector2(0.025f, -0.1f), 330),
                new Keyframe(new Vector2(0.025f, 0.42f), 650),
                new Keyframe(new Vector2(0.025f, 0.42f), 1030),
                new Keyframe(new Vector2(0.025f, 0), 1270),
                new Keyframe(new Vector2(0.025f, 0), 1350),
        };
    }

    @Override
    public void step(Actor actor, long timeSinceLastFrame) {
        super.step(actor, timeSinceLastFrame);
    }

    @Override
    public boolean update(Actor actor, long timeSinceLastFrame, long lastTime) {
        super.update(actor, timeSinceLastFrame, lastTime);
        // The elapsed milliseconds since this.lastTime choose where along the keyframes the offset
        // lies.
        position.set(interpolate(position, lastTime - this.lastTime, keyframes, keyframes.length));

        // Example: offset (0.025, 0.42) at scale 2 with the actor at (1, 1) moves the body to
        // (1.05, 1.84).
        actor.body.moveTo(tempVector.set(position).scale(actor.getScale()).add(actor.position));

        boolean completed = body.isFinished();

        // Completion follows the body animation, not the keyframe times. update returns true on
        // the frame it restarts both animations.
        if (completed) {
            body.start();
            effect.start();
        }

        return completed;

    }

    @Override
    public void draw(Actor actor, Direction direction) {
        // The effect is drawn 0.025 below the actor, before the body. Both use the stored
        // direction, not the parameter.
        offset.set(actor.position).add(0, -0.025f);

        effect.draw(offset, this.direction, timeStep);
        body.draw(actor.position, this.direction, timeStep);
    }
}
