/*
 * A bridge level with three plank groups and a gate. init loads the plain and night-vision
 * textures, builds each plank with its motion, fall and escape behaviors, and hooks a
 * BridgeToggleListener to the night-vision button. Each tick, updateTargets rebuilds which planks
 * block which from their x positions and whether the gate is still alive. Once, after the gate
 * dies, it re-equips the center and right planks, but only if all three planks are alive.
 * updateScene advances the shared LightFader first, then draws the layers, the tinted planks, the
 * aim markers, the frame and the gate. shoot reads the blocker lists to decide which hit targets
 * die and which collapse.
 */
package com.oblalio.snipershooter.levels.lightbridge;

import android.content.Context;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.NoAim;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.StillAim;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.levels.lightcorner.LightFader;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.TextureLoader;
import com.oblalio.snipershooter.Settings;

import java.util.Arrays;

public class LightBridgeLevel extends Level {

	/**
	 * Set as the last step of init. isRunning returns it, so drawBackground draws nothing before
	 * the textures exist.
	 */
	private boolean loaded;
	/**
	 * Green textures are the night-vision layers and night textures the plain view; each mask
	 * numbered 2 is drawn only while the gate is alive.
	 */
	private Texture bridgeGreenBackground;
	private Texture bridgeNightBackground;
	private Texture bridgeNightMask1;
	private Texture bridgeNightMask2;
	private Texture bridgeGreenMask1;
	private Texture bridgeGreenMask2;
	private Texture bridgeMask;
	private Texture bridgeGreenMask;
	/**
	 * Package-private so BridgeToggleListener can flip it; init resets it to false.
	 */
	boolean nightVision;
	/**
	 * Each plank's blockers list is rewritten by updateTargets every tick. updateScene reads it to
	 * pick a tint, and shoot reads it to collapse targets whose blocker died.
	 */
	private SceneGroup leftPlank;
	private SceneGroup centerPlank;
	private SceneGroup rightPlank;
	/**
	 * Guards the one-time re-equip of the center and right planks after the gate dies; init clears
	 * it so a replay can settle again.
	 */
	private boolean planksSettled;
	/**
	 * Killed by any shot that hits it. While it lives, it keeps the wider blocking threshold, the
	 * numbered-2 masks, and the achievement.
	 */
	private SceneGroup gate;
	private Texture windowFrame4;
	private Texture windowFrameNightVision;

