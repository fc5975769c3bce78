/*
 * Click handler that flips HangarLevel.nightVisionOn on every click; HangarLevel.init installs it
 * on the night-vision button.
 */
package com.oblalio.snipershooter.levels.lightcorner;

import android.view.View;

class HangarClickListener implements android.view.View.OnClickListener
{

	final HangarLevel level;
	
	HangarClickListener(HangarLevel hangarLevel)
	{
		level = hangarLevel;
	}

	@Override
	public void onClick(View view)
	{
		level.nightVisionOn = !level.nightVisionOn;
	}
}
