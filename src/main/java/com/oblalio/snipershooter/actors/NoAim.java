/*
 * FallBehavior variant whose overrides all do nothing. It draws nothing, ignores offsets, steps
 * and scale changes, and hands back the inherited tempVector untouched as its offset.
 */
package com.oblalio.snipershooter.actors;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.model.Actor;

public class NoAim extends FallBehavior {

    @Override
    public void step(Actor actor, long timeStep) {
    }

    @Override
    public void setOffset(Vector2 offset) {
        // ignoramos el comando
    }

    @Override
    public Vector2 computeOffset(Actor bullet) {
        return tempVector;
    }

    @Override
    public boolean drawFall(Actor actor) {
        // Returns true without drawing anything.
        return true;
    }

    @Override
    public void drawFlash(Actor actor) {
    }

    @Override
    public void draw(Actor actor, Direction direction) {
    }

    @Override
    public void drawShadow(Actor actor) {
    }

    @Override
    public void drawSmoke(Actor actor) {
    }

    // it has no animations to size
    @Override
    public void setScale(float scale) {
    }
}
