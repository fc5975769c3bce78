/*
 * Runnable that WindTrainLevel.init posts to the UI thread; when it runs, it makes the wind label
 * of the renderer's activity visible.
 */
package com.oblalio.snipershooter.levels.windchanging;

import android.view.View;

import com.oblalio.snipershooter.render.GameRenderer;

class WindTrainShower implements Runnable {
	private final GameRenderer renderer;
	final WindTrainLevel level;
	WindTrainShower(WindTrainLevel level, GameRenderer renderer) {
		this.level = level;
		this.renderer = renderer;
	}

	@Override
	public void run() {
		renderer.activity.windLabel.setVisibility(View.VISIBLE);

	}
}
