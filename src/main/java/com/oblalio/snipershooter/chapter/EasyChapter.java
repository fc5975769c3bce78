/*
 * Supplies the five levels of an easier chapter and its scoring limits. createLevel maps a level
 * number to a new Level instance, with level 5 chosen at runtime from the variant of the
 * GameSettings A/B experiment. The limit getters override the base Chapter values.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.abtest.ABTestManager;
import com.oblalio.snipershooter.experiments.GameSettings;
import com.oblalio.snipershooter.experiments.LevelSetType;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.chapter8.BombermanLevel;
import com.oblalio.snipershooter.levels.chapter8.EnemySniperLevel;
import com.oblalio.snipershooter.levels.chapter8.JoggingLevel;
import com.oblalio.snipershooter.levels.chapter8.LineupLevel;
import com.oblalio.snipershooter.levels.chapter8.OpenHouseLevel;
import com.oblalio.snipershooter.levels.massive.Massive2Level;

/**
 * No losses earn three stars, up to 6 losses earn two, and more earn one.
 */
public class EasyChapter extends Chapter {

    public EasyChapter(Context context) {
        super(context);
    }

    /**
     * Numbers 2 to 5 pick fixed levels. Number 1 and any other number, including 0 or negatives,
     * fall through to the jogging level, so numbers outside 2..5 always get a level.
     */
    @Override
    public Level createLevel(int number) {
        Level level;
        switch (number) {
            case 2:
                level = new EnemySniperLevel(c);
                break;
            case 3:
                level = new LineupLevel(c);
                break;
            case 4:
                level = new OpenHouseLevel(c);
                break;
            case 5:
                // The variant is cast to LevelSetType. MANY_LEVELS gets the Massive2 level, and
                // both FEW_LEVELS variants share the bomberman level.
                LevelSetType levelSetType = (LevelSetType) ABTestManager.getInstance().getExperiment(GameSettings.class).getVariant();

                switch (levelSetType) {
                    case MANY_LEVELS:
                        level = new Massive2Level(c);
                        break;
                    case FEW_LEVELS_ONLY:
                    case FEW_LEVELS_AA:
                        level = new BombermanLevel(c);
                        break;
                    default:
                        // Any other variant leaves the result null, so callers asking for level 5
                        // must handle a null Level.
                        level = null;
                        break;
                }

                break;

            case 1:
            default:
                level = new JoggingLevel(c);
                break;
        }
        return level;
    }

    @Override
    public int getLimit() {
        return 10000;
    }

    @Override
    public int getThreeStarLimit()
    {
        return 0;
    }

    @Override
    public int getTwoStarLimit()
    {
        return 6;
    }
}
