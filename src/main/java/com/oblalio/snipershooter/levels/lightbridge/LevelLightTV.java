/*
 * Runs a TV scene level in which a target group stands in view until the right-hand group dies.
 * After that it switches once to a second phase with a timed escaping target, crash and
 * static-noise images, and a hum sound. TvClickListener flips the nightVision flag, which the draw
 * methods read each frame to pick green or night textures, the target colour and the window frame.
 * init must run before updates or drawing: it loads textures, builds the groups, fills the target
 * lists, starts the first sound player and sets loaded. Shots landing in a fixed box are stored,
 * drawn as small sprites and count toward a time-out loss.
 */
package com.oblalio.snipershooter.levels.lightbridge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.NoAim;
import com.oblalio.snipershooter.actors.StillAim;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.levels.ExcludingLevel;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.levels.lightcorner.LightFader;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.SoundPlayer;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.ArrayList;
import java.util.Arrays;

public class LevelLightTV extends ExcludingLevel {

	/**
	 * Package-private so TvClickListener can toggle it; read every frame by updateScene,
	 * drawObjective and drawWindowFrame.
	 */
	boolean nightVision = false;
	/**
	 * Set true only as the last step of init, so isRunning reports false until loading finishes.
	 */
	private boolean loaded = false;
	private LightFader fader = new LightFader(0.03f);
	/**
	 * tint and targetTint go to the fader each frame; tint then colours the night background, and
	 * its alpha is copied into frameTint.
	 */
	private Color tint = new Color();
	private Color targetTint = new Color();
	/**
	 * Only the alpha of this grey colour changes, copied from tint in drawObjective before the
	 * night windows are drawn.
	 */
	private Color frameTint = new Color(0.5f, 0.5f, 0.5f, 1f);
	private static final Color black = new Color(0f, 0f, 0f, 1f);
	private Texture normalWindow, nightVisionWindow;
	private Texture tvPosterNight;
	private Texture tvBackgroundGreen;
	private Texture tvPosterGreen;
	private Texture tvOnGreen;
	private Texture tvOnNight;
	private Texture antennaCrashGreen;
	private Texture antennaCrashNight;
	private Texture noiseFrame1;
	private Texture noiseFrame2;
	private Texture noiseFrame3;
	private Texture windowsOnlyGreen;
	private Texture windowsGreen;
	private Texture windowsNight;
	private Texture frameLayer;
	/**
	 * Set once in updateTargets when the right actor dies; phaseStartTime holds the host game time
	 * of that switch for the crash image and the time-out check.
	 */
	private boolean secondPhase;
	private long phaseStartTime;
	/**
	 * Stored shots inside the signal box, at most 10; each is drawn as a small sprite, and more
	 * than 3 while the right actor lives ends the level.
	 */
	private ArrayList<Vector2> signalPoints;
	private SceneGroup idleTarget, escapingTarget;
	private SceneGroup leftActor, rightActor;
	private SoundPlayer liveAudio, humAudio;
	/**
	 * Set in init to the sub-texture's source region, then reused as the draw rectangle: offsetTo
	 * moves it but keeps its size.
	 */
	RectF frameRect;

	@Override
	public int getBackgroundId() {
		return R.drawable.tv_bg_night_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	public LevelLightTV(Context ctx) {
		super(ctx, AchievementManager.getInstance().getAchievement(LevelLightTV.class));
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_light_tv_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_light_tv_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_light_tv_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_light_tv_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_light_tv_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_light_tv_lose);
	}
	
	@Override
	public String getHelpText(){
		return context.getString(R.string.level_light_tv_tip);
	}

	@Override
	public boolean isAchievementMet() {
		// The achievement needs a win reached with host game time under 4000.
		return result == LevelResult.r_win && host.getGameTime() < 4000;
	}

