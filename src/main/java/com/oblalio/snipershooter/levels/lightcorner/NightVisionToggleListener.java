/*
 * Flips the owning LightCornerLevel's night vision on each button click and counts the clicks,
 * which that level's achievement check reads.
 */
package com.oblalio.snipershooter.levels.lightcorner;

import android.view.View;

class NightVisionToggleListener implements View.OnClickListener {
	final LightCornerLevel owner;
	
	NightVisionToggleListener(LightCornerLevel level) {
		this.owner = level;
	}
	
	@Override
	public void onClick(View view) {
		this.owner.nightVision = !this.owner.nightVision;
		this.owner.toggleCount++;
	}
}
