/*
 * Defines a second mountain level with the same shape as MassiveLevelOne, but passes true to the
 * MountainLevel constructor. createIntruders schedules fourteen waves at three fixed speeds, each
 * shifted only by getBaseCount(). createLayout fills a larger coordinate table than its sibling,
 * including four groups whose fourth point is set. createConfig changes one setting, and the
 * achievement allows up to 50 shots on a win.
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

public class MassiveLevelTwo extends MountainLevel {

	public MassiveLevelTwo(Context context) {
		// The achievement is keyed by this class object in the AchievementManager singleton. The
		// trailing true is the only constructor argument that differs from MassiveLevelOne.
		super(context, AchievementManager.getInstance().getAchievement(MassiveLevelTwo.class), true);
	}
	
	@Override
	public String getMissionName() {
		return context.getString(R.string.level_massive_2_mission_name);
	}
	
	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_massive_2_target_name);
	}

	@Override
	protected List<Actor> createIntruders() {
		ArrayList<Actor> result = new ArrayList<Actor>();

		// No step-dependent ratio is applied here: each offset is 0.2 × (slot − base) whatever the
		// speed. With base 20 the first wave starts at −3.8 and the last at 3.0.
		int base = getBaseCount();

		// There are three speed tiers: 0.075 for slots 1–8, 0.105 for slots 15–23 and 0.14 for
		// slots 30–35. Both gaps between tiers span seven slots, which is 1.4 offset units.
		spawnBackRow((0.2f * (1 - base )), 0.075f, 3, result);
		spawnLowerRow((0.2f * (4 - base )), 0.075f, 4, result);
		spawnSideRowRight((0.2f * (8 - base )), 0.075f, 3, result);

		spawnUpperRow((0.2f * (15 - base )), 0.105f, 3, result);
		spawnLowerRow((0.2f * (18 - base )), 0.105f, 2, result);
		// Slots 19 and 20 call spawnSideRowRight twice in a row, and slots 22 and 23 do the same
		// with spawnBackRow, so each pair of calls is only 0.2 apart in offset.
		spawnSideRowRight((0.2f * (19 - base )), 0.105f, 3, result);
		spawnSideRowRight((0.2f * (20 - base )), 0.105f, 2, result);
		spawnBackRow((0.2f * (22 - base )), 0.105f, 3, result);
		spawnBackRow((0.2f * (23 - base )), 0.105f, 3, result);

		spawnLowerRow((0.2f * (30 - base )), 0.14f, 3, result);
		spawnSideRowRight((0.2f * (31 - base )), 0.14f, 3, result);
		spawnSideRowRight((0.2f * (32 - base )), 0.14f, 2, result);
		spawnUpperRow((0.2f * (34 - base )), 0.14f, 4, result);
		spawnUpperRow((0.2f * (35 - base )), 0.14f, 2, result);

		return result;
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_massive_2_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_massive_2_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_massive_2_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_massive_2_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_massive_2_tip);
	}

	@Override
	public boolean isAchievementMet()
	{
		// Exactly 50 shots qualifies and 51 does not; a result other than r_win never qualifies.
		return (shotCount <= 50 && result == LevelResult.r_win);
	}

	@Override
	public LevelLayout createLayout() {
		LevelLayout result = new LevelLayout();

		// The groups from pointLowA through pointF use the same values as MassiveLevelOne.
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

		// These groups use y values near zero or below it, while MassiveLevelOne sets pointG to
		// pointV to (0.7, 0.9), (0.7, 0.9) and (0.5, 0.7). The pointW to pointDoubleL groups that
		// follow are assigned only in this level.
		result.pointG = new Vector2( 0.95f, -0.01f);
		result.pointH = new Vector2( 0.7f, -0.01f);
		result.pointI = new Vector2( 0.35f, -0.5f);
		result.pointJ = null;

		result.pointK = new Vector2( 0.87f, 0.04f);
		result.pointL = new Vector2( 0.65f, 0.04f);
		result.pointM = new Vector2( 0.3f, -0.45f);
		result.pointN = null;

		result.pointO = new Vector2( 0.83f, -0.01f);
		result.pointP = new Vector2( 0.6f, -0.01f);
		result.pointQ = new Vector2( 0.25f, -0.5f);
		result.pointR = null;

		result.pointS = new Vector2( 0.78f, 0.04f);
		result.pointT = new Vector2( 0.55f, 0.04f);
		result.pointU = new Vector2( 0.2f, -0.45f);
		result.pointV = null;
		
		result.pointW = new Vector2( -0.55f, 0.1f);
		result.pointX = new Vector2( -0.3f, 0.1f);
		result.pointY = new Vector2( 0.0f, -0.45f);
		result.pointZ = null;

		result.pointDoubleA = new Vector2( -0.47f, 0.15f);
		result.pointDoubleB = new Vector2( -0.25f, 0.15f);
		result.pointDoubleC = new Vector2( 0.05f, -0.40f);
		result.pointDoubleD = null;

		result.pointDoubleE = new Vector2( -0.43f, 0.1f);
		result.pointDoubleF = new Vector2( -0.2f, 0.1f);
		result.pointDoubleG = new Vector2( 0.10f, -0.45f);
		result.pointDoubleH = null;

		result.pointDoubleI = new Vector2( -0.38f, 0.15f);
		result.pointDoubleJ = new Vector2( -0.15f, 0.15f);
		result.pointDoubleK = new Vector2( 0.15f, -0.40f);
		result.pointDoubleL = null;

		// The pointMixedC to pointMixedR groups are the only ones in either layout whose fourth
		// point is set rather than null.
		result.pointMixedC = new Vector2( 0.25f, 1.5f);
		result.pointMixedD = new Vector2( 0.25f, 1.5f);
		result.pointMixedE = new Vector2( 0f, 1f);
		result.pointMixedF = new Vector2( 0.3f, 0.7f);

		result.pointMixedG = new Vector2( 0.18f, 1.55f);
		result.pointMixedH = new Vector2( 0.2f, 1.55f);
		result.pointMixedI = new Vector2( -0.05f, 1.05f);
		result.pointMixedJ = new Vector2( 0.25f, 0.75f);

		result.pointMixedK = new Vector2( 0.14f, 1.5f);
		result.pointMixedL = new Vector2( 0.15f, 1.5f);
		result.pointMixedM = new Vector2( -0.1f, 1f);
		result.pointMixedN = new Vector2( 0.2f, 0.7f);

		result.pointMixedO = new Vector2( 0.09f, 1.55f);
		result.pointMixedP = new Vector2( 0.1f, 1.55f);
		result.pointMixedQ = new Vector2( -0.15f, 1.05f);
		result.pointMixedR = new Vector2( 0.15f, 0.75f);


		// This block repeats MassiveLevelOne's pointDoubleM to pointMixedB values exactly.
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
		LevelSettings result = new LevelSettings();
		// Only factor departs from the LevelSettings defaults, which MassiveLevelOne uses
		// unchanged.
		result.factor = 0.1f;
        return result;
	}
}
