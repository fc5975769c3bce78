/*
 * Builds a level of sixteen eggs on three rows, each egg paired in a map with an Actor that
 * carries its hit box. init creates every pair; updateTargets then advances each egg that is still
 * drawn and moves its Actor just above it. drawBackground stops drawing an egg once its Actor dies
 * and flashes a glow at that spot for 400 ms. hasTargetOutOfBounds and isAchievementMet read only
 * the four active pairs, and isRunning stays false until init has finished.
 */
package com.oblalio.snipershooter.levels.easter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.NoAim;
import com.oblalio.snipershooter.actors.StillAim;
import com.oblalio.snipershooter.enemy.ConveyorEnemy;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.LevelSettings;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Sixteen eggs, each drawn as a LevelSettings and hit through a paired Actor handler. Only four
 * handlers (second, sixth, ninth, thirteenth) are active targets, and those same four decide both
 * the loss in hasTargetOutOfBounds and the achievement in isAchievementMet.
 */
public class EasterEggsLevel extends Level {

	/**
	 * eggVisible, eggStartTime and cameraFocus together describe one glow; a new hit overwrites
	 * all three, so only one glow shows at a time.
	 */
	private boolean eggVisible;
	private long eggStartTime;
	/**
	 * Set in init to fullRect shifted by -0.05 on y; the park mask is drawn into it.
	 */
	private RectF boundsRect;
	/**
	 * Set true only as the last step of init, so isRunning reports false while init is still
	 * building the level.
	 */
	private boolean loaded = false;

	public EasterEggsLevel(Context context) {
		// The achievement is looked up by this class in the shared AchievementManager instance.
		super(context, AchievementManager.getInstance()
				.getAchievement(EasterEggsLevel.class));
	}

	@Override
	public long getDueTime() {
		return 1500L;
	}

	@Override
	public float getZoom() {
		return 1.0F;
	}

	private LevelSettings firstEgg;
	private LevelSettings secondEgg;
	private LevelSettings thirdEgg;
	private LevelSettings fourthEgg;
	private LevelSettings fifthEgg;
	private LevelSettings sixthEgg;
	private LevelSettings seventhEgg;
	private LevelSettings eighthEgg;
	private LevelSettings ninthEgg;
	private LevelSettings tenthEgg;
	private LevelSettings eleventhEgg;
	private LevelSettings twelfthEgg;
	private LevelSettings thirteenthEgg;
	private LevelSettings fourteenthEgg;
	private LevelSettings fifteenthEgg;
	private LevelSettings sixteenthEgg;

	private SpriteAnimation leftEffect;
	private SpriteAnimation leftLowEffect;
	private SpriteAnimation rightEffect;
	private Actor firstEggHandler;
	private Actor secondEggHandler;
	private Actor thirdEggHandler;
	private Actor fourthEggHandler;
	private Actor fifthEggHandler;
	private Actor sixthEggHandler;
	private Actor seventhEggHandler;
	private Actor eighthEggHandler;
	private Actor ninthEggHandler;
	private Actor tenthEggHandler;
	private Actor eleventhEggHandler;
	private Actor twelfthEggHandler;
	private Actor thirteenthEggHandler;
	private Actor fourteenthEggHandler;
	private Actor fifteenthEggHandler;
	private Actor sixteenthEggHandler;
	private Texture parkMask;
	private Texture glowTexture;
	private RectF viewBounds = new RectF();
	/**
	 * Pairs each egg with its handler; the keys become the drawables and the values the targets.
	 * HashMap iteration order is unspecified, so draw and update order follow the map, not the egg
	 * numbers.
	 */
	private HashMap<LevelSettings, Actor> targetHandlers = new HashMap<>(12);

	@Override
	public Vector2 createDefaultOffset() {
		// A new vector on each call, so a caller can change it without affecting later calls.
		return new Vector2(0.2F, 0F);
	}

