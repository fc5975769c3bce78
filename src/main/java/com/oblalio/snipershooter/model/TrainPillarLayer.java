/*
 * Scene layer showing one region of the train layers atlas, the atlas the other train layers also
 * crop. Only loadTexture is overridden.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class TrainPillarLayer extends SceneLayer {
    public TrainPillarLayer(Context context, Renderer renderer, float width, Vector2 offset) {
        super(context, renderer, width, offset);
    }

    @Override
    public Texture loadTexture() {
        Texture layersTexture = TextureLoader.load(R.drawable.train_layers_1024, context.getResources(), renderer);
        // Shares its top value with the TrainLayer and TrainTrackLayer crops, but uses its own
        // left, right and bottom values.
        return renderer.createSubTexture(layersTexture, new RectF(0.20019531f, 0.17675781f, 0.24023438f, 0.37109375f));
    }
}
