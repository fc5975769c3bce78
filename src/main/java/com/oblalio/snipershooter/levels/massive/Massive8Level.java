/*
 * Defines one mountain level. It schedules a fixed sequence of intruder groups, builds a table of
 * layout points and sets one config factor. It also maps each text getter to a level_massive_8
 * string resource. createIntruders shifts every group by getBaseCount(), and pushes the last
 * thirteen groups later once that count passes set thresholds. createLayout and createConfig each
 * build and return a new object on every call. isAchievementMet reads the shotCount and result
 * fields that come from the base class.
 */
package com.oblalio.snipershooter.levels.massive;

import android.content.Context;

import com.oblalio.snipershooter.model.LevelSettings;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.registry.AchievementManager;

import java.util.ArrayList;
import java.util.List;

public class Massive8Level extends MountainLevel {

    /**
     * Looks up the achievement registered for this class through the AchievementManager singleton.
     * It passes that achievement, the context and the flag true to MountainLevel.
     */
    public Massive8Level(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(Massive8Level.class), true);
    }

    /**
     * Builds the list through forty-three spawn calls that all receive the same list. The first
     * argument of each call is (slot - baseCount) * 0.2, so a larger base count moves every group
     * earlier. Any slot below baseCount gives a negative value. The second argument rises in steps
     * from 0.08 to 0.18 across the sequence. The third is the group size, from 2 to 4.
     */
    @Override
    protected List<Actor> createIntruders() {
        List<Actor> arrayList = new ArrayList<>();
        int baseCount = getBaseCount();
        // Delay applied to the last waves once the base count reaches set thresholds
        int i = 0;
        // The two checks run in order, so a base count of 129 or more first sets 7 and then
        // overwrites it with 14. Below 109 the offset stays 0, and from 109 to 128 it is 7.
        if (baseCount >= 109) {
            i = 7;
        }
        if (baseCount >= 129) {
            i = 14;
        }
        // Worked example: baseCount 0 gives 2 * 0.2 = 0.4, baseCount 2 gives 0, and baseCount 5
        // gives -0.6.
        spawnSideRowRight((2 - baseCount) * 0.2f, 0.08f, 4, arrayList);
        spawnUpperRow((7 - baseCount) * 0.2f, 0.08f, 3, arrayList);
        spawnBackRow((10 - baseCount) * 0.2f, 0.08f, 4, arrayList);
        spawnBackRow((11 - baseCount) * 0.2f, 0.08f, 2, arrayList);
        spawnUpperRow((15 - baseCount) * 0.2f, 0.08f, 3, arrayList);
        spawnMiddleRow((22 - baseCount) * 0.2f, 0.1f, 3, arrayList);
        spawnUpperRow((25 - baseCount) * 0.2f, 0.1f, 4, arrayList);
        spawnSideRowLeft((29 - baseCount) * 0.2f, 0.1f, 3, arrayList);
        spawnBackRow((32 - baseCount) * 0.2f, 0.1f, 4, arrayList);
        spawnMiddleRow((35 - baseCount) * 0.2f, 0.1f, 3, arrayList);
        spawnUpperRow((42 - baseCount) * 0.2f, 0.12f, 4, arrayList);
        spawnUpperRow((43 - baseCount) * 0.2f, 0.12f, 2, arrayList);
        spawnLowerRow((46 - baseCount) * 0.2f, 0.12f, 3, arrayList);
        spawnSideRowRight((49 - baseCount) * 0.2f, 0.12f, 4, arrayList);
        spawnSideRowLeft((51 - baseCount) * 0.2f, 0.12f, 3, arrayList);
        spawnMiddleRow((53 - baseCount) * 0.2f, 0.12f, 4, arrayList);
        spawnBackRow((60 - baseCount) * 0.2f, 0.14f, 4, arrayList);
        spawnSideRowLeft((62 - baseCount) * 0.2f, 0.14f, 3, arrayList);
        spawnLowerRow((64 - baseCount) * 0.2f, 0.14f, 4, arrayList);
        spawnLowerRow((65 - baseCount) * 0.2f, 0.14f, 2, arrayList);
        spawnSideRowLeft((68 - baseCount) * 0.2f, 0.14f, 4, arrayList);
        spawnUpperRow((75 - baseCount) * 0.2f, 0.16f, 3, arrayList);
        spawnMiddleRow((76 - baseCount) * 0.2f, 0.16f, 3, arrayList);
        spawnSideRowRight((77 - baseCount) * 0.2f, 0.16f, 4, arrayList);
        spawnSideRowRight((78 - baseCount) * 0.2f, 0.16f, 2, arrayList);
        spawnLowerRow((80 - baseCount) * 0.2f, 0.16f, 4, arrayList);
        spawnSideRowLeft((87 - baseCount) * 0.2f, 0.17f, 3, arrayList);
        spawnSideRowRight((88 - baseCount) * 0.2f, 0.17f, 4, arrayList);
        spawnMiddleRow((89 - baseCount) * 0.2f, 0.17f, 4, arrayList);
        spawnMiddleRow((90 - baseCount) * 0.2f, 0.17f, 2, arrayList);
        // From here to the end, the offset i is added to each slot, so these thirteen groups move
        // later by i * 0.2 (1.4 or 2.8). Example: baseCount 120 gives i = 7 and (92 - 120 + 7) *
        // 0.2 = -4.2. Without the offset it would be -5.6.
        spawnUpperRow((92 - baseCount + i) * 0.2f, 0.17f, 4, arrayList);
        spawnSideRowLeft((99 - baseCount + i) * 0.2f, 0.18f, 4, arrayList);
        spawnSideRowLeft((100 - baseCount + i) * 0.2f, 0.18f, 2, arrayList);
        spawnBackRow((101 - baseCount + i) * 0.2f, 0.18f, 3, arrayList);
        spawnSideRowLeft((103 - baseCount + i) * 0.2f, 0.18f, 3, arrayList);
        spawnMiddleRow((104 - baseCount + i) * 0.2f, 0.18f, 4, arrayList);
        spawnMiddleRow((105 - baseCount + i) * 0.2f, 0.18f, 2, arrayList);
        spawnLowerRow((112 - baseCount + i) * 0.2f, 0.18f, 4, arrayList);
        spawnSideRowLeft((113 - baseCount + i) * 0.2f, 0.18f, 4, arrayList);
        spawnSideRowLeft((114 - baseCount + i) * 0.2f, 0.18f, 2, arrayList);
        spawnMiddleRow((115 - baseCount + i) * 0.2f, 0.18f, 3, arrayList);
        spawnSideRowLeft((116 - baseCount + i) * 0.2f, 0.18f, 4, arrayList);
        // Same formula as the lines above with the terms reordered. The value equals (117 -
        // baseCount + i) * 0.2, which is 3.4 for baseCount 0.
        spawnSideRowLeft((i + (117 - baseCount)) * 0.2f, 0.18f, 2, arrayList);
        return arrayList;
    }

    /**
     * Each getter below resolves one level_massive_8 string resource through the inherited
     * context, so the returned text follows the device's active locale and configuration.
     */
    @Override
    public String getMissionName() {
        return context.getString(R.string.level_massive_8_mission_name);
    }

    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_massive_8_target_name);
    }

    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_massive_8_intel);
    }

    @Override
    public String getRewardText() {
        return context.getString(R.string.level_massive_8_objective);
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_massive_8_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_massive_8_lose);
    }

    @Override
    public String getHelpText() {
        return context.getString(R.string.level_massive_8_tip);
    }

    /**
     * Both conditions must hold: the level ended in a win and used at most 170 shots. Example: a
     * win with 170 shots qualifies, a win with 171 does not, and a loss never does, whatever the
     * shot count.
     */
    @Override
    public boolean isAchievementMet() {
        return this.shotCount <= 170 && this.result == LevelResult.r_win;
    }

    /**
     * Fills a new LevelLayout with new Vector2 points on every call, so no point object is shared
     * between two returned layouts.
     */
    @Override
    public LevelLayout createLayout() {
        LevelLayout pointTable = new LevelLayout();
        pointTable.pointLowA = new Vector2(0.55f, 0.9f);
        pointTable.pointLowB = new Vector2(0.55f, 0.9f);
        pointTable.pointLowC = new Vector2(0.4f, 0.75f);
        // Most points are set in runs of four, and the fourth of each run is set to null
        // explicitly. Coordinates are not kept within 0 to 1; values such as -0.55, -0.5 and 1.55
        // appear.
        pointTable.pointLowD = null;
        pointTable.pointLowE = new Vector2(0.52f, 0.95f);
        pointTable.pointLowF = new Vector2(0.5f, 0.95f);
        pointTable.pointLowG = new Vector2(0.35f, 0.8f);
        pointTable.pointLowH = null;
        pointTable.pointLowI = new Vector2(0.46f, 0.9f);
        pointTable.pointLowJ = new Vector2(0.45f, 0.9f);
        pointTable.pointLowK = new Vector2(0.3f, 0.75f);
        pointTable.pointLowL = null;
        pointTable.pointLowM = new Vector2(0.41f, 0.95f);
        pointTable.pointLowN = new Vector2(0.4f, 0.95f);
        pointTable.pointLowO = new Vector2(0.25f, 0.8f);
        pointTable.pointLowP = null;
        pointTable.pointLowQ = new Vector2(-0.1f, 0.9f);
        pointTable.pointLowR = new Vector2(-0.1f, 0.9f);
        pointTable.pointLowS = new Vector2(0.05f, 0.65f);
        pointTable.pointLowT = null;
        pointTable.pointLowU = new Vector2(-0.03f, 0.95f);
        pointTable.pointLowV = new Vector2(-0.05f, 0.95f);
        pointTable.pointLowW = new Vector2(0.1f, 0.7f);
        pointTable.pointLowX = null;
        pointTable.pointLowY = new Vector2(0.01f, 0.9f);
        pointTable.pointLowZ = new Vector2(0.0f, 0.9f);
        pointTable.pointA = new Vector2(0.15f, 0.65f);
        pointTable.pointB = null;
        pointTable.pointC = new Vector2(0.06f, 0.95f);
        pointTable.pointD = new Vector2(0.05f, 0.95f);
        pointTable.pointE = new Vector2(0.2f, 0.7f);
        pointTable.pointF = null;
        pointTable.pointG = new Vector2(0.95f, -0.01f);
        pointTable.pointH = new Vector2(0.7f, -0.01f);
        pointTable.pointI = new Vector2(0.35f, -0.5f);
        pointTable.pointJ = null;
        pointTable.pointK = new Vector2(0.87f, 0.04f);
        pointTable.pointL = new Vector2(0.65f, 0.04f);
        pointTable.pointM = new Vector2(0.3f, -0.45f);
        pointTable.pointN = null;
        pointTable.pointO = new Vector2(0.83f, -0.01f);
        pointTable.pointP = new Vector2(0.6f, -0.01f);
        pointTable.pointQ = new Vector2(0.25f, -0.5f);
        pointTable.pointR = null;
        pointTable.pointS = new Vector2(0.78f, 0.04f);
        pointTable.pointT = new Vector2(0.55f, 0.04f);
        pointTable.pointU = new Vector2(0.2f, -0.45f);
        pointTable.pointV = null;
        pointTable.pointW = new Vector2(-0.55f, 0.1f);
        pointTable.pointX = new Vector2(-0.3f, 0.1f);
        pointTable.pointY = new Vector2(0.0f, -0.45f);
        pointTable.pointZ = null;
        pointTable.pointDoubleA = new Vector2(-0.47f, 0.15f);
        pointTable.pointDoubleB = new Vector2(-0.25f, 0.15f);
        pointTable.pointDoubleC = new Vector2(0.05f, -0.4f);
        pointTable.pointDoubleD = null;
        pointTable.pointDoubleE = new Vector2(-0.43f, 0.1f);
        pointTable.pointDoubleF = new Vector2(-0.2f, 0.1f);
        pointTable.pointDoubleG = new Vector2(0.1f, -0.45f);
        pointTable.pointDoubleH = null;
        pointTable.pointDoubleI = new Vector2(-0.38f, 0.15f);
        pointTable.pointDoubleJ = new Vector2(-0.15f, 0.15f);
        pointTable.pointDoubleK = new Vector2(0.15f, -0.4f);
        pointTable.pointDoubleL = null;
        // Unlike the runs above, the sixteen points from pointMixedC to pointMixedR all get
        // values, and none of them is set to null.
        pointTable.pointMixedC = new Vector2(0.25f, 1.5f);
        pointTable.pointMixedD = new Vector2(0.25f, 1.5f);
        pointTable.pointMixedE = new Vector2(0.0f, 1.0f);
        pointTable.pointMixedF = new Vector2(0.3f, 0.7f);
        pointTable.pointMixedG = new Vector2(0.18f, 1.55f);
        pointTable.pointMixedH = new Vector2(0.2f, 1.55f);
        pointTable.pointMixedI = new Vector2(-0.05f, 1.05f);
        pointTable.pointMixedJ = new Vector2(0.25f, 0.75f);
        pointTable.pointMixedK = new Vector2(0.14f, 1.5f);
        pointTable.pointMixedL = new Vector2(0.15f, 1.5f);
        pointTable.pointMixedM = new Vector2(-0.1f, 1.0f);
        pointTable.pointMixedN = new Vector2(0.2f, 0.7f);
        pointTable.pointMixedO = new Vector2(0.09f, 1.55f);
        pointTable.pointMixedP = new Vector2(0.1f, 1.55f);
        pointTable.pointMixedQ = new Vector2(-0.15f, 1.05f);
        pointTable.pointMixedR = new Vector2(0.15f, 0.75f);
        // The pattern of three points followed by a null resumes here. It runs through
        // pointDoubleZ and ends with pointMixedA, followed by a null pointMixedB.
        pointTable.pointDoubleM = new Vector2(-0.15f, 1.5f);
        pointTable.pointDoubleN = new Vector2(-0.15f, 1.5f);
        pointTable.pointDoubleO = new Vector2(0.15f, 0.95f);
        pointTable.pointDoubleP = null;
        pointTable.pointDoubleQ = new Vector2(-0.08f, 1.55f);
        pointTable.pointDoubleR = new Vector2(-0.1f, 1.55f);
        pointTable.pointDoubleS = new Vector2(0.2f, 1.0f);
        pointTable.pointDoubleT = null;
        pointTable.pointDoubleU = new Vector2(-0.04f, 1.5f);
        pointTable.pointDoubleV = new Vector2(-0.05f, 1.5f);
        pointTable.pointDoubleW = new Vector2(0.25f, 0.95f);
        pointTable.pointDoubleX = null;
        pointTable.pointDoubleY = new Vector2(0.01f, 1.55f);
        pointTable.pointDoubleZ = new Vector2(0.0f, 1.55f);
        pointTable.pointMixedA = new Vector2(0.3f, 1.0f);
        pointTable.pointMixedB = null;
        return pointTable;
    }

    @Override
    protected LevelSettings createConfig() {
        // Only factor is set. Any other LevelSettings fields keep the defaults that class gives
        // them.
        LevelSettings levelSettings = new LevelSettings();
        levelSettings.factor = 0.1f;
        return levelSettings;
    }
}
