/*
 * Click handler that inverts LightBridgeLevel's nightVision flag, which drives that level's light
 * fade, plank tints, green masks and window frame.
 */
package com.oblalio.snipershooter.levels.lightbridge;

import android.view.View;

class BridgeToggleListener implements View.OnClickListener {

	final LightBridgeLevel level;


	BridgeToggleListener(LightBridgeLevel level) { 
		this.level = level;
	}

	@Override
	public void onClick(View v) {
		level.nightVision = !level.nightVision;
	}
}
