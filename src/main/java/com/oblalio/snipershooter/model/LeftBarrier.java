package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

/**
 * A road barrier that rises or lowers toward the height it is given, one unit per second.
 */
public class LeftBarrier extends SceneLayer{

	public LeftBarrier(Context context, Renderer renderer, float width, Vector2 offset) {
		super(context, renderer, width, offset);
	}

	@Override
	public Texture loadTexture() {
		return TextureLoader.load(R.drawable.prop_left_barrier, context.getResources(), renderer);
	}

	/**
	 * @param time milliseconds since the last frame
	 */
	public void update(long time, float targetY) {
		float step = time / 1000f;
		if (Math.abs(targetY - offset.y) <= step) {
			offset.y = targetY;
		} else {
			offset.y += Math.signum(targetY - offset.y) * step;
		}
	}
}
