/*
 * Scene layer that crops its texture from the train layers atlas, the same atlas MovingTrainLayer,
 * TrainPillarLayer and TrainTrackLayer also crop. This layer uses a separate region of it.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class TrainLayer extends SceneLayer {
    public TrainLayer(Context context, Renderer renderer, float width, Vector2 offset) {
        super(context, renderer, width, offset);
    }

    @Override
    public Texture loadTexture() {
        Texture layersTexture = TextureLoader.load(R.drawable.train_layers_1024, context.getResources(), renderer);
        // The region is given as left, top, right and bottom, in the same units as the other crops
        // of this atlas.
        return renderer.createSubTexture(layersTexture, new RectF(0f, 0.17675781f, 0.12402344f, 0.23242188f));
    }
}