	public LightBridgeLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(
				LightBridgeLevel.class));
	}

	/**
	 * fade writes alpha into litColor and 1 minus alpha into darkColor, with alpha heading to 0
	 * while night vision is on.
	 */
	private LightFader lightFader = new LightFader(0.03f);
	private Color litColor = new Color();
	private Color darkColor  = new Color();

	/**
	 * Tints passed to renderer.setColor when a plank is drawn.
	 */
	final private static Color BLACK = new Color(0, 0, 0, 1);
	final private static Color WHITE = new Color(1, 1, 1, 1);

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		nightVision = false;
		planksSettled = false;
		
		windowFrame4 = TextureLoader.load(R.drawable.window_frame, context.getResources(), renderer);
		windowFrameNightVision = TextureLoader.load(R.drawable.window_frame_night_vision, 
				context.getResources(), renderer);

		bridgeGreenBackground = TextureLoader.load(R.drawable.bridge_lightbg_green_1024,
				context.getResources(), renderer);
		bridgeNightBackground = TextureLoader.load(R.drawable.bridge_lightbg_night_1024,
				context.getResources(), renderer);
		bridgeNightMask1 = TextureLoader.load(R.drawable.bridge_lightmask1_night_1024,
				context.getResources(), renderer);
		bridgeNightMask2 = TextureLoader.load(R.drawable.bridge_lightmask2_night_1024,
				context.getResources(), renderer);
		bridgeGreenMask1 = TextureLoader.load(R.drawable.bridge_lightmask1_green_1024,
				context.getResources(), renderer);
		bridgeGreenMask2 = TextureLoader.load(R.drawable.bridge_lightmask2_green_1024,
				context.getResources(), renderer);
		bridgeMask = TextureLoader.load(R.drawable.bridge_mask_night_1024,
				context.getResources(), renderer);
		bridgeGreenMask = TextureLoader.load(R.drawable.bridge_mask_green_1024,
				context.getResources(), renderer);
		// All plank behaviors share this speed, for example 1.2 when the level speed is 1.0.
		float plankSpeed = 1.2f * speed;

		WavingShot lshot = new WavingShot(Direction.east, plankSpeed, context, renderer, 0, plankSpeed);
		FallBehavior lfall = new FallBehavior(FallStyle.fallBack,
				false, true, context, renderer, 0, plankSpeed, SpriteType.st_normal, true);
		// The left plank starts at x -1.2 waving east. Its escape is a suitcase carrier heading
		// west to x -10.
		leftPlank = new SceneGroup(plankSpeed, new Vector2(-1.2f, -0.1f), lshot,
				lfall, SpriteType.st_normal);
		leftPlank.addEscape(new SuitcaseWeapon(context, renderer,
				Direction.west, plankSpeed, 1f, new Vector2(), new Vector2(-10, -0.1f)));

		WavingShot cshot = new WavingShot(Direction.west, plankSpeed, context, renderer, 0, plankSpeed);
		FallBehavior cfall = new FallBehavior(FallStyle.fallBack,
				false, true, context, renderer, 0, plankSpeed, SpriteType.st_normal, true);
		// The center plank starts at x 0 waving west. Its escape is a suitcase carrier heading
		// east to x 10.
		centerPlank = new SceneGroup(plankSpeed, new Vector2(0.00f, -0.1f),
				cshot, cfall, SpriteType.st_normal);
		centerPlank.addEscape(new SuitcaseWeapon(context, renderer,
				Direction.east, plankSpeed, 1f, new Vector2(), new Vector2(10, -0.1f)));

		// The right plank starts at x -1.5, carrying a random item east toward x -0.2. A second
		// RandomItemWeapon, from -0.2 back to -1.5, is added as an extra entity.
		RandomItemWeapon rweapon = new RandomItemWeapon(context, renderer,
				Direction.east, plankSpeed, 0.28f, new Vector2(-1.5f, -0.1f),
				new Vector2(-0.2f, -0.1f));
		FallBehavior rfall = new FallBehavior(FallStyle.fallBack,
				false, true, context, renderer, 0, plankSpeed, SpriteType.st_normal, true);
		rightPlank = new SceneGroup(plankSpeed,
				new Vector2(-1.5f, -0.1f), rweapon, rfall,
				SpriteType.st_normal);
		rightPlank.addEscape(new SuitcaseWeapon(context, renderer,
				Direction.east, plankSpeed, 0.9f, new Vector2(), new Vector2(10, -0.1f)));
		rightPlank.addEntity(new RandomItemWeapon(context, renderer,
				Direction.west, plankSpeed, 0.28f, new Vector2(-0.2f, -0.1f), new Vector2(
						-1.5f, -0.1f)));

		// The gate stays still, sits at (-0.52, 0.68) and is drawn at double scale. It is not put
		// in either target list here, so shoot checks it on its own.
		gate = new SceneGroup(plankSpeed, new Vector2(-0.52f, 0.68f),
				new StillAim(), new NoAim(), SpriteType.st_normal);
		gate.setScale(2.f);
		// activeTargets feeds the aim markers and auto-kill. targets is walked by shoot in the
		// order given, right, left, center.
		activeTargets.addAll(Arrays.asList(leftPlank, centerPlank, rightPlank));
		targets.addAll(Arrays.asList(rightPlank, leftPlank, centerPlank));
		// Hooks the toggle to the activity's night-vision button.
		gameRenderer.activity.setNightVisionButtonListener(new BridgeToggleListener(this));

		loaded = true;
	}

	@Override
	public void updateTargets(long gameTimeMsec, long lastTickMsec) {
		super.updateTargets(gameTimeMsec, lastTickMsec);
		// When the gate is gone, the left plank stops blocking the center plank. The position
		// rules below re-add it this same tick if the left plank is at or left of x -0.95.
		if (!gate.isAlive()) {
			if (centerPlank.blockers.contains(leftPlank)) {
				centerPlank.blockers.remove(leftPlank);
			}
		}
		// One-time reconfiguration of the center and right planks once the gate is no longer alive
		if (!gate.isAlive() && !planksSettled) {
			planksSettled = true;
			if (leftPlank.blockers.contains(centerPlank)) {
				leftPlank.blockers.remove(centerPlank);
			}
			if (leftPlank.blockers.contains(rightPlank)) {
				leftPlank.blockers.remove(rightPlank);
			}
			// Runs only if all three planks survived. The center and right planks get a
			// RandomItemWeapon heading west at 1.1 times speed, which is stepped once before
			// reset, plus a robber escape toward x -10.
			if (leftPlank.isAlive() && centerPlank.isAlive()
					&& rightPlank.isAlive()) {
				float fallSpeed = 1.1f * speed;
				Vector2 offset = new Vector2(0, -0.1f);
				Vector2 retreatOffset = new Vector2(-10f, -0.1f);

				// After the blockers are cleared, only the left plank is re-added as a blocker.
				// The position rules later in this method then correct the list.
				centerPlank.blockers.clear();
				centerPlank.behavior = new RandomItemWeapon(context, renderer, Direction.west, fallSpeed, 0.22f, offset, retreatOffset);
				centerPlank.behavior.step(centerPlank, lastTickMsec);
				centerPlank.reset();
				centerPlank.addEscape(new RobberEnemy(context,
						renderer, Direction.west, fallSpeed, 1f, offset, retreatOffset));
				centerPlank.blockers.add(leftPlank);
				
				offset.set(rightPlank.position);
				rightPlank.blockers.clear();
				rightPlank.behavior = new RandomItemWeapon(context, renderer, Direction.west, fallSpeed, 0.25f, offset, retreatOffset);
				rightPlank.behavior.step(rightPlank, lastTickMsec);
				rightPlank.reset();
				rightPlank.addEscape(new RobberEnemy(context,
						renderer, Direction.west, fallSpeed, 1f, offset, retreatOffset));
				rightPlank.blockers.add(leftPlank);
			}
		}

		// A plank that has moved far enough right no longer blocks the other planks
		final boolean left = leftPlank.position.x > +0.3f || (leftPlank.position.x > -0.95f && !gate.isAlive());
		final boolean center = centerPlank.position.x > +0.3f || (centerPlank.position.x > -0.95f && !gate.isAlive());
		final boolean right = rightPlank.position.x > +0.3f || (rightPlank.position.x > -0.95f && !gate.isAlive());
		
		// A clear plank is removed from the other two planks' blocker lists, and a plank that is
		// not clear is put back. Checking contains first means these steps never add a duplicate.
		if (left) {
			if (centerPlank.blockers.contains(leftPlank)) {
				centerPlank.blockers.remove(leftPlank);
			}
			if (rightPlank.blockers.contains(leftPlank)) {
				rightPlank.blockers.remove(leftPlank);
			}
		}
		else {
			if (!centerPlank.blockers.contains(leftPlank)) {
				centerPlank.blockers.add(leftPlank);
			}
			if (!rightPlank.blockers.contains(leftPlank)) {
				rightPlank.blockers.add(leftPlank);
			}
		}

		
		if (center) {
			if (leftPlank.blockers.contains(centerPlank)) {
				leftPlank.blockers.remove(centerPlank);
			}
			if (rightPlank.blockers.contains(centerPlank)) {
				rightPlank.blockers.remove(centerPlank);
			}
		}
		else {
			if (!leftPlank.blockers.contains(centerPlank)) {
				leftPlank.blockers.add(centerPlank);
			}
			if (!rightPlank.blockers.contains(centerPlank)) {
				rightPlank.blockers.add(centerPlank);
			}
		}
		

		if (right) {
			if (centerPlank.blockers.contains(rightPlank)) {
				centerPlank.blockers.remove(rightPlank);
			}
			if (leftPlank.blockers.contains(rightPlank)) {
				leftPlank.blockers.remove(rightPlank);
			}
		}
		else {
			if (!centerPlank.blockers.contains(rightPlank)) {
				centerPlank.blockers.add(rightPlank);
			}
			if (!leftPlank.blockers.contains(rightPlank)) {
				leftPlank.blockers.add(rightPlank);
			}
		}
	}

	@Override
	public void updateScene(long gameTimeMsec, long lastTickMsec) {
		// The fade must run before any drawing, so that litColor and darkColor are current for
		// this frame's background and masks.
		lightFader.fade(nightVision, gameTimeMsec, litColor, darkColor);
		drawBackground(gameTimeMsec, lastTickMsec);
		
		// The left plank is drawn white only while it blocks the center plank and night vision is
		// off. The center and right planks are drawn white while they block the left plank or
		// night vision is on. Otherwise each is drawn black.
		renderer.setColor(centerPlank.blockers.contains(leftPlank) && !nightVision ? WHITE : BLACK);
		leftPlank.draw(renderer);
		
		renderer.setColor(leftPlank.blockers.contains(centerPlank) || nightVision ? WHITE : BLACK);
		centerPlank.draw(renderer);
		
		renderer.setColor(leftPlank.blockers.contains(rightPlank) || nightVision ? WHITE : BLACK);
		rightPlank.draw(renderer);
		// The tint is cleared before the masks, aim markers, frame and gate are drawn.
		renderer.setColor(null);
		
		drawObjective(gameTimeMsec, lastTickMsec);
		// While aiming, each live active target gets a crosshair at its body position minus the
		// aim point scaled by the view offset. The crosshair is sized at 4.5 times the target's
		// scale.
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
		// The gate is drawn last, so it appears above the window frame.
		gate.draw(renderer);
	}

	@Override
	protected void drawBackground(long gameTimeMsec, long lastTickMsec) {
		// The textures exist only once init has run.
		if (isRunning()) {
			// Green is drawn with darkColor and night over it with litColor, so night vision
			// reveals the green layer. For example, at alpha 0.25 the night layer is at 0.25 over
			// green at 0.75.
			renderer.drawTexture(fullRect, bridgeGreenBackground, darkColor);
			renderer.drawTexture(fullRect, bridgeNightBackground, litColor);
			renderer.drawTexture(fullRect, bridgeNightMask1, litColor);
			if (gate.isAlive()) {
				renderer.drawTexture(fullRect, bridgeNightMask2, litColor);				
			}
		}
	}

	@Override
	protected void drawObjective(long gameTimeMsec, long lastTickMsec) {
		// Each green mask is drawn three times when night vision is on, which stacks its
		// translucency.
		if (nightVision) {
			renderer.drawTexture(fullRect, bridgeGreenMask1);
			renderer.drawTexture(fullRect, bridgeGreenMask1);
			renderer.drawTexture(fullRect, bridgeGreenMask1);
		}
		if (gate.isAlive()) {
			if (nightVision) {
				renderer.drawTexture(fullRect, bridgeGreenMask2);
				renderer.drawTexture(fullRect, bridgeGreenMask2);
				renderer.drawTexture(fullRect, bridgeGreenMask2);
			}
		}
		
		// bridgeGreenMask is drawn every frame. bridgeMask then takes litColor's alpha, so it
		// fades out as night vision fades in.
		renderer.drawTexture(fullRect, bridgeGreenMask);
		
		tintColor.alpha = litColor.alpha;
		
		renderer.drawTexture(fullRect, bridgeMask, tintColor);
	}

	/**
	 * A white tint whose alpha drawObjective copies from litColor.
	 */
	private Color tintColor = new Color(1, 1, 1, 1);
	
	@Override
	protected void drawWindowFrame() {
		// The frame is picked each frame before the superclass draws windowFrame, so a toggle
		// shows up on the next frame.
		windowFrame = nightVision ? windowFrameNightVision : windowFrame4;
		super.drawWindowFrame();
	}

	
	@Override
	public void shoot(Vector2 screen, Weapon ammo, long gameTimeMsec) {
		// The gate dies on any hit, with no blocker check.
		if (gate.isHit(screen)) {
			gate.kill();
		}
		shotCount++;
		shotCounter++;
		// shotsHit grows by the number of visible targets under the shot point, which can be more
		// than one.
		shotsHit += countVisibleTargets(screen);

		// Stays true unless some target is killed in this shot; it becomes lastShotMissed.
		boolean safe = true;
		// With auto-kill on, shots 2, 4, 6 and so on kill every target in activeTargets regardless
		// of aim. Otherwise, a live target under the shot dies only if findBlockingTarget finds
		// nothing in front of it.
		if (Settings.isAutoKillEnabled() && (shotCounter % 2) == 0) {
			safe = true;
			for (Actor t : targets) {
				if (activeTargets.contains(t)) {
					t.kill();
					safe = false;
				}
			}
		} else {
			safe = true;
			for (Actor t : targets) {
				if (t.isAlive() && t.isHit(screen)) {
					if (findBlockingTarget(t, screen) == null) {
						t.kill();
						safe = false;
					}
				}
			}
		}
		
		// After each shot, live suitcase and robber carriers speed up 1.5x; if anything was
		// triggered, a target with a dead blocker collapses.
		for (Actor t : targets) {
			if (t.isAlive()) {
				if (t.behavior instanceof SuitcaseWeapon || 
						t.behavior instanceof RobberEnemy) {
					t.scaleSpeed(1.5f);
				}
				// Targets are checked in list order, right, left, center. A plank that collapses
				// here can therefore count as a dead blocker for a plank checked after it.
				if (!safe) {
					for (Actor shield : t.blockers) {
						if (!shield.isAlive()) {
							t.kill();
						}
					}
				}
			}
		}
		
		lastShotMissed = safe;
		// checkResults sees the updated counters and kills.
		checkResults(gameTimeMsec);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.bridge_lightbg_night_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_light_bridge_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_light_bridge_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_light_bridge_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_light_bridge_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_light_bridge_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_light_bridge_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_light_bridge_tip);
	}

	@Override
	public boolean isAchievementMet() {
		// The achievement needs a win with the gate never shot down.
		return result == LevelResult.r_win && gate.isAlive();
	}

	@Override
	public boolean isEndless() {
		return true;
	}

	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		// Silenceable weapons are armed; every weapon is returned unchanged otherwise.
		if (weapon.isSilenceable()) {
			weapon.setArmed(true);
		}
		return weapon;
	}
}
