/*
 * Movement entity whose draw does nothing; everything else is inherited unchanged.
 */
package com.oblalio.snipershooter.actors;

import com.oblalio.snipershooter.model.Actor;

public class StillAim extends MovingEntity {

    public StillAim() {
    }

    @Override
    public void draw(Actor bullet, Direction direction) {
    }
}
