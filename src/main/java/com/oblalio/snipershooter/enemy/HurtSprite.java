/*
 * Single-frame hurt marker cut from a fixed square of a larger texture. It is drawn centred on a
 * given position at a given size, and it spins about that centre as the passed time grows.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES10;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.ArrayList;
import java.util.List;

public class HurtSprite extends SpriteAnimation {

	public HurtSprite(Context context, Renderer renderer, float scale,
			long startTime) {
		super(context, renderer, scale, startTime);
	}

	@Override
	public int getTextureId() {
		return R.drawable.hurt_1024;
	}

	@Override
	public int getFrameCount() {
		return 1;
	}

	@Override
	public List<Texture> loadTextures() {
		// The one frame comes from pixels 1163 to 1228 across and 1028 to 1093 down of a
		// 2048-pixel texture, a 65-pixel square. It is divided by 2048 to give 0 to 1 texture
		// coordinates, so 1163 becomes about 0.568.
		final List<Texture> textures = new ArrayList<Texture>();
		final Texture masterTexture = TextureLoader.load(
				getTextureId(), context.getResources(), renderer);
		textures.add(renderer
				.createSubTexture(masterTexture, new RectF(1163 / 2048f, 1028 / 2048f,
						1228 / 2048f, 1093 / 2048f)));
		return textures;
	}

	public void draw(Vector2 position, float size, long dt) {

		// `dt` is the elapsed time for this draw and is also used as the rotation input below.
		elapsedTime = dt;

		final List<Texture> frames = getTextures();
		int i = getCurrentFrame();

		if (i >= 0) {
			boolean last = false;
			// A frame index past the end either wraps into the range from `loopStart` up when
			// looping, or clamps to the last frame. With `holdLastFrame` set, it then draws
			// nothing.
			if (i > frames.size() - 1) {
				last = true;
				if (looping) {
					i = i % (frames.size() - loopStart) + loopStart;
				} else {
					i = frames.size() - 1;
				}
			}

			// the frame spins around its centre as time passes
			float dir = elapsedTime * 0.04f;
			if (!last || !holdLastFrame) {
				// The bounds are centred on the origin, so translating before rotating makes the
				// frame spin about `position` rather than a corner.
				bounds.set(-size / 2, size / 2, size / 2, -size / 2);

				// Push and pop keep the translation and rotation from leaking into later draws.
				GLES10.glPushMatrix();
				GLES10.glTranslatef(position.x, position.y, 0);
				GLES10.glRotatef(dir, 0, 0, 1);

				renderer.drawTexture(bounds, frames.get(i), tint, false);
				GLES10.glPopMatrix();
			}
		}
	}

}
