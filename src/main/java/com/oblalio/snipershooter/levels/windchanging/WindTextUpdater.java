/*
 * Runnable posted each WindyLevel update that formats the level's current wind offset into the
 * activity's wind label.
 */
package com.oblalio.snipershooter.levels.windchanging;

import com.oblalio.snipershooter.free.R;

class WindTextUpdater implements Runnable {

	final WindyLevel level;
	WindTextUpdater(WindyLevel level) {
		this.level = level;
	}
	
	@Override
	public void run() {
		level.host.activity.windLabel.setText(level.context.getString(R.string.wind_value, level.getOffsetX()));
	}
}
