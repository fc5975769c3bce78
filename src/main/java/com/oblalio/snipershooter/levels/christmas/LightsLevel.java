/*
 * Builds a Christmas level in which four guards walk along y = -0.9 in front of lit trees, and the
 * lights go out unless the first two guards are stopped quickly. init loads the lit and dark
 * textures, places the poster and tree rectangles relative to fullRect, and chains each guard's
 * walk, wave and escape steps into a SceneGroup. updateTargets watches the first two guards. Once
 * both are at their waving step a 700 ms timer starts, and if either is still alive when it runs
 * out, the lights switch off and the level is lost. drawBackground and drawObjective read lightsOn
 * to choose between the lit layers, which fade in, and the dark versions.
 */
package com.oblalio.snipershooter.levels.christmas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.FadeMath;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.TextureLoader;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class LightsLevel extends Level {
	private Texture darkBackground;
	private Texture posterTexture;
	private Texture starsTexture;
	private Texture treesTexture;
	private Texture lightYellowTexture;
	private Texture lightTreeTexture;
	
	private Color tint;
	private RectF posterBounds;
	private RectF treesBounds;
	
	/**
	 * init sets this to true and only updateTargets clears it, so once the lights go out they stay
	 * out until init runs again.
	 */
	private boolean lightsOn;
	/**
	 * Level time, stored as a float, at which both of the first two guards were first seen waving;
	 * it is meaningful only while reactionStarted is true.
	 */
	private float reactionStart;
	private boolean reactionStarted;
	private SceneGroup firstGuard;
	private SceneGroup secondGuard;
	private SceneGroup thirdGuard;
	private SceneGroup fourthGuard;
	private boolean ready;
	
	public LightsLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(LightsLevel.class));
		this.tint = new Color();
		this.posterBounds = new RectF();
		this.treesBounds = new RectF();
		this.ready = false;
	}
	
	@Override
	public int getBackgroundId() {
		return R.drawable.xmas_lights_bg_1024;
	}
	
	@Override
	public boolean isRunning() {
		return this.ready == true;
	}
	
	@Override
	public String getMissionName() {
		return context.getString(R.string.level_xmas_lights_mission_name);
	}
	
	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_xmas_lights_target_name);
	}
	
	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_xmas_lights_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_xmas_lights_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_xmas_lights_win);
	}

	@Override
	public String getCaption() { 
		// An escaped guard gets its own losing caption; any other result, including the reaction
		// timeout, gets the generic one.
		return result == LevelResult.r_lose_enemyEscaped
		?
		context.getString(R.string.level_xmas_lights_lose_escaped)
		:
		context.getString(R.string.level_xmas_lights_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_xmas_lights_tip);
	}
	
	@Override
	public boolean isAchievementMet() {
		// Only the first two guards count. A win earns the achievement if either of them is inside
		// an isGuardInZone window when this is checked.
		return (result == LevelResult.r_win && (isGuardInZone(firstGuard) || isGuardInZone(secondGuard)));
	}
	
	@Override
	public long getDueTime() {
		return 3000;
	}
	
	@Override
	protected void drawObjective(long timeSinceLastDraw, long levelTime) {
		// With the lights on, the plain trees go down first and the tree-light and yellow-light
		// layers fade over them inside one tint block. The shared tint is refilled before each
		// overlay.
		if(lightsOn) {
			renderer.drawTexture(treesBounds, treesTexture);
			renderer.beginTint();
			FadeMath.setFadeColor(1300, 2000, 0.2f, 1, levelTime, tint);
			renderer.drawTexture(treesBounds, lightTreeTexture, tint);
			FadeMath.setFadeColor(1600, 2000, 0.0f, 1, levelTime, tint);
			renderer.drawTexture(treesBounds, lightYellowTexture, tint);
			renderer.endTint();
		} else {
			// Lights out: the trees are drawn in black
			tint.set(0, 0, 0, 1);
			renderer.drawTexture(treesBounds, treesTexture, tint);
		}
	}
	
	@Override
	protected void drawBackground(long timeSinceLastDraw, long levelTime) {
		if(lightsOn) {
			renderer.drawTexture(fullRect, background);
			renderer.beginTint();
			FadeMath.setFadeColor(1000, 2000, 0.1f, 1, levelTime, tint);
			renderer.drawTexture(fullRect, starsTexture, tint);
			renderer.endTint();
		} else {
			renderer.drawTexture(fullRect, darkBackground);
		}
		// The poster is drawn after whichever background was chosen, so it shows in both the lit
		// and the dark scene.
		renderer.drawTexture(posterBounds, posterTexture);
	}
	
	@Override
	public void updateTargets(long timeSinceLastUpdate, long levelTime) {
		super.updateTargets(timeSinceLastUpdate, levelTime);
		// The timer starts only when both guards are waving in the same update, and the flag stops
		// later updates from moving the start time.
		if(firstGuard.behavior instanceof WavingShot && secondGuard.behavior instanceof WavingShot) {
			if(this.reactionStarted == false) {
				this.reactionStarted = true;
				this.reactionStart = levelTime;
			}
		}
		// Example: if both guards begin waving at level time 4000, this first passes at 4701; if
		// either guard is alive then, the lights go out and the result becomes the
		// reaction-timeout loss. Clearing lightsOn stops it firing again.
		if(reactionStarted && levelTime-reactionStart > 700f) {
			if(lightsOn && (firstGuard.isAlive() || secondGuard.isAlive())) {
				lightsOn = false;
				result = LevelResult.r_lose_timeOfReactionElapsed;
			}
		}
	}
	
	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);
		lightsOn = true;
		reactionStarted = false;
		
		Resources resources = context.getResources();
		darkBackground = TextureLoader.load(R.drawable.xmas_lights_bg_dark_1024, resources, this.renderer);
		posterTexture = TextureLoader.load(R.drawable.xmas_lights_poste_1024, resources, this.renderer);
		treesTexture = TextureLoader.load(R.drawable.xmas_lights_trees_1024, resources, this.renderer);
		lightYellowTexture = TextureLoader.load(R.drawable.xmas_lights_light_yellow_1024, resources, this.renderer);
		lightTreeTexture = TextureLoader.load(R.drawable.xmas_lights_light_tree_1024, resources, this.renderer);
		starsTexture = TextureLoader.load(R.drawable.xmas_lights_stars_1024, resources, this.renderer);
		// The poster and tree rectangles are copies of fullRect, each shifted by fullRect's own
		// centre plus (-0.3, +0.07) and (-0.1, -0.05) respectively.
		posterBounds.set(fullRect);
		posterBounds.offset(fullRect.centerX()-0.3f,fullRect.centerY()+0.07f);
		treesBounds.set(fullRect);
		treesBounds.offset(fullRect.centerX()-0.1f,fullRect.centerY()-0.05f);

		// Guards move at 1.4 times the base speed.
		float targetSpeed = speed*1.4f;
		// aTarget and bTarget are shared by every guard and reset with set() between steps, so
		// each constructor receives the values set just before its call.
		Vector2 aTarget = new Vector2(-0.7f, -0.9f);
		Vector2 bTarget = new Vector2(1.09f, -0.9f);
		RandomItemWeapon leftGun = new RandomItemWeapon(context, this.renderer, Direction.east, targetSpeed, 0.21f, aTarget, bTarget);
		FallBehavior leftFall = new FallBehavior(FallStyle.fallBack, false, false, context, this.renderer, 0, targetSpeed, SpriteType.st_normal);
		
		// The first guard walks east from x = -0.7 to 1.09, waves for 2500, then heads east toward
		// x = 10. Its escape runs west from 10 toward -10.
		firstGuard = new SceneGroup(targetSpeed, aTarget, leftGun, leftFall, SpriteType.st_normal);
		firstGuard.addEntity(new WavingShot(Direction.east, targetSpeed, context, this.renderer, 0, targetSpeed, 2500));
		aTarget.set(10f, -0.9f);
		firstGuard.addEntity(new RandomItemWeapon(context, this.renderer, Direction.east, targetSpeed, 0.21f, bTarget, aTarget));
		bTarget.set(-10f, -0.9f);
		firstGuard.addEscape(new SuitcaseWeapon(context, this.renderer, Direction.west, targetSpeed, 0.75f, aTarget, bTarget));
		
		aTarget.set(-0.4f, -0.9f);
		bTarget.set(1.16f, -0.9f);
		RandomItemWeapon centerLeftGun = new RandomItemWeapon(context, this.renderer, Direction.east, targetSpeed, 0.19f, aTarget, bTarget);
		FallBehavior centerLeftFall = new FallBehavior(FallStyle.fallBack, false, false, context, this.renderer, 0, targetSpeed, SpriteType.st_normal);
		
		// The second guard walks east from -0.4 to 1.16, waves facing west, then continues east
		// toward 10. Its escape runs east from 1.16 toward 10.
		secondGuard = new SceneGroup(targetSpeed, aTarget, centerLeftGun, centerLeftFall, SpriteType.st_normal);
		secondGuard.addEntity(new WavingShot(Direction.west, targetSpeed, context, this.renderer, 0, targetSpeed, 2500));
		aTarget.set(10f, -0.9f);
		secondGuard.addEntity(new RandomItemWeapon(context, this.renderer, Direction.east, targetSpeed, 0.19f, bTarget, aTarget));
		secondGuard.addEscape(new SuitcaseWeapon(context, this.renderer, Direction.east, targetSpeed, 0.9f, bTarget, aTarget));
		
		aTarget.set(0.4f, -0.9f);
		bTarget.set(-10.0f, -0.9f);
		RandomItemWeapon centerRightGun = new RandomItemWeapon(context, this.renderer, Direction.west, targetSpeed, 0.2f, aTarget, bTarget);
		FallBehavior centerRightFall = new FallBehavior(FallStyle.fallBack, false, false, context, this.renderer, 0, targetSpeed, SpriteType.st_normal);
		
		// The third and fourth guards have no waving step. The third walks west from 0.4 toward
		// -10 and the fourth east from -1.4 toward 10, each with an escape run over the same
		// points.
		thirdGuard = new SceneGroup(targetSpeed, aTarget, centerRightGun, centerRightFall, SpriteType.st_normal);
		thirdGuard.addEscape(new RobberEnemy(context, this.renderer, Direction.west, targetSpeed, 0.85f, aTarget, bTarget));
		
		aTarget.set(-1.4f, -0.9f);
		bTarget.set(10f, -0.9f);
		RandomItemWeapon rightGun = new RandomItemWeapon(context, this.renderer, Direction.east, targetSpeed, 0.2f, aTarget, bTarget);
		FallBehavior rightFall = new FallBehavior(FallStyle.fallBack, false, false, context, this.renderer, 0, targetSpeed, SpriteType.st_normal);
		
		fourthGuard = new SceneGroup(targetSpeed, aTarget, rightGun, rightFall, SpriteType.st_normal);
		fourthGuard.addEscape(new RobberEnemy(context, this.renderer, Direction.east, targetSpeed, 0.9f, aTarget, bTarget));
		
		targets.addAll(Arrays.asList(firstGuard, secondGuard, thirdGuard, fourthGuard));
		drawables.addAll(Arrays.asList(firstGuard, secondGuard, thirdGuard, fourthGuard));
		// All four guards are drawn and listed as targets, but only the first two go into
		// activeTargets.
		activeTargets.addAll(Arrays.asList(firstGuard, secondGuard));
		ready = true;
	}
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0.5f,-0.5f);
	}
	
	@Override
	public float getZoom() {
		return 1;
	}
	
	private static boolean isGuardInZone(SceneGroup g) {
		float x = g.position.x;
		// True when x lies strictly inside (-1.2, -0.7) or (0.3, 0.75). For example, x = -0.9 or
		// 0.5 passes, while 1.09, the first guard's waving point, fails.
		return ((x<-0.7f && x>-1.2f) || (x>0.3f && x<0.75f));
	}
	
	@Override
	public Weapon adjustWeapon(Weapon gun) {
		if(gun.isSilenceable()) {
			gun.setArmed(true);
		}
		return gun;
	}
}
