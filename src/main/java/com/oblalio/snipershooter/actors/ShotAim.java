/*
 * Plays a parachute landing animation for an actor, then leaves a used parachute in the level and
 * hands the actor a fall-back style fall behaviour. On every call, update pins the actor's body at
 * a scaled offset and returns false until the animation finishes. Completion depends only on the
 * animation, not on isTimedOut. The first update after the animation finishes adds one
 * UsedParashooter drawable to the level, and spawned stops it from being added again. step picks
 * the fall offset from facing and installs fallBehavior on the actor.
 */
package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.enemy.ParachuteLandingSprite;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.model.UsedParashooter;

public class ShotAim extends MovingEntity {

    private SpriteAnimation animation;
    private Vector2 offset = new Vector2();
    private Vector2 drawPosition = new Vector2();

    private Direction facing;
    private FallBehavior fallBehavior;
    private Level level;
    private Context context;
    private Renderer renderer;
    boolean spawned;

    public ShotAim(Direction direction, float scale, Context context, Renderer renderer, long timeStep, float height, SpriteType type, Direction facing, Level level) {
        super(direction, scale);
        this.animation = new ParachuteLandingSprite(context, renderer, height*1.8f, timeStep, type);
        this.fallBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, timeStep, height, type);
        this.animation.start();
        this.facing = facing;
        this.level = level;
        this.context = context;
        this.renderer = renderer;
    }

    @Override
	public Vector2 getOffset(float scale) {
		// Writes into the shared tempVector, so the next call overwrites the result and callers
		// must use it at once. For example, scale 2 gives (0.36, -0.324).
		tempVector.set(0.17999999f*scale, -0.162f*scale);
		return tempVector;
	}

    public Vector2 scaledOffset(Actor actor) {
            return getOffset(actor.getScale());
    }

    @Override
    public void draw(Actor actor, Direction direction) {
        drawPosition.set(actor.position).add(offset);
        animation.draw(drawPosition, direction, timeStep);
    }

    @Override
    public boolean update(Actor actor, long timeStep, long time) {
        actor.placeBodyAtOffset(this.scaledOffset(actor));
        boolean result = true;
        if (animation.isFinished()) {
            if (!spawned) {
                if (null != level) {
                    // With scale 1, the parachute sits at (-0.4608, -0.6192) from the actor's
                    // position, using the same 1.8 factor as the landing animation.
                    Vector2 parachuteOffset = new Vector2(-0.256f*1.8f*actor.getScale(), -0.344f*1.8f*actor.getScale());
                    parachuteOffset.add(actor.position);
                    UsedParashooter parachute = new UsedParashooter(context, renderer, 0.9f*actor.getScale(), parachuteOffset);
                    level.addDrawable(parachute);
                }
                // This is set even when level is null, so no later update tries to spawn again.
                spawned = true;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void step(Actor actor, long timeStep) {
        super.step(actor, timeStep);
        Vector2 fallOffset;
        if (facing == Direction.east) {
            fallOffset = new Vector2(0.4f*actor.getScale(), -0.45f*actor.getScale());
        } else {
            fallOffset = new Vector2(0.15f*actor.getScale(), -0.45f*actor.getScale());
        }
        this.fallBehavior.setOffset(fallOffset);
        actor.fallBehavior = fallBehavior;
    }
}
