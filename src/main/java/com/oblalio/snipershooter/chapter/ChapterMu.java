/*
 * Chapter worth up to 7000 points with five fixed levels.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.city.AmbushLevel;
import com.oblalio.snipershooter.levels.city.LennonLevel;
import com.oblalio.snipershooter.levels.city.PatrolLevel;
import com.oblalio.snipershooter.levels.city.SchoolLevel;
import com.oblalio.snipershooter.levels.city.SilentShotLevel;

public class ChapterMu extends Chapter{
	public ChapterMu(Context c) {
		super(c);
	}

	@Override
	public int getLimit() {
		return 7000;
	}

	/**
	 * These overrides return the same 1 and 4 as Chapter, so 0 to 1 points give 3 stars, 2 to 4
	 * give 2, and 5 or more give 1.
	 */
	@Override
	public int getThreeStarLimit() {
		return 1;
	}
	@Override
	public int getTwoStarLimit() {
		return 4;
	}
	
	@Override
	public Level createLevel(int selectedlevel) {
	
		Level lvl=null;
		// default shares case 1, so unknown numbers build PatrolLevel.
		switch (selectedlevel){
		default:
		case 1:
			lvl = new PatrolLevel(c);
			break;
		case 2:
			lvl = new SchoolLevel(c);
			break;
		case 3:
			lvl = new SilentShotLevel(c);
			break;
		case 4:
			lvl = new AmbushLevel(c);
			break;
		case 5:
			lvl = new LennonLevel(c);
			break;
		}
		return lvl;
	}
}
