/*
 * Runnable, posted from WindyLevel.init through runOnUiThread, that makes the activity's wind
 * label visible when run.
 */
package com.oblalio.snipershooter.levels.windchanging;

import android.view.View;

import com.oblalio.snipershooter.render.GameRenderer;

class ScreenShowTask implements Runnable {
	private final GameRenderer screen;
	final WindyLevel level;
	
	ScreenShowTask(WindyLevel level, GameRenderer screen) {
		this.level = level;
		this.screen = screen;
	}
	@Override
	public void run() {
		screen.activity.windLabel.setVisibility(View.VISIBLE);
	}
}
