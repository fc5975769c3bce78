/*
 * Builds a Christmas level in which a single grinch walks west across the scene in alternating
 * walk and wave steps and then runs off. init loads the overlay textures and the sound, chains the
 * grinch's steps into one SceneGroup, and adds it to the targets, drawables and active targets
 * lists before setting ready. Each frame, drawObjective draws trees and a snowman over the base
 * objective and fades red and yellow overlays in by level time. The level ends when the grinch
 * passes x = -0.9 or leaves the screen. The achievement needs a win while the grinch stands inside
 * one of two x windows.
 */
package com.oblalio.snipershooter.levels.christmas;

import android.content.Context;
import android.content.res.Resources;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomRecoilAim;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.FadeMath;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.SoundPlayer;
import com.oblalio.snipershooter.util.TextureLoader;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class LaplandLevel extends Level {
	private Texture treesTexture;
	private Texture snowmanTexture;
	private Texture redTexture;
	private Texture yellowTexture;
	
	private SoundPlayer grinchSound;
	private SceneGroup grinch;
	/**
	 * One Color object that FadeMath rewrites before each tinted draw, so no Color is allocated
	 * per frame.
	 */
	private Color tint;
	private boolean ready;
	private boolean started;
	
	public LaplandLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(LaplandLevel.class));
		this.ready = false;
		this.started = false;
		tint = new Color();
	}
	
	@Override
	public int getBackgroundId() {
		return R.drawable.xmas_lapland_bg_1024;
	}
	
	@Override
	public int getExtraFrameId() {
		return R.drawable.xmas_lapland_mask_1024;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_xmas_lapland_mission_name);
	}
	
	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_xmas_lapland_target_name);
	}
	
	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_xmas_lapland_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_xmas_lapland_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_xmas_lapland_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_xmas_lapland_lose);
	}
	
	@Override
	public String getHelpText() {
		return context.getString(R.string.level_xmas_lapland_tip);
	}
	
	@Override
	public boolean isAchievementMet() {
		// Reads the grinch's position at the moment of the call, so the result depends on where
		// the grinch stands when the level result is checked.
		return (result == LevelResult.r_win && isGrinchInRange(grinch));
	}
	
	@Override
	public boolean isRunning() {
		// ready is set only at the end of init, so the level does not report running until
		// all actors exist.
		return ready == true;
	}
	
	@Override
	public long getDueTime() {
		return 2500;
	}
	
	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);
		
		Resources resources = context.getResources();
		treesTexture	 = TextureLoader.load(R.drawable.xmas_lapland_trees_1024, resources, this.renderer);
		snowmanTexture	 = TextureLoader.load(R.drawable.xmas_lapland_snowman_1024, resources, this.renderer);
		redTexture = TextureLoader.load(R.drawable.xmas_lapland_red_1024, resources, this.renderer);
		yellowTexture = TextureLoader.load(R.drawable.xmas_lapland_yellow_1024, resources, this.renderer);
		grinchSound = new SoundPlayer(context, R.raw.grinch);
				
		// Every grinch step moves at 85% of the base level speed; a base speed of 1.0 gives 0.85.
		float actorSpeed = this.speed * 0.85f;
		// aTarget and bTarget are moved with set() between steps and passed in alternating order.
		// The vector that held the previous leg's end is handed over as the next leg's start, and
		// the other one is then set to the new end. The x values run 1.78, 1.48, 0.835, 0.243,
		// -0.418, -4.03.
		Vector2 aTarget = new Vector2(1.78f, -0.48f);
		Vector2 bTarget = new Vector2(1.48f, -0.48f);
		
		RandomRecoilAim aim = new RandomRecoilAim(context, this.renderer, Direction.west, actorSpeed, 0.3f, aTarget, bTarget);
		FallBehavior fall = new FallBehavior(FallStyle.fallBack, false, true, context, this.renderer, 0, actorSpeed, SpriteType.st_grinch);
		grinch = new SceneGroup(actorSpeed, aTarget, aim, fall, SpriteType.st_grinch);
		
		// The grinch walks west, stopping to wave between each leg
		grinch.addEntity(new WavingShot(Direction.west, actorSpeed, context, this.renderer, 0, actorSpeed, 1*1000, SpriteType.st_grinch));
		aTarget.set(0.835f, -0.54f);
		grinch.addEntity(new RandomRecoilAim(context, this.renderer, Direction.west, actorSpeed, 0.3f, bTarget, aTarget));
		grinch.addEntity(new WavingShot(Direction.west, actorSpeed, context, this.renderer, 0, actorSpeed, 1*1000, SpriteType.st_grinch));
		bTarget.set(0.243f, -0.45f);
		grinch.addEntity(new RandomRecoilAim(context, this.renderer, Direction.west, actorSpeed, 0.3f, aTarget, bTarget));
		grinch.addEntity(new WavingShot(Direction.west, actorSpeed, context, this.renderer, 0, actorSpeed, 1*1000, SpriteType.st_grinch));
		aTarget.set(-0.418f, -0.45f);
		grinch.addEntity(new RandomRecoilAim(context, this.renderer, Direction.west, actorSpeed, 0.3f, bTarget, aTarget));
		grinch.addEntity(new WavingShot(Direction.west, actorSpeed, context, this.renderer, 0, actorSpeed, 1*1000, SpriteType.st_grinch));
		bTarget.set(-4.03f, -0.35f);
		grinch.addEntity(new RandomRecoilAim(context, this.renderer, Direction.west, actorSpeed, 0.3f, aTarget, bTarget));
		
		// The escape run starts from the vector last set to x = -0.418 and heads to x = -1.23.
		// That point is beyond the -0.9 limit tested in hasTargetOutOfBounds, so an escaping
		// grinch ends the level.
		bTarget.set(-1.23f, -0.4f);
		grinch.addEscape(new RobberEnemy(context, this.renderer, Direction.west, actorSpeed, 0.9f, aTarget, bTarget, SpriteType.st_grinch));
		grinch.setSpeed(1.1f);
		
		targets.addAll(Arrays.asList(grinch));
		drawables.addAll(Arrays.asList(grinch));
		activeTargets.addAll(Arrays.asList(grinch));
		ready = true;
	}
	
	@Override
	protected void drawObjective(long timeSinceLastDraw, long levelTime) {
		super.drawObjective(timeSinceLastDraw, levelTime);
		// Trees and snowman are drawn untinted on top of the base objective and beneath both
		// fading overlays.
		renderer.drawTexture(fullRect, treesTexture);
		renderer.drawTexture(fullRect, snowmanTexture);
		// The same tint is filled for the red layer and refilled for the yellow one, so each
		// setFadeColor call has to come right before the draw that uses it. The red layer passes
		// 850 as its first fade argument and the yellow layer 1200, so the two change on different
		// schedules.
		FadeMath.setFadeColor(850, 2000, 0, 1, levelTime, tint);
		renderer.beginTint();
		renderer.drawTexture(fullRect, redTexture, tint);
		FadeMath.setFadeColor(1200, 2000, 0, 1, levelTime, tint);
		renderer.drawTexture(fullRect, yellowTexture, tint);
		renderer.endTint();
	}
	
	@Override
	public float getZoom() {
		return 1;
	}
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0.5f,-0.5f);
	}
	
	private boolean isGrinchInRange(SceneGroup g) {
		float x = g.position.x;
		// True when x lies strictly inside (0.1, 0.3) or (-0.45, -0.25), the windows around the
		// stop points 0.243 and -0.418. For example, x = 0.243 passes, while 0.835 and -0.9 fail.
		return ((x<0.3f && x>0.1f) || (x>-0.45f && x<-0.25f));
	}
	
	@Override
	public boolean hasTargetOutOfBounds(long timeSinceLastDraw, long levelTime) {
		boolean end = false;
		// Either test alone ends the level; x = -1.0 ends it even while the grinch is still on
		// screen. The grinch sound plays on every call that returns true while sound effects are
		// on in GameData.
		if(grinch.position.x < -0.9f || isTargetOffscreen(grinch)) {
			end = true;
			if(GameData.getInstance().getFXSettings()) {
				grinchSound.play();
			}
		}
		return end;
	}
	
	@Override
	public void release() {
		// The grinch sound is stopped and released before the base class release runs.
		if(grinchSound != null) {
			grinchSound.stop();
			grinchSound.release();
		}
		super.release();
	}
	
	@Override
	public Weapon adjustWeapon(Weapon gun) {
		// The gun is armed here only when isSilenceable returns true; otherwise it is returned
		// unchanged.
		if(gun.isSilenceable()) {
			gun.setArmed(true);
		}
		return gun;
	}
}
