/*
 * Defines one mountain level by filling in the hooks its base class calls. createIntruders builds
 * the actor list through sixteen spawn-row calls, createLayout fills a LevelLayout point table,
 * and createConfig sets a time scale. isAchievementMet tests the shotCount and result fields
 * inherited from the base class. The text getters read fixed string resources through the
 * inherited context, and the class keeps no state of its own.
 */
package com.oblalio.snipershooter.levels.massive;

import android.content.Context;

import com.oblalio.snipershooter.model.LevelSettings;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.LevelResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Mountain level with a fixed spawn schedule, a fixed point table and a shot cap that isAchievementMet
 * checks.
 */
public class Massive3EasyLevel extends MountainLevel{

   /**
    * Looks up the achievement by passing this class object to the AchievementManager singleton,
    * and hands it to the base constructor together with a false flag.
    */
   public Massive3EasyLevel(Context context) {
      super(context, AchievementManager.getInstance().getAchievement(Massive3EasyLevel.class),
            false);
   }

   @Override
   protected List<Actor> createIntruders() {
      // This one list is passed into every spawn call and then returned unchanged, so the spawn
      // helpers are what fill it.
      final List<Actor> actors = new ArrayList<Actor>();

      // base is held as an int, so each slot minus base is computed in integer arithmetic before
      // the 0.2f multiply turns it into a float.
      int base = getBaseCount();

      // The first argument is 0.2f times a slot number minus base. With base 0, slot 1 gives 0.2
      // and slot 49 gives 9.8, and each extra unit of base lowers every value by 0.2. Slot numbers
      // rise through the list (1, 4, 8 up to 49), so keep that order when inserting a row.
      spawnSideRowRight(0.2f * (1 - base), 0.08f, 3, actors);
      spawnLowerRow(0.2f * (4 - base), 0.08f, 4, actors);
      spawnMiddleRow(0.2f * (8 - base), 0.08f, 3, actors);
      spawnBackRow(0.2f * (11 - base), 0.08f, 3, actors);
      spawnBackRow(0.2f * (12 - base), 0.08f, 3, actors);

      // The second argument steps up by group: 0.08 for the first five calls, 0.1 here, 0.12 and
      // then 0.14 below. The third arguments of the three groups sum to 16, 15 and 19, which is 50
      // in all.
      spawnUpperRow(0.2f * (19 - base), 0.1f, 3, actors);
      spawnMiddleRow(0.2f * (21 - base), 0.1f, 4, actors);
      spawnLowerRow(0.2f * (24 - base), 0.1f, 3, actors);
      spawnSideRowRight(0.2f * (27 - base), 0.1f, 3, actors);
      spawnSideRowRight(0.2f * (28 - base), 0.1f, 2, actors);

      spawnLowerRow(0.2f * (35 - base), 0.12f, 3, actors);
      spawnMiddleRow(0.2f * (37 - base), 0.12f, 4, actors);
      spawnBackRow(0.2f * (39 - base), 0.12f, 3, actors);
      // The switch to 0.14f falls at slot 45, so the last three calls share that value.
      spawnUpperRow(0.2f * (45 - base), 0.14f, 4, actors);
      spawnMiddleRow(0.2f * (48 - base), 0.14f, 3, actors);
      spawnMiddleRow(0.2f * (49 - base), 0.14f, 2, actors);

      return actors;
   }

   @Override
   public String getMissionName() {
      // Each text getter reads one fixed resource, and the resource names do not follow the method
      // names; for example, getLocalizedName reads level_massive_3_intel and getCaption reads
      // level_massive_3_lose.
      return context.getString(R.string.level_massive_3_mission_name);
   }

   @Override
   public String getPreviewText() {
      return context.getString(R.string.level_massive_3_target_name);
   }

   @Override
   public String getLocalizedName() {
      return context.getString(R.string.level_massive_3_intel);
   }

   @Override
   public String getRewardText() {
      return context.getString(R.string.level_massive_3_objective);
   }

   @Override
   public String getMessage() {
      return context.getString(R.string.level_massive_3_win);
   }

   @Override
   public String getCaption() {
      return context.getString(R.string.level_massive_3_lose);
   }

   @Override
   public String getHelpText() {
      return context.getString(R.string.level_massive_3_tip);
   }

   @Override
   public boolean isAchievementMet() {
      // Both conditions must hold. A win in exactly 60 shots returns true, a win in 61 returns
      // false, and 40 shots without r_win returns false.
      return shotCount <= 60 && result == LevelResult.r_win;
   }

