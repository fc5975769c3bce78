/*
 * Scene layer showing one region of the phone superman atlas, the same rectangle SupermanSign uses
 * for its big sign. It can be hidden through the public skipDraw flag.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

public class SupermanBadge extends SceneLayer {
    /**
     * When true, draw does nothing. It starts false, and nothing in this class changes it.
     */
    public boolean skipDraw;

    public SupermanBadge(Context context, Renderer renderer, float width, Vector2 offset) {
        super(context, renderer, width, offset);
    }

    @Override
    public Texture loadTexture() {
        Texture superTexture = TextureLoader.load(R.drawable.phone_superman_1024, context.getResources(),
                renderer);
        return renderer.createSubTexture(superTexture, new RectF(0.4345703f, 0.009765625f, 0.51660156f, 0.16308594f));
    }

    @Override
    public void draw(Renderer renderer) {
        if (!skipDraw)
            super.draw(renderer);
    }


}
