/*
 * Has the same structure as the easy chapter but uses wind levels. createLevel builds a fresh
 * Level on each call from its number, and level 5 follows the GameSettings experiment variant.
 * getLimit returns a higher 18000, and the star limits override Chapter's values.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.abtest.ABTestManager;
import com.oblalio.snipershooter.experiments.GameSettings;
import com.oblalio.snipershooter.experiments.LevelSetType;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.massive.Massive4Level2;
import com.oblalio.snipershooter.levels.windchanging.WindBridgeLevel;
import com.oblalio.snipershooter.levels.windchanging.WindCafeLevel;
import com.oblalio.snipershooter.levels.windchanging.WindMansionLevel;
import com.oblalio.snipershooter.levels.windchanging.WindTrainLevel;
import com.oblalio.snipershooter.levels.windchanging.WindyLevel;

public class HardChapter extends Chapter {

    public HardChapter(Context context) {
        super(context);
    }

    /**
     * Unlike EasyChapter, there is no explicit case 1. Number 1 and every number outside 2..5
     * reach the default and get the train level.
     */
    @Override
    public Level createLevel(int number) {
        Level level;
        switch (number) {
            case 2:
                // This WindyLevel is from the windchanging package; TrainChapter uses a different class
                // with the same name.
                level = new WindyLevel(c);
                break;
            case 3:
                level = new WindCafeLevel(c);
                break;
            case 4:
                level = new WindBridgeLevel(c);
                break;
            case 5:
                // MANY_LEVELS selects Massive4Level2, and both FEW_LEVELS variants select the
                // mansion level. The variant is read on every call, so a different experiment
                // assignment changes which level 5 is built.
                LevelSetType levelSetType = (LevelSetType) ABTestManager.getInstance().getExperiment(GameSettings.class).getVariant();

                switch (levelSetType) {
                    case MANY_LEVELS:
                        level = new Massive4Level2(c);
                        break;
                    case FEW_LEVELS_ONLY:
                    case FEW_LEVELS_AA:
                        level = new WindMansionLevel(c);
                        break;
                    default:
                        // Unlisted variants make createLevel return null.
                        level = null;
                        break;
                }

                break;
            default:
                level = new WindTrainLevel(c);
                break;
        }
        return level;
    }

    @Override
    public int getLimit() {
        return 18000;
    }

    @Override
    public int getThreeStarLimit()
    {
        // Zero here and 6 below are the same star thresholds EasyChapter uses.
        return 0;
    }

    @Override
    public int getTwoStarLimit()
    {
        return 6;
    }

}
