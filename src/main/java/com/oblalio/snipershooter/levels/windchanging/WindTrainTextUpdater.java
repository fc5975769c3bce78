/*
 * Runnable posted on each WindTrainLevel.updateTargets call; on the UI thread it formats the
 * level's current wind with wind_value into the label.
 */
package com.oblalio.snipershooter.levels.windchanging;

import com.oblalio.snipershooter.free.R;

class WindTrainTextUpdater implements Runnable {
	
	final WindTrainLevel level;
	WindTrainTextUpdater(WindTrainLevel level) {
		this.level = level;
	}
	
	@Override
	public void run() {
		level.host.activity.windLabel.setText(level.context.getString(R.string.wind_value, level.getOffsetX()));	
	}
}
