/*
 * Sets up a level with five alike targets at fixed points and a scoring, death-animated display.
 * Each target comes from `createTarget` with its own position, delay, shot count and depth. All
 * five are added in the same order to `targets`, `drawables` and `activeTargets`. `shoot` defers
 * to the base class and then counts the call in `hits`, which `init` resets. The achievement needs
 * a win plus at least ten counted shots.
 */
package com.oblalio.snipershooter.levels.gangs;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.DelayedShot;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.SpinningShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

public class ShootoutLevel extends Level {

	private boolean loaded = false;
	/**
	 * Counts calls to shoot, not hits on a target; reset to 0 each time init builds the
	 * scene.
	 */
	private int hits = 0;
	
	public ShootoutLevel(Context contextIn) {
		super(contextIn, AchievementManager.getInstance().getAchievement(ShootoutLevel.class));
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.corner_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_shootout_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_shootout_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_shootout_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_shootout_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_shootout_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_shootout_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_shootout_tip);
	}

	@Override
	public void init(GameRenderer rendererIn) {
		super.init(rendererIn);
		
		// init targets...
		SceneGroup sceneGroup1 = createTarget(new Vector2(1.22f, 0.74f), Direction.south, 3200, 4, 0.22f);
		// Arguments are position, direction, delay, shot count and depth; this one waits 3400 with
		// 4 shots at depth 0.35. Depths here are used as given, not multiplied by `speed`.
		SceneGroup sceneGroup2 = createTarget(new Vector2(-1.5f, -1.5f), Direction.south, 3400, 4, 0.35f);
		SceneGroup sceneGroup3 = createTarget(new Vector2(-0.2f, -1.25f), Direction.south, 4200, 3, 0.31f);
		SceneGroup sceneGroup4 = createTarget(new Vector2(0.5f, -0.4f), Direction.south, 2200, 5, 0.23f);
		SceneGroup sceneGroup5 = createTarget(new Vector2(1.4f, -0.6f), Direction.south, 3700, 3, 0.27f);
		
		targets.add(sceneGroup1);
		targets.add(sceneGroup2);
		targets.add(sceneGroup3);
		targets.add(sceneGroup4);
		targets.add(sceneGroup5);
		
		drawables.add(sceneGroup1);
		drawables.add(sceneGroup2);
		drawables.add(sceneGroup3);
		drawables.add(sceneGroup4);
		drawables.add(sceneGroup5);
		
		activeTargets.add(sceneGroup1);
		activeTargets.add(sceneGroup2);
		activeTargets.add(sceneGroup3);
		activeTargets.add(sceneGroup4);
		activeTargets.add(sceneGroup5);
		
		// Reset after the scene is built so that calling `init` again for a replay starts the
		// achievement count at zero.
		hits = 0;
		
		loaded = true;
	}

	@Override
	public long getDueTime() {
		return 500;
	}
	
	@Override
	public float getZoom() {
		return 1.6f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0,0.2f);
	}
	
	@Override
	public boolean isAchievementMet() {
		// `hits` counts every `shoot` call, misses included, so the achievement needs a win plus
		// ten or more taps.
		return (result == LevelResult.r_win && hits>=10);
	}

	private SceneGroup createTarget(Vector2 position, Direction direction, long delay, int shotCount, float z) {
		// `z` is passed twice, once after the direction and once after the 0 argument; `delay`
		// reaches only the spinning shot.
		SpinningShot spinningShot = new SpinningShot(direction, z, context, renderer, 0, z, delay);
		// `shotCount` goes only to the delayed shot, which also gets a null argument and this
		// level.
		DelayedShot delayedShot = new DelayedShot(direction, z, context, renderer, shotCount, null, this);
		FallBehavior fallBehavior = new FallBehavior(FallStyle.sniper_beret, false, true, context, renderer, 0, z, SpriteType.st_beret);
		// The spinning shot and the beret fall behaviour form the group at `position`; the delayed
		// shot joins afterwards as an extra entity.
		SceneGroup target = new SceneGroup(z, position, spinningShot, fallBehavior, SpriteType.st_beret);
		
		target.addEntity(delayedShot);
		return target;
	}
	
	@Override
	public void shoot(Vector2 fingerPosition, Weapon fingerWeapon, long ellapsedTime) {
		// The base handling runs first and the counter is then raised unconditionally, so the
		// count does not depend on whether anything was hit.
		super.shoot(fingerPosition, fingerWeapon, ellapsedTime);
		hits++;
	}
	
	@Override
	public boolean hasScoring() {
		return true;
	}

	@Override
	public boolean usesDeathAnimation() {
		return true;
	}

}
