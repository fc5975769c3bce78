/*
 * Sets color to white with an alpha that rises toward the middle of each delay period and falls
 * after it, clamped to minAlpha..maxAlpha.
 */
package com.oblalio.snipershooter.levels;

import com.oblalio.engine.graphics.Color;

public class FadeMath {
	public static void setFadeColor(long delay, long duration, float minAlpha, float maxAlpha, long time, Color color) {
		// Seconds into the current period; for example, delay 2000 and time 4500 give t = 0.5.
		float t = ((time)/1000f)-((time/delay)*(delay/1000f));
		
		float min = Math.min(Math.max(t<(delay/1000f)/2 ? maxAlpha+duration/1000f-((delay/1000f)/2-t) * ((duration/1000f)*2 + (maxAlpha-minAlpha))/((delay/1000f)/2) : (maxAlpha+duration/1000f-(t-(delay/1000f)/2) * (2*(duration/1000f) + (maxAlpha-minAlpha))/((delay/1000f)/2)), minAlpha),maxAlpha);
		color.set(1f, 1f, 1f, min);
	}
}
