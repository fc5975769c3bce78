/*
 * Runs a night corner level with three enemy groups and layered light textures whose tints depend
 * on a night vision toggle. init loads the textures, builds the groups, links which group alerts
 * which, and registers NightVisionToggleListener, which flips nightVision and counts presses. Each
 * frame, updateScene passes nightVision to the fader with the two tint colors. It then draws the
 * background, the center and right groups, the masks, the crosshairs, the left group and the
 * window frame, in that order. shoot handles kills, alerts and auto-kill itself, and the
 * achievement needs a win with fewer than two toggles.
 */
package com.oblalio.snipershooter.levels.lightcorner;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.collision.HitResult;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.Arrays;

public class LightCornerLevel extends Level {
	private SceneGroup rightPanel;
	private SceneGroup centerPanel;
	private SceneGroup leftPanel;
	private boolean loaded;
	private Texture windowFrame2;
	private Texture nightWindowFrame;
	private static final Color BLACK_COLOR = new Color(0, 0, 0, 1.0f);
	private static final Color WHITE_COLOR = new Color(1.0f, 1.0f, 1.0f, 1.0f);
	private Texture greenBackground;
	private Texture nightBackground;
	private Texture nightLightMask;
	private Texture greenLightMask;
	private Texture nightMask;
	private Texture greenMask;
	/**
	 * flicker is handed lightColor and lightDir each frame, and those two colors then tint the
	 * green and night layers in drawBackground and drawObjective.
	 */
	private LightFader flicker = new LightFader(0.03f);
	private Color lightColor = new Color();
	private Color lightDir = new Color();
	/**
	 * Package-private so NightVisionToggleListener can flip it and increment toggleCount directly.
	 */
	boolean nightVision;
	int toggleCount;
	