	@Override
	protected void updateScene(long time, long dl) {
		// The fader runs first so tint is current before drawBackground uses it this frame.
		fader.fade(nightVision, time, tint, targetTint);
		drawBackground(time, dl);

		// In night vision the target is drawn with black; the colour is reset to null afterwards
		// so the two actors draw without it.
		if (nightVision) {
			renderer.setColor(black);
		} else {
			renderer.setColor(null);
		}

		// Only one target group is drawn, chosen by phase.
		if (secondPhase) {
			escapingTarget.draw(renderer);
		} else {
			idleTarget.draw(renderer);
		}

		renderer.setColor(null);
		leftActor.draw(renderer);
		rightActor.draw(renderer);

		drawObjective(time, dl);

		// Each living active target gets a crosshair at its position minus the aim scaled by the
		// offsets, sized 4.5 times its body radius.
		if (aiming) {
			for (Actor actor : this.activeTargets) {
				if (actor.isAlive()) {
					aimOffset.set(actor.body.position.x - aimX * getOffsetX(),
							actor.body.position.y - aimY * getOffsetY());
					crosshair.draw(aimOffset, actor.body.getRadius() * 4.5f, dl);
				}
			}
		}

		// Drawn last so the window frame covers everything else.
		drawWindowFrame();
	}

	@Override
	protected void drawObjective(long time, long dl) {

		if (nightVision) {
			if (rightActor.isAlive()) {
				renderer.drawTexture(fullRect, tvOnGreen);
			} else {
				// The antenna-crash image shows only while game time is less than 200 ms past the
				// phase switch.
				if (host.getGameTime() - phaseStartTime < 200)
					renderer.drawTexture(fullRect, antennaCrashGreen);

				drawNoise();
			}

			if (leftActor.isAlive()) {
				renderer.drawTexture(fullRect, tvPosterGreen);
			}
			renderer.drawTexture(fullRect, windowsOnlyGreen);
			renderer.drawTexture(fullRect, windowsOnlyGreen);
			renderer.drawTexture(fullRect, windowsOnlyGreen);
		} else /* normal */{
			if (rightActor.isAlive()) {
				renderer.drawTexture(fullRect, tvOnNight);
			} else {
				if (host.getGameTime() - phaseStartTime < 200)
					renderer.drawTexture(fullRect, antennaCrashNight);

				drawNoise();
			}

			// tv poster
			if (leftActor.isAlive()) {
				renderer.drawTexture(fullRect, tvPosterNight);
			}

		}

		// Makes the night windows fade by the same alpha as the tinted night background.
		frameTint.alpha = tint.alpha;
		// window
		renderer.drawTexture(fullRect, windowsGreen);
		renderer.drawTexture(fullRect, windowsNight, frameTint);

		// Example: a stored shot at (0.8, -0.3) puts the rectangle's top-left at (0.79, -0.305),
		// keeping its width of about 0.0332 and height of about 0.0205.
		for (Vector2 s : signalPoints) {
			frameRect.offsetTo(s.x - 0.01f, s.y - 0.005f);
			renderer.drawTexture(frameRect, frameLayer);
		}
	}

	@Override
	protected void drawBackground(long time, long dl) {
		// The green background is drawn in full, then the night background over it with tint.
		renderer.drawTexture(fullRect, tvBackgroundGreen);

		renderer.drawTexture(fullRect, background, tint);
	}

	@Override
	protected void drawWindowFrame() {
		// Chosen before super draws it; normalWindow holds the frame set by super.init.
		windowFrame = nightVision ? nightVisionWindow : normalWindow;

		super.drawWindowFrame();
	}

	private void drawNoise() {
		// Frame index cycles 0..3, showing noise frames 1,2,3,2 so the noise plays back and forth.
		// Example: game time 1000 ms gives 5, frame 1, noiseFrame2.
		int param = (int) (host.getGameTime() / 200);
		int frame = param % 4;

		if (frame == 0) {
			renderer.drawTexture(fullRect, noiseFrame1);
		} else if (frame == 1) {
			renderer.drawTexture(fullRect, noiseFrame2);
		} else if (frame == 2) {
			renderer.drawTexture(fullRect, noiseFrame3);
		} else {
			renderer.drawTexture(fullRect, noiseFrame2);
		}
	}

