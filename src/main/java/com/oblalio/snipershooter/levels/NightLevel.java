/*
 * Level variant that draws a night background, then the normal background over it with a fading
 * tint, then the overlay, the tinted objective and a night window frame. nightFade is the alpha
 * they share: it is 1 on any frame whose timeStep is at most getNightFadeTime, and otherwise drops
 * by getNightFadeStep each frame until it reaches 0.10001. init must run first to cache the
 * subclass's fade settings and load the extra textures.
 */
package com.oblalio.snipershooter.levels;

import android.content.Context;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.util.TextureLoader;
import com.oblalio.snipershooter.registry.Achievement;
import com.oblalio.snipershooter.render.GameRenderer;

public abstract class NightLevel extends Level {

	protected abstract int getNightBackgroundId();
	protected abstract int getNightOverlayId();

	protected abstract long getNightFadeTime();
	protected abstract float getNightFadeStep();
	protected abstract float getNightBrightness();

	private Texture nightBackground;
	private Texture nightWindowFrame;
	private Texture nightOverlay;
	private long nightFadeTime;
	private float nightFadeStep;
	private float nightBrightness;
	/**
	 * Starts at 0; drawBackground updates it before drawObjective and drawWindowFrame read it in
	 * the same frame.
	 */
	private float nightFade;
	
	private Color nightTint = new Color();

	public NightLevel(Context activityContext, Achievement level) {
		super(activityContext, level);
	}
	
	@Override
	public void init(GameRenderer host) {
		super.init(host);
		
		nightBrightness = getNightBrightness();
		nightFadeStep = getNightFadeStep();
		nightFadeTime = getNightFadeTime();
		
		nightBackground = TextureLoader.load(getNightBackgroundId(), context.getResources(), renderer);
		
		// -1 means no overlay texture to load.
		int overlayId = getNightOverlayId();
		if(overlayId != -1) {
			nightOverlay = TextureLoader.load(overlayId, context.getResources(), renderer);
		}

		nightWindowFrame = TextureLoader.load(R.drawable.window_frame_night_vision, context.getResources(), renderer);
	}
	
	@Override
	protected void drawObjective(long currentTime, long timeStep) {
		if (isRunning()) {
			renderer.drawTexture(fullRect, nightOverlay);
			
			if(nightFade>0f) {
				nightTint.set(nightBrightness, nightBrightness, nightBrightness, nightFade);
				renderer.drawTexture(fullRect, targetIcon, nightTint);
			}
		}
	}

	@Override
	protected void drawBackground(long currentTime, long timeStep) {
		if (isRunning()) {
			renderer.drawTexture(fullRect, nightBackground);

			// Compares this frame's timeStep, not the elapsed time, with the threshold.
			if(timeStep>nightFadeTime) {
				if(nightFade<=0.10001f) {
					nightFade = 0.10001f;
				} else {
					nightFade -= nightFadeStep;
				}
			} else {
				nightFade = 1f;
			}

			if(nightFade>0f) {
				// Example: brightness 1 and fade 1 give shade 1 - 0.9/2 = 0.55; at the 0.10001
				// floor the shade equals the brightness.
				float shade = nightBrightness*(1f-(nightFade-0.10001f)/2f);
				nightTint.set(shade, shade, shade, nightFade);
				renderer.drawTexture(fullRect, background, nightTint);
			} else {
				nightTint.set(nightBrightness, nightBrightness, nightBrightness, 0.10001f);
				renderer.drawTexture(fullRect, background, nightTint);
			}
		}
	}

	@Override
	protected void drawWindowFrame() {
		if (isRunning()) {
			renderer.drawTexture(rightFrameRect, windowFrame, Color.getDefault());
			// Night frame first, then the normal frame over it at nightFade alpha, so the normal
			// frame fades toward the night one.
			renderer.drawTexture(leftFrameRect, nightWindowFrame);
			
			if (nightFade > 0f) {
				nightTint.set(nightBrightness, nightBrightness, nightBrightness, nightFade);
				renderer.drawTexture(leftFrameRect, windowFrame, nightTint);
			}
		}
	}
}
