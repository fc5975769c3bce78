/*
 * Builds a level with five target groups: a waving first target, a main target that walks from the
 * right and carries an extra revolver-linked entity, and three spectators, all placed over four
 * scenery layers. init creates every group, fills the inherited targets, drawables and
 * activeTargets collections, and only then sets the flag that isRunning reports. Only mainTarget
 * is placed in activeTargets, and isAchievementMet reads that same group's alive state and x
 * position. release frees the revolver sound that init created.
 */
package com.oblalio.snipershooter.levels.celebrity;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.TargetEntity;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.LincolnLayer1;
import com.oblalio.snipershooter.model.LincolnLayer2;
import com.oblalio.snipershooter.model.LincolnLayer3;
import com.oblalio.snipershooter.model.LincolnLayer4;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.util.SoundPlayer;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class LincolnLevel extends Level {

	/**
	 * Created in init and shared with the TargetEntity attached to mainTarget; freed in release.
	 */
	private SoundPlayer revolverSound;

	private SceneGroup firstTarget;
	private SceneGroup mainTarget;
	private SceneGroup spectatorLeft, spectatorMiddle, spectatorRight;

	/**
	 * Stays false until the last step of init, so isRunning reports false for a level that has not
	 * been built.
	 */
	private boolean initialized = false;

	public LincolnLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(LincolnLevel.class));
	}

	@Override
	public float getZoom() {
		return 1.5f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0.2f, -0.5f);
	}

	@Override
	public boolean missedShot() {
		return false;
	}
	
	@Override
	public boolean isAchievementMet() {
		// Reads mainTarget, so it needs init to have run first. Worked case: dead at x 0.7 gives
		// true; dead at x 0.55 or less, or still alive at any x, gives false.
		return (!mainTarget.isAlive() && mainTarget.position.x > 0.55);
	}

	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);
		// Local copies of the inherited renderer and speed are read after super.init and passed to
		// every actor built below.
		Renderer highRateHandler = this.renderer;
		float speed = this.speed;
		revolverSound = SoundPlayer.create(context, R.raw.revolver);
		
		// The first target's waving behavior and its fall both run at 1.5 times the level speed,
		// so a speed of 2 gives 3.
		WavingShot aiship = new WavingShot(Direction.east,1.5f*speed, context, highRateHandler, 0, 1.5f*speed, SpriteType.st_lincoln);
		aiship.setOffset(new Vector2(-0.02f, 0.06f));
		FallBehavior afall = new FallBehavior(FallStyle.fallBack, false, false, context, highRateHandler, 0, 1.5f*speed, SpriteType.st_lincoln);
		afall.setOffset(new Vector2(-0.02f, 0.06f));
		firstTarget = new SceneGroup(speed, new Vector2(0.2f,0.2f),aiship, afall, SpriteType.st_lincoln);
		
		// The main target's walk runs from x 0.88 to 0.56. That end point sits just right of the
		// 0.55 threshold in isAchievementMet.
		RandomItemWeapon mainWeapon = new RandomItemWeapon(context, highRateHandler, Direction.east, speed, 0.07f, new Vector2(0.88f,0.2f), new Vector2(0.56f,0.2f), SpriteType.st_lincoln_killer);
		mainWeapon.setOffset(new Vector2(-0.03f, 0.00f));
		FallBehavior fall = new FallBehavior(FallStyle.fallBack, true, false, context, highRateHandler, 0, speed, SpriteType.st_lincoln_killer);
		fall.setOffset(new Vector2(-0.03f, 0.00f));
		mainTarget = new SceneGroup(speed, new Vector2(0.88f, 0.2f), mainWeapon, fall, SpriteType.st_lincoln_killer);

		// Extra entity added to mainTarget alongside its walk and fall behaviors. It is handed
		// firstTarget, this level and the revolver sound, which links the main target's group to
		// the first target.
		TargetEntity main = new TargetEntity(Direction.east, speed, context, highRateHandler, 0, firstTarget, 0, this, revolverSound, SpriteType.st_lincoln_killer);
		main.setAimOffset(new Vector2(-0.03f, 0));
		mainTarget.addEntity(main);
		mainTarget.setScale(1.2f);
		
		WavingShot bship = new WavingShot(Direction.east,1.5f*speed, context, highRateHandler, 0, 1.5f*speed, SpriteType.st_lincoln_spectator);
		bship.setOffset(new Vector2(-0.02f, 0.12f));
		FallBehavior bfall = new FallBehavior(FallStyle.knee, false, false, context, highRateHandler, 0, 1.5f*speed, SpriteType.st_lincoln_spectator);
		bfall.setOffset(new Vector2(-0.02f, 0.12f));
		// Each spectator group and its actors run at 1.5 times the speed. The three groups stand
		// at x 0.14, 0.28 and 0.48 at slightly different heights near y -0.69, and each drops with
		// the knee fall style.
		spectatorLeft = new SceneGroup(1.5f*speed, new Vector2(0.14f, -0.698f),bship, bfall,SpriteType.st_lincoln_spectator);
		
		WavingShot cship = new WavingShot(Direction.east,1.5f*speed, context, highRateHandler, 0, 1.5f*speed, SpriteType.st_lincoln_spectator);
		cship.setOffset(new Vector2(-0.02f, 0.12f));
		FallBehavior cfall = new FallBehavior(FallStyle.knee, false, false, context, highRateHandler, 0, 1.5f*speed, SpriteType.st_lincoln_spectator);
		cfall.setOffset(new Vector2(-0.02f, 0.12f));
		spectatorMiddle = new SceneGroup(1.5f*speed, new Vector2(0.28f, -0.693f), cship, cfall, SpriteType.st_lincoln_spectator);
		
		WavingShot dship = new WavingShot(Direction.east,1.5f*speed, context, highRateHandler, 0, 1.5f*speed, SpriteType.st_lincoln_spectator);
		dship.setOffset(new Vector2(-0.02f, 0.12f));
		FallBehavior dfall = new FallBehavior(FallStyle.knee, false, false, context, highRateHandler, 0, 1.5f*speed, SpriteType.st_lincoln_spectator);
		dfall.setOffset(new Vector2(-0.02f, 0.12f));
		spectatorRight = new SceneGroup(1.5f*speed, new Vector2(0.48f, -0.689f),dship, dfall, SpriteType.st_lincoln_spectator);

		
		// All four scenery layers share the 3.55 scale and a zero offset.
		LincolnLayer1 layer0 = new LincolnLayer1(context, highRateHandler, 3.55f, new Vector2());
		LincolnLayer2 layer1 = new LincolnLayer2(context, highRateHandler, 3.55f, new Vector2());
		LincolnLayer3 carriageLayer = new LincolnLayer3(context, highRateHandler, 3.55f, new Vector2());
		LincolnLayer4 layer4 = new LincolnLayer4(context, highRateHandler, 3.55f, new Vector2());
		
		// All five groups count as targets, but activeTargets below holds only mainTarget.
		targets.addAll(Arrays.asList(firstTarget, mainTarget, spectatorLeft, spectatorMiddle, spectatorRight));

		drawables.addAll(Arrays.asList(mainTarget, firstTarget, layer0, layer1, firstTarget, spectatorLeft, spectatorMiddle, spectatorRight, layer4, carriageLayer));

		activeTargets.addAll(Arrays.asList(mainTarget));
		// Set only after every collection is filled, so isRunning turns true only on a fully built
		// level.
		initialized = true;
	}
	
	@Override
	public void release() {
		// The base class is released before the level's own sound.
		super.release();
		// revolverSound is still null if the release happens before init.
		if (revolverSound != null) {
			revolverSound.release();
		}
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_lincoln_win);
	}

	@Override
	public String getCaption() {
		// getCaption and getInnocentMessage both return the lose text.
		return context.getString(R.string.level_lincoln_lose);
	}

	@Override
	public String getInnocentMessage() {
		return context.getString(R.string.level_lincoln_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_lincoln_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_lincoln_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_lincoln_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_lincoln_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_lincoln_objective);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.lincoln_layer0_1024;
	}

	@Override
	public boolean isRunning() {
		return initialized;
	}
	
	@Override
	public int getTargetIconId() {
		return R.drawable.briefing_lincoln;
	}
	
	@Override
	public boolean hasBonusTarget() {
		return true;
	}
	
	@Override
	public long getDueTime() {
		return 1500;
	}
}