	@Override
	public void updateTargets(long gameTime, long dT) {
		// The secondPhase guard makes this block run only once, on the first update after the
		// right actor dies.
		if (!rightActor.isAlive() && !secondPhase) {
			secondPhase = true;
			phaseStartTime = host.getGameTime();

			// Same scale as the idle target; with speed 1 it is 1.3.
			float scale = 1.3f * speed;
			Vector2 targetPosStart = new Vector2(0.55f, -0.4f);

			FallBehavior fb = new FallBehavior(FallStyle.fallBack, false,
					false, context, renderer, 0, scale, SpriteType.st_normal,
					true);

			escapingTarget = SceneGroup.buildTimed(targetPosStart,
					Direction.east, 1, new Vector2(1, -0.4f), Direction.east,
					Direction.east, 2000, targetPosStart, Direction.west, 0.1f,
					scale, fb, context, renderer, SpriteType.st_normal);

			// The escaping group replaces the idle one in both the active and full target lists.
			activeTargets.remove(idleTarget);
			targets.remove(idleTarget);
			activeTargets.add(escapingTarget);
			targets.add(escapingTarget);

			this.animateDeath(dT);
			liveAudio.stop();
			humAudio.play();
		}

		// super runs on every call, after any switch, so it already sees the new target.
		super.updateTargets(gameTime, dT);
	}

	@Override
	public void shoot(Vector2 shot, Weapon w, long cTime) {
		super.shoot(shot, w, cTime);

		// A shot counts only if x is between 0.70 and 1.27 and y between -0.45 and -0.15, and
		// fewer than 10 are stored; the vector itself is kept.
		if (shot.x > 0.70 && shot.x < 1.27 && shot.y > -0.45 && shot.y < -0.15
				&& signalPoints.size() < 10) {
			signalPoints.add(shot);
		}
	}

	@Override
	public void checkEscapeLose(long gt, long dt) {
		// A result is decided only while unknown; the checks run in order (escape, client,
		// innocent, time) and the first match wins before notifyLose.
		if (this.result == LevelResult.r_unknown) {
			if (canFailByEscape() && hasTargetOutOfBounds(gt, dt)) {
				this.result = LevelResult.r_lose_enemyEscaped;
			} else if (hasClientKilled()) {
				this.result = LevelResult.r_lose_clientWasKilled;
			} else if (hasInnocentKilled()) {
				this.result = LevelResult.r_lose_innocentWasKilled;
			} else if (isTimeElapsed()) {
				this.result = LevelResult.r_lose_timeElapsed;
			}

			if (this.result != LevelResult.r_unknown) {
				this.notifyLose(host);
			}
		}
	}

	private boolean isTimeElapsed() {
		// Time-out in phase two: more than 2000 past the switch with the escaping target's x below
		// 0.6. In phase one: game time over 36000, or more than 3 signal points, so a fourth
		// stored shot loses.
		return (!rightActor.isAlive() && host.getGameTime() > (phaseStartTime + 2000)
					&& 
				escapingTarget.position.x < 0.6f)
				||
				(rightActor.isAlive() && (host.getGameTime() > 1000 * 36 || signalPoints.size() > 3));

	}

	@Override
	public long getDueTime() {
		// 3000 after a win, 500 for any other result.
		return result == LevelResult.r_win ? 3000 : 500;
	}

