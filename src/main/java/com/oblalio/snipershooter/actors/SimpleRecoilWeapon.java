/*
 * Draws a recoil effect 0.025 below the actor and a body animation 0.025 above it, both started in
 * the constructor. Movement and updates come from FallBehavior.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.RecoilEffect;
import com.oblalio.snipershooter.enemy.SimpleRecoilBody;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.model.Actor;

public class SimpleRecoilWeapon extends FallBehavior {
    private SpriteAnimation body;
    private RecoilEffect effect;

    private Vector2 offset = new Vector2();
    /**
     * Separate reused vectors for the effect and body positions, so draw allocates nothing.
     */
    private Vector2 secondaryOffset = new Vector2();

    public SimpleRecoilWeapon(Context context, Renderer renderer, float scale) {
        body = new SimpleRecoilBody(context, renderer, scale, 0);
        body.start();

        effect = new RecoilEffect(context, renderer, scale, 0);
        effect.start();
    }

    @Override
    public void draw(Actor actor, Direction direction) {
        offset.set(actor.position).add(0, -0.025f);
        effect.draw(offset, this.direction, timeStep);
        body.draw(secondaryOffset.set(actor.position).add(0, 0.025f), this.direction, timeStep);
    }
}
