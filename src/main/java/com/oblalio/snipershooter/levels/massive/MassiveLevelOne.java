/*
 * Defines a mountain level. Its text getters each fetch one localized string through the inherited
 * context. createIntruders builds a wave schedule from getBaseCount(), createLayout fills a table
 * of coordinates, and createConfig returns default settings. isAchievementMet checks the shot
 * count once the level result is a win, against the achievement that the AchievementManager
 * singleton returns for this class.
 */
package com.oblalio.snipershooter.levels.massive;

import android.content.Context;

import com.oblalio.snipershooter.model.LevelSettings;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.registry.AchievementManager;

import java.util.ArrayList;
import java.util.List;

public class MassiveLevelOne extends MountainLevel {

	public MassiveLevelOne(Context context) {
		// The achievement is looked up with the literal MassiveLevelOne.class, so a subclass would
		// still be bound to this level's entry.
		super(context, AchievementManager.getInstance().getAchievement(MassiveLevelOne.class), false);
	}
	
	@Override
	public String getMissionName() {
		return context.getString(R.string.level_massive_1_mission_name);
	}
	
	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_massive_1_target_name);
	}

	@Override
	protected List<Actor> createIntruders() {
		List<Actor> result = new ArrayList<Actor>();

		// Every wave's start offset is 0.2 × (slot − base), so a larger base moves all waves
		// toward or below zero; with base 0 the first wave gets 0.2 and the last gets 6.6.
		int base = getBaseCount();

		// The step becomes the speed of the fastest tier the base has reached: base 0–9 keeps
		// 0.07, 10–18 gives 0.09, 19–26 gives 0.11 and 27 or more gives 0.13. The checks run in
		// ascending order, so the last one that matches wins.
		float step = 0.07f;
		if (base > 9 )
			step = 0.09f;
		if (base > 18 )
			step = 0.11f;
		if (base > 26 )
			step = 0.13f;

		// The three 0.07 waves subtract base unscaled, whatever step was chosen.
		spawnSideRowRight((0.2f * (1 - base )), 0.07f, 4, result);
		spawnLowerRow((0.2f * (5 - base )), 0.07f, 3, result);
		spawnUpperRow((0.2f * (8 - base )), 0.07f, 3, result);

		// Later waves scale their start offset by their speed relative to the base step
		float ratio = 0.09f / step;
		// With base 5 the step stays 0.07 and ratio is about 1.286, so this wave starts at 0.2 ×
		// (12 − 6.43) ≈ 1.11. With base 10 the step is 0.09, ratio is 1 and the offset is 0.4.
		spawnSideRowRight((0.2f * (12 - base * ratio )), 0.09f, 3, result);
		spawnUpperRow((0.2f * (15 - base * ratio )), 0.09f, 2, result);
		spawnLowerRow((0.2f * (17 - base * ratio )), 0.09f, 4, result);

		// When the step has passed this tier the ratio drops below 1. With base 27 the step is
		// 0.13 and ratio ≈ 0.846, giving 0.2 × (22 − 22.85) ≈ −0.17.
		ratio = 0.11f / step;
		spawnSideRowRight((0.2f * (22 - base * ratio )), 0.11f, 3, result);
		spawnUpperRow((0.2f * (25 - base * ratio )), 0.11f, 3, result);
		spawnLowerRow((0.2f * (26 - base * ratio )), 0.11f, 2, result);

		// With base 30 the step equals this speed, so ratio is 1 and the offset is 0.2 × (33 − 30)
		// = 0.6.
		ratio = 0.13f / step;
		spawnSideRowRight((0.2f * (33 - base * ratio )), 0.13f, 3, result);

		return result;
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_massive_1_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_massive_1_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_massive_1_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_massive_1_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_massive_1_tip);
	}

	@Override
	public boolean isAchievementMet()
	{
		// Exactly 40 shots still qualifies and 41 does not; a result other than r_win never
		// qualifies, whatever the count.
		return (shotCount <= 40 && result == LevelResult.r_win);
	}

	@Override
	protected LevelLayout createLayout() {
		// Points are assigned in groups of four, and the fourth point of every group here is null.
		// Fields not assigned keep whatever LevelLayout gives them by default. The pointG to
		// pointV groups all repeat the same three coordinates.
		LevelLayout result = new LevelLayout();

		result.pointLowA = new Vector2( 0.55f, 0.9f);
		result.pointLowB = new Vector2( 0.55f, 0.9f);
		result.pointLowC = new Vector2( 0.4f, 0.75f);
		result.pointLowD = null;

		result.pointLowE = new Vector2( 0.52f, 0.95f);
		result.pointLowF = new Vector2( 0.5f, 0.95f);
		result.pointLowG = new Vector2( 0.35f, 0.8f);
		result.pointLowH = null;

		result.pointLowI = new Vector2( 0.46f, 0.9f);
		result.pointLowJ = new Vector2( 0.45f, 0.9f);
		result.pointLowK = new Vector2( 0.3f, 0.75f);
		result.pointLowL = null;

		result.pointLowM = new Vector2( 0.41f, 0.95f);
		result.pointLowN = new Vector2( 0.4f, 0.95f);
		result.pointLowO = new Vector2( 0.25f, 0.8f);
		result.pointLowP = null;

		result.pointLowQ = new Vector2( -0.1f, 0.9f);
		result.pointLowR = new Vector2( -0.1f, 0.9f);
		result.pointLowS = new Vector2( 0.05f, 0.65f);
		result.pointLowT = null;

		result.pointLowU = new Vector2( -0.03f, 0.95f);
		result.pointLowV = new Vector2( -0.05f, 0.95f);
		result.pointLowW = new Vector2( 0.1f, 0.7f);
		result.pointLowX = null;

		result.pointLowY = new Vector2( 0.01f, 0.9f);
		result.pointLowZ = new Vector2( 0f, 0.9f);
		result.pointA = new Vector2( 0.15f, 0.65f);
		result.pointB = null;

		result.pointC = new Vector2( 0.06f, 0.95f);
		result.pointD = new Vector2( 0.05f, 0.95f);
		result.pointE = new Vector2( 0.2f, 0.7f);
		result.pointF = null;

		result.pointG = new Vector2( 0.7f, 0.9f);
		result.pointH = new Vector2( 0.7f, 0.9f);
		result.pointI = new Vector2( 0.5f, 0.7f);
		result.pointJ = null;

		result.pointK = new Vector2( 0.7f, 0.9f);
		result.pointL = new Vector2( 0.7f, 0.9f);
		result.pointM = new Vector2( 0.5f, 0.7f);
		result.pointN = null;

		result.pointO = new Vector2( 0.7f, 0.9f);
		result.pointP = new Vector2( 0.7f, 0.9f);
		result.pointQ = new Vector2( 0.5f, 0.7f);
		result.pointR = null;

		result.pointS = new Vector2( 0.7f, 0.9f);
		result.pointT = new Vector2( 0.7f, 0.9f);
		result.pointU = new Vector2( 0.5f, 0.7f);
		result.pointV = null;
		
		result.pointDoubleM = new Vector2( -0.15f, 1.5f);
		result.pointDoubleN = new Vector2( -0.15f, 1.5f);
		result.pointDoubleO = new Vector2( 0.15f, 0.95f);
		result.pointDoubleP = null;

		result.pointDoubleQ = new Vector2( -0.08f, 1.55f);
		result.pointDoubleR = new Vector2( -0.1f, 1.55f);
		result.pointDoubleS = new Vector2( 0.2f, 1f);
		result.pointDoubleT = null;

		result.pointDoubleU = new Vector2( -0.04f, 1.5f);
		result.pointDoubleV = new Vector2( -0.05f, 1.5f);
		result.pointDoubleW = new Vector2( 0.25f, 0.95f);
		result.pointDoubleX = null;

		result.pointDoubleY = new Vector2( 0.01f, 1.55f);
		result.pointDoubleZ = new Vector2( 0f, 1.55f);
		result.pointMixedA = new Vector2( 0.3f, 1f);
		result.pointMixedB = null;

		return result;
	}

	@Override
	protected LevelSettings createConfig() {
		// No field is changed, so this level runs on LevelSettings defaults.
		LevelSettings result = new LevelSettings();
		
		return result;
	}
}
