/*
 * Sets up one mountain level. The constructor hands its achievement to MountainLevel.
 * createIntruders lists 22 spawn calls into a new list, createLayout fills a new LevelLayout with
 * fixed coordinates, and createConfig builds a LevelSettings that changes only the scale. The text
 * getters each read one string resource through the inherited context, and isAchievementMet checks
 * the inherited shot counter and result. The class declares no fields, so each factory call
 * returns a fresh object and nothing is shared between calls.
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

public class Massive4Level2 extends MountainLevel {
	

	/**
	 * The achievement is looked up by this class literal, so a copy of this level must pass its
	 * own class here or it will share this entry. The true flag is handed to MountainLevel
	 * unchanged.
	 */
	public Massive4Level2(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(Massive4Level2.class), true);
	}

	@Override
	protected List<Actor> createIntruders() {
		List<Actor> list = new ArrayList<Actor>();
		// Read once, so all 22 calls below shift by the same offset.
		int mBase = getBaseCount();
		// The first argument is 0.2 times the step number minus the base count. With
		// getBaseCount() at 1, step 1 gives 0 and step 13 gives about 2.4. Consecutive steps are
		// 0.2 apart. A base count above a step makes its value negative: step 1 with base 2 gives
		// -0.2.
		spawnUpperRow(0.2f*(1-mBase), 0.09f, 3, list);
		spawnMiddleRow(0.2f*(4-mBase), 0.09f, 3, list);
		spawnBackRow(0.2f*(7-mBase), 0.09f, 4, list);
		spawnLowerRow(0.2f*(11-mBase), 0.09f, 2, list);
		spawnSideRowRight(0.2f*(13-mBase), 0.09f, 4, list);
		spawnSideRowRight(0.2f*(14-mBase), 0.09f, 2, list);
		// The second argument rises in bands as the steps grow. It is 0.09 for steps 1 to 14, 0.11
		// for steps 20 to 27, 0.13 for steps 33 to 45 and 0.15 for steps 51 to 58.
		spawnSideRowLeft(0.2f*(20-mBase), 0.11f, 3, list);
		spawnLowerRow(0.2f*(24-mBase), 0.11f, 2, list);
		spawnBackRow(0.2f*(25-mBase), 0.11f, 3, list);
		spawnMiddleRow(0.2f*(27-mBase), 0.11f, 3, list);
		spawnSideRowRight(0.2f*(33-mBase), 0.13f, 3, list);
		spawnSideRowRight(0.2f*(34-mBase), 0.13f, 2, list);
		spawnUpperRow(0.2f*(36-mBase), 0.13f, 4, list);
		spawnSideRowLeft(0.2f*(39-mBase), 0.13f, 3, list);
		spawnBackRow(0.2f*(43-mBase), 0.13f, 4, list);
		spawnLowerRow(0.2f*(45-mBase), 0.13f, 4, list);
		spawnUpperRow(0.2f*(51-mBase), 0.15f, 3, list);
		spawnUpperRow(0.2f*(52-mBase), 0.15f, 3, list);
		spawnMiddleRow(0.2f*(54-mBase), 0.15f, 4, list);
		spawnUpperRow(0.2f*(55-mBase), 0.15f, 3, list);
		spawnLowerRow(0.2f*(57-mBase), 0.15f, 4, list);
		spawnSideRowLeft(0.2f*(58-mBase), 0.15f, 4, list);
		// The third arguments of the 22 calls add up to 70. The list is returned as built, not
		// copied.
		return list;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_massive_4_mission_name);
	}

	@Override
	public String getPreviewText() {
		// Each getter returns a resource whose key does not match the method name. Here the
		// preview text is the easy_target_name string, and below the localized name is the intel
		// string, the reward text is the objective and the caption is the lose message.
		return context.getString(R.string.level_massive_4_easy_target_name);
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
	public String getHelpText() {
		return context.getString(R.string.level_massive_4_tip);
	}

	@Override
	public boolean isAchievementMet() {
		// Both conditions must hold. A win with 80 shots passes, a win with 81 fails, and a loss
		// fails whatever the count.
		return (shotCount <= 80 && result == LevelResult.r_win);
	}

	@Override
	public LevelLayout createLayout() {
		// The assignments run in groups of four whose fourth slot is null, for example LowA to
		// LowD and LowE to LowH. The only exception is the block MixedC to MixedR.
		LevelLayout layout = new LevelLayout();
		// LowA and LowB get equal coordinates, as do LowQ and LowR, MixedC and MixedD, and DoubleM
		// and DoubleN.
		layout.pointLowA = new Vector2(0.55f, 0.9f);
		layout.pointLowB = new Vector2(0.55f, 0.9f);
		layout.pointLowC = new Vector2(0.4f, 0.75f);
		layout.pointLowD = null;
		layout.pointLowE = new Vector2(0.52f, 0.95f);
		layout.pointLowF = new Vector2(0.5f, 0.95f);
		layout.pointLowG = new Vector2(0.35f, 0.8f);
		layout.pointLowH = null;
		layout.pointLowI = new Vector2(0.46f, 0.9f);
		layout.pointLowJ = new Vector2(0.45f, 0.9f);
		layout.pointLowK = new Vector2(0.3f, 0.75f);
		layout.pointLowL = null;
		layout.pointLowM = new Vector2(0.41f, 0.95f);
		layout.pointLowN = new Vector2(0.40f, 0.95f);
		layout.pointLowO = new Vector2(0.25f, 0.8f);
		layout.pointLowP = null;
		layout.pointLowQ = new Vector2(-0.1f, 0.9f);
		layout.pointLowR = new Vector2(-0.1f, 0.9f);
		layout.pointLowS = new Vector2(0.05f, 0.65f);
		layout.pointLowT = null;
		layout.pointLowU = new Vector2(-0.03f, 0.95f);
		layout.pointLowV = new Vector2(-0.05f, 0.95f);
		layout.pointLowW = new Vector2(0.1f, 0.7f);
		layout.pointLowX = null;
		// LowY, LowZ, pointA and pointB form one group across the two naming runs, so pointB is
		// its null slot.
		layout.pointLowY = new Vector2(0.01f, 0.9f);
		layout.pointLowZ = new Vector2(0.00f, 0.90f);
		layout.pointA = new Vector2(0.15f, 0.65f);
		layout.pointB = null;
		layout.pointC = new Vector2(0.06f, 0.95f);
		layout.pointD = new Vector2(0.05f, 0.95f);
		layout.pointE = new Vector2(0.2f, 0.7f);
		layout.pointF = null;
		layout.pointG = new Vector2(0.95f, -0.01f);
		layout.pointH = new Vector2(0.7f, -0.01f);
		layout.pointI = new Vector2(0.35f, -0.5f);
		layout.pointJ = null;
		layout.pointK = new Vector2(0.87f, 0.04f);
		layout.pointL = new Vector2(0.65f, 0.04f);
		layout.pointM = new Vector2(0.30f, -0.45f);
		layout.pointN = null;
		layout.pointO = new Vector2(0.83f, -0.01f);
		layout.pointP = new Vector2(0.6f, -0.01f);
		layout.pointQ = new Vector2(0.25f, -0.5f);
		layout.pointR = null;
		layout.pointS = new Vector2(0.78f, 0.04f);
		layout.pointT = new Vector2(0.55f, 0.04f);
		layout.pointU = new Vector2(0.20f, -0.45f);
		layout.pointV = null;
		layout.pointW = new Vector2(-0.55f, 0.1f);
		layout.pointX = new Vector2(-0.3f, 0.1f);
		layout.pointY = new Vector2(0.00f, -0.45f);
		layout.pointZ = null;
		layout.pointDoubleA = new Vector2(-0.47f, 0.15f);
		layout.pointDoubleB = new Vector2(-0.25f, 0.15f);
		layout.pointDoubleC = new Vector2(0.05f, -0.4f);
		layout.pointDoubleD = null;
		layout.pointDoubleE = new Vector2(-0.43f, 0.1f);
		layout.pointDoubleF = new Vector2(-0.2f, 0.1f);
		layout.pointDoubleG = new Vector2(0.1f, -0.45f);
		layout.pointDoubleH = null;
		layout.pointDoubleI = new Vector2(-0.38f, 0.15f);
		layout.pointDoubleJ = new Vector2(-0.15f, 0.15f);
		layout.pointDoubleK = new Vector2(0.15f, -0.4f);
		layout.pointDoubleL = null;
		// MixedC to MixedR are sixteen points with no null among them. Every other group keeps the
		// null-fourth pattern.
		layout.pointMixedC = new Vector2(0.25f, 1.5f);
		layout.pointMixedD = new Vector2(0.25f, 1.5f);
		layout.pointMixedE = new Vector2(0.0f, 1.0f);
		layout.pointMixedF = new Vector2(0.3f, 0.7f);
		layout.pointMixedG = new Vector2(0.18f, 1.55f);
		layout.pointMixedH = new Vector2(0.2f, 1.55f);
		layout.pointMixedI = new Vector2(-0.05f, 1.05f);
		layout.pointMixedJ = new Vector2(0.25f, 0.75f);
		layout.pointMixedK = new Vector2(0.14f, 1.5f);
		layout.pointMixedL = new Vector2(0.15f, 1.5f);
		layout.pointMixedM = new Vector2(-0.1f, 1.0f);
		layout.pointMixedN = new Vector2(0.2f, 0.7f);
		layout.pointMixedO = new Vector2(0.09f, 1.55f);
		layout.pointMixedP = new Vector2(0.1f, 1.55f);
		layout.pointMixedQ = new Vector2(-0.15f, 1.05f);
		layout.pointMixedR = new Vector2(0.15f, 0.75f);
		layout.pointDoubleM = new Vector2(-0.15f, 1.5f);
		layout.pointDoubleN = new Vector2(-0.15f, 1.5f);
		layout.pointDoubleO = new Vector2(0.15f, 0.95f);
		layout.pointDoubleP = null;
		layout.pointDoubleQ = new Vector2(-0.08f, 1.55f);
		layout.pointDoubleR = new Vector2(-0.1f, 1.55f);
		layout.pointDoubleS = new Vector2(0.2f, 1.0f);
		layout.pointDoubleT = null;
		layout.pointDoubleU = new Vector2(-0.04f, 1.5f);
		layout.pointDoubleV = new Vector2(-0.05f, 1.5f);
		layout.pointDoubleW = new Vector2(0.25f, 0.95f);
		layout.pointDoubleX = null;
		layout.pointDoubleY = new Vector2(0.01f, 1.55f);
		layout.pointDoubleZ = new Vector2(0.00f, 1.55f);
		layout.pointMixedA = new Vector2(0.30f, 1.0f);
		layout.pointMixedB = null;
		return layout;
	}

	@Override
	protected LevelSettings createConfig() {
		LevelSettings config = new LevelSettings();
		// Every other LevelSettings field keeps the value a new LevelSettings() gives it.
		config.scale = 0.1f;
		return config;
	}
}
