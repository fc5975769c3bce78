/*
 * Checks TextureLoader and Renderer.createSubTexture under Robolectric. A loaded texture must take
 * its bitmap's unscaled pixel size. A sub-texture cut by a RectF of fractions must get that share
 * of its parent's size, even when the parent is itself a sub-texture. A sprite sheet must be cut
 * into cells an eighth of the sheet wide. A load must be cached per Renderer until that renderer
 * is released.
 */
package com.oblalio.snipershooter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.enemy.BeretTarget;
import com.oblalio.snipershooter.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureLoaderTest {

	/**
	 * JUnit 4 makes a new instance for each test method, so each test gets its own renderer that
	 * nothing has been loaded into yet.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final Renderer renderer = new Renderer();

	@Test
	public void textureHasItsBitmapsSizeAndRegionsKeepTheirShare() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without inScaled=false the decoder scales the bitmap by screen density, and the expected
		// size would no longer be the file's own pixel size.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.alley_layers_1024, options);
		Texture atlas = TextureLoader.load(R.drawable.alley_layers_1024, context.getResources(), renderer);
		assertEquals(bitmap.getWidth(), atlas.getWidth(), 0f);
		assertEquals(bitmap.getHeight(), atlas.getHeight(), 0f);

		// A region of a region takes its share of the share: the second half of the top-left quarter.
		Texture quarter = renderer.createSubTexture(atlas, new RectF(0f, 0f, 0.5f, 0.5f));
		// For example, with a 1024×1024 atlas the quarter is 512×512 and the right half of that is
		// 256×512: a quarter of the atlas width and half its height.
		Texture eighth = renderer.createSubTexture(quarter, new RectF(0.5f, 0f, 1f, 1f));
		// The 1e-4 tolerance allows for float rounding when fractions are multiplied.
		assertEquals(atlas.getWidth() / 4, eighth.getWidth(), 1e-4f);
		assertEquals(atlas.getHeight() / 2, eighth.getHeight(), 1e-4f);

		// Sprite sheets are cut into cells an eighth of the sheet wide.
		BeretTarget sprite = new BeretTarget(context, renderer, 1f, 0);
		assertEquals(10, sprite.getTextures().size());
		// Index 9 is the last of the ten textures, so the eighth-wide rule is checked on the final
		// cell.
		assertEquals(TextureLoader.load(R.drawable.shooting_sniper_beret_1024, context.getResources(), renderer).getWidth() / 8,
				sprite.getTextures().get(9).getWidth(), 1e-4f);
	}

	@Test
	public void eachRendererLoadsASheetOnceUntilReleased() {
		Texture first = TextureLoader.load(R.drawable.hurt_1024, context.getResources(), renderer);
		// The same renderer and resource must give back the cached instance.
		assertSame(first, TextureLoader.load(R.drawable.hurt_1024, context.getResources(), renderer));
		// A different renderer gets its own texture, so the cache is keyed by renderer as well as
		// by resource.
		assertNotSame(first, TextureLoader.load(R.drawable.hurt_1024, context.getResources(), new Renderer()));
		TextureLoader.release(renderer);
		// After release, the next load on this renderer must make a new texture.
		assertNotSame(first, TextureLoader.load(R.drawable.hurt_1024, context.getResources(), renderer));
	}
}