	public LightCornerLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(LightCornerLevel.class));
	}
	
	@Override
	public void updateScene(long dt, long ttime) {
		flicker.fade(nightVision, dt, lightColor, lightDir);
		drawBackground(dt, ttime);
		// The center group is drawn white while its x is past 0.2 and black otherwise. Its patrol
		// runs between x 0.4 and 0.9, so it turns black only once it is left of 0.2.
		this.renderer.setColor(centerPanel.position.x > 0.2 ? WHITE_COLOR : BLACK_COLOR);
		centerPanel.draw(this.renderer);

		// The right group is white with night vision off and black with it on.
		this.renderer.setColor(!nightVision ? WHITE_COLOR : BLACK_COLOR);
		rightPanel.draw(this.renderer);
		
		// Clears the tint so the masks and crosshairs draw without it.
		this.renderer.setColor(null);
		drawObjective(dt, ttime);
		// While aiming, a crosshair is drawn over each live active target at 4.5 times its scale,
		// shifted by the aim point times the view offset.
		if (this.aiming) {
			for (Actor target : this.activeTargets) {
				if (target.isAlive()) {
					aimOffset.set(target.body.position.x - this.aimX * this.getOffsetX(), target.body.position.y - this.aimY * this.getOffsetY());
					crosshair.draw(aimOffset, target.getScale() * 4.5f, ttime);
				}
			}
		}
		
		// The left group is drawn after the masks and crosshairs, black in both modes, so it sits
		// over those layers.
		this.renderer.setColor(BLACK_COLOR);
		leftPanel.draw(this.renderer);
		this.renderer.setColor(null);
		
		
		drawWindowFrame();
	}
	@Override
	protected void drawBackground(long dt, long ttime) {
		// Draws nothing until init has loaded the textures, which are null before that.
		if (isRunning()) {
			// The green layer takes lightDir, while the night layer and its light mask take
			// lightColor, so the fader's two colors tint the two sets separately.
			renderer.drawTexture(fullRect, greenBackground, lightDir);
			renderer.drawTexture(fullRect, nightBackground, lightColor);
			renderer.drawTexture(fullRect, nightLightMask, lightColor);
		}
	}
	@Override
	protected void drawObjective(long dt, long ttime) {
		// With night vision on, the green light mask is drawn three times untinted before the two
		// tinted masks.
		if (nightVision) {
			renderer.drawTexture(fullRect, greenLightMask);
			renderer.drawTexture(fullRect, greenLightMask);
			renderer.drawTexture(fullRect, greenLightMask);
		}
		renderer.drawTexture(fullRect, greenMask, lightDir);
		renderer.drawTexture(fullRect, nightMask, lightColor);		
	}
	
	@Override
	public void init(GameRenderer activity) {
		super.init(activity);
		// Each init starts with night vision off; toggleCount is not reset here.
		this.nightVision = false;
		windowFrame2 = TextureLoader.load(R.drawable.window_frame, context.getResources(), this.renderer);
		nightWindowFrame = TextureLoader.load(R.drawable.window_frame_night_vision, context.getResources(), this.renderer);

		greenBackground = TextureLoader.load(R.drawable.corner_lightbg_green_1024, context.getResources(), this.renderer);
		nightBackground = TextureLoader.load(R.drawable.corner_lightbg_night_1024, context.getResources(), this.renderer);

		nightLightMask = TextureLoader.load(R.drawable.corner_lightmask_night_1024, context.getResources(), this.renderer);
		greenLightMask = TextureLoader.load(R.drawable.corner_lightmask_green_1024, context.getResources(), this.renderer);
		nightMask = TextureLoader.load(R.drawable.corner_mask_night_1024, context.getResources(), this.renderer);
		greenMask = TextureLoader.load(R.drawable.corner_mask_green_1024, context.getResources(), this.renderer);
		
		// The left group uses the level speed unscaled, starts at (-0.8, -0.6), and escapes west
		// toward (-10, -0.6).
		float pLeft = speed;
		DirectionalWeapon weapon1 = new DirectionalWeapon(Direction.east, pLeft, context, this.renderer, 0, pLeft, SpriteType.st_normal);
		FallBehavior behavior1 = new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0, pLeft, SpriteType.st_normal, true);
		leftPanel = new SceneGroup(pLeft, new Vector2(-0.8f, -0.6f), weapon1, behavior1, SpriteType.st_normal);
		leftPanel.addEscape(new SuitcaseWeapon(context, this.renderer, Direction.west, pLeft, 1.0f, new Vector2(), new Vector2(-10, -0.6f)));
		
		float pCenter = 1.4f;
		// The center group patrols at y -1.35: this behavior goes east from x 0.4 to 0.9, and the
		// added entity goes west from 0.9 back to 0.4.
		RandomItemWeapon weapon2 = new RandomItemWeapon(context, this.renderer, Direction.east, pCenter * speed, 0.25f,
				new Vector2(0.4f, -1.35f), new Vector2(0.9f, -1.35f));
		
		FallBehavior behavior2 = new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0, pCenter * speed, SpriteType.st_normal, true);
		centerPanel = new SceneGroup(pCenter * speed, new Vector2(0.4f, -1.35f), weapon2, behavior2, SpriteType.st_normal);
		centerPanel.addEscape(new SuitcaseWeapon(context, this.renderer, Direction.west, pCenter * speed, 1.0f, new Vector2(), new Vector2(-10, -1.35f)));
		centerPanel.addEntity(new RandomItemWeapon(context, this.renderer, Direction.west, pCenter * speed, 0.25f,
				new Vector2(0.9f, -1.35f), new Vector2(0.4f, -1.35f)));
		
		float pRight = 1.4f;
		WavingShot weapon3 = new WavingShot(Direction.west, pRight * speed, context, this.renderer, 0, pRight * speed );
		FallBehavior behavior3 = new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0, pRight * speed, SpriteType.st_normal, true);
		// The right group stands at (1.26, -1.35) and escapes east toward (10, -1.35).
		rightPanel = new SceneGroup(pRight * speed, new Vector2(1.26f, -1.35f), weapon3, behavior3, SpriteType.st_normal);
		rightPanel.addEscape(new SuitcaseWeapon(context, this.renderer, Direction.east, pRight * speed, 1.0f, new Vector2(), new Vector2(10, -1.35f)));
		
		activeTargets.addAll(Arrays.asList(leftPanel, centerPanel, rightPanel));
		targets.addAll(Arrays.asList(leftPanel, centerPanel, rightPanel));
		// The left group watches both others, and center and right watch each other. shoot alerts
		// every live group that watches the one just killed, so killing center alerts left and
		// right, while killing left alerts no one.
		leftPanel.watchedTargets.add(centerPanel);
		leftPanel.watchedTargets.add(rightPanel);
		centerPanel.watchedTargets.add(rightPanel);
		rightPanel.watchedTargets.add(centerPanel);
		// The listener holds this level and changes its nightVision and toggleCount on each click.
		activity.activity.setNightVisionButtonListener(new NightVisionToggleListener(this));
		
		
		loaded = true;
	}

	
	@Override
	public void shoot(Vector2 shootPoint, Weapon weapon, long ttime) {
		// shotCount and shotCounter both go up once per call.
		shotCount++;
		++shotCounter;
		// shotCounter counts shots here, which drives the every-second-shot rule below.
		shotsHit +=  countVisibleTargets(shootPoint);
		boolean goodShot = true;
		// in easy mode every second shot takes down all active targets
		if (Settings.isAutoKillEnabled() && shotCounter % 2 == 0) {
			for (Actor target : targets) {
				if (this.activeTargets.contains(target)) {
					target.kill();
					goodShot = false;
				}
			}
			
		} else {
			// A target dies only if it is alive, hit, and findBlockingTarget returns null for the
			// point, so one shot can kill several targets.
			for (Actor target : targets) {
				if (target.isAlive() && target.isHit(shootPoint)) {
					HitResult blockingTarget = findBlockingTarget(target, shootPoint);
					if (blockingTarget == null) {
						target.kill();
						for (Actor t : targets) {
							if ((t.watchedTargets.contains(target)) && t.isAlive()) {
								t.alert();
							}
						}
						// goodShot ends true only when this shot killed nothing, and that is
						// stored in lastShotMissed.
						goodShot = false;
					}
				}
			}
		}
		// After every shot, hit or miss, each live target with a SuitcaseWeapon or RobberEnemy
		// behavior has its speed scaled by 1.5, so two shots compound to 2.25.
		for (Actor target : targets) {
			if (target.isAlive() && (target.behavior instanceof SuitcaseWeapon || target.behavior instanceof RobberEnemy)) {
				target.scaleSpeed(1.5f);
			}
		}
		lastShotMissed = goodShot;
		// Runs after all kills and lastShotMissed are settled, so it sees this shot's outcome.
		checkResults(ttime);
	}
	
	@Override
	protected void drawWindowFrame() {
		// Chooses the frame texture before the base class draws windowFrame.
		windowFrame = nightVision? nightWindowFrame: windowFrame2;
		super.drawWindowFrame();
	}
	
	@Override
	public int getBackgroundId() {
		return R.drawable.corner_lightbg_night_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded ;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_light_corner_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_light_corner_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_light_corner_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_light_corner_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_light_corner_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_light_corner_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_light_corner_tip);
	}

	@Override
	public boolean isAchievementMet() {
		// Example: turning night vision on once still qualifies, but turning it on and then off
		// makes toggleCount 2 and fails.
		return result == LevelResult.r_win && toggleCount < 2;
	}
	@Override
	public float getZoom() {
		return 1.2f;
	}
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(-0.4f, 0.1f);
	}
	
	@Override
	public boolean hasMultiShot() {
		return true;
	}
	
	@Override
	public Weapon adjustWeapon(Weapon original) {
		// Silenceable weapons are set armed here, so the check below passes them through
		// unchanged.
		if (original.isSilenceable() ) {
			original.setArmed(true);
		}
		if (!original.isArmed()) {
			// Any weapon that is still not armed is replaced with StealthM5aWeapon.
			return new StealthM5aWeapon();
		} else {
			return original;		
		}
	}
}