   @Override
   public LevelLayout createLayout() {
      // Points are set in groups of four, where the first two are close or equal, the third
      // differs and the fourth is null. The pattern runs from pointLowA through pointDoubleL and
      // again from pointDoubleM to pointMixedB.
      LevelLayout t = new LevelLayout();

      t.pointLowA = new Vector2(0.55f, 0.9f);
      t.pointLowB = new Vector2(0.55f, 0.9f);
      t.pointLowC = new Vector2(0.4f, 0.75f);
      t.pointLowD = null;
      t.pointLowE = new Vector2(0.52f, 0.95f);
      t.pointLowF = new Vector2(0.5f, 0.95f);
      t.pointLowG = new Vector2(0.35f, 0.8f);
      t.pointLowH = null;
      t.pointLowI = new Vector2(0.46f, 0.9f);
      t.pointLowJ = new Vector2(0.45f, 0.9f);
      t.pointLowK = new Vector2(0.3f, 0.75f);
      t.pointLowL = null;

      t.pointLowM = new Vector2(0.41f, 0.95f);
      t.pointLowN = new Vector2(0.4f, 0.95f);
      t.pointLowO = new Vector2(0.25f, 0.8f);
      t.pointLowP = null;
      // Coordinates are not confined to 0 to 1, since x goes as low as -0.55 here and below, and y
      // reaches 1.55 further down.
      t.pointLowQ = new Vector2(-0.1f, 0.9f);
      t.pointLowR = new Vector2(-0.1f, 0.9f);
      t.pointLowS = new Vector2(0.05f, 0.65f);
      t.pointLowT = null;
      t.pointLowU = new Vector2(-0.03f, 0.95f);
      t.pointLowV = new Vector2(-0.05f, 0.95f);
      t.pointLowW = new Vector2(0.1f, 0.7f);
      t.pointLowX = null;

      t.pointLowY = new Vector2(0.01f, 0.9f);
      t.pointLowZ = new Vector2(0.0f, 0.9f);
      t.pointA = new Vector2(0.15f, 0.65f);
      t.pointB = null;
      t.pointC = new Vector2(0.06f, 0.95f);
      t.pointD = new Vector2(0.05f, 0.95f);
      t.pointE = new Vector2(0.2f, 0.7f);
      t.pointF = null;

      t.pointG = new Vector2(0.95f, -0.01f);
      t.pointH = new Vector2(0.7f, -0.01f);
      t.pointI = new Vector2(0.35f, -0.5f);
      t.pointJ = null;
      t.pointK = new Vector2(0.87f, 0.04f);
      t.pointL = new Vector2(0.65f, 0.04f);
      t.pointM = new Vector2(0.3f, -0.45f);
      t.pointN = null;
      t.pointO = new Vector2(0.83f, -0.01f);
      t.pointP = new Vector2(0.6f, -0.01f);
      t.pointQ = new Vector2(0.25f, -0.5f);
      t.pointR = null;
      t.pointS = new Vector2(0.78f, 0.04f);
      t.pointT = new Vector2(0.55f, 0.04f);
      t.pointU = new Vector2(0.2f, -0.45f);
      t.pointV = null;

      t.pointW = new Vector2(-0.55f, 0.1f);
      t.pointX = new Vector2(-0.3f, 0.1f);
      t.pointY = new Vector2(0.0f, -0.45f);
      t.pointZ = null;
      t.pointDoubleA = new Vector2(-0.47f, 0.15f);
      t.pointDoubleB = new Vector2(-0.25f, 0.15f);
      t.pointDoubleC = new Vector2(0.05f, -0.4f);
      t.pointDoubleD = null;
      t.pointDoubleE = new Vector2(-0.43f, 0.1f);
      t.pointDoubleF = new Vector2(-0.2f, 0.1f);
      t.pointDoubleG = new Vector2(0.1f, -0.45f);
      t.pointDoubleH = null;
      t.pointDoubleI = new Vector2(-0.38f, 0.15f);
      t.pointDoubleJ = new Vector2(-0.15f, 0.15f);
      t.pointDoubleK = new Vector2(0.15f, -0.4f);
      t.pointDoubleL = null;

      // This block, pointMixedC through pointMixedR, sets all sixteen fields and leaves none null,
      // which breaks the four-with-null pattern.
      t.pointMixedC = new Vector2(0.25f, 1.5f);
      t.pointMixedD = new Vector2(0.25f, 1.5f);
      t.pointMixedE = new Vector2(0.0f, 1.0f);
      t.pointMixedF = new Vector2(0.3f, 0.7f);
      t.pointMixedG = new Vector2(0.18f, 1.55f);
      t.pointMixedH = new Vector2(0.2f, 1.55f);
      t.pointMixedI = new Vector2(-0.05f, 1.05f);
      t.pointMixedJ = new Vector2(0.25f, 0.75f);
      t.pointMixedK = new Vector2(0.14f, 1.5f);
      t.pointMixedL = new Vector2(0.15f, 1.5f);
      t.pointMixedM = new Vector2(-0.1f, 1.0f);
      t.pointMixedN = new Vector2(0.2f, 0.7f);
      t.pointMixedO = new Vector2(0.09f, 1.55f);
      t.pointMixedP = new Vector2(0.1f, 1.55f);
      t.pointMixedQ = new Vector2(-0.15f, 1.05f);
      t.pointMixedR = new Vector2(0.15f, 0.75f);

      t.pointDoubleM = new Vector2(-0.15f, 1.5f);
      t.pointDoubleN = new Vector2(-0.15f, 1.5f);
      t.pointDoubleO = new Vector2(0.15f, 0.95f);
      t.pointDoubleP = null;
      t.pointDoubleQ = new Vector2(-0.08f, 1.55f);
      t.pointDoubleR = new Vector2(-0.1f, 1.55f);
      t.pointDoubleS = new Vector2(0.2f, 1.0f);
      t.pointDoubleT = null;
      t.pointDoubleU = new Vector2(-0.04f, 1.5f);
      t.pointDoubleV = new Vector2(-0.05f, 1.5f);
      t.pointDoubleW = new Vector2(0.25f, 0.95f);
      t.pointDoubleX = null;
      t.pointDoubleY = new Vector2(0.01f, 1.55f);
      t.pointDoubleZ = new Vector2(0.0f, 1.55f);
      t.pointMixedA = new Vector2(0.3f, 1.0f);
      t.pointMixedB = null;

      return t;
   }

   @Override
   protected LevelSettings createConfig() {
      LevelSettings config = new LevelSettings();
      // Only timeScale is set to 0.1f; every other LevelSettings field keeps the value that new
      // LevelSettings() gives it.
      config.timeScale = 0.1f;
      return config;
   }

}
