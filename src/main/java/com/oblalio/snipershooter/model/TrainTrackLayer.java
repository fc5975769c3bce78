/*
 * Scene layer that supplies another crop of the train layers atlas as its texture. Size and
 * placement come from the width and offset passed to SceneLayer.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class TrainTrackLayer extends SceneLayer {
    public TrainTrackLayer(Context context, Renderer renderer, float width, Vector2 offset) {
        super(context, renderer, width, offset);
    }

    @Override
    public Texture loadTexture() {
        Texture layersTexture = TextureLoader.load(R.drawable.train_layers_1024, context.getResources(), renderer);
        // Horizontally, this crop lies between the TrainLayer region, which ends at 0.124, and the
        // TrainPillarLayer region, which starts at 0.200.
        return renderer.createSubTexture(layersTexture, new RectF(0.125f, 0.17675781f, 0.19921875f, 0.4423828f));
    }
}
