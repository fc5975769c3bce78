/*
 * Chapter worth up to 36000 points; levels 1 to 4 are fixed, and level 5 depends on the
 * GameSettings experiment variant.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.abtest.ABTestManager;
import com.oblalio.snipershooter.experiments.GameSettings;
import com.oblalio.snipershooter.experiments.LevelSetType;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.lightcorner.HangarLevel;
import com.oblalio.snipershooter.levels.lightcorner.HotelLevel;
import com.oblalio.snipershooter.levels.lightcorner.LightCornerLevel;
import com.oblalio.snipershooter.levels.lightcorner.LightTutorialLevel;
import com.oblalio.snipershooter.levels.massive.Massive4Level;
import com.oblalio.snipershooter.levels.massive.Massive7Level;

public class ChapterGamma extends Chapter {
	protected ChapterGamma(Context c) {
		super(c);
	}

	@Override
	public int getLimit() {
		return 36000;
	}

	@Override
	public Level createLevel(int selectedlevel) {
		Level lvl = null;
		// default shares case 1, so unknown numbers build LightTutorialLevel.
		switch (selectedlevel) {
		default:
		case 1:
			lvl = new LightTutorialLevel(c);
			break;
		case 2:
			lvl = new HangarLevel(c);
			break;
		case 3:
			lvl = new HotelLevel(c);
			break;
		case 4:
			lvl = new LightCornerLevel(c);
			break;
		case 5:
			// Few-levels variants get Massive4Level and MANY_LEVELS gets Massive7Level; with no
			// default here, another variant leaves lvl null.
			switch ((LevelSetType) ABTestManager.getInstance().getExperiment(GameSettings.class).getVariant()) {
			case FEW_LEVELS_ONLY:
			case FEW_LEVELS_AA:
				lvl = new Massive4Level(c);
				break;
			case MANY_LEVELS:
				lvl = new Massive7Level(c);
			}
			break;
		}
		return lvl;
	}

	/**
	 * Both limits equal the Chapter defaults, so 0 to 1 points give 3 stars, 2 to 4 give 2, and 5
	 * or more give 1.
	 */
	@Override
	public int getThreeStarLimit() {
		return 1;
	}

	@Override
	public int getTwoStarLimit() {
		return 4;
	}

}
