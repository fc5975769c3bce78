/*
 * Runs a hangar level where a swinging light spot decides which of four window targets are lit.
 * Each update advances both spot rigs, turns the left rig's angle into a lit x position and
 * rebuilds the blocking links between targets. Each frame then draws lit, living targets white and
 * the rest black unless night vision is on. A toggle listener flips the package-visible
 * nightVision flag, which drives the background fade, the frame texture and the extra spot drawn
 * as the objective. Rendering waits for init, since isRunning stays false until every texture, rig
 * and target exists.
 */
package com.oblalio.snipershooter.levels.lightbridge;

import android.content.Context;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.levels.lightcorner.LightFader;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.HangarLightSpot;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.TextureLoader;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class MovingHangarLevel extends Level {
	private boolean loaded;
	/**
	 * Half-width of the lit band around rangeLimit; an actor counts as lit while its x is within
	 * 0.5 of it.
	 */
	private final float tolerance = 0.5f;
	private HangarLightSpot leftRig;
	private HangarLightSpot rightRig;
	private SceneGroup leftOuterWindow;
	private SceneGroup leftInnerWindow;
	private SceneGroup rightInnerWindow;
	private SceneGroup rightOuterWindow;
	private Texture windowFrameDay;
	private Texture windowFrameNight;
	private Texture backgroundGreen;
	/**
	 * X position under the spot, recomputed from the left rig's angle in every updateTargets call
	 * and read by isOffTarget.
	 */
	private float rangeLimit;
	
	/**
	 * Package-visible so MovingHangarToggleListener can flip it; read each frame for tinting, the
	 * objective and the frame texture.
	 */
	boolean nightVision = false;
	private LightFader smoother = new LightFader(0.03f);
	/**
	 * Tints written by smoother.fade each frame; offsetA is applied to the night background and
	 * offsetB to the green one.
	 */
	private Color offsetA = new Color();
	private Color offsetB = new Color();
	private static final Color blackColor = new Color(0.0f, 0.0f, 0.0f, 1.0f) ;
	private static final Color whiteColor = new Color(1.0f, 1.0f, 1.0f, 1.0f) ;
	
	public MovingHangarLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(MovingHangarLevel.class));
	}
	
	@Override
	public void updateTargets(long currentTime, long difTime) {
		super.updateTargets(currentTime, difTime);
		// Both rigs advance before rangeLimit is computed below, which converts the left rig's
		// angle from degrees to radians (3.14 for pi) and multiplies its tangent by 4: at 10
		// degrees, tan(0.174) is about 0.176, giving about 0.70.
		leftRig.updateAngle(difTime);
		rightRig.updateAngle(difTime);
		// x position lit by the moving spot
		rangeLimit = (float)(4.0f*Math.tan(leftRig.getAngle()*3.14f/180f));
		// Runs after rangeLimit is refreshed so the blocking links match this update's lit band.
		refreshBlocking();
	}
	
	// Whether the actor is outside the lit range
	private boolean isOffTarget(Actor actor) {
		// Example: with rangeLimit 0.70 the lit band is 0.20 to 1.20, so an actor at x 0.6 is lit
		// and one at x -1.2 is off target.
		return (actor.position.x > rangeLimit + tolerance) || (actor.position.x < rangeLimit -tolerance);
	}
	
	// Lit actors block the others, unlit ones stop blocking
	private void refreshBlocking() {
		// Each target's blocking state is tracked through one other list: membership in
		// leftOuterWindow.blockers (or, for leftOuterWindow itself, in leftInnerWindow.blockers)
		// marks the actor as currently blocking, so the loops over all targets run only when that
		// state changes.
		for (Actor actor : targets) {
			if (isOffTarget(actor)) {
				if (actor == leftOuterWindow) {
					if (leftInnerWindow.blockers.contains(leftOuterWindow)) {
						for (Actor unblocked : targets) {
							// Skips the actor itself, so it is never added to or removed from its
							// own blockers list.
							if (unblocked != leftOuterWindow) {
								unblocked.blockers.remove(leftOuterWindow);
							}
						}
					}
				}
				else {
					if (leftOuterWindow.blockers.contains(actor)) {
						for (Actor unblocked : targets) {
							if (unblocked != actor) {
								unblocked.blockers.remove(actor);
							}
						}
					}
				}
			}
			else {
				if (actor == leftOuterWindow) {
					if (!leftInnerWindow.blockers.contains(leftOuterWindow)) {
						for (Actor unblocked : targets) {
							if (unblocked != leftOuterWindow) {
								unblocked.blockers.add(leftOuterWindow);
							}
						}
					}
				}
				else {
					if (!leftOuterWindow.blockers.contains(actor)) {
						for (Actor unblocked : targets) {
							if (unblocked != actor) {
								unblocked.blockers.add(actor);
							}
						}
					}
				}
				
				// A lit target that is no longer alive locks every other target that is alive and
				// not yet locked; the isLocked check keeps lock from being called again on an
				// already locked actor.
				if (!actor.isAlive()) {
					for (Actor unblocked : targets) {
						if (unblocked != actor && unblocked.isAlive() && !unblocked.isLocked()) {
							unblocked.lock();
						}
					}
				}
			}
		}
	}
	
	@Override
	public void updateScene(long currentTime, long difTime) {
		// Updates the fade for the current mode and writes the resulting tints into offsetA and
		// offsetB before drawBackground uses them.
		smoother.fade(nightVision, currentTime, offsetA, offsetB);
		drawBackground(currentTime, difTime);
		
		// A window gets the white tint only when it is inside the lit band, night vision is off
		// and it is alive; otherwise it gets black, so in night vision all four are tinted black.
		if (!isOffTarget(leftOuterWindow) && !nightVision && leftOuterWindow.isAlive()) {
			renderer.setColor(whiteColor);
		}
		else {
			renderer.setColor(blackColor);
		}
		leftOuterWindow.draw(renderer);
		
		if (!isOffTarget(leftInnerWindow) && !nightVision && leftInnerWindow.isAlive()) 
			renderer.setColor(whiteColor);
		else 
			renderer.setColor(blackColor);
		leftInnerWindow.draw(renderer);
		
		if (!isOffTarget(rightInnerWindow) && !nightVision && rightInnerWindow.isAlive()) 
			renderer.setColor(whiteColor);
		else 
			renderer.setColor(blackColor);
		rightInnerWindow.draw(renderer);
		
		if (!isOffTarget(rightOuterWindow) && !nightVision && rightOuterWindow.isAlive()) 
			renderer.setColor(whiteColor);
		else 
			renderer.setColor(blackColor);
		rightOuterWindow.draw(renderer);
		
		// Resets the tint before the objective, crosshairs and frame are drawn.
		renderer.setColor(null);

		drawObjective(currentTime, difTime);
		
		if (aiming) {
			for (Actor actor: activeTargets) {
				if (actor.isAlive()) {
					// Crosshair center is the target's body position minus the aim point scaled by
					// the view offsets, sized 4.5 times the target's scale.
					aimOffset.set(actor.body.position.x - aimX*getOffsetX(),
							actor.body.position.y - aimY*getOffsetY());
					crosshair.draw(aimOffset, 4.5f*actor.getScale(), difTime);
				}
			}
		}
		
		// Drawn last so the frame lies over everything else.
		drawWindowFrame();
	}
	
	@Override
	protected void drawBackground(long currentTime, long difTime) {
		// Skips drawing until init has set loaded, since the green texture and the rig are created
		// there.
		if (this.isRunning()) {
			// Green layer with offsetB first, then the night background with offsetA over it, then
			// the left spot.
			renderer.drawTexture(fullRect, backgroundGreen, offsetB);
			renderer.drawTexture(fullRect, background, offsetA);
			leftRig.draw(renderer);
		}
	}
	
	@Override
	protected void drawObjective(long currentTime, long difTime) {
		if (nightVision) {
			// The right rig, built with its last constructor flag true, is drawn only in night
			// vision.
			rightRig.draw(renderer);
			rightRig.draw(renderer);
			rightRig.draw(renderer);
		}
	}
	
	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);
		// loaded stays false while resources and targets are built, so isRunning and
		// drawBackground ignore a half-built level.
		loaded = false;
		nightVision = false;
		
		windowFrameDay = TextureLoader.load(R.drawable.window_frame, context.getResources(), this.renderer);
		windowFrameNight = TextureLoader.load(R.drawable.window_frame_night_vision, context.getResources(), this.renderer);
		backgroundGreen = TextureLoader.load(R.drawable.hangar_lightbg_green_1024, context.getResources(), this.renderer);
		// Both rigs share size 1.2 times worldSize, 1.4 and the origin; they differ only in the
		// last flag.
		leftRig = new HangarLightSpot(context, this.renderer, worldSize*1.2f, 1.4f, new Vector2(0.0f, 0.0f), 0.0f, false);
		rightRig = new HangarLightSpot(context, this.renderer, worldSize*1.2f, 1.4f, new Vector2(0.0f, 0.0f), 0.0f, true);
		// Travel value shared by all four windows, scaled by the base-class speed.
		float fly = 1.5f*speed;
		Vector2 position = new Vector2();
		// leftOuterWindow and rightInnerWindow start facing east and head west toward x -10; after
		// destination is reset to x 10, leftInnerWindow and rightOuterWindow do the reverse.
		Vector2 destination = new Vector2(-10, -0.9f); 
		
		leftOuterWindow = SceneGroup.buildSimple(position.set(-1.2f, -0.9f), Direction.east, destination, Direction.west, 1.1f, fly, FallStyle.fallBack, 
				false, true, context, this.renderer, SpriteType.st_normal,true);
		
		rightInnerWindow = SceneGroup.buildSimple(position.set(0.6f, -0.9f), Direction.east, destination, Direction.west, 1.1f, fly, FallStyle.fallBack, 
				false, true, context, this.renderer, SpriteType.st_normal, true);
		
		destination.set(10, -0.9f);
		leftInnerWindow = SceneGroup.buildSimple(position.set(-0.9f, -0.9f), Direction.west, destination, Direction.east,  1.1f,fly, FallStyle.fallBack, 
				false, true, context, this.renderer, SpriteType.st_normal, true);
		
		rightOuterWindow = SceneGroup.buildSimple(position.set(0.9f, -0.9f), Direction.west, destination, Direction.east, 1.1f, fly, FallStyle.fallBack, 
				false, true, context, this.renderer, SpriteType.st_normal, true);

		leftOuterWindow.blocking = true;
		leftInnerWindow.blocking = true;
		rightInnerWindow.blocking = true;
		rightOuterWindow.blocking = true;
		
		targets.addAll(Arrays.asList(leftOuterWindow, leftInnerWindow, rightInnerWindow, rightOuterWindow));
		activeTargets.addAll(targets);
		
		// Registers the button handler that flips nightVision.
		renderer.activity.setNightVisionButtonListener(new MovingHangarToggleListener(this));
		// Set last, so the level reports running only after everything above exists.
		loaded = true;
	}
	
	@Override
	protected void drawWindowFrame() {
		// Picks the frame texture for the current mode before the base class draws windowFrame.
		windowFrame = nightVision ? windowFrameNight : windowFrameDay;
		super.drawWindowFrame();
	}
	
	@Override
	public int getBackgroundId() {
		return R.drawable.hangar_lightbg_night_1024;
	}
	
	@Override
	public float getZoom() {
		return 1.0f;
	}
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(-0.7f, 0.4f);	
	}
	
	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public String getMissionName() {
		return this.context.getString(R.string.level_light_moving_hangar_mission_name);
	}

	@Override
	public String getPreviewText() {
		return this.context.getString(R.string.level_light_moving_hangar_target_name);	
	}

	@Override
	public String getLocalizedName() {
		return this.context.getString(R.string.level_light_moving_hangar_intel);
	}

	@Override
	public String getRewardText() {
		return this.context.getString(R.string.level_light_moving_hangar_objective);
	}
	
	@Override
	public String getMessage() {
		return this.context.getString(R.string.level_light_moving_hangar_win);
	}
	
	@Override
	public String getCaption() {
		return this.context.getString(R.string.level_light_moving_hangar_lose);
	}

	@Override
	public String getHelpText() {
		return this.context.getString(R.string.level_light_moving_hangar_tip);
	}
	
	@Override
	public boolean isAchievementMet() {
		// Achievement needs a win with a game time under 8000 as reported by host.getGameTime().
		return result == LevelResult.r_win && host.getGameTime() < 8000;
	}
	
	@Override
	public boolean isEndless() {
		return true;
	}
	
	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		// Weapons whose isSilenceable() is true start this level already armed.
		if (weapon.isSilenceable()) {
			weapon.setArmed(true);
		}
		return weapon;
	}
}
