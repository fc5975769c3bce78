/*
 * Chapter worth up to 36000 points with four fixed levels and a fifth chosen by the GameSettings
 * experiment variant.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.abtest.ABTestManager;
import com.oblalio.snipershooter.experiments.GameSettings;
import com.oblalio.snipershooter.experiments.LevelSetType;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.lightbridge.LevelLightTV;
import com.oblalio.snipershooter.levels.lightbridge.LightBridgeLevel;
import com.oblalio.snipershooter.levels.lightbridge.MovingHangarLevel;
import com.oblalio.snipershooter.levels.lightbridge.SuperGangLevel;
import com.oblalio.snipershooter.levels.massive.Massive5Level;
import com.oblalio.snipershooter.levels.massive.Massive8Level;

public class ChapterDelta extends Chapter{
	protected ChapterDelta(Context c) {
		super(c);
	}

	@Override
	public int getLimit() {
		// A first clear at three stars pays 10800 + 10800 + 14400 = 36000.
		return 36000;
	}

	@Override
	public Level createLevel(int selectedlevel) {
	
		Level lvl=null;
		// default sits with case 1, so out-of-range numbers build LevelLightTV.
		switch (selectedlevel){
		default:
		case 1:
			lvl = new LevelLightTV(c);
			break;
		case 2:
			lvl = new SuperGangLevel(c);
			break;
		case 3:
			lvl = new LightBridgeLevel(c);
			break;
		case 4:
			lvl = new MovingHangarLevel(c);
			break;
		case 5:
			// This inner switch has its own default, so every variant other than MANY_LEVELS, both
			// few-levels variants included, gets Massive5Level, and lvl is never left null here.
			switch ((LevelSetType) ABTestManager.getInstance().getExperiment(GameSettings.class).getVariant()) {
			case MANY_LEVELS:
				lvl = new Massive8Level(c);
				break;
			default:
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