	@Override
	public void init(GameRenderer r) {
		super.init(r);
		// Cleared on each init so that no glow carries over into the new run.
		eggVisible = false;

		Resources res = context.getResources();
		parkMask = TextureLoader.load(
				Integer.valueOf(R.drawable.fabrica_mask_1024), res, renderer);
		glowTexture = TextureLoader.load(
				Integer.valueOf(R.drawable.glow_1024), res, renderer);
		// The copy constructor is used so the offset below does not move fullRect itself.
		boundsRect = new RectF(fullRect);
		boundsRect.offset(0F, -0.05F);

		leftEffect = new ConveyorEnemy(context, renderer, 1.8F, 0L);
		leftLowEffect = new ConveyorEnemy(context, renderer, 1.8F, 0L);
		rightEffect = new ConveyorEnemy(context, renderer, 1.8F, 0L);
		// Eggs and handlers scale with the level speed; for example, a speed of 1.25 gives a scale
		// of 1.0.
		float snakeScale = 0.8F * speed;
		// The three rows each have their own offset: y 0.61 uses ledgeOffset, y 0.11 uses
		// ledgeOffsetUpper and y -0.29 uses ledgeOffsetLower. Only the upper row takes
		// eventOffsetInv, which mirrors eventOffset on x.
		Vector2 ledgeOffset = new Vector2(-0.13F, 0.61F);
		Vector2 ledgeOffsetUpper = new Vector2(0.53F, 0.11F);
		Vector2 ledgeOffsetLower = new Vector2(-0.53F, -0.29F);
		Vector2 eventOffset = new Vector2(20F, -100F);
		Vector2 eventOffsetInv = new Vector2(-20F, -100F);

		// the shared tempPos vector is handed to both the egg and its handler
		firstEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-1.5F, 0.61F), ledgeOffset, eventOffset, 0.4F, 3.0F, 0);
		firstEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		// Every handler gets speed 6 whatever the level speed; only snakeScale follows speed.
		firstEggHandler.setSpeed(6F);

		// Eggs step 0.9 apart in |x| (1.5, 2.4, 3.3 up to 15.0). The upper row sits at positive x
		// and the other two rows at negative x. The four active eggs are the ones built with 8 as
		// the last argument.
		secondEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(2.4F, 0.11F), ledgeOffsetUpper, eventOffsetInv, 0.4F, 3.0F, 8);
		secondEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		secondEggHandler.setSpeed(6F);

		thirdEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-3.3F, -0.29F), ledgeOffsetLower, eventOffset, 0.4F, 3.0F, 1);
		thirdEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		thirdEggHandler.setSpeed(6F);

		fourthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-4.2F, 0.61F), ledgeOffset, eventOffset, 0.4F, 3.0F, 2);
		fourthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		fourthEggHandler.setSpeed(6F);

		fifthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(5.1F, 0.11F), ledgeOffsetUpper, eventOffsetInv, 0.4F, 3.0F, 3);
		fifthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		fifthEggHandler.setSpeed(6F);

		sixthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-6.0F, -0.29F), ledgeOffsetLower, eventOffset, 0.4F, 3.0F, 8);
		sixthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		sixthEggHandler.setSpeed(6F);

		seventhEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-6.9F, 0.61F), ledgeOffset, eventOffset, 0.4F, 3.0F, 0);
		seventhEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		seventhEggHandler.setSpeed(6F);

		eighthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(7.8F, 0.11F), ledgeOffsetUpper, eventOffsetInv, 0.4F, 3.0F, 1);
		eighthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		eighthEggHandler.setSpeed(6F);

		ninthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-8.7F, -0.29F), ledgeOffsetLower, eventOffset, 0.4F, 3.0F, 8);
		ninthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		ninthEggHandler.setSpeed(6F);

		tenthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-9.6F, 0.61F), ledgeOffset, eventOffset, 0.4F, 3.0F, 2);
		tenthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		tenthEggHandler.setSpeed(6F);

		eleventhEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(10.5F, 0.11F), ledgeOffsetUpper, eventOffsetInv, 0.4F, 3.0F, 3);
		eleventhEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		eleventhEggHandler.setSpeed(6F);

		twelfthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-11.4F, -0.29F), ledgeOffsetLower, eventOffset, 0.4F, 3.0F, 0);
		twelfthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		twelfthEggHandler.setSpeed(6F);

		thirteenthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-12.3F, 0.61F), ledgeOffset, eventOffset, 0.4F, 3.0F, 8);
		thirteenthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		thirteenthEggHandler.setSpeed(6F);

		fourteenthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(13.2F, 0.11F), ledgeOffsetUpper, eventOffsetInv, 0.4F, 3.0F, 1);
		fourteenthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		fourteenthEggHandler.setSpeed(6F);

		fifteenthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-14.1F, -0.29F), ledgeOffsetLower, eventOffset, 0.4F, 3.0F, 2);
		fifteenthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		fifteenthEggHandler.setSpeed(6F);

		sixteenthEgg = new LevelSettings(context, renderer, snakeScale, tempPos.set(-15.0F, 0.61F), ledgeOffset, eventOffset, 0.4F, 3.0F, 3);
		sixteenthEggHandler = new Actor(snakeScale, tempPos, new StillAim(), new NoAim(), SpriteType.st_normal);
		sixteenthEggHandler.setSpeed(6F);
		
		//fill up map
		targetHandlers.put(firstEgg, firstEggHandler);
		targetHandlers.put(secondEgg, secondEggHandler);
		targetHandlers.put(thirdEgg, thirdEggHandler);
		targetHandlers.put(fourthEgg, fourthEggHandler);
		targetHandlers.put(fifthEgg, fifthEggHandler);
		targetHandlers.put(sixthEgg, sixthEggHandler);
		targetHandlers.put(seventhEgg, seventhEggHandler);
		targetHandlers.put(eighthEgg, eighthEggHandler);
		targetHandlers.put(ninthEgg, ninthEggHandler);
		targetHandlers.put(tenthEgg, tenthEggHandler);
		targetHandlers.put(eleventhEgg, eleventhEggHandler);
		targetHandlers.put(twelfthEgg, twelfthEggHandler);
		targetHandlers.put(thirteenthEgg, thirteenthEggHandler);
		targetHandlers.put(fourteenthEgg, fourteenthEggHandler);
		targetHandlers.put(fifteenthEgg, fifteenthEggHandler);
		targetHandlers.put(sixteenthEgg, sixteenthEggHandler);

		// keySet and values walk the same HashMap in the same order, so drawables and targets list
		// each egg and its handler at matching positions.
		drawables.addAll(targetHandlers.keySet());
		targets.addAll(targetHandlers.values());
		// These four must stay the same as the four checked in hasTargetOutOfBounds and
		// isAchievementMet; change all three places together.
		activeTargets.addAll(Arrays.asList(new Actor[] { secondEggHandler, sixthEggHandler, ninthEggHandler, thirteenthEggHandler }));
		loaded = true;
	}

	/**
	 * Position of the last egg whose handler died; the glow is centred here.
	 */
	private Vector2 cameraFocus = new Vector2();
	private final Vector2 leftPos = new Vector2(-1.0F, 0.5F);
	private final Vector2 leftLowPos = new Vector2(-1.4F, -0.4F);
	private final Vector2 rightPos = new Vector2(1.4F, 0F);
	/**
	 * Added to each egg's position so its handler sits 0.08 above it on y.
	 */
	private final Vector2 bobStep = new Vector2(0F, 0.08F);
	/**
	 * Scratch vector: init passes it to each egg and handler, and updateTargets reuses it every
	 * frame to place each handler.
	 */
	private Vector2 tempPos = new Vector2();

	@Override
	public void updateTargets(long currentTime, long elapsedTime) {
		super.updateTargets(currentTime, elapsedTime);
		
		// Only eggs still in drawables are updated, so once drawBackground removes an egg, neither
		// it nor its handler moves again. For example, an egg at (2.4, 0.11) moves its handler to
		// (2.4, 0.19).
		for (LevelSettings e : targetHandlers.keySet()) {
			if (drawables.contains(e)) {
				e.update(currentTime);
				tempPos.set(e.position);
				tempPos.add(bobStep);
				targetHandlers.get(e).body.moveTo(tempPos);
			}
		}
	}
	
	/**
	 * Returns a glow scale that rises linearly from 0 at 0 ms to 2 at 200 ms and falls back to 0
	 * at 400 ms. At 100 ms, c is 0.1 and e is 0.1, giving 0.1 × 10 = 1.0. Past 400 ms the result
	 * turns negative, which drawBackground avoids by calling this only inside the 400 ms window.
	 */
	private static float eggAlpha(long elapsedTime) {
		float c = 0.2F - elapsedTime / 1000F;
		float e = 0.2F - Math.abs(c);
		return (e * 2F) * 2F / 0.4F;
	}

	@Override
	protected void drawBackground(long currentTime, long elapsedTime) {
		super.drawBackground(currentTime, elapsedTime);

		// a hit egg is removed and a glow flashes where it was
		for (LevelSettings e : targetHandlers.keySet()) {
			// The drawables check makes each death start the glow only once. If several handlers
			// die in one pass, the glow goes to the last of them in map order.
			if (!targetHandlers.get(e).isAlive() && drawables.contains(e)) {
				eggVisible = true;
				// The glow is timed on elapsedTime, the same clock that is compared against 400
				// below.
				eggStartTime = elapsedTime;
				cameraFocus.set(e.position);
				drawables.remove(e);
			}
		}
		
		if (eggVisible) {
			if (elapsedTime - eggStartTime < 400L) {
				// The glow is centred on cameraFocus, and its half-size is worldSize times the
				// ramp times half the texture size. At 200 ms the ramp is 2, so w equals worldSize
				// times the texture width.
				float s = worldSize * eggAlpha(elapsedTime - eggStartTime);
				float w = s * (glowTexture.getWidth() / 2F);
				float h = s * (glowTexture.getHeight() / 2F);
				viewBounds.top = cameraFocus.y - h;
				viewBounds.bottom = cameraFocus.y + h;
				viewBounds.right = cameraFocus.x + w;
				viewBounds.left = cameraFocus.x - w;
				renderer.save();
				renderer.drawTexture(viewBounds, glowTexture);
				renderer.restore();
			} else {
				// Once 400 ms have passed the glow stays off until another handler dies.
				eggVisible = false;
			}
		}
	}

	@Override
	protected void drawObjective(long currentTime, long elapsedTime) {
		// The mask is drawn first, then the three conveyor effects over it at fixed positions; the
		// two on the left face west and the one on the right faces east.
		renderer.drawTexture(boundsRect, parkMask);
		
		leftEffect.draw(leftPos, Direction.west, currentTime);
		leftLowEffect.draw(leftLowPos, Direction.west, currentTime);
		rightEffect.draw(rightPos, Direction.east, currentTime);
	}
	
	@Override
	public boolean hasTargetOutOfBounds(long currentTime, long elapsedTime) {
		// Always false for the first 3000 ms. After that, the level is lost if any living active
		// handler's egg has dropped below y -1.5. Because && binds tighter than ||, each handler
		// is tested only with its own egg. For example, at 3500 ms a living sixth handler whose
		// egg is at y -1.6 returns true.
		return elapsedTime > 3000L && (secondEggHandler.isAlive() && (secondEgg.position.y < -1.5) || sixthEggHandler.isAlive() && (sixthEgg.position.y < -1.5) || ninthEggHandler.isAlive() && (ninthEgg.position.y < -1.5) || thirteenthEggHandler.isAlive() && (thirteenthEgg.position.y < -1.5));
	}

	@Override
	public String getMessage() {
		// Each text getter reads its string from the context on every call; getCaption returns the
		// lose text and getLocalizedName the intel text.
		return context
				.getString(R.string.level_easter_eggs_win);
	}

	@Override
	public String getCaption() {
		return context
				.getString(R.string.level_easter_eggs_lose);
	}

	@Override
	public String getInnocentWarning() {
		return context
				.getString(R.string.level_easter_eggs_killed_innocent);
	}

	@Override
	public String getHelpText() {
		return context
				.getString(R.string.level_easter_eggs_tip);
	}

	@Override
	public String getMissionName() {
		return context
				.getString(R.string.level_easter_eggs_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_easter_eggs_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context
				.getString(R.string.level_easter_eggs_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_easter_eggs_objective);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.fabrica_bg_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public boolean isAchievementMet() {
		// One of the four pairs is enough: its handler must be dead and its egg must report
		// isDone.
		return (!secondEggHandler.isAlive() && secondEgg.isDone()) || (!sixthEggHandler.isAlive() && sixthEgg.isDone()) ||
				(!ninthEggHandler.isAlive() && ninthEgg.isDone()) || (!thirteenthEggHandler.isAlive() && thirteenthEgg.isDone());
	}

	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		// The weapon passed in is always returned, never replaced; it is only armed when
		// isSilenceable is true.
		if (weapon.isSilenceable()) {
			weapon.setArmed(true);
		}
		return weapon;
	}
}
