package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

/**
 * A barrier of the street race: it moves along x with its car until stopped, then stays.
 */
public class Ramp extends SceneLayer{

	private boolean stopped;

	public Ramp(Context context, Renderer renderer, float width, Vector2 offset) {
		super(context, renderer, width, offset);
	}

	@Override
	public Texture loadTexture() {
		return TextureLoader.load(R.drawable.prop_ramp, context.getResources(), renderer);
	}

	/**
	 * @param dt milliseconds since the last frame
	 * @param speed units per second along x
	 */
	public void move(long dt, float speed, int lane) {
		if (!stopped) {
			offset.x += speed * dt / 1000f;
		}
	}

	public void stop() {
		stopped = true;
	}
}
