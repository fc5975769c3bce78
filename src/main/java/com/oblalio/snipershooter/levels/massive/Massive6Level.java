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

/**
 * Mountain level that counts as ready only after a win in at most 130 shots. Its layout paths and
 * spawn schedule are all written out in full below.
 */
public class Massive6Level extends MountainLevel{
	
	public Massive6Level(Context context) {
		// The achievement is looked up by this class literal, so a copy of this level must pass
		// its own class here. Massive7Level passes true as the last argument where this level
		// passes false.
		super(context, AchievementManager.getInstance().getAchievement(Massive6Level.class), false);
	}
	
	@Override
	protected List<Actor> createIntruders() {
		List<Actor> out = new ArrayList<Actor>();
		// Read once, so every group is shifted by the same base.
		final int base = getBaseCount();
		// Groups come in waves split by gaps of seven or more slots; 12 to 19 is 7 * 0.2 = 1.4.
		// The second argument rises per wave from 0.08 to 0.18 and never drops. Third arguments
		// stay between 2 and 4, and createLayout defines four paths per row. Over the whole list
		// they add up to 110.
		spawnUpperRow((2-base)*0.2f, 0.08f, 2, out);
		spawnBackRow((4-base)*0.2f, 0.08f, 3, out);
		spawnMiddleRow((8-base)*0.2f, 0.08f, 4, out);
		spawnLowerRow((12-base)*0.2f, 0.08f, 3, out);
		spawnSideRowRight((19-base)*0.2f, 0.1f, 3, out);
		spawnSideRowLeft((22-base)*0.2f, 0.1f, 2, out);
		spawnLowerRow((24-base)*0.2f, 0.1f, 2, out);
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
	public String getName2() {
		return StringResources.getString(R.string.level_massive_6_mission_name);
	}

	@Override
	public String getPreviewText() {
		return StringResources.getString(R.string.level_massive_6_target_name);
	}

	@Override
	public String getLocalizedName() {
		return StringResources.getString(R.string.level_massive_6_intel);
	}

	@Override
	public String getRewardText() {
		return StringResources.getString(R.string.level_massive_6_objective);
	}

	@Override
	public String getMessage() {
		return  StringResources.getString(R.string.level_massive_6_win);
	}

	@Override
	public String getCaption() {
		return StringResources.getString(R.string.level_massive_6_lose);
	}

	@Override
	public String getHelpText() {
		return StringResources.getString(R.string.level_massive_6_tip);
	}
	
	@Override
	public boolean isLevelReady(){
		if(shotCount <= 130 && result == LevelResult.r_win){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public LevelLayout createLayout() {
		LevelLayout result = new LevelLayout();
		// upper row
		result.upperRowPath1Point1 = new Vector2(0.55f, 0.90f);
		result.upperRowPath1Point2 = new Vector2(0.55f, 0.90f);
		result.upperRowPath1Point3 = new Vector2(0.40f, 0.75f);
		result.upperRowPath1Point4 = null;
		result.upperRowPath2Point1 = new Vector2(0.52f, 0.95f);
		result.upperRowPath2Point2 = new Vector2(0.50f, 0.95f);
		result.upperRowPath2Point3 = new Vector2(0.35f, 0.80f);
		result.upperRowPath2Point4 = null;
		result.upperRowPath3Point1 = new Vector2(0.46f, 0.90f);
		result.upperRowPath3Point2 = new Vector2(0.45f, 0.90f);
		result.upperRowPath3Point3 = new Vector2(0.30f, 0.75f);
		result.upperRowPath3Point4 = null;
		result.upperRowPath4Point1 = new Vector2(0.41f, 0.95f);
		result.upperRowPath4Point2 = new Vector2(0.40f, 0.95f);
		result.upperRowPath4Point3 = new Vector2(0.25f, 0.80f);
		result.upperRowPath4Point4 = null;
		// back
		result.backRowPath1Point1 = new Vector2(-0.10f, 0.90f);
		result.backRowPath1Point2 = new Vector2(-0.10f, 0.90f);
		result.backRowPath1Point3 = new Vector2(0.05f, 0.65f);
		result.backRowPath1Point4 = null;
		result.backRowPath2Point1 = new Vector2(-0.03f, 0.95f);
		result.backRowPath2Point2 = new Vector2(-0.05f, 0.95f);
		result.backRowPath2Point3 = new Vector2(0.10f, 0.70f);
		result.backRowPath2Point4 = null;
		result.backRowPath3Point1 = new Vector2(0.01f, 0.90f);
		result.backRowPath3Point2 = new Vector2(0.00f, 0.90f);
		result.backRowPath3Point3 = new Vector2(0.15f, 0.65f);
		result.backRowPath3Point4 = null;
		result.backRowPath4Point1 = new Vector2(0.06f, 0.95f);
		result.backRowPath4Point2 = new Vector2(0.05f, 0.95f);
		result.backRowPath4Point3 = new Vector2(0.20f, 0.70f);
		result.backRowPath4Point4 = null;
		// Side wallright
		result.rightWallPath1Point1 = new Vector2(0.95f, -0.01f);
		result.rightWallPath1Point2 = new Vector2(0.70f, -0.01f);
		result.rightWallPath1Point3 = new Vector2(0.35f, -0.50f);
		result.rightWallPath1Point4 = null;
		result.rightWallPath2Point1 = new Vector2(0.87f, 0.04f);
		result.rightWallPath2Point2 = new Vector2(0.65f, 0.04f);
		result.rightWallPath2Point3 = new Vector2(0.30f, -0.45f);
		result.rightWallPath2Point4 = null;
		result.rightWallPath3Point1 = new Vector2(0.83f, -0.01f);
		result.rightWallPath3Point2 = new Vector2(0.60f, -0.01f);
		result.rightWallPath3Point3 = new Vector2(0.25f, -0.50f);
		result.rightWallPath3Point4 = null;
		result.rightWallPath4Point1 = new Vector2(0.78f, 0.04f);
		result.rightWallPath4Point2 = new Vector2(0.55f, 0.04f);
		result.rightWallPath4Point3 = new Vector2(0.20f, -0.45f);
		result.rightWallPath4Point4 = null;
		// Side wallLeft
		result.leftWallPath1Point1 = new Vector2(-0.55f, 0.10f);
		result.leftWallPath1Point2 = new Vector2(-0.30f, 0.10f);
		result.leftWallPath1Point3 = new Vector2(0.00f, -0.45f);
		result.leftWallPath1Point4 = null;
		result.leftWallPath2Point1 = new Vector2(-0.47f, 0.15f);
		result.leftWallPath2Point2 = new Vector2(-0.25f, 0.15f);
		result.leftWallPath2Point3 = new Vector2(0.05f, -0.40f);
		result.leftWallPath2Point4 = null;
		result.leftWallPath3Point1 = new Vector2(-0.43f, 0.10f);
		result.leftWallPath3Point2 = new Vector2(-0.20f, 0.10f);
		result.leftWallPath3Point3 = new Vector2(0.10f, -0.45f);
		result.leftWallPath3Point4 = null;
		result.leftWallPath4Point1 = new Vector2(-0.38f, 0.15f);
		result.leftWallPath4Point2 = new Vector2(-0.15f, 0.15f);
		result.leftWallPath4Point3 = new Vector2(0.15f, -0.40f);
		result.leftWallPath4Point4 = null;
		// lower row
		result.lowerRightRowPath1Point1 = new Vector2(0.25f, 1.50f);
		result.lowerRightRowPath1Point2 = new Vector2(0.25f, 1.50f);
		result.lowerRightRowPath1Point3 = new Vector2(0.00f, 1.00f);
		result.lowerRightRowPath1Point4 = new Vector2(0.30f, 0.70f);
		result.lowerRightRowPath2Point1 = new Vector2(0.18f, 1.55f);
		result.lowerRightRowPath2Point2 = new Vector2(0.20f, 1.55f);
		result.lowerRightRowPath2Point3 = new Vector2(-0.05f, 1.05f);
		result.lowerRightRowPath2Point4 = new Vector2(0.25f, 0.75f);
		result.lowerRightRowPath3Point1 = new Vector2(0.14f, 1.50f);
		result.lowerRightRowPath3Point2 = new Vector2(0.15f, 1.50f);
		result.lowerRightRowPath3Point3 = new Vector2(-0.10f, 1.00f);
		result.lowerRightRowPath3Point4 = new Vector2(0.20f, 0.70f);
		result.lowerRightRowPath4Point1 = new Vector2(0.09f, 1.55f);
		result.lowerRightRowPath4Point2 = new Vector2(0.10f, 1.55f);
		result.lowerRightRowPath4Point3 = new Vector2(-0.15f, 1.05f);
		result.lowerRightRowPath4Point4 = new Vector2(0.15f, 0.75f);
		result.lowerLeftRowPath1Point1 = new Vector2(-0.15f, 1.50f);
		result.lowerLeftRowPath1Point2 = new Vector2(-0.15f, 1.50f);
		result.lowerLeftRowPath1Point3 = new Vector2(0.15f, 0.95f);
		result.lowerLeftRowPath1Point4 = null;
		result.lowerLeftRowPath2Point1 = new Vector2(-0.08f, 1.55f);
		result.lowerLeftRowPath2Point2 = new Vector2(-0.10f, 1.55f);
		result.lowerLeftRowPath2Point3 = new Vector2(0.20f, 1.00f);
		result.lowerLeftRowPath2Point4 = null;
		result.lowerLeftRowPath3Point1 = new Vector2(-0.04f, 1.50f);
		result.lowerLeftRowPath3Point2 = new Vector2(-0.05f, 1.50f);
		result.lowerLeftRowPath3Point3 = new Vector2(0.25f, 0.95f);
		result.lowerLeftRowPath3Point4 = null;
		result.lowerLeftRowPath4Point1 = new Vector2(0.01f, 1.55f);
		result.lowerLeftRowPath4Point2 = new Vector2(0.00f, 1.55f);
		result.lowerLeftRowPath4Point3 = new Vector2(0.30f, 1.00f);
		result.lowerLeftRowPath4Point4 = null;
		return result;
	}

	@Override
	protected LevelSettings createConfig() {
		LevelSettings config = new LevelSettings();
		// Only factor is set; every other LevelSettings field keeps the value new LevelSettings()
		// gives it.
		config.factor = 0.10f;
		return config;
	}
}
