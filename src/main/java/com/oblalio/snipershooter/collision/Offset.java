package com.oblalio.snipershooter.collision;

import android.graphics.RectF;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;

/**
 * An actor's hitbox: a box of half-extents x and y around position. The movers shift it along
 * with the actor, and the shot test asks it whether the aim point lies inside.
 */
public class Offset {

	public float x;
	public float y;
	public final Vector2 position = new Vector2();
	// Set for a target drawn facing the other way; the box is symmetric, so the test ignores it.
	public boolean mirrored;

	private static final Color debugColor = new Color(1f, 0f, 0f, 0.4f);
	private final RectF bounds = new RectF();

	public Offset(float halfWidth, float halfHeight, Vector2 position) {
		this.x = halfWidth;
		this.y = halfHeight;
		this.position.set(position);
	}

	public void moveTo(Vector2 position) {
		this.position.set(position);
	}

	public void moveBy(Vector2 step) {
		position.add(step);
	}

	public float getRadius() {
		return Math.max(x, y);
	}

	public boolean contains(Vector2 point) {
		return Math.abs(point.x - position.x) <= x && Math.abs(point.y - position.y) <= y;
	}

	public void draw(Renderer renderer) {
		bounds.set(position.x - x, position.y + y, position.x + x, position.y - y);
		renderer.draw(bounds, debugColor);
	}
}
