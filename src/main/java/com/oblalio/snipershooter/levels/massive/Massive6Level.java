/*
 * Supplies one mountain level by overriding the hooks of MountainLevel: a list of intruder groups,
 * a table of map points, a settings object and the level's localized texts. createIntruders turns
 * slot numbers, shifted by getBaseCount, into the first argument of the row helpers and collects
 * every group in one list. createLayout and createConfig build new objects on each call.
 * isAchievementMet judges the achievement from the inherited shotCount and result fields.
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

public class Massive6Level extends MountainLevel{
	
	/**
	 * The achievement is looked up with this class as the key before the superclass constructor
	 * runs; the last argument is false here while Massive7Level passes true, and only the
	 * MountainLevel constructor gives it meaning.
	 */
	public Massive6Level(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(Massive6Level.class), false);
	}
	
	@Override
	protected List<Actor> createIntruders() {
		// One new list per call is handed to all 37 spawn calls below and then returned; the calls
		// run in ascending slot order from 2 to 102.
		List<Actor> out = new ArrayList<Actor>();
		// base is read once, so every slot shifts by the same amount and the spacing stays 0.2 per
		// slot: with base 2 the first group gets (2-2)*0.2 = 0, slot 12 gets 2.0 and slot 102 gets
		// 20.0, while a slot below base gives a negative value.
		final int base = getBaseCount();
		// The groups form eight waves split by gaps of seven or more slots (12 to 19, 27 to 34 and
		// so on); the second argument is fixed within a wave, rises 0.08, 0.1, 0.12, 0.14, 0.16,
		// then holds at 0.18 for the last three waves. The third arguments range from 2 to 4 and
		// total 110.
		spawnUpperRow((2-base)*0.2f, 0.08f, 2, out);
		spawnBackRow((4-base)*0.2f, 0.08f, 3, out);
		spawnMiddleRow((8-base)*0.2f, 0.08f, 4, out);
		spawnLowerRow((12-base)*0.2f, 0.08f, 3, out);
		spawnSideRowRight((19-base)*0.2f, 0.1f, 3, out);
		spawnSideRowLeft((22-base)*0.2f, 0.1f, 2, out);
		spawnLowerRow((24-base)*0.2f, 0.1f, 2, out);
		// Slots 26 and 27 call the same helper one slot apart, so their first arguments differ by
		// 0.2; the pairs 51/52, 55/56, 74/75, 77/78, 97/98 and 100/101 repeat this.
		spawnUpperRow((26-base)*0.2f, 0.1f, 4, out);
		spawnUpperRow((27-base)*0.2f, 0.1f, 2, out);
		spawnBackRow((34-base)*0.2f, 0.12f, 4, out);
		spawnLowerRow((37-base)*0.2f, 0.12f, 2, out);
		spawnSideRowLeft((39-base)*0.2f, 0.12f, 3, out);
		spawnSideRowRight((42-base)*0.2f, 0.12f, 3, out);
		spawnMiddleRow((44-base)*0.2f, 0.12f, 3, out);
		spawnUpperRow((51-base)*0.2f, 0.14f, 3, out);
		spawnUpperRow((52-base)*0.2f, 0.14f, 2, out);
		spawnBackRow((53-base)*0.2f, 0.14f, 3, out);
		spawnSideRowLeft((54-base)*0.2f, 0.14f, 2, out);
		spawnLowerRow((55-base)*0.2f, 0.14f, 3, out);
		spawnLowerRow((56-base)*0.2f, 0.14f, 2, out);
		spawnMiddleRow((63-base)*0.2f, 0.16f, 3, out);
		spawnSideRowRight((64-base)*0.2f, 0.16f, 4, out);
		spawnLowerRow((65-base)*0.2f, 0.16f, 4, out);
		spawnUpperRow((74-base)*0.2f, 0.18f, 4, out);
		spawnUpperRow((75-base)*0.2f, 0.18f, 2, out);
		spawnLowerRow((76-base)*0.2f, 0.18f, 3, out);
		spawnSideRowLeft((77-base)*0.2f, 0.18f, 3, out);
		spawnSideRowLeft((78-base)*0.2f, 0.18f, 2, out);
		spawnBackRow((86-base)*0.2f, 0.18f, 3, out);
		spawnMiddleRow((87-base)*0.2f, 0.18f, 4, out);
		spawnUpperRow((88-base)*0.2f, 0.18f, 3, out);
		spawnLowerRow((89-base)*0.2f, 0.18f, 4, out);
		spawnMiddleRow((97-base)*0.2f, 0.18f, 4, out);
		spawnMiddleRow((98-base)*0.2f, 0.18f, 2, out);
		spawnSideRowLeft((100-base)*0.2f, 0.18f, 4, out);
		spawnSideRowLeft((101-base)*0.2f, 0.18f, 2, out);
		spawnMiddleRow((102-base)*0.2f, 0.18f, 4, out);
		return out;
	}
	
	@Override
	public String getMissionName() {
		// Each text getter resolves one string resource through the inherited context, matched by
		// resource ID rather than by method name, so getLocalizedName reads the _intel string,
		// getRewardText _objective, getMessage _win and getCaption _lose.
		return context.getString(R.string.level_massive_6_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_massive_6_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_massive_6_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_massive_6_objective);
	}

	@Override
	public String getMessage() {
		return  context.getString(R.string.level_massive_6_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_massive_6_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_massive_6_tip);
	}
	
	@Override
	public boolean isAchievementMet(){
		// A win with shotCount 130 passes, a win with 131 fails, and a non-win fails at any count;
		// result here is the inherited field.
		if(shotCount <= 130 && result == LevelResult.r_win){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public LevelLayout createLayout() {
		// This local result shadows the inherited result field that isAchievementMet reads, so
		// nothing in this method touches the level's outcome. Each section sets four groups of
		// four points, and most groups leave the fourth point null.
		LevelLayout result = new LevelLayout();
		// upper row
		result.pointLowA = new Vector2(0.55f, 0.90f);
		result.pointLowB = new Vector2(0.55f, 0.90f);
		result.pointLowC = new Vector2(0.40f, 0.75f);
		result.pointLowD = null;
		result.pointLowE = new Vector2(0.52f, 0.95f);
		result.pointLowF = new Vector2(0.50f, 0.95f);
		result.pointLowG = new Vector2(0.35f, 0.80f);
		result.pointLowH = null;
		result.pointLowI = new Vector2(0.46f, 0.90f);
		result.pointLowJ = new Vector2(0.45f, 0.90f);
		result.pointLowK = new Vector2(0.30f, 0.75f);
		result.pointLowL = null;
		result.pointLowM = new Vector2(0.41f, 0.95f);
		result.pointLowN = new Vector2(0.40f, 0.95f);
		result.pointLowO = new Vector2(0.25f, 0.80f);
		result.pointLowP = null;
		// back
		result.pointLowQ = new Vector2(-0.10f, 0.90f);
		result.pointLowR = new Vector2(-0.10f, 0.90f);
		result.pointLowS = new Vector2(0.05f, 0.65f);
		result.pointLowT = null;
		result.pointLowU = new Vector2(-0.03f, 0.95f);
		result.pointLowV = new Vector2(-0.05f, 0.95f);
		result.pointLowW = new Vector2(0.10f, 0.70f);
		result.pointLowX = null;
		result.pointLowY = new Vector2(0.01f, 0.90f);
		result.pointLowZ = new Vector2(0.00f, 0.90f);
		result.pointA = new Vector2(0.15f, 0.65f);
		result.pointB = null;
		result.pointC = new Vector2(0.06f, 0.95f);
		result.pointD = new Vector2(0.05f, 0.95f);
		result.pointE = new Vector2(0.20f, 0.70f);
		result.pointF = null;
		// Side wallright
		result.pointG = new Vector2(0.95f, -0.01f);
		result.pointH = new Vector2(0.70f, -0.01f);
		result.pointI = new Vector2(0.35f, -0.50f);
		result.pointJ = null;
		result.pointK = new Vector2(0.87f, 0.04f);
		result.pointL = new Vector2(0.65f, 0.04f);
		result.pointM = new Vector2(0.30f, -0.45f);
		result.pointN = null;
		result.pointO = new Vector2(0.83f, -0.01f);
		result.pointP = new Vector2(0.60f, -0.01f);
		result.pointQ = new Vector2(0.25f, -0.50f);
		result.pointR = null;
		result.pointS = new Vector2(0.78f, 0.04f);
		result.pointT = new Vector2(0.55f, 0.04f);
		result.pointU = new Vector2(0.20f, -0.45f);
		result.pointV = null;
		// Side wallLeft
		result.pointW = new Vector2(-0.55f, 0.10f);
		result.pointX = new Vector2(-0.30f, 0.10f);
		result.pointY = new Vector2(0.00f, -0.45f);
		result.pointZ = null;
		result.pointDoubleA = new Vector2(-0.47f, 0.15f);
		result.pointDoubleB = new Vector2(-0.25f, 0.15f);
		result.pointDoubleC = new Vector2(0.05f, -0.40f);
		result.pointDoubleD = null;
		result.pointDoubleE = new Vector2(-0.43f, 0.10f);
		result.pointDoubleF = new Vector2(-0.20f, 0.10f);
		result.pointDoubleG = new Vector2(0.10f, -0.45f);
		result.pointDoubleH = null;
		result.pointDoubleI = new Vector2(-0.38f, 0.15f);
		result.pointDoubleJ = new Vector2(-0.15f, 0.15f);
		result.pointDoubleK = new Vector2(0.15f, -0.40f);
		result.pointDoubleL = null;
		// lower row
		result.pointMixedC = new Vector2(0.25f, 1.50f);
		result.pointMixedD = new Vector2(0.25f, 1.50f);
		result.pointMixedE = new Vector2(0.00f, 1.00f);
		result.pointMixedF = new Vector2(0.30f, 0.70f);
		result.pointMixedG = new Vector2(0.18f, 1.55f);
		result.pointMixedH = new Vector2(0.20f, 1.55f);
		result.pointMixedI = new Vector2(-0.05f, 1.05f);
		result.pointMixedJ = new Vector2(0.25f, 0.75f);
		result.pointMixedK = new Vector2(0.14f, 1.50f);
		result.pointMixedL = new Vector2(0.15f, 1.50f);
		result.pointMixedM = new Vector2(-0.10f, 1.00f);
		result.pointMixedN = new Vector2(0.20f, 0.70f);
		result.pointMixedO = new Vector2(0.09f, 1.55f);
		result.pointMixedP = new Vector2(0.10f, 1.55f);
		result.pointMixedQ = new Vector2(-0.15f, 1.05f);
		result.pointMixedR = new Vector2(0.15f, 0.75f);
		result.pointDoubleM = new Vector2(-0.15f, 1.50f);
		result.pointDoubleN = new Vector2(-0.15f, 1.50f);
		result.pointDoubleO = new Vector2(0.15f, 0.95f);
		result.pointDoubleP = null;
		result.pointDoubleQ = new Vector2(-0.08f, 1.55f);
		result.pointDoubleR = new Vector2(-0.10f, 1.55f);
		result.pointDoubleS = new Vector2(0.20f, 1.00f);
		result.pointDoubleT = null;
		result.pointDoubleU = new Vector2(-0.04f, 1.50f);
		result.pointDoubleV = new Vector2(-0.05f, 1.50f);
		result.pointDoubleW = new Vector2(0.25f, 0.95f);
		result.pointDoubleX = null;
		result.pointDoubleY = new Vector2(0.01f, 1.55f);
		result.pointDoubleZ = new Vector2(0.00f, 1.55f);
		result.pointMixedA = new Vector2(0.30f, 1.00f);
		result.pointMixedB = null;
		return result;
	}

	@Override
	protected LevelSettings createConfig() {
		// Only factor is set; every other LevelSettings field keeps the value its constructor
		// gives.
		LevelSettings config = new LevelSettings();
		config.factor = 0.10f;
		return config;
	}
}
