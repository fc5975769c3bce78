/*
 * Runs a Christmas level with two actors. Santa first moves south at x -0.3 and then walks east.
 * An armed guard walks east and then gets a CappedBeretWeapon built with santa. init builds both
 * groups and lists only the guard as an active target. updateTargets deactivates Santa past x 0.1,
 * disarms the guard past x -0.9 and plays Santa's sound once when Santa reaches his WavingShot
 * behavior while the guard is not dead. A window texture is drawn over the objective layer.
 */
package com.oblalio.snipershooter.levels.christmas;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.actors.CappedBeretWeapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.WanderingEntity;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.SoundPlayer;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.Arrays;

public class XmasChimneyLevel extends Level {
	private SceneGroup santa, windowGuard;
	/**
	 * Latches after the first alarm, so the alarm fires at most once per init.
	 */
	private boolean alarmTriggered;
	private Texture windowTexture;
	private SoundPlayer santaSound;
	private boolean loaded = false;

	public XmasChimneyLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(XmasChimneyLevel.class));
	}

	@Override public int getBackgroundId() { return R.drawable.xmas_chimney_bg_1024; }
	@Override public int getExtraFrameId() { return R.drawable.xmas_chimney_mask_1024; }
	@Override public boolean isRunning() { return loaded; }
	
	@Override
	public String getMissionName() {
		return context.getString(R.string.level_xmas_chimney_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_xmas_chimney_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_xmas_chimney_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_xmas_chimney_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_xmas_chimney_win);
	}
	
	@Override
	public String getCaption() {
		return context.getString(R.string.level_xmas_chimney_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_xmas_chimney_tip);
	}
	
	/**
	 * Needs a win with the guard still left of x -0.68; it walks east from -1.5 toward -0.5, so
	 * the guard must not have got that far.
	 */
	@Override
	public boolean isAchievementMet() {
		return result == LevelResult.r_win &&
				windowGuard.position.x < -0.68f;
	}
	
	@Override
	public void init(GameRenderer gl) {
		super.init(gl);
		windowTexture = TextureLoader.load(R.drawable.xmas_chimney_vidros_1024, context.getResources(), renderer);
		
		// Reset here so a new init can trigger the alarm again.
		alarmTriggered = false;
		santaSound = new SoundPlayer(context, R.raw.santa);

		// Santa's path runs south from y 1.04 to 0.75 at x -0.3, then east from (0, -0.83) to
		// (0.5, -0.83), then a WavingShot with 20000. The shared start and end vectors are set
		// again between legs.
		Vector2 start = new Vector2(-0.3f, 1.04f);
		Vector2 end = new Vector2(-0.3f, 0.75f);
		float entitySpeed = speed * 1.4f;
		WanderingEntity santaWalk = new WanderingEntity(context, renderer, Direction.south, entitySpeed, 0.16f, start, end);
		FallBehavior santaFall = new FallBehavior(FallStyle.fallBack, false, false, context, renderer, 0, entitySpeed, SpriteType.st_santa);
		santa = new SceneGroup(entitySpeed, start, santaWalk, santaFall, SpriteType.st_santa);
		start.set(0.0f, -0.83f);
		end.set(0.5f, -0.83f);
		santa.addEntity(new RandomItemWeapon(context,
					renderer, Direction.east,
					entitySpeed, 0.07f,
					start,
					end,
					SpriteType.st_santa));
		santa.addEntity(new WavingShot(Direction.east, entitySpeed, context, renderer, 0, entitySpeed, 20000, SpriteType.st_santa));
		// Santa starts active and marked stationary; updateTargets clears active once he passes x
		// 0.1.
		santa.stationary = true;
		santa.setActive(true);
		
		// The guard walks east from x -1.5 to -0.5 on the same y as Santa's walk.
		start.set(-1.5f, -0.83f);
		end.set(-0.5f, -0.83f);
		RandomItemWeapon robberWalk = new RandomItemWeapon(context,
										renderer, Direction.east,
										entitySpeed, 0.12f,
										start,
										end);
		FallBehavior robberFall = new FallBehavior(FallStyle.knee, false, false, context, renderer, 0, entitySpeed, SpriteType.st_normal);
		windowGuard = new SceneGroup(entitySpeed, start, robberWalk, robberFall, SpriteType.st_normal);
		windowGuard.addEntity(new CappedBeretWeapon(context, renderer,
											Direction.east,
											entitySpeed,
											santa, true));
		windowGuard.setScale(1.1f);
		// Armed at start; updateTargets disarms the guard once it passes x -0.9.
		windowGuard.setArmed(true);
		
		targets.addAll(Arrays.asList(santa, windowGuard));
		drawables.addAll(Arrays.asList(santa, windowGuard));
		// Only the guard is an active target; Santa is a target and a drawable but not active.
		activeTargets.addAll(Arrays.asList(windowGuard));

		loaded = true;
	}
	
	@Override
	public void updateTargets(long render_starts, long now) {
		super.updateTargets(render_starts, now);
		// These checks run every frame and only ever switch things off, so once tripped they stay
		// off for the rest of the level.
		if (santa.position.x > 0.1f) {
			santa.setActive(false);
		}
		
		if (windowGuard.position.x > -0.9f) {
			windowGuard.setArmed(false);
		}
		
		// Fires once Santa's current behavior is the WavingShot and the guard isn't dead. The flag
		// latches even with sound effects off, so the sound cannot play later if the setting
		// changes.
		if (santa.behavior instanceof WavingShot && !windowGuard.isDead())
			if (!alarmTriggered) {
				alarmTriggered = true;
				if (GameData.getInstance().getFXSettings())
					santaSound.play();
			}
	}
	
	@Override
	public float getZoom() { return 1; }
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(-0.53f, 0.92f);
	}
	
	@Override
	protected void drawObjective(long timeStart, long now) {
		super.drawObjective(timeStart, now);
		renderer.drawTexture(fullRect, windowTexture);
	}

	
	@Override
	public void release() {
		// release sound
		if (santaSound != null) {
			// Stops any playback before releasing, then lets the base class release its own
			// resources.
			santaSound.stop();
			santaSound.release();
		}
		super.release();
	}
	
	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		// Silenceable weapons are forced armed, and any weapon still unarmed is swapped for a new
		// StealthM5aWeapon.
		if (weapon.isSilenceable() == true) {
			weapon.setArmed(true);
		}
		return (weapon.isArmed()==false) ? new StealthM5aWeapon() : weapon;
	}
	
	@Override
	public long getDueTime() {
		return 3000;
	}
}
