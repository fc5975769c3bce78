/*
 * Flips the owning SuperGangLevel's nightVision flag on each click of the button it is registered
 * on.
 */
package com.oblalio.snipershooter.levels.lightbridge;

import android.view.View;

class SuperGangToggleListener implements View.OnClickListener {
	final SuperGangLevel owner;
	
	SuperGangToggleListener(SuperGangLevel level) {
		owner = level;
	}
	
	@Override
	public void onClick(View v) {
		owner.nightVision = !owner.nightVision;
	}

}
