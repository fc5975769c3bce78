package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

/**
 * Rolls along x while animate is called, and goes back to where it started on reset.
 */
public class CarAnimator extends SceneLayer{

	private final Vector2 start = new Vector2();

	public CarAnimator(Context context, Renderer renderer, float width, Vector2 offset) {
		super(context, renderer, width, offset);
		start.set(offset);
	}

	@Override
	public Texture loadTexture() {
		return TextureLoader.load(R.drawable.prop_car_animator, context.getResources(), renderer);
	}

	/**
	 * @param time milliseconds since the last frame
	 * @param speed units per second
	 */
	public void animate(long time, float speed) {
		offset.x += speed * time / 1000f;
	}

	public void reset() {
		offset.set(start);
	}
}
