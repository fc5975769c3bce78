/*
 * Runs a single-target level whose wind offset, returned by getOffsetX, swings between -40 and 80
 * over time. Each updateTargets call recomputes the wind while the result is still unknown, then
 * posts a WindTextUpdater to the UI thread. init builds the one target group and posts a
 * ScreenShowTask to show the wind label. The achievement needs a win with host game time under
 * 3000.
 */
package com.oblalio.snipershooter.levels.windchanging;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;

public class WindyLevel extends Level{
	private boolean loaded = false;
	private RandomItemWeapon mover;
	private SceneGroup soldier;
	/**
	 * Starts at -40, the low end of the cycle, so getOffsetX has a value before the first update.
	 */
	private float windSpeed = -40;

	public WindyLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(WindyLevel.class));
	}
	@Override
	public void updateTargets(long millis, long totalTimePast){
		super.updateTargets(millis, totalTimePast);
		float windHit = 80;
		float windMiss = -40;
		// time is totalTimePast in seconds. halfTimeWind is (80 - (-40)) * 2 / 4 = 60, the full
		// cycle length, and localTime is time mod 60 for non-negative time. Past 30 it is
		// mirrored, so it climbs from 0 to 30 and back, giving a triangle wave.
		float time = totalTimePast / 1000f;
		float halfTimeWind = (windHit - windMiss) * 2 / 4; //Move from -40 to 80, and back
		float localTime = time - halfTimeWind * (int)(time / halfTimeWind);
		if(localTime > halfTimeWind / 2) {
			localTime = halfTimeWind - localTime;
		}
		// windSpeed is -40 + 4 * localTime, spanning -40 to 80. Example: at 45 s, localTime 45
		// mirrors to 15, giving 20. At 30 s it peaks at 80. Once a result is set the wind stops
		// changing, though the label is still refreshed.
		if(this.result == LevelResult.r_unknown)
			windSpeed = windMiss + localTime * 4;
		// The label is an Android view, so the text update is posted to the UI thread on every
		// update.
		host.activity.getActivity().runOnUiThread(new WindTextUpdater(this));
	}
	@Override
	public float getOffsetX() {
		return windSpeed;
	}
	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		// The target starts at x = -1.6, y = -0.185 and heads east toward x = 10. Its FallBehavior
		// uses FallStyle.knee with continuous set to false.
		mover = new RandomItemWeapon(context, renderer, Direction.east, speed, 0.18f, new Vector2(-1.6f, -0.185f), new Vector2(10f, -0.185f));
		FallBehavior knee = new FallBehavior(FallStyle.knee, false, false, context, renderer, 0, speed, SpriteType.st_normal);
		soldier = new SceneGroup(speed, new Vector2(-1.6f, -0.185f), mover, knee, SpriteType.st_normal);
		SuitcaseWeapon shot = new SuitcaseWeapon(context, renderer, Direction.west, speed, 0.9f, new Vector2(), new Vector2(-10f, -0.185f));
		soldier.addEscape(shot);
		targets.add(soldier);
		drawables.add(soldier);
		activeTargets.add(soldier);
		loaded = true;
	    // Posted after loaded is set. Making the label visible has to happen on the UI thread, not
	    // the thread running init.
	    host.activity.getActivity().runOnUiThread(new ScreenShowTask(this, gameRenderer));
	}
	@Override
	public int getBackgroundId() {
		return R.drawable.construction_1024;
	}
	@Override
	public int getExtraFrameId() {
		return R.drawable.construction_layers_1024;
	}
	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public String getMessage(){
		return context.getString(R.string.level_windy_changing_win);
	}
	@Override
	public String getCaption(){
		return context.getString(R.string.level_windy_changing_lose);
	}
	@Override
	public String getHelpText(){
		return context.getString(R.string.level_windy_changing_tip);
	}	
	@Override
	public String getMissionName(){
		return context.getString(R.string.level_windy_changing_mission_name);
	}	
	@Override
	public String getPreviewText(){
		return context.getString(R.string.level_windy_changing_target_name);
	}
	@Override
	public String getLocalizedName(){
		return context.getString(R.string.level_windy_changing_intel);
	}	
	@Override
	public String getRewardText(){
		return context.getString(R.string.level_windy_changing_objective);
	}		
	@Override
	public boolean hasBoss() {
		return true;
	}
	@Override
	public float getZoom() {
		return 1.7f;
	}
	@Override
	public boolean isAchievementMet() {
		return result == LevelResult.r_win && host.getGameTime() < 3000;
	}
	@Override
	public Vector2 createDefaultOffset() {
        return new Vector2(0f, 0f);
	}
}
