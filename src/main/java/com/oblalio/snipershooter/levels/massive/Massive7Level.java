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

public class Massive7Level extends MountainLevel{
	
	public Massive7Level(Context context) {
		// The achievement is looked up by this class literal, so a copy of this level must pass
		// its own class here. Massive6Level passes false as the last argument where this level
		// passes true.
		super(context, AchievementManager.getInstance().getAchievement(Massive7Level.class), true);
	}
	
	@Override
	protected List<Actor> createIntruders() {
		List<Actor> out = new ArrayList<Actor>();
		// Read once, so every group is shifted by the same base.
		final int base = getBaseCount();
		// Groups come in waves split by gaps of seven or more slots; 47 to 55 is 8 * 0.2 = 1.6.
		// The second argument rises per wave through 0.08, 0.1, 0.12, 0.14, 0.16, 0.17 and 0.18,
		// never dropping. Third arguments stay between 2 and 4 and add up to 130, the same figure
		// as the shotCount cap in isLevelReady.
		spawnBackRow((2-base)*0.2f, 0.08f, 3, out);
		spawnUpperRow((6-base)*0.2f, 0.08f, 4, out);
		spawnMiddleRow((10-base)*0.2f, 0.08f, 2, out);
		spawnLowerRow((13-base)*0.2f, 0.08f, 3, out);
		spawnUpperRow((20-base)*0.2f, 0.1f, 3, out);
		spawnSideRowRight((23-base)*0.2f, 0.1f, 4, out);
		spawnSideRowRight((24-base)*0.2f, 0.1f, 2, out);
		spawnLowerRow((27-base)*0.2f, 0.1f, 2, out);
		spawnSideRowLeft((29-base)*0.2f, 0.1f, 3, out);
		spawnMiddleRow((36-base)*0.2f, 0.12f, 4, out);
		spawnSideRowRight((40-base)*0.2f, 0.12f, 2, out);
		spawnLowerRow((42-base)*0.2f, 0.12f, 4, out);
		spawnSideRowLeft((46-base)*0.2f, 0.12f, 3, out);
		spawnMiddleRow((47-base)*0.2f, 0.12f, 4, out);
		spawnBackRow((55-base)*0.2f, 0.14f, 3, out);
		spawnLowerRow((57-base)*0.2f, 0.14f, 2, out);
		spawnSideRowLeft((58-base)*0.2f, 0.14f, 3, out);
		spawnLowerRow((60-base)*0.2f, 0.14f, 4, out);
		spawnUpperRow((63-base)*0.2f, 0.14f, 3, out);
		spawnSideRowLeft((70-base)*0.2f, 0.16f, 3, out);
		spawnSideRowRight((72-base)*0.2f, 0.16f, 4, out);
		spawnLowerRow((74-base)*0.2f, 0.16f, 3, out);
		spawnMiddleRow((76-base)*0.2f, 0.16f, 3, out);
		spawnSideRowLeft((77-base)*0.2f, 0.16f, 4, out);
		spawnUpperRow((84-base)*0.2f, 0.17f, 3, out);
		spawnMiddleRow((85-base)*0.2f, 0.17f, 3, out);
		spawnMiddleRow((86-base)*0.2f, 0.17f, 3, out);
		spawnLowerRow((87-base)*0.2f, 0.17f, 3, out);
		spawnSideRowLeft((88-base)*0.2f, 0.17f, 4, out);
		spawnSideRowLeft((89-base)*0.2f, 0.17f, 3, out);
		spawnUpperRow((96-base)*0.2f, 0.18f, 3, out);
		spawnBackRow((97-base)*0.2f, 0.18f, 3, out);
		spawnSideRowLeft((98-base)*0.2f, 0.18f, 4, out);
		spawnLowerRow((99-base)*0.2f, 0.18f, 3, out);
		spawnMiddleRow((100-base)*0.2f, 0.18f, 4, out);
		spawnUpperRow((107-base)*0.2f, 0.18f, 4, out);
		spawnMiddleRow((108-base)*0.2f, 0.18f, 4, out);
		spawnMiddleRow((109-base)*0.2f, 0.18f, 2, out);
		spawnSideRowLeft((110-base)*0.2f, 0.18f, 3, out);
		spawnMiddleRow((111-base)*0.2f, 0.18f, 3, out);
		spawnMiddleRow((112-base)*0.2f, 0.18f, 3, out);
		return out;
	}
	
	@Override
	public String getName2() {
		return StringResources.getString(R.string.level_massive_7_mission_name);
	}

	@Override
	public String getPreviewText() {
		return StringResources.getString(R.string.level_massive_7_target_name);
	}

	@Override
	public String getLocalizedName() {
		return StringResources.getString(R.string.level_massive_7_intel);
	}

	@Override
	public String getRewardText() {
		return StringResources.getString(R.string.level_massive_7_objective);
	}
	
	@Override
	public String getMessage() {
		return  StringResources.getString(R.string.level_massive_7_win);
	}

	@Override
	public String getCaption() {
		return StringResources.getString(R.string.level_massive_7_lose);
	}

	@Override
	public String getHelpText() {
		return StringResources.getString(R.string.level_massive_7_tip);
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
