/*
 * Builds a park level with two looping hunters made by SceneGroup.buildAk47, each handed the
 * rabbit, and a rabbit walking a fixed path. All three are drawn and listed as targets.
 * updateTargets arms the hunters by their x position and latches a done flag for each hunter once
 * it walks right of x -0.53; isAchievementMet reads those flags. adjustWeapon limits the player to
 * five weapon types.
 */
package com.oblalio.snipershooter.levels.easter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.actors.Ak47Weapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RabbitMotion;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.BigBabyWeapon;
import com.oblalio.snipershooter.projectiles.PsychoSniperWeapon;
import com.oblalio.snipershooter.projectiles.ShotgunSniperWeapon;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.SuperRifleWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.Arrays;

/**
 * The rabbit is a target but not an active one; only the two hunters are active. The achievement
 * needs both hunters shot before either walks right of x -0.53.
 */
public class EasterHuntersLevel extends Level {

	private Texture parkBackground;
	private Texture parkTree;
	private RectF treeRect = new RectF();
	private SceneGroup rabbit;
	private SceneGroup hunterOne;
	private SceneGroup hunterTwo;
	/**
	 * Latched true by updateTargets once the hunter's x passes -0.53, and cleared only in init.
	 */
	boolean hunterOneDone;
	boolean hunterTwoDone;
	private boolean loaded = false;

	public EasterHuntersLevel(Context context) {
		super(context, AchievementManager.getInstance()
				.getAchievement(EasterHuntersLevel.class));
	}

	@Override
	public float getZoom() {
		return 1.4F;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(-0.4F, -0.6F);
	}

	@Override
	public long getDueTime() {
		return 2500L;
	}

	@Override
	public void init(GameRenderer r) {
		super.init(r);

		Resources res = context.getResources();
		parkBackground = TextureLoader.load(
				Integer.valueOf(R.drawable.park_back_1024), res, renderer);
		
		parkTree = TextureLoader.load(
				Integer.valueOf(R.drawable.park_tree_1024), res, renderer);
		
		treeRect.set(fullRect);
		float ratio = fullRect.height()/fullRect.width();
		// Shrinks the tree rect by 0.1 × worldSize per side in x and by the same amount scaled by
		// height/width in y, keeping the aspect ratio. It then moves by fullRect's centre plus
		// (-0.8, 0.4); if fullRect is centred on the origin, the net move is just (-0.8, 0.4).
		treeRect.inset(0.1F * worldSize, ratio * (0.1F * worldSize));
		treeRect.offset(fullRect.centerX()-0.8F, fullRect.centerY()+0.4F);

		hunterOneDone = false;
		hunterTwoDone = false;
		
		Vector2 rPathStart = new Vector2();
		Vector2 rPathEnd = new Vector2();
		// The rabbit starts 0.2 below the hunters' row, at y -0.88, and ends on that row at x 3.0.
		rPathStart.set(-1.7F, -0.68F - 0.2F);
		rPathEnd.set(3.0F, -0.68F);
		FallBehavior fs = new FallBehavior(FallStyle.fallBack, false,
				true, context, renderer, 0L, 1.1F * speed, SpriteType.st_coelho);
		RabbitMotion bm = new RabbitMotion(context, renderer, Direction.east, 1.1F * speed, 0.3F, rPathStart, rPathEnd);
		rabbit = new SceneGroup(1.1F * speed, rPathStart, bm, fs, SpriteType.st_coelho);
		rabbit.setSpeed(2F);
		
		hunterOne = SceneGroup.buildAk47(new Vector2(-0.536F, -0.68F), 2000L, 5000L, Direction.west, new Vector2(0.4F, -0.68F),
				0.55F, Direction.east, speed * 0.95F, rabbit, 2, context, renderer);
		hunterOne.looping = true;
		
		hunterTwo = SceneGroup.buildAk47(new Vector2(-0.616F, -0.68F), 4000L, 5000L, Direction.east, new Vector2(0.26F, -0.68F), 0.52F,
				Direction.east, speed * 0.95F, rabbit, 2, context, renderer);
		hunterTwo.looping = true;

		targets.addAll(Arrays.asList(new SceneGroup[] { hunterOne, hunterTwo, rabbit }));
		drawables.addAll(targets);
		// The rabbit is drawn and listed as a target but left out of activeTargets, so updateScene
		// never puts a crosshair on it.
		activeTargets.addAll(Arrays.asList(new SceneGroup[] { hunterOne, hunterTwo }));
		loaded = true;
	}