	@Override
	public float getZoom() {
		return 1;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0f, -0.5f);
	}

	@Override
	public void init(GameRenderer gr) {
		super.init(gr);

		Resources r = context.getResources();
		// Keeps the frame loaded by super.init as the normal window before the night-vision one is
		// loaded.
		normalWindow = windowFrame;
		nightVisionWindow = TextureLoader
				.load(R.drawable.window_frame_night_vision, r, renderer);
		tvPosterNight = TextureLoader
				.load(R.drawable.tv_poste_night_1024, r, renderer);
		tvPosterGreen = TextureLoader
				.load(R.drawable.tv_poste_green_1024, r, renderer);
		antennaCrashGreen = TextureLoader.load(
				R.drawable.tv_antenacrash_green_1024, r, renderer);
		antennaCrashNight = TextureLoader.load(
				R.drawable.tv_antenacrash_night_1024, r, renderer);
		tvOnGreen = TextureLoader.load(R.drawable.tv_tvon_green_1024, r,
				renderer);
		tvOnNight = TextureLoader
				.load(R.drawable.tv_tvon_night_1024, r, renderer);
		noiseFrame1 = TextureLoader.load(R.drawable.tv_tvnoise_01_1024, r,
				renderer);
		noiseFrame2 = TextureLoader.load(R.drawable.tv_tvnoise_02_1024, r,
				renderer);
		noiseFrame3 = TextureLoader.load(R.drawable.tv_tvnoise_03_1024, r,
				renderer);
		windowsOnlyGreen = TextureLoader.load(
				R.drawable.tv_windowsonly_green_1024, r, renderer);
		windowsGreen = TextureLoader.load(R.drawable.tv_windows_green_1024, r,
				renderer);
		windowsNight = TextureLoader.load(R.drawable.tv_windows_night_1024, r,
				renderer);

		// use same layer as cafe
		Texture layer = TextureLoader.load(R.drawable.cafe_layers_night_1024,
				context.getResources(), renderer);
		frameRect = new RectF(0.62109375f, 0.65625f, 0.6542969f, 0.6767578f);
		// new RectF copies frameRect, so later offsetTo calls on frameRect leave the sub-texture
		// region unchanged.
		frameLayer = renderer.createSubTexture(layer, new RectF(frameRect));

		
		tvBackgroundGreen = TextureLoader
				.load(R.drawable.tv_bg_green_1024, r, renderer);

		// Resets phase state so calling init again starts over in phase one with no signal points.
		nightVision = false;

		secondPhase = false;
		phaseStartTime = 0;
		signalPoints = new ArrayList<Vector2>();

		float targetScale = 1.3f * speed;

		Vector2 targetStartPos1 = new Vector2(0.55f, -0.4f);

		WavingShot w = new WavingShot(Direction.east, targetScale, context,
				renderer, 0, targetScale);
		FallBehavior fb = new FallBehavior(FallStyle.fallBack, false, false,
				context, renderer, 0, targetScale, SpriteType.st_normal, true);

		idleTarget = new SceneGroup(targetScale, targetStartPos1, w, fb,
				SpriteType.st_normal);

		leftActor = new SceneGroup(0.8f, new Vector2(-1.47f, 0.43f),
				new StillAim(), new NoAim(), SpriteType.st_normal);

		rightActor = new SceneGroup(1.2f, new Vector2(0.22f, 0.95f),
				new StillAim(), new NoAim(), SpriteType.st_normal);

		// All three groups are targets, the two actors are also excluded, and only the idle target
		// starts active.
		targets.addAll(Arrays.asList(new SceneGroup[] { idleTarget, leftActor,
				rightActor }));
		excludedTargets.addAll(Arrays.asList(new SceneGroup[] { leftActor,
				rightActor }));
		activeTargets.add(idleTarget);

		// Existing players are released before new ones are made, so a repeated init replaces
		// rather than stacks them; failures are logged instead of thrown.
		try {
			if (liveAudio != null)
				liveAudio.release();

			if (humAudio != null)
				humAudio.release();

			liveAudio = new SoundPlayer(context, R.raw.tv_ligada_2, true);
			humAudio = new SoundPlayer(context, R.raw.tv_hum, true);
		} catch (Exception e) {
			AnalyticsManager.getInstance().logError(
					"LevelLightTVLoadMediaPlayer", "mediaplayer load error", e);
		} catch (Error e) {
			AnalyticsManager.getInstance().logError(
					"LevelLightTVLoadMediaPlayer", "mediaplayer load error", e);
		}
		
		// Each tap of the night-vision button toggles nightVision through TvClickListener.
		gr.activity.setNightVisionButtonListener(new TvClickListener(this));
		
		// Starts the first sound before loaded marks the level as running.
		liveAudio.play();
		loaded = true;
	}

	@Override
	public boolean isEndless() {
		return true;
	}

	@Override
	public Weapon adjustWeapon(Weapon w) {
		// Weapons whose isSilenceable() is true are kept armed; the same instance is returned.
		if (w.isSilenceable())
			w.setArmed(true); // always armed
		return w;
	}

	@Override
	public void release() {
		super.release();

		try {
			// Both players are released after super.release; any Exception or Error is logged and
			// not rethrown.
			liveAudio.release();
			humAudio.release();
		} catch (Exception e) {
			AnalyticsManager.getInstance().logError(
					"LevelLightTVReleaseMediaPlayer", "mediaplayer release error", e);
		} catch (Error e) {
			AnalyticsManager.getInstance().logError(
					"LevelLightTVReleaseMediaPlayer", "mediaplayer release error", e);
		}
	}
}
