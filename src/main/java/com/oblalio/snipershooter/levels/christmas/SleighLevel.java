/*
 * Builds a Christmas level in which a grinch crosses the scene, stops to wave, then climbs away on
 * a rising path while snow and smoke effects follow a camera point. init chains the walk, wave,
 * climb and escape steps into one SceneGroup and creates the sound and effect objects.
 * updateTargets catches the waving step once: it marks the crash, sets the result to time elapsed,
 * and swaps in a SpringAim behavior that it then updates itself each tick. drawObjective uses
 * crashStartTime to move the smoke along scaleVec after the wave. The achievement is earned when
 * the level ends by time with the sleigh still alive.
 */
package com.oblalio.snipershooter.levels.christmas;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomRecoilAim;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SpringAim;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.enemy.FlyingSleighTarget;
import com.oblalio.snipershooter.enemy.StandingSleighTarget;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.SoundPlayer;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

public class SleighLevel extends Level {
	private SoundPlayer grinchSound;
	private StandingSleighTarget snowFx;
	private FlyingSleighTarget smokeFx;
	
	private boolean crashed;
	/**
	 * -1 means no crash yet; updateTargets tests for a negative value, so the takeoff branch runs
	 * only once per init.
	 */
	private long crashStartTime;
	private SceneGroup sleigh;
	private boolean ready;
	private Vector2 cameraPos;
	private Vector2 startOffset;
	/**
	 * The (0.8, 0.2) direction shared by the climb leg, the SpringAim and the camera drift; its
	 * length, about 0.825, is the climb speed.
	 */
	private Vector2 scaleVec;
	
