/*
 * Plays a body animation on an actor, hands off to an arm animation, and kills the stored actor
 * once the arm finishes and that actor reports ready. The constructor starts the body and sets
 * position from getOffset. draw makes the handoff and picks which sprite to show. update ends the
 * weapon only on timeout. The capped flag changes how the arm is built, where it is drawn, and the
 * east offset.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.enemy.CappedBeretArm;
import com.oblalio.snipershooter.enemy.CappedBeretBody;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

public class CappedBeretWeapon extends MovingEntity {
    private CappedBeretBody beret;
    private CappedBeretArm arm;

    private Vector2 offset = new Vector2();
    private boolean capped;

    /**
     * Actor given to the constructor; update checks and kills this one, not the actor passed to
     * update.
     */
    private final Actor actor;

    public CappedBeretWeapon(Context context, Renderer renderer, Direction direction, float scale, Actor actor, boolean capped) {
        super(direction, scale);

        this.actor = actor;
        this.capped = capped;

        beret = new CappedBeretBody(context, renderer, scale, 0, SpriteType.st_beret);

        // The capped arm gets an extra argument of 15; the plain arm uses the shorter constructor.
        if (this.capped) {
            arm = new CappedBeretArm(context, renderer, scale, 0, SpriteType.st_beret, 15);
        } else {
            arm = new CappedBeretArm(context, renderer, scale, 0, SpriteType.st_beret);
        }

        beret.start();
        position.set(getOffset(scale));
    }

    public CappedBeretWeapon(Context context, Renderer renderer, Direction direction, float scale, Actor actor) {
        this(context, renderer, direction, scale, actor, false);
    }

    @Override
    public void draw(Actor actor, Direction direction) {
        // When capped, the handoff runs on the first draw without waiting for the body to finish.
        // The isPlaying guard keeps the arm from restarting on every later frame.
        if (beret.isFinished() || capped) {
            if (!arm.isPlaying()) {
                beret.stop();

                arm.start();
            }
        }

        if (beret.isPlaying()) {
            beret.draw(actor.position, direction, timeStep);
        } else if (capped) {
            // The capped arm is drawn 0.1 to the right of the actor, using the reused offset
            // vector instead of a new one per frame.
            offset.set(actor.position);
            offset.x += 0.1f;
            arm.draw(offset, direction, timeStep);
        } else {
            arm.draw(actor.position, direction, timeStep);
        }
    }

    @Override
    public Vector2 getEastOffset() {
        if (capped) {
            return new Vector2(-0.02f, 0.245f);
        } else {
            return new Vector2(-0.24f, 0.245f);
        }
    }

    @Override
    public Vector2 getWestOffset() {
        return new Vector2(0.28f, 0.245f);
    }

    @Override
    public boolean update(Actor actor, long timeStep, long lastTime) {
        boolean gone = false;

        // Timeout is checked first. The kill branch leaves gone false, so update returns true only
        // on timeout.
        if (isTimedOut(lastTime)) {
            gone = true;
        } else {
            if (arm.isFinished() && this.actor.isReady()) {
                reloadWeapon();
                gone = false;
            }
        }

        return gone;
    }

    /**
     * Runs on every update in which the arm has finished and the actor is ready, so the sound
     * repeats for as long as both hold.
     */
    private void reloadWeapon() {
        SoundManager.getInstance().playRevolver();
        actor.kill();
    }
}
