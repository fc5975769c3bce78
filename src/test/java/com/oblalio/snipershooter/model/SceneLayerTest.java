/*
 * Checks two scene layers built from texture atlases. An alley layer takes the width it is given
 * and sets its height from the aspect of its atlas region. A hangar light spot picks its texture
 * by a boolean and sweeps its angle with game time. The assertSame checks rely on TextureLoader
 * returning the same texture object for repeated loads of one drawable.
 */
package com.oblalio.snipershooter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneLayerTest {

	@Test
	public void layerKeepsItsAtlasRegionsAspect() {
		Context context = RuntimeEnvironment.getApplication();
		Renderer renderer = new Renderer();
		Texture atlas = TextureLoader.load(R.drawable.alley_layers_1024, context.getResources(), renderer);
		// The alley layer's region is 0.2578 of the atlas wide and 0.4785 of it high.
		float aspect = (0.47851562f * atlas.getHeight()) / (0.25781250f * atlas.getWidth());
		AlleyLayer layer = new AlleyLayer(context, renderer, 0.5f, new Vector2(0f, 0.3f));
		// The region's pixel height over its width: for a square atlas that is about 1.856, so a
		// layer 0.5 wide stands about 0.928 high.
		assertEquals(0.5f * aspect, layer.bounds.top - layer.bounds.bottom, 1e-4f);
		assertEquals(0.5f, layer.bounds.width(), 1e-6f);
		// The vector's y of 0.3 comes back as the layer's depth.
		assertEquals(0.3f, layer.getDepth(), 0f);
	}

	@Test
	public void lightSpotTakesItsNightVisionSheetAndSweeps() {
		Context context = RuntimeEnvironment.getApplication();
		Renderer renderer = new Renderer();
		HangarLightSpot green = new HangarLightSpot(context, renderer, 1f, 1.4f, new Vector2(), 0f, true);
		HangarLightSpot night = new HangarLightSpot(context, renderer, 1f, 1.4f, new Vector2(), 0f, false);
		assertSame(TextureLoader.load(R.drawable.hangar_lightspot_green_1024, context.getResources(), renderer), green.texture);
		assertSame(TextureLoader.load(R.drawable.hangar_lightspot_night_1024, context.getResources(), renderer), night.texture);
		// One sweep of 12 s: -55 degrees, up to 55 at half time, back down; the next period repeats.
		green.updateAngle(0);
		assertEquals(-55f, green.getAngle(), 1e-3f);
		green.updateAngle(6000);
		assertEquals(55f, green.getAngle(), 1e-3f);
		// 15000 ms is 3000 ms into the next 12 s period. That is a quarter of the way, halfway up
		// from -55 to 55, which is 0.
		green.updateAngle(15000);
		assertEquals(0f, green.getAngle(), 1e-3f);
	}
}
