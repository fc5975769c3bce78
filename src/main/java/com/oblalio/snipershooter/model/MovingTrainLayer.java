/*
 * Moves a train image, cropped from the shared train atlas, along x at a speed that follows a time
 * schedule. computeSpeed turns the total elapsed time and four timeStops into a speed, and update
 * applies that speed to the offset each frame.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class MovingTrainLayer extends SceneLayer {
    private Vector2 startPos;
    private Vector2 endPos;
    private Vector2 startMove;
    private Vector2 endMove;
    private Vector2 moveTarget;

    private long[] timeStops;

    /**
     * timeStops needs at least four ascending times, in the same units as totalTime, because
     * computeSpeed reads indices 0 to 3.
     */
    public MovingTrainLayer(Context context, Renderer renderer, float width, Vector2 offset, long[] timeStops) {
        super(context, renderer, width, offset);
        this.timeStops = timeStops;
    }

    @Override
    public Texture loadTexture() {
        Texture layersTexture = TextureLoader.load(R.drawable.train_layers_1024, context.getResources(), renderer);
        return renderer.createSubTexture(layersTexture, new RectF(0f, 0f, 0.61621094f, 0.17578125f));
    }

    /**
     * elapsedTime is the frame duration in milliseconds and totalTime is the time since start. In
     * the first branch the speed is per second, so 16 ms at −1.5 moves offset.x by −0.024.
     */
    public void update(long elapsedTime, long totalTime) {
        if (endPos == null) {
            //no control mode, just move
            this.offset.x += (elapsedTime / 1000.0f) * computeSpeed(totalTime);
        } else {
            float prodFactor = computeSpeed(totalTime);

            startMove.set(endPos).subtract(startPos);
            endMove.set(offset).subtract(startPos);
            float currentLength = endMove.length();
            float maxLength = startMove.length();

            if (currentLength < maxLength) {
                moveTarget.set(startMove).scale(((prodFactor * elapsedTime) / maxLength));
                offset.add(moveTarget);
            } else {
                offset = endPos;
            }
        }
    }

    /**
     * Speed profile: −1.5 before timeStops[0], easing linearly to 0 by timeStops[1], holding at 0
     * until timeStops[2], then growing back to −1.5 by timeStops[3] and staying there.
     */
    private float computeSpeed(long totalTime) {
        float speed = -1.5f;

        if (totalTime >= timeStops[0]) {
            if (totalTime < timeStops[1]) {
                // Example with stops 1000 and 3000: at 2000 ms the speed is −1.5 + 1.5 × 1000/2000
                // = −0.75. Equal stops never cause a divide by zero, because the enclosing tests
                // then rule this branch out; the same holds for the ramp below.
                speed = -1.5f - (totalTime - timeStops[0]) * -1.5f / (timeStops[1] - timeStops[0]);
            } else {
                if (totalTime < timeStops[2]) {
                    speed = 0.0f;
                } else {
                    if (totalTime < timeStops[3]) {
                        speed = -1.5f * (totalTime - timeStops[2]) / (timeStops[3] - timeStops[2]);
                    }
                }
            }
        }
        return speed;
    }
}
