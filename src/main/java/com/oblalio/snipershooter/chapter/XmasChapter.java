/*
 * Defines a themed chapter whose display name comes from a string resource and whose five levels
 * are built fresh on each createLevel call. The limit is 2000, and the star thresholds match the
 * easy and hard chapters.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.christmas.LaplandLevel;
import com.oblalio.snipershooter.levels.christmas.LightsLevel;
import com.oblalio.snipershooter.levels.christmas.SleighLevel;
import com.oblalio.snipershooter.levels.christmas.XmasBellsLevel;
import com.oblalio.snipershooter.levels.christmas.XmasChimneyLevel;

public class XmasChapter extends Chapter
{

    /**
     * Protected, so it is constructed from this package or a subclass. context.getString is
     * evaluated as the super argument, so the context must be non-null and able to resolve
     * resources at this point.
     */
    protected XmasChapter(Context context)
    {
        super(context, context.getString(R.string.xmas_chapter_name));
    }

    @Override
    public int getLimit()
    {
        return 2000;
    }

    /**
     * Level 1 and any number outside 2..5 yield the lights level.
     */
    @Override
    public Level createLevel(int levelNumber)
    {
        Level level;
        switch (levelNumber) {
            case 2:
                level = new LaplandLevel(c);
                break;
            case 3:
                level = new XmasBellsLevel(c);
                break;
            case 4:
                level = new SleighLevel(c);
                break;
            case 5:
                level = new XmasChimneyLevel(c);
                break;
            default:
                level = new LightsLevel(c);
                break;
        }
        return level;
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
