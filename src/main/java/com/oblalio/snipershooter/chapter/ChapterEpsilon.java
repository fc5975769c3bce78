/*
 * Chapter worth up to 8000 points with five fixed levels and no experiment lookup; it keeps the
 * Chapter default star limits of 1 and 4.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.chapter.ActressLevel;
import com.oblalio.snipershooter.levels.chapter.DuelLevel;
import com.oblalio.snipershooter.levels.chapter.TrainLevel;
import com.oblalio.snipershooter.levels.chapter.TrampolineLevel;
import com.oblalio.snipershooter.levels.massive.MassiveLevelOne;

public class ChapterEpsilon extends Chapter{
	public ChapterEpsilon(Context c) {
		super(c);
	}

	@Override
	public int getLimit() {
		// A first clear at one star pays 0.4 × 8000 = 3200.
		return 8000;
	}

	@Override
	public Level createLevel(int selectedlevel) {
	
		Level lvl=null;
		// Any number outside 2 to 5 falls through default to ActressLevel.
		switch (selectedlevel){
		default:
		case 1:
			lvl = new ActressLevel(c);
			break;
		case 2:
			lvl = new TrainLevel(c);
			break;
		case 3:
			lvl = new DuelLevel(c);
			break;
		case 4:
			lvl = new TrampolineLevel(c);
			break;
		case 5:
			lvl = new MassiveLevelOne(c);
			break;
		}
		return lvl;
	}
}
