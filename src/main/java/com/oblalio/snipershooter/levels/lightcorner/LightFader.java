/*
 * Eases an alpha value toward 0 or 1 and writes it into a lit color, with its complement going
 * into a dark color. Two layers drawn with these colors therefore cross-fade.
 */
package com.oblalio.snipershooter.levels.lightcorner;

import com.oblalio.engine.graphics.Color;

public class LightFader {

	private float fadeSpeed;
	private float alpha = 1.f;
	private float targetAlpha;

	
	public LightFader(float fadeSpeedPerSec) {
		// For example, 0.03 becomes 0.03 × 60 / 1000 = 0.0018 per millisecond.
		fadeSpeed = fadeSpeedPerSec * 60f / 1000f;
	}
	
	public void fade(boolean fadeOut, long gameTimeMsec, Color litColor, Color darkColor) {
		targetAlpha = fadeOut ? 0.f : 1.f;
		// Move alpha toward the target, clamped so it never overshoots
		float diff = gameTimeMsec * fadeSpeed;
		if (alpha > targetAlpha) {
			alpha = Math.max(targetAlpha, alpha - diff);
		}
		else {
			alpha = Math.min(targetAlpha, alpha + diff);
		}
		if (litColor != null) {
			litColor.set(1, 1, 1, alpha);
		}
		if (darkColor != null) {
			darkColor.set(1, 1, 1, 1 - alpha);
		}
	}

}
