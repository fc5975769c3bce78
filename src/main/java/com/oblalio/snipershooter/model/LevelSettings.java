package com.oblalio.snipershooter.model;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.LevelDrawable;
import com.oblalio.snipershooter.util.TextureLoader;

/**
 * Serves two uses under one name. The massive levels read their crowd settings from the public
 * fields of new LevelSettings(). The Easter eggs level uses the other constructor: an egg that
 * rolls along its conveyor at speed up to the ledge, then drops along fallDirection at
 * fallSpeed.
 */
public class LevelSettings implements LevelDrawable {

	public float scale;
	public float spacing;
	public float timeScale;
	public float factor;

	public Vector2 position;
	private Vector2 ledge;
	private Vector2 fallStep;
	private float speed;
	private int index;
	private boolean done;
	private Texture texture;
	private final RectF bounds = new RectF();
	// Index 8 marks the eggs that have to be shot.
	private static final Color markedTint = new Color(1f, 0.4f, 0.4f, 1f);

	public LevelSettings() {
	}

	public LevelSettings(Context context, Renderer renderer, float scale, Vector2 position, Vector2 ledge, Vector2 fallDirection, float speed, float fallSpeed, int index) {
		this.scale = scale;
		this.position = new Vector2(position);
		this.ledge = new Vector2(ledge);
		this.fallStep = new Vector2(fallDirection).scale(fallSpeed / fallDirection.length());
		this.speed = speed;
		this.index = index;
		texture = TextureLoader.load(R.drawable.prop_egg, context.getResources(), renderer);
	}

	/**
	 * @param time milliseconds since the last frame
	 */
	public void update(long time) {
		float seconds = time / 1000f;
		if (done) {
			position.add(fallStep.x * seconds, fallStep.y * seconds);
		} else {
			float step = speed * seconds;
			float dx = ledge.x - position.x;
			if (Math.abs(dx) <= step) {
				position.x = ledge.x;
				done = true;
			} else {
				position.x += Math.signum(dx) * step;
			}
		}
	}

	/** Whether the egg has reached its ledge. */
	public boolean isDone() {
		return done;
	}

	@Override
	public void draw(Renderer renderer) {
		float w = 0.3f * scale, h = 0.4f * scale;
		bounds.set(position.x - w, position.y + h, position.x + w, position.y - h);
		if (index == 8) {
			renderer.drawTexture(bounds, texture, markedTint);
		} else {
			renderer.drawTexture(bounds, texture);
		}
	}

	@Override
	public float getDepth() {
		return position.y;
	}
}
