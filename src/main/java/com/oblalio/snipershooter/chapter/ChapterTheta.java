/*
 * Chapter worth up to 4500 points with five fixed levels and a wider two-star band than the
 * Chapter default.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.celebrity.BankLevel;
import com.oblalio.snipershooter.levels.celebrity.CarMovingLevel;
import com.oblalio.snipershooter.levels.celebrity.EagleLevel;
import com.oblalio.snipershooter.levels.celebrity.LincolnLevel;
import com.oblalio.snipershooter.levels.celebrity.SupermanLevel;

public class ChapterTheta extends Chapter{
	public ChapterTheta(Context c) {
		super(c);
	}

	@Override
	public int getLimit() {
		// A first one-star clear pays 0.4 × 4500 = 1800.
		return 4500;
	}

	@Override
	public Level createLevel(int selectedlevel) {
	
		Level lvl=null;
		// default shares case 1, so unknown numbers build BankLevel.
		switch (selectedlevel){
		default:
		case 1:
			lvl = new BankLevel(c);
			break;
		case 2:
			lvl = new SupermanLevel(c);
			break;
		case 3:
			lvl = new CarMovingLevel(c);
			break;
		case 4:
			lvl = new EagleLevel(c);
			break;
		case 5:
			lvl = new LincolnLevel(c);
			break;
		}
		return lvl;
	}

	/**
	 * 0 to 1 points give 3 stars; 6 or more give 1.
	 */
	@Override
	public int getThreeStarLimit() {
		return 1;
	}
	/**
	 * With a two-star limit of 5, 2–5 points earns 2 stars.
	 */
	@Override
	public int getTwoStarLimit() {
		return 5;
	}
}
