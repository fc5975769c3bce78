/*
 * Defines a mountain level by supplying the hooks its base class calls. createIntruders schedules
 * twenty spawn-row calls into one list, createLayout returns a point table, and createConfig
 * returns settings with a time scale. isAchievementMet checks the inherited shotCount and result
 * fields against a cap of 70 and a win, and the text getters read fixed string resources through
 * the inherited context.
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

public class Massive4Level extends MountainLevel {

   public Massive4Level(Context context) {
      // Passes this class object to the achievement lookup and true as the base constructor's
      // third argument, where Massive3EasyLevel passes false.
      super(context, AchievementManager.getInstance().getAchievement(Massive4Level.class), true);
   }

   @Override
   protected List<Actor> createIntruders() {
      // The spawn helpers fill this list, since it is only passed to them and then returned.
      final List<Actor> actors = new ArrayList<Actor>();

      // base is a float, so the subtraction inside each call happens in float arithmetic.
      float base = getBaseCount();

      // The first argument is 0.2f times a slot minus base, so with base 0 slot 1 gives 0.2 and
      // slot 42 gives about 8.4. The slots rise through the list (1, 4, 7 up to 42), and calls
      // sharing a slot neighbour, such as 13 and 14, run back to back.
      spawnUpperRow(0.2f * (1 - base), 0.09f, 3, actors);
      spawnMiddleRow(0.2f * (4 - base), 0.09f, 3, actors);
      spawnBackRow(0.2f * (7 - base), 0.09f, 4, actors);
      spawnLowerRow(0.2f * (11 - base), 0.09f, 2, actors);
      spawnSideRowRight(0.2f * (13 - base), 0.09f, 4, actors);
      spawnSideRowRight(0.2f * (14 - base), 0.09f, 2, actors);
      // The second argument is 0.09 for the first six calls, 0.11 for these four, 0.13 for the
      // next five and 0.15 for the last five. spawnSideRowLeft enters the schedule here alongside
      // the right-side rows.
      spawnSideRowLeft(0.2f*(16-base),0.11f, 3, actors);
      spawnLowerRow(0.2f*(20-base), 0.11f, 2, actors);
      spawnBackRow(0.2f*(21-base), 0.11f, 3, actors);
      spawnMiddleRow(0.2f*(23-base), 0.11f, 3, actors);

      // The third arguments of the four groups sum to 18, 11, 16 and 15, which is 60 in all.
      spawnSideRowRight(0.2f*(25-base),0.13f,3,actors);
      spawnSideRowRight(0.2f*(26-base),0.13f,2,actors);
      spawnUpperRow(0.2f*(28-base),0.13f,4,actors);
      spawnSideRowLeft(0.2f*(31-base),0.13f,3, actors);
      spawnBackRow(0.2f*(35-base),0.13f,4, actors);

      spawnLowerRow(0.2f*(36-base),0.15f,3, actors);
      spawnUpperRow(0.2f*(38-base),0.15f,3, actors);
      spawnUpperRow(0.2f*(39-base),0.15f,2, actors);

      spawnMiddleRow(0.2f*(41-base),0.15f,3,actors);
      spawnSideRowLeft(0.2f*(42-base),0.15f,4,actors);

      return actors;
   }

   @Override
   public String getMissionName() {
      // Resource names do not track method names; for example, getPreviewText reads
      // level_massive_4_target_name and getMessage reads level_massive_4_win.
      return context.getString(R.string.level_massive_4_mission_name);
   }

   @Override
   public String getPreviewText() {
      return context.getString(R.string.level_massive_4_target_name);
   }

   @Override
   public String getLocalizedName() {
      return context.getString(R.string.level_massive_4_intel);
   }

   @Override
   public String getRewardText() {
      return context.getString(R.string.level_massive_4_objective);
   }

   @Override
   public String getMessage() {
      return context.getString(R.string.level_massive_4_win);
   }

   @Override
   public String getCaption() {
      return context.getString(R.string.level_massive_4_lose);
   }

   @Override
   public String getHelpText() {return context.getString(R.string.level_massive_4_tip);        }

   @Override
   public boolean isAchievementMet() {
      // Requires a win with no more than 70 shots: a win in 70 shots returns true, and 71 shots
      // returns false whatever the result.
      return shotCount<=70 && result == LevelResult.r_win;
   }

   @Override
   public LevelLayout createLayout() {
      // Every value here matches the table in Massive3EasyLevel. Points go in groups of four whose
      // fourth member is null, except the block from pointMixedC to pointMixedR, which sets all
      // sixteen.
      LevelLayout t=new LevelLayout();

      t.pointLowA = new Vector2(0.55f,0.9f);
      t.pointLowB = new Vector2(0.55f,0.9f);
      t.pointLowC = new Vector2(0.4f,0.75f);
      t.pointLowD = null;
      t.pointLowE = new Vector2(0.52f,0.95f);
      t.pointLowF = new Vector2(0.50f,0.95f);
      t.pointLowG = new Vector2(0.35f,0.80f);
      t.pointLowH = null;
      t.pointLowI = new Vector2(0.46f,0.9f);
      t.pointLowJ= new Vector2(0.45f,0.9f);
      t.pointLowK = new Vector2(0.3f,0.75f);
      t.pointLowL = null;

      t.pointLowM = new Vector2(0.41f,0.95f);
      t.pointLowN = new Vector2(0.40f,0.95f);
      t.pointLowO = new Vector2(0.25f,0.80f);
      t.pointLowP = null;
      t.pointLowQ = new Vector2(-0.10f,0.90f);
      t.pointLowR = new Vector2(-0.10f,0.90f);
      t.pointLowS = new Vector2(0.05f,0.65f);
      t.pointLowT = null;
      t.pointLowU = new Vector2(-0.03f,0.95f);
      t.pointLowV = new Vector2(-0.05f,0.95f);
      t.pointLowW = new Vector2(0.10f,0.70f);
      t.pointLowX = null;

      t.pointLowY = new Vector2(0.01f,0.90f);
      t.pointLowZ = new Vector2(0.00f,0.90f);
      t.pointA = new Vector2(0.15f,0.65f);
      t.pointB = null;
      t.pointC = new Vector2(0.06f,0.95f);
      t.pointD = new Vector2(0.05f,0.95f);
      t.pointE = new Vector2(0.20f,0.70f);
      t.pointF = null;


      t.pointG = new Vector2(0.95f,-0.01f);
      t.pointH = new Vector2(0.70f,-0.01f);
      t.pointI = new Vector2(0.35f,-0.50f);
      t.pointJ = null;
      t.pointK = new Vector2(0.87f,0.04f);
      t.pointL = new Vector2(0.65f,0.04f);
      t.pointM = new Vector2(0.30f,-0.45f);
      t.pointN = null;
      t.pointO = new Vector2(0.83f,-0.01f);
      t.pointP = new Vector2(0.60f,-0.01f);
      t.pointQ = new Vector2(0.25f,-0.50f);
      t.pointR = null;
      t.pointS = new Vector2(0.78f, 0.04f);
      t.pointT = new Vector2(0.55f, 0.04f);
      t.pointU = new Vector2(0.20f,-0.45f);
      t.pointV = null;

      // From here through pointDoubleL, x runs negative down to -0.55 and y dips to -0.45, so
      // coordinates are not limited to 0 to 1.
      t.pointW = new Vector2(-0.55f,0.10f);
      t.pointX = new Vector2(-0.30f,0.10f);
      t.pointY = new Vector2(0.00f,-0.45f);
      t.pointZ = null;
      t.pointDoubleA = new Vector2(-0.47f,0.15f);
      t.pointDoubleB = new Vector2(-0.25f,0.15f);
      t.pointDoubleC = new Vector2(0.05f,-0.40f);
      t.pointDoubleD = null;
      t.pointDoubleE = new Vector2(-0.43f,0.10f);
      t.pointDoubleF = new Vector2(-0.20f,0.10f);
      t.pointDoubleG = new Vector2(0.10f,-0.45f);
      t.pointDoubleH = null;
      t.pointDoubleI = new Vector2(-0.38f,0.15f);
      t.pointDoubleJ = new Vector2(-0.15f,0.15f);
      t.pointDoubleK = new Vector2(0.15f,-0.40f);
      t.pointDoubleL = null;

      t.pointMixedC = new Vector2(0.25f,1.50f);
      t.pointMixedD = new Vector2(0.25f,1.50f);
      t.pointMixedE = new Vector2(0.00f,1.00f);
      t.pointMixedF = new Vector2(0.30f,0.70f);
      t.pointMixedG = new Vector2(0.18f,1.55f);
      t.pointMixedH = new Vector2(0.20f,1.55f);
      t.pointMixedI = new Vector2(-0.05f,1.05f);
      t.pointMixedJ = new Vector2(0.25f,0.75f);
      t.pointMixedK = new Vector2(0.14f,1.50f);
      t.pointMixedL = new Vector2(0.15f,1.50f);
      t.pointMixedM = new Vector2(-0.10f,1.00f);
      t.pointMixedN = new Vector2(0.20f,0.70f);
      t.pointMixedO = new Vector2(0.09f,1.55f);
      t.pointMixedP = new Vector2(0.10f,1.55f);
      t.pointMixedQ = new Vector2(-0.15f,1.05f);
      t.pointMixedR = new Vector2(0.15f,0.75f);

      t.pointDoubleM = new Vector2(-0.15f,1.50f);
      t.pointDoubleN = new Vector2(-0.15f,1.50f);
      t.pointDoubleO = new Vector2(0.15f,0.95f);
      t.pointDoubleP = null;
      t.pointDoubleQ = new Vector2(-0.08f,1.55f);
      t.pointDoubleR = new Vector2(-0.10f,1.55f);
      t.pointDoubleS = new Vector2(0.20f,1.00f);
      t.pointDoubleT = null;
      t.pointDoubleU = new Vector2(-0.04f,1.50f);
      t.pointDoubleV = new Vector2(-0.05f,1.50f);
      t.pointDoubleW = new Vector2(0.25f,0.95f);
      t.pointDoubleX = null;
      t.pointDoubleY = new Vector2(0.01f,1.55f);
      t.pointDoubleZ = new Vector2(0.0f,1.55f);
      t.pointMixedA = new Vector2(0.30f,1.00f);
      t.pointMixedB = null;

      return t;
   }

   @Override
   protected LevelSettings createConfig() {
      LevelSettings config = new LevelSettings();
      // Sets timeScale to 0.1f and leaves every other LevelSettings field at its default.
      config.timeScale = 0.1f;
      return config;
   }
}