	@Override
	public void updateScene(long currentTime, long elapsedTime) {
		// The drawing order sets the layers: the hunters go behind the tree drawn by
		// drawObjective, and the rabbit goes in front of it. drawables is not iterated here; each
		// actor is drawn by name.
		drawBackground(currentTime, elapsedTime);
		hunterOne.draw(renderer);
		hunterTwo.draw(renderer);
		drawObjective(currentTime, elapsedTime);
		rabbit.draw(renderer);
		if (aiming) {
			Actor t;
			for (Actor s : activeTargets) {
				if (s.isAlive()) {
					t = s;
					// Each living active target gets a crosshair at its position minus the aim
					// scaled by the view offset, sized at 4.5 times the target's scale.
					aimOffset.set(t.body.position.x - aimX*getOffsetX(), t.body.position.y
							- aimY*getOffsetY());
					crosshair.draw(aimOffset, t.getScale()* 4.5F,
							elapsedTime);
				}
			}
		}
		
		drawWindowFrame();
	}

	@Override
	protected void drawBackground(long currentTime, long elapsedTime) {
		super.drawBackground(currentTime, elapsedTime);
		renderer.drawTexture(fullRect, parkBackground);
	}

	@Override
	protected void drawObjective(long currentTime, long elapsedTime) {
		renderer.drawTexture(treeRect, parkTree);
	}

	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		if (!(weapon instanceof StealthM5aWeapon)
				&& !(weapon instanceof BigBabyWeapon)
				&& !(weapon instanceof ShotgunSniperWeapon)
				&& !(weapon instanceof SuperRifleWeapon)
				&& !(weapon instanceof PsychoSniperWeapon)) {
			// Any other weapon is replaced by a new StealthM5aWeapon, so the returned weapon may
			// differ from the one passed in.
			weapon = new StealthM5aWeapon();
		}

		if (weapon.isSilenceable()) {
			weapon.setArmed(true);
		}
		return weapon;
	}

	@Override
	public String getMessage() {
		return context
				.getString(R.string.level_easter_hunters_win);
	}

	@Override
	public String getCaption() {
		return context
				.getString(R.string.level_easter_hunters_lose);
	}
	
	@Override
	public String getInnocentMessage() {
		// Returns the same lose text as getCaption.
		return context
				.getString(R.string.level_easter_hunters_lose);
	}

	@Override
	public String getInnocentWarning() {
		return context
				.getString(R.string.level_easter_hunters_lose_killed_innocent);
	}

	@Override
	public String getHelpText() {
		return context
				.getString(R.string.level_easter_hunters_tip);
	}

	@Override
	public String getMissionName() {
		return context
				.getString(R.string.level_easter_hunters_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context
				.getString(R.string.level_easter_hunters_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context
				.getString(R.string.level_easter_hunters_intel);
	}

	@Override
	public String getRewardText() {
		return context
				.getString(R.string.level_easter_hunters_objective);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.park_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public void updateTargets(long currentTime, long elapsedTime) {
		super.updateTargets(currentTime, elapsedTime);
		// hunterTwo is re-checked every frame: armed while its behavior is an Ak47Weapon and it
		// stands left of x -0.536, disarmed otherwise. It starts at -0.616, so it is armed from
		// the first frame if the behavior matches.
		if ((hunterTwo.behavior instanceof Ak47Weapon)
				&& hunterTwo.position.x < -0.536) {
			hunterTwo.setArmed(true);
		} else {
			hunterTwo.setArmed(false);
		}

		// hunterOne is never disarmed here. It is armed only after its done flag is set, that is,
		// once it has been right of -0.53 and come back left; starting at -0.536 is not enough on
		// its own. The flag read here is the value from before this frame's update below.
		if ((hunterOne.behavior instanceof Ak47Weapon)
				&& hunterOneDone && hunterOne.position.x < -0.53) {
			hunterOne.setArmed(true);
		}

		if (!hunterOneDone && hunterOne.position.x > -0.53) {
			hunterOneDone = true;
		}
		if (!hunterTwoDone && hunterTwo.position.x > -0.53) {
			hunterTwoDone = true;
		}
	}

	@Override
	public boolean isAchievementMet() {
		// Because the flags latch, a hunter that has once passed -0.53 blocks the achievement even
		// if both hunters are shot later.
		return (!hunterOne.isAlive() && !hunterTwo.isAlive() && !hunterOneDone && !hunterTwoDone);
	}
}
