/*
 * Builds one mountain level: a staged intruder schedule, a table of coordinate points, a settings
 * object with factor 0.1, localized texts and an achievement test. createIntruders hands a single
 * list to inherited spawn helpers in stage order and returns that list. Each text getter reads a
 * level_massive_2 string resource through the inherited context. isAchievementMet depends on the
 * inherited shotCount and result fields.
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

public class Massive2Level extends MountainLevel
{

	/**
	 * Looks up this class's achievement from the AchievementManager singleton and passes it to
	 * MountainLevel with the flag true; Massive3Level passes false in the same position.
	 */
	public Massive2Level(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(
				Massive2Level.class), true);
	}

	@Override
	protected List<Actor> createIntruders()
	{
		float t;
		// b shifts every slot, because each first argument is (slot - b) * 0.2. With b = 1, the
		// slot-1 call gets 0 and the slot-15 call gets (15 - 1) * 0.2 = 2.8.
		int b = getBaseCount();
		// The same list goes to every spawn helper and is then returned, so the order of the calls
		// below is the order the helpers receive it in.
		List<Actor> spawns = new ArrayList<Actor>();
		
		// t is raised in three stages, 0.075, 0.105 and 0.135. Each value goes to every call until
		// the next reassignment. The third arguments across all calls sum to 40.
		t = 0.075f;
		spawnBackRow((1-b)*0.2f, t, 3, spawns);
		spawnLowerRow((4-b)*0.2f, t, 4, spawns);
		spawnSideRowRight((8-b)*0.2f, t, 3, spawns);

		// The second stage opens at slot 15, which leaves a gap of seven slots after the last call
		// of the first stage.
		t = 0.105f;
		spawnUpperRow((15-b)*0.2f, t, 3, spawns);
		spawnLowerRow((18-b)*0.2f, t, 2, spawns);
		spawnSideRowRight((19-b)*0.2f, t, 3, spawns);
		spawnSideRowRight((20-b)*0.2f, t, 2, spawns);
		spawnBackRow((22-b)*0.2f, t, 3, spawns);
		spawnBackRow((23-b)*0.2f, t, 3, spawns);

		// The third stage covers slots 30 to 36 and again follows a gap after slot 23.
		t = 0.135f;
		spawnLowerRow((30-b)*0.2f, t, 3, spawns);
		spawnSideRowRight((32-b)*0.2f, t, 3, spawns);
		spawnSideRowRight((33-b)*0.2f, t, 2, spawns);
		spawnUpperRow((35-b)*0.2f, t, 4, spawns);
		spawnUpperRow((36-b)*0.2f, t, 2, spawns);

		return spawns;
	}

	/**
	 * The resource names do not follow the method names. getPreviewText reads the target_name
	 * string, getLocalizedName the intel string, getRewardText the objective string, getMessage
	 * the win string and getCaption the lose string.
	 */
	@Override
	public String getMissionName() {
		return context
				.getString(R.string.level_massive_2_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context
				.getString(R.string.level_massive_2_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context
				.getString(R.string.level_massive_2_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_massive_2_objective);
	}

	@Override
	public String getMessage() {
		return context
				.getString(R.string.level_massive_2_win);
	}

	@Override
	public String getCaption() {
		return context
				.getString(R.string.level_massive_2_lose);
	}
	
	@Override
	public String getHelpText() {
		return context.getString(R.string.level_massive_2_tip);
	}

	/**
	 * The achievement needs both a win and at most 50 shots. Exactly 50 qualifies and 51 does not.
	 * A result other than r_win fails whatever the count.
	 */
	@Override
	public boolean isAchievementMet() {
		return ((shotCount <= 50) && (result == LevelResult.r_win));
	}
	
	@Override
	public LevelLayout createLayout()
	{
		// The points are set in groups of four, and in most groups the fourth entry is null. In
		// several groups the first two coincide, for example pointLowA and pointLowB both at
		// (0.55, 0.9).
		LevelLayout table = new LevelLayout();
		
		table.pointLowA = new Vector2(0.55f, 0.9f);
		table.pointLowB = new Vector2(0.55f, 0.9f);
		table.pointLowC = new Vector2(0.4f, 0.75f);
		table.pointLowD = null;
		table.pointLowE = new Vector2(0.52f, 0.95f);
		table.pointLowF = new Vector2(0.5f, 0.95f);
		table.pointLowG = new Vector2(0.35f, 0.8f);
		table.pointLowH = null;
		table.pointLowI = new Vector2(0.46f, 0.9f);
		table.pointLowJ = new Vector2(0.45f, 0.9f);
		table.pointLowK = new Vector2(0.3f, 0.75f);
		table.pointLowL = null;
		table.pointLowM = new Vector2(0.41f, 0.95f);
		table.pointLowN = new Vector2(0.40f, 0.95f);
		table.pointLowO = new Vector2(0.25f, 0.8f);
		table.pointLowP = null;

		table.pointLowQ = new Vector2(-0.1f, 0.9f);
		table.pointLowR = new Vector2(-0.1f, 0.9f);
		table.pointLowS = new Vector2(0.05f, 0.65f);
		table.pointLowT = null;
		table.pointLowU = new Vector2(-0.03f, 0.95f);
		table.pointLowV = new Vector2(-0.05f, 0.95f);
		table.pointLowW = new Vector2(0.1f, 0.7f);
		table.pointLowX = null;
		table.pointLowY = new Vector2(0.01f, 0.9f);
		table.pointLowZ = new Vector2(0, 0.9f);
		table.pointA = new Vector2(0.15f, 0.65f);
		table.pointB = null;
		table.pointC = new Vector2(0.06f, 0.95f);
		table.pointD = new Vector2(0.05f, 0.95f);
		table.pointE = new Vector2(0.2f, 0.7f);
		table.pointF = null;
		
		table.pointG = new Vector2(0.95f, -0.01f);
		table.pointH = new Vector2(0.7f, -0.01f);
		table.pointI = new Vector2(0.35f, -0.5f);
		table.pointJ = null;
		table.pointK = new Vector2(0.87f, 0.04f);
		table.pointL = new Vector2(0.65f, 0.04f);
		table.pointM = new Vector2(0.3f, -0.45f);
		table.pointN = null;
		table.pointO = new Vector2(0.83f, -0.01f);
		table.pointP = new Vector2(0.60f, -0.01f);
		table.pointQ = new Vector2(0.25f, -0.5f);
		table.pointR = null;
		table.pointS = new Vector2(0.78f, 0.04f);
		table.pointT = new Vector2(0.55f, 0.04f);
		table.pointU = new Vector2(0.20f, -0.45f);
		table.pointV = null;

		table.pointW = new Vector2(-0.55f, 0.1f);
		table.pointX = new Vector2(-0.30f, 0.1f);
		table.pointY = new Vector2(0.0f, -0.45f);
		table.pointZ = null;
		table.pointDoubleA = new Vector2(-0.47f, 0.15f);
		table.pointDoubleB = new Vector2(-0.25f, 0.15f);
		table.pointDoubleC = new Vector2(0.05f, -0.4f);
		table.pointDoubleD = null;
		table.pointDoubleE = new Vector2(-0.43f, 0.10f);
		table.pointDoubleF = new Vector2(-0.20f, 0.10f);
		table.pointDoubleG = new Vector2(0.10f, -0.45f);
		table.pointDoubleH = null;
		table.pointDoubleI = new Vector2(-0.38f, 0.15f);
		table.pointDoubleJ = new Vector2(-0.15f, 0.15f);
		table.pointDoubleK = new Vector2(0.15f, -0.4f);
		table.pointDoubleL = null;
		
		// This block of sixteen Mixed points is the only one with no null entry: each group of
		// four sets its fourth point, with y values from 0.7 up to 1.55.
		table.pointMixedA = new Vector2(0.25f, 1.5f);
		table.pointMixedB = new Vector2(0.25f, 1.5f);
		table.pointMixedC = new Vector2(0.00f, 1.0f);
		table.pointMixedD = new Vector2(0.3f, 0.7f);
		table.pointMixedE = new Vector2(0.18f, 1.55f);
		table.pointMixedF = new Vector2(0.2f, 1.55f);
		table.pointMixedG = new Vector2(-0.05f, 1.05f);
		table.pointMixedH = new Vector2(0.25f, 0.75f);
		table.pointMixedI = new Vector2(0.14f, 1.5f);
		table.pointMixedJ = new Vector2(0.15f, 1.5f);
		table.pointMixedK = new Vector2(-0.1f, 1.0f);
		table.pointMixedL = new Vector2(0.2f, 0.7f);
		table.pointMixedM = new Vector2(0.09f, 1.55f);
		table.pointMixedN = new Vector2(0.1f, 1.55f);
		table.pointMixedO = new Vector2(-0.15f, 1.05f);
		table.pointMixedP = new Vector2(0.15f, 0.75f);

		table.pointDoubleM = new Vector2(-0.15f, 1.5f);
		table.pointDoubleN = new Vector2(-0.15f, 1.5f);
		table.pointDoubleO = new Vector2(0.15f, 0.95f);
		table.pointDoubleP = null;
		table.pointDoubleQ = new Vector2(-0.08f, 1.55f);
		table.pointDoubleR = new Vector2(-0.1f, 1.55f);
		table.pointDoubleS = new Vector2(0.20f, 1.0f);
		table.pointDoubleT = null;
		table.pointDoubleU = new Vector2(-0.04f, 1.5f);
		table.pointDoubleV = new Vector2(-0.05f, 1.5f);
		table.pointDoubleW = new Vector2(0.25f, 0.95f);
		table.pointDoubleX = null;
		table.pointDoubleY = new Vector2(0.01f, 1.55f);
		table.pointDoubleZ = new Vector2(0, 1.55f);
		
		// pointMixedQ and pointMixedR follow pointDoubleY and pointDoubleZ, completing the last
		// group of four, whose fourth entry is null like the others.
		table.pointMixedQ = new Vector2(0.3f, 1.0f);
		table.pointMixedR = null;
		
		return table;
	}

	@Override
	protected LevelSettings createConfig()
	{
		// Only factor is assigned here; every other LevelSettings field keeps whatever the
		// LevelSettings constructor gives it.
		LevelSettings config = new LevelSettings();
		config.factor = 0.1f;
		return config;
	}
}