	public SleighLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(SleighLevel.class));
		this.ready = false;
		this.crashStartTime = -1;
		this.cameraPos = new Vector2();
		this.startOffset = new Vector2();
		this.scaleVec = new Vector2();
	}
	
	@Override
	public int getBackgroundId() {
		return R.drawable.xmas_sleigh_bg_1024;
	}
	
	@Override
	public int getExtraFrameId() {
		return R.drawable.xmas_sleigh_mask_1024;
	}
	
	@Override
	public boolean isRunning() {
		return this.ready == true;
	}
	
	@Override
	public String getMissionName() {
		return context.getString(R.string.level_xmas_sleigh_mission_name);
	}
	
	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_xmas_sleigh_target_name);
	}
	
	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_xmas_sleigh_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_xmas_sleigh_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_xmas_sleigh_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_xmas_sleigh_lose);
	}
	
	@Override
	public String getHelpText() {
		return context.getString(R.string.level_xmas_sleigh_tip);
	}
	
	@Override
	public boolean isAchievementMet() {
		return (result == LevelResult.r_lose_timeElapsed && !sleigh.isDead());
	}
	
	@Override
	public void updateTargets(long timeSinceLastUpdate, long levelTime) {
		super.updateTargets(timeSinceLastUpdate, levelTime);
		// Once the sleigh reaches its waving step it takes off and is driven by a new behavior
		if(sleigh.behavior instanceof WavingShot && crashStartTime<0) {
			crashed = true;
			crashStartTime = levelTime;
			sleigh.behavior.enabled = false;
			// The result is set at takeoff, so isAchievementMet can succeed later as long as the
			// sleigh is not killed.
			result = LevelResult.r_lose_timeElapsed;
			if(GameData.getInstance().getFXSettings()) {
				grinchSound.play();
			}
			sleigh.dropping = true;
			sleigh.setSpeed(1.5f);
			// The spring vector is (0.8, 0.2) scaled by 100, that is (80, 20).
			sleigh.behavior = new SpringAim(FallStyle.fallBack, false, false, context, this.renderer, 0, speed*1.3f, SpriteType.st_grinch, new Vector2(scaleVec).scale(100), scaleVec);
		}
		// The swapped-in behavior is driven here explicitly on each tick until the sleigh is dead.
		if(!sleigh.isDead()) {
			sleigh.behavior.update(sleigh, timeSinceLastUpdate, levelTime);
		}
	}
	
	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);
		crashed = false;
		crashStartTime = -1;
		
		// The start and camera point is (1, -0.51), 0.07 above the sleigh's track at y = -0.58.
		startOffset.set(1, -0.58f + 0.07f);
		cameraPos.set(startOffset);
		scaleVec.set(0.8f, 0.2f);
		
		Vector2 aTarget = new Vector2(-2.5f, -0.58f);
		Vector2 bTarget = new Vector2(0.58f, -0.58f);
		Vector2 cTarget = new Vector2(bTarget);
		float actorSpeed = this.speed * 1.3f;
		
		RandomRecoilAim aim = new RandomRecoilAim(context, this.renderer, Direction.east, actorSpeed, 0.4f, aTarget, bTarget);
		FallBehavior fall = new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0, actorSpeed, SpriteType.st_grinch);
		sleigh = new SceneGroup(actorSpeed, aTarget, aim, fall, SpriteType.st_grinch);
		
		// The climb target is scaleVec × 10 + cTarget + (0, 0.13): (8, 2) + (0.58, -0.58) + (0,
		// 0.13) = (8.58, 1.55).
		bTarget.set(scaleVec);
		bTarget.scale(10);
		bTarget.add(cTarget);
		bTarget.add(0, 0.13f);
		// sqrt(0.8² + 0.2²) = sqrt(0.68) ≈ 0.825, used as the climb leg's speed.
		float actSpeed = scaleVec.length();
		// The 687 ms wave matches the 687.5 ms that drawObjective waits after the crash before
		// moving the camera point.
		sleigh.addEntity(new WavingShot(Direction.east, actorSpeed, context, this.renderer, 0, actorSpeed, 687, SpriteType.st_grinch));
		sleigh.addEntity(new RandomRecoilAim(context, this.renderer, Direction.south, actorSpeed, actSpeed, cTarget, bTarget));
		
		// The escape run starts from startOffset and heads east to x = 10.
		aTarget.set(startOffset);
				
		bTarget.set(10f, -0.58f);
		sleigh.addEscape(new RobberEnemy(context, this.renderer, Direction.east, actorSpeed, 1.0f, aTarget, bTarget, SpriteType.st_grinch));
		drawables.add(sleigh);
		activeTargets.add(sleigh);
		targets.add(sleigh);		
		grinchSound = new SoundPlayer(context, R.raw.grinch);
		snowFx = new StandingSleighTarget(context, this.renderer, 1.7f, 0);
		smokeFx = new FlyingSleighTarget(context, this.renderer, 1.7f, 0);
		ready = true;
	}
	
	@Override
	public float getZoom() {
		return 1;
	}
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0.8f,-0.2f);
	}
	
	@Override
	public void release() {
		// Nulling the field makes a second release call skip the stop and release.
		if (grinchSound != null) {
			grinchSound.stop();
			grinchSound.release();
			grinchSound = null;
		}
	}
	
	@Override
	public long getDueTime() {
		return 3000;
	}
	
	@Override
	public boolean hasTargetOutOfBounds(long timeSinceLastDraw, long levelTime) {
		// Before 5000 ms of level time, leaving the screen does not end the level.
		boolean end = (levelTime > 5000 && isTargetOffscreen(sleigh));
		return end;
	}
	
	@Override
	protected void drawObjective(long timeSinceLastDraw, long levelTime) {
		if(crashed) {
			cameraPos.set(scaleVec);
			// Camera point = startOffset + scaleVec × max(0, seconds since crash - 0.6875). At
			// 1687.5 ms after the crash that gives (1 + 0.8, -0.51 + 0.2) = (1.8, -0.31).
			float t = (levelTime-crashStartTime - 687.5f) / 1000f;
			float v = t > 0 ? t : 0;
			cameraPos.scale(v);
			cameraPos.add(startOffset);
			// After the crash the snow stops and the smoke starts; the isPlaying check keeps the
			// smoke from restarting every frame.
			snowFx.stop();
			if(!smokeFx.isPlaying()) {
				smokeFx.start();
			}
			smokeFx.draw(cameraPos, Direction.east, timeSinceLastDraw);
		} else {
			if(!snowFx.isPlaying()) {
				snowFx.start();
			}
			snowFx.draw(cameraPos, Direction.east, timeSinceLastDraw);
		}
		// The snow or smoke effect is drawn before the base objective.
		super.drawObjective(timeSinceLastDraw, levelTime);
	}
	
	@Override
	public Weapon adjustWeapon(Weapon gun) {
		if(gun.isSilenceable()) {
			gun.setArmed(true);
		}
		return gun;
	}
}
