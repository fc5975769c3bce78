/*
 * Provides a distance-shooting chapter. Each createLevel call maps a number to a new level from
 * the distance package without an experiment lookup, and getLimit gives 3000.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.distance.DistanceTutorLevel;
import com.oblalio.snipershooter.levels.distance.FarDistanceLevel;
import com.oblalio.snipershooter.levels.distance.HelicopterLevel;
import com.oblalio.snipershooter.levels.distance.JfkLevel;
import com.oblalio.snipershooter.levels.distance.WindyLevel;

/**
 * Does not override getThreeStarLimit or getTwoStarLimit, so the base Chapter limits apply.
 */
public class TrainChapter extends Chapter {


    public TrainChapter(Context context) {
        super(context);
    }

    /**
     * Numbers 2 to 5 select fixed levels. Every other number, 1 included, builds the tutor level,
     * so a non-null Level is always returned.
     */
    @Override
    public Level createLevel(int number) {
        Level level;
        switch (number) {
            case 2:
                // WindyLevel resolves to the distance package import here.
                level = new WindyLevel(c);
                break;
            case 3:
                level = new FarDistanceLevel(c);
                break;
            case 4:
                level = new HelicopterLevel(c);
                break;
            case 5:
                level = new JfkLevel(c);
                break;
            default:
                level = new DistanceTutorLevel(c);
                break;
        }
        return level;
    }

    @Override
    public int getLimit() {
        return 3000;
    }
}
