/*
 * Sand-spray hit effect with a plain or green sheet. The constructor sizes a duration array by
 * SandSprayMode, then reloads textures once green and mode are set. loadTextures keeps a
 * mode-dependent slice of the base class's frames.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;

import java.util.List;

public class SandShotEffect extends SpriteAnimation {
	/**
	 * Each sand frame lasts half the base frame duration, so the effect plays twice as fast as a
	 * normal animation.
	 */
	private static final float sandSpacing = frameDuration / 2.0f;
	private boolean green;
	private SandSprayMode mode;
	
	public SandShotEffect(Context context, Renderer renderer, float p_scale, boolean p_green, SandSprayMode mode) {
		super(context, renderer, p_scale, 0, false);
		
		// Array length comes from the mode: 27 for SPREAD, 25 for CONCENTRATED. A null mode throws
		// at the switch.
		float[] durations = null;
		switch (mode) {
		case SPREAD: durations = new float[27]; break;
		case CONCENTRATED: durations = new float[25]; break;
		}
		
		for (int i = 0; i < durations.length; ++i) {
			durations[i] = sandSpacing;
		}
		setFrameDurations(durations);
		
		green = p_green;
		this.mode = mode;
		// During the super constructor, green and mode still held their defaults. Reloading now
		// lets getTextureId and loadTextures see the real values.
		reloadTextures();
	}
	
	@Override
	public List<Texture> loadTextures() {
		List<Texture> textures = super.loadTextures();
		
		// CONCENTRATED keeps the last 24 textures, and SPREAD keeps indices 0 to 25. For example,
		// 25 loaded textures give start 25 - 24 = 1. subList returns a view backed by the loaded
		// list.
		int subListStart = ((mode == SandSprayMode.CONCENTRATED) ? textures.size()-24 : 0);
		int subListEnd = ((mode == SandSprayMode.CONCENTRATED) ? textures.size() : 26);
		return textures.subList(subListStart, subListEnd);
	}
	
	@Override
	public int getTextureId() {
		return (green ? R.drawable.fx_sand_shots_green_1024 : R.drawable.fx_sand_shots_1024);
	}

	@Override
	public int getFrameCount() {
		return (mode == SandSprayMode.CONCENTRATED ? 25 : 27);
	}
}
