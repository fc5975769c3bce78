/*
 * Click handler that inverts LightTutorialLevel's nightVision flag, which switches that level's
 * masks, frame, help text and fade direction.
 */
package com.oblalio.snipershooter.levels.lightcorner;

import android.view.View;

class NightVisionToggleListener2 implements View.OnClickListener {

	final LightTutorialLevel level;


	NightVisionToggleListener2(LightTutorialLevel level) {
		this.level = level;
	}

	@Override
	public void onClick(View v) {
		level.nightVision = !level.nightVision;
	}

}
