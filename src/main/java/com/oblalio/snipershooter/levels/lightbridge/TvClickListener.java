/*
 * Toggles the level's nightVision flag on each click of its view.
 */
package com.oblalio.snipershooter.levels.lightbridge;

import android.view.View;

class TvClickListener implements View.OnClickListener {
	final LevelLightTV level;

	TvClickListener(LevelLightTV l) {
		level = l;
	}
	
	@Override
	public void onClick(View view) {
		level.nightVision = !level.nightVision;
	}
}
