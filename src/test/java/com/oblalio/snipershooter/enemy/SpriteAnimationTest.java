/*
 * Checks SpriteAnimation timing and frame choice with a Renderer subclass that records each drawn
 * texture, its flip flag and the sheet each frame was cut from. drawAfter turns a frame count into
 * milliseconds through frameDuration and maps the first drawn texture back to its index in
 * getTextures. The tests cover play-once, loop sections, reversed frames, hiding after the end, a
 * start delay, a frame offset, and the sheet that constructor flags select.
 */
package com.oblalio.snipershooter.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.util.TextureLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpriteAnimationTest {

	/** Remembers what each draw showed; GL itself draws nothing here. */
	static class RecordingRenderer extends Renderer {
		final List<Texture> drawn = new ArrayList<Texture>();
		final List<Boolean> flipped = new ArrayList<Boolean>();
		/** The sheet that each frame was cut from, in order. */
		final List<Texture> sheets = new ArrayList<Texture>();

		@Override
		public Texture createSubTexture(Texture parent, RectF region) {
			// The parent is recorded before super runs, so sheets follows the order in which
			// frames are created.
			sheets.add(parent);
			return super.createSubTexture(parent, region);
		}

		@Override
		public void drawTexture(RectF rect, Texture texture, Color tint, boolean flip) {
			// Both lists grow together, so an index in drawn matches the same index in flipped.
			drawn.add(texture);
			flipped.add(flip);
			super.drawTexture(rect, texture, tint, flip);
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so every test starts with empty records.
	 */
	private final RecordingRenderer renderer = new RecordingRenderer();
	private final Vector2 position = new Vector2();

	/** Advances the animation by whole frames and returns the index of the frame it drew, or -1. */
	private int drawAfter(SpriteAnimation animation, int frames, Direction direction) {
		// Clearing the lists means drawn.get(0) comes from this draw call alone.
		renderer.drawn.clear();
		renderer.flipped.clear();
		// Rounding up makes the time passed cover at least the given number of whole frames even
		// when frameDuration has a fraction.
		animation.draw(position, direction, (long) Math.ceil(frames * SpriteAnimation.frameDuration));
		// -1 means nothing was drawn, as with an animation that is hidden or has not started yet.
		return renderer.drawn.isEmpty() ? -1 : animation.getTextures().indexOf(renderer.drawn.get(0));
	}

	@Test
	public void playsOnceAndStaysOnTheLastFrame() {
		BeretTarget beret = new BeretTarget(context, renderer, 1f, 0);
		beret.start();
		assertEquals(0, drawAfter(beret, 0, Direction.east));
		assertEquals(4, drawAfter(beret, 4, Direction.east));
		assertFalse(beret.isFinished());
		// Index 9 shows the animation stays on its last frame, and facing west makes the draw
		// flipped.
		assertEquals(9, drawAfter(beret, 20, Direction.west));
		assertTrue(renderer.flipped.get(0));
		assertTrue(beret.isFinished());
	}

	@Test
	public void loopsWithinItsLoopSection() {
		// The president's 20 frames loop from the first; the jumper's 35 repeat frames 12 to 34.
		DyingTarget president = new DyingTarget(context, renderer, 1f, 0, SpriteType.st_president);
		president.start();
		// 25 frames into a 20-frame loop that starts at frame 0 lands on 25 - 20 = 5.
		assertEquals(5, drawAfter(president, 25, Direction.east));
		assertFalse(president.isFinished());
		JumpingGroundSprite jumper = new JumpingGroundSprite(context, renderer, 1f, 0);
		jumper.start();
		assertEquals(30, drawAfter(jumper, 30, Direction.east));
		assertEquals(27, drawAfter(jumper, 8, Direction.east));
		// the aiming gunman's 15 frames run backwards facing west, on each round
		AimingCharacter aiming = new AimingCharacter(context, renderer, 1f, 0, SpriteType.st_normal);
		aiming.start();
		// 16 frames into a 15-frame round is the second frame, index 1. Read backwards from 14,
		// that is 13.
		assertEquals(13, drawAfter(aiming, 16, Direction.west));
	}

	@Test
	public void holdLastFrameVanishesAfterPlayingAndStartsOverOnStart() {
		RecoilEffect effect = new RecoilEffect(context, renderer, 1f, 0);
		effect.start();
		assertEquals(2, drawAfter(effect, 2, Direction.east));
		// Once past its last frame, the effect draws nothing at all.
		assertEquals(-1, drawAfter(effect, 10, Direction.east));
		// start resets the animation, so the first frame is drawn again right away.
		effect.start();
		assertEquals(0, drawAfter(effect, 0, Direction.east));
	}

	@Test
	public void startOffsetDelaysTheFirstFrameAndFrameOffsetSkipsFrames() {
		BeretTarget late = new BeretTarget(context, renderer, 1f, 200);
		late.start();
		// A 200 ms start offset keeps the first frame hidden after one frame's worth of time.
		assertEquals(-1, drawAfter(late, 1, Direction.east));
		CappedBeretArm capped = new CappedBeretArm(context, renderer, 1f, 0, SpriteType.st_beret, 15);
		capped.start();
		// A frame offset of 15 makes the first drawn frame index 15 of the texture list.
		assertEquals(15, drawAfter(capped, 0, Direction.east));
		assertEquals(23, drawAfter(capped, 8, Direction.east));
		assertFalse(capped.isFinished());
		assertEquals(23, drawAfter(capped, 1, Direction.east));
		assertTrue(capped.isFinished());
	}

	/** The sheet that the last frame loaded was cut from is the given one. */
	private void assertLastCutFrom(int sheet) {
		// The check needs load to return the same Texture object as the one the constructor just
		// cut frames from.
		assertSame(TextureLoader.load(sheet, context.getResources(), renderer), renderer.sheets.get(renderer.sheets.size() - 1));
	}

	@Test
	public void theFlagsGivenToASpriteChooseItsSheetAndFrames() {
		// the concentrated spray keeps the last 24 of its 25 frames
		SandShotEffect sand = new SandShotEffect(context, renderer, 1f, true, SandSprayMode.CONCENTRATED);
		assertEquals(24, sand.getTextures().size());
		assertLastCutFrom(R.drawable.fx_sand_shots_green_1024);
		// These constructors run only to cut their frames. The true flag selects the green sheet
		// that each assertion names.
		new SouthShootingTarget(context, renderer, 1f, true);
		assertLastCutFrom(R.drawable.shooting_ak47_south_green_1024);
		new WalkingCharacter(context, renderer, 1f, 0, SpriteType.st_intruder, 0, true);
		assertLastCutFrom(R.drawable.walking_ak47_south_green_1024);
		new FallbackDyingEnemy(context, renderer, 1f, 0, SpriteType.st_intruder, true);
		assertLastCutFrom(R.drawable.dying_fallback_ak47_south_green_1024);
	}
}
