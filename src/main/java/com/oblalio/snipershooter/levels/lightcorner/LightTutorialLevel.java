/*
 * A two-panel tutorial level with a night-vision toggle. init loads the night and green textures,
 * builds a left and a right panel that wave toward each other, hooks NightVisionToggleListener2 to
 * the night-vision button, and then sets loaded. Each frame, updateScene advances the shared
 * LightFader and draws in layers: background, panels, green masks, aim markers, then the window
 * frame. nightVision also picks the frame texture and the help text. adjustWeapon arms silenceable
 * weapons and swaps in a StealthM5aWeapon for any weapon left unarmed.
 */
package com.oblalio.snipershooter.levels.lightcorner;

import android.content.Context;
import android.content.res.Resources;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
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

public class LightTutorialLevel extends Level {

	private SceneGroup leftPanel;
	private SceneGroup rightPanel;
	/**
	 * Filled in init from the frame Level set up, so drawWindowFrame can swap back to it.
	 */
	private Texture windowFrame3;
	private Texture windowFrameNightVision;
	private Texture nightLightMask;
	private Texture greenBackground;
	private Texture greenLightMask;
	
	/**
	 * Package-private so NightVisionToggleListener2 can flip it; init resets it to false.
	 */
	boolean nightVision = false;
	/**
	 * Stays false until init has created the panels and textures; isRunning reports it.
	 */
	private boolean loaded = false;
	
	
	/**
	 * Tint used only for the right panel.
	 */
	final private static Color BLACK = new Color(0,0,0,1);
	
	public LightTutorialLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(
				LightTutorialLevel.class));
	}

	/**
	 * Only litColor is drawn with here; its alpha falls toward 0 while night vision is on.
	 */
	private LightFader lightFader = new LightFader(0.03f);
	private Color litColor = new Color();
	private Color darkColor  = new Color();
	
	

	@Override
	public int getBackgroundId() {
		return R.drawable.mansion_lightbg_night_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}
	

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_light_tutorial_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_light_tutorial_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_light_tutorial_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_light_tutorial_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_light_tutorial_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_light_tutorial_lose);
	}

	@Override
	public String getHelpText() {
		// The help text gives tip_b while night vision is off and tip_a once it is on.
		return !nightVision ? context.getString(R.string.level_light_tutorial_tip_b) :
				context.getString(R.string.level_light_tutorial_tip_a);
	}

	
	@Override
	public boolean isAchievementMet() {
		// The achievement needs a win while host.getGameTime() is still under 4000.
		return result == LevelResult.r_win && host.getGameTime() < 4000;
	}
	
	@Override
	public void updateScene(long gameTimeMsec, long lastTickMsec) {
		// The fade runs before drawBackground so litColor is current for this frame.
		lightFader.fade(nightVision, gameTimeMsec, litColor, darkColor);
		drawBackground(gameTimeMsec, lastTickMsec);
		leftPanel.draw(renderer);
		// Only the right panel is tinted black; the tint is cleared right after it.
		renderer.setColor(BLACK);
		rightPanel.draw(renderer);
		renderer.setColor(null);
		drawObjective(gameTimeMsec, lastTickMsec);
		if (aiming) {
			for (Actor t : activeTargets) {
				if (t.isAlive()) {
					aimOffset.set(t.body.position.x - aimX * getOffsetX(), t.body
							.position.y - aimY * getOffsetY());
					crosshair.draw(aimOffset, t.getScale() * 4.5f, lastTickMsec);
				}
			}
		}
		drawWindowFrame();
		
	}

	@Override
	protected void drawObjective(long gameTimeMsec, long lastTickMsec) {
		// The green mask is stacked three times, and only under night vision.
		if (nightVision) {
			renderer.drawTexture(fullRect, greenLightMask);
			renderer.drawTexture(fullRect, greenLightMask);
			renderer.drawTexture(fullRect, greenLightMask);
		}
	}

	@Override
	protected void drawBackground(long gameTimeMsec, long lastTickMsec) {
		// Green goes first, then the inherited background over it with litColor, so fading
		// litColor out reveals the green. The night mask is then drawn untinted on top.
		renderer.drawTexture(fullRect, greenBackground);
		renderer.drawTexture(fullRect, background, litColor);
		renderer.drawTexture(fullRect, nightLightMask);
	}

	@Override
	protected void drawWindowFrame() {
		// The frame is chosen each frame before the superclass draws windowFrame.
		windowFrame = nightVision ? windowFrameNightVision : windowFrame3;
		super.drawWindowFrame();
	}
	
	
	@Override
	public float getZoom() {
		// The level is shown at 1.2 times zoom.
		return 1.2f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		// The default view is shifted down by 0.5.
		return new Vector2(0f, -0.5f);
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		Resources r = context.getResources();
		// Must follow super.init: keeps the frame held in windowFrame at that point,
		// because drawWindowFrame overwrites windowFrame each frame.
		windowFrame3 = windowFrame;
		windowFrameNightVision = TextureLoader.load(R.drawable.window_frame_night_vision, r, renderer);
		nightLightMask = TextureLoader.load(R.drawable.mansion_lightmask_night_1024, r, renderer);
		greenLightMask = TextureLoader.load(R.drawable.mansion_lightmask_green_1024, r, renderer);
		greenBackground = TextureLoader.load(R.drawable.mansion_lightbg_green_1024, r, renderer);
		
		
		nightVision = false;
		// Both panels move at 1.5 times the level speed, for example 1.5 when speed is 1.0.
		float panelSpeed = speed * 1.5f;
		Vector2 pos = new Vector2(-0.8f, -0.8f);
		WavingShot lshot1 = new WavingShot(Direction.east, panelSpeed, context, renderer, 0, panelSpeed);
		FallBehavior lfall1 = new FallBehavior(FallStyle.fallBack,
				true, true, context, renderer, 0, panelSpeed, SpriteType.st_normal, true);
		leftPanel = new SceneGroup(panelSpeed, pos, lshot1, lfall1,
				SpriteType.st_normal);
		
		pos.set(0.7f, -0.8f);
		WavingShot rshot1 = new WavingShot(Direction.west, panelSpeed, context, renderer, 0, panelSpeed);
		FallBehavior rfall1 = new FallBehavior(FallStyle.fallBack,
				false, true, context, renderer, 0, panelSpeed, SpriteType.st_normal, true);
		rightPanel = new SceneGroup(panelSpeed, pos, rshot1, rfall1,
				SpriteType.st_normal);
		// The right panel's escape is a suitcase carrier heading east to x 10.
		rightPanel.addEscape(new SuitcaseWeapon(context, renderer, Direction.east, panelSpeed, 1, pos, new Vector2(10, -0.8f), SpriteType.st_normal));
		
		// Both panels are killable targets and both get aim markers.
		targets.add(leftPanel);
		targets.add(rightPanel);
		activeTargets.add(leftPanel);
		activeTargets.add(rightPanel);
		
		// This runs before loaded is set, so the toggle is bound once the panels exist.
		gameRenderer.activity.setNightVisionButtonListener(new NightVisionToggleListener2(this));
		loaded = true;
		
	}

	@Override
	public boolean hasMultiShot() {
		// This level reports multi-shot support.
		return true;
	}

	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		// Silenceable weapons are armed before use.
		if (weapon.isSilenceable()) {
			weapon.setArmed(true);
		}
		// When the weapon is still not armed, the chosen weapon is replaced with a
		// StealthM5aWeapon.
		if (!weapon.isArmed()) {
			return new StealthM5aWeapon();
		}
		return weapon;
	}

}
