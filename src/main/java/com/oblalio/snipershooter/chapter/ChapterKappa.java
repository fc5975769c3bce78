/*
 * Chapter worth up to 12000 points with four fixed levels and a fifth chosen by the GameSettings
 * experiment variant. Its star limits of 0 and 6 make three stars harder than the Chapter
 * defaults.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.abtest.ABTestManager;
import com.oblalio.snipershooter.experiments.GameSettings;
import com.oblalio.snipershooter.experiments.LevelSetType;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.massive.Massive3EasyLevel;
import com.oblalio.snipershooter.levels.massive.MassiveLevelTwo;
import com.oblalio.snipershooter.levels.missions2.ArmedTwoLevel;
import com.oblalio.snipershooter.levels.missions2.BackToNewsLevel;
import com.oblalio.snipershooter.levels.missions2.ObstructionLevel;
import com.oblalio.snipershooter.levels.missions2.SabotageLevel;

public class ChapterKappa extends Chapter{
	public ChapterKappa(Context c) {
		super(c);
	}

	@Override
	public int getLimit() {
		// Raising two stars to three pays only the top tier, 0.3 × 12000 = 3600.
		return 12000;
	}

	@Override
	public Level createLevel(int selectedlevel) {
	
		Level lvl=null;
		// default shares case 1, so out-of-range numbers build SabotageLevel.
		switch (selectedlevel){
		default:
		case 1:
			lvl = new SabotageLevel(c);
			break;
		case 2:
			lvl = new BackToNewsLevel(c);
			break;
		case 3:
			lvl = new ObstructionLevel(c);
			break;
		case 4:
			lvl = new ArmedTwoLevel(c);
			break;
		case 5:
			// Few-levels variants get MassiveLevelTwo and MANY_LEVELS gets Massive3EasyLevel; any
			// other variant leaves lvl null.
			switch ((LevelSetType) ABTestManager.getInstance().getExperiment(GameSettings.class).getVariant()) {
			case FEW_LEVELS_ONLY:
			case FEW_LEVELS_AA:
				lvl = new MassiveLevelTwo(c);
				break;
			case MANY_LEVELS:
				lvl = new Massive3EasyLevel(c);
				break;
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
