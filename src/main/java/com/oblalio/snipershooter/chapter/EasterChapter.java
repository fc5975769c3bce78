/*
 * Chapter with a display name read from a string resource, a 2000-point limit, five fixed levels
 * and star limits of 0 and 6.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.easter.EasterEggsLevel;
import com.oblalio.snipershooter.levels.easter.EasterFakeLevel;
import com.oblalio.snipershooter.levels.easter.EasterHuntersLevel;
import com.oblalio.snipershooter.levels.easter.EasterRobbersLevel;
import com.oblalio.snipershooter.levels.easter.EasterXrayLevel;

public class EasterChapter extends Chapter{
	protected EasterChapter(Context c) {
		// Uses the two-argument constructor, so getName returns this resource string; chapters
		// built with the one-argument constructor leave name null.
		super(c,c.getString(R.string.easter_chapter_name));
	}

	@Override
	public int getLimit() {
		// A first three-star clear pays 600 + 600 + 800 = 2000.
		return 2000;
	}

	@Override
	public Level createLevel(int selectedlevel) {
	
		Level lvl=null;
		// default shares case 1, so unknown numbers build EasterFakeLevel.
		switch (selectedlevel){
		default:
		case 1:
			lvl = new EasterFakeLevel(c);
			break;
		case 2:
			lvl = new EasterRobbersLevel(c);
			break;
		case 3:
			lvl = new EasterXrayLevel(c);
			break;
		case 4:
			lvl = new EasterEggsLevel(c);
			break;
		case 5:
			lvl = new EasterHuntersLevel(c);
			break;
		}
		return lvl;
	}
	/**
	 * With a three-star limit of 0, only 0 points earns 3 stars. 1–6 earns 2.
	 */
	@Override
	public int getThreeStarLimit() {
		return 0;
	}
	@Override
	public int getTwoStarLimit() {
		return 6;
	}
}
