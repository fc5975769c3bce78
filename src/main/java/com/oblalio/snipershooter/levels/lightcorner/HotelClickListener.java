/*
 * Click handler that flips HotelLevel.nightVisionOn on every click; HotelLevel.init installs a new
 * one each time it runs.
 */
package com.oblalio.snipershooter.levels.lightcorner;

import android.view.View;

class HotelClickListener implements android.view.View.OnClickListener
{

	final HotelLevel level;
	
	HotelClickListener(HotelLevel hotelLevel)
	{
		level = hotelLevel;
	}

	@Override
	public void onClick(View view)
	{
		level.nightVisionOn = !level.nightVisionOn;
	}

}
