/*
 * Chapter worth up to 27000 points; levels 1 to 4 are fixed, and level 5 depends on the variant of
 * the GameSettings A/B experiment.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.abtest.ABTestManager;
import com.oblalio.snipershooter.experiments.GameSettings;
import com.oblalio.snipershooter.experiments.LevelSetType;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.gangs.MoonwalkLevel;
import com.oblalio.snipershooter.levels.gangs.PassengerLevel;
import com.oblalio.snipershooter.levels.gangs.SecurityLevel;
import com.oblalio.snipershooter.levels.gangs.ShootoutLevel;
import com.oblalio.snipershooter.levels.massive.Massive3Level;
import com.oblalio.snipershooter.levels.massive.Massive5Level;

public class ChapterAlpha extends Chapter{
	public ChapterAlpha(Context c) {
		super(c);
	}

	@Override
	public int getLimit() {
		// A first clear at three stars pays 8100 + 8100 + 10800 = 27000 through computeScore.
		return 27000;
	}

	@Override
	public Level createLevel(int selectedlevel) {
	
		Level lvl=null;
		// default shares case 1, so 0, negatives and numbers above 5 all build MoonwalkLevel.
		switch (selectedlevel){
		default:
		case 1:
			lvl = new MoonwalkLevel(c);
			break;
		case 2:
			lvl = new SecurityLevel(c);
			break;
		case 3:
			lvl = new PassengerLevel(c);
			break;
		case 4:
			lvl = new ShootoutLevel(c);
			break;
		case 5:
			// Both few-levels variants get Massive3Level and MANY_LEVELS gets Massive5Level; a
			// variant not listed leaves lvl null.
			switch ((LevelSetType) ABTestManager.getInstance().getExperiment(GameSettings.class).getVariant()) {
			case FEW_LEVELS_ONLY:
			case FEW_LEVELS_AA:
				lvl = new Massive3Level(c);
				break;
			case MANY_LEVELS:
				lvl = new Massive5Level(c);
			}
			break;
		}
		return lvl;
	}
	/**
	 * With a three-star limit of 0, only 0 points earns 3 stars. 1–6 earns 2.
	 */
	@Override
	public int getTwoStarLimit() {
		return 6;
	}
	@Override
	public int getThreeStarLimit() {
		return 0;
	}
}
