/*
 * Abstract base for a level: it holds the actor lists, shot counters and textures and decides the
 * outcome. init() loads textures and builds the draw rectangles, and update() moves targets, runs
 * the escape and first-completion checks, draws, and forwards any result to the host. shoot()
 * kills hit actors, then runs the lose checks before the win check. The checks here set result
 * only while it is r_unknown, and resultNotified lets markWon or markLost reach the host at most
 * once per init. Subclasses change the rules by overriding the many hooks that return fixed
 * defaults.
 */
package com.oblalio.snipershooter.levels;

import android.content.Context;
import android.graphics.RectF;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.enemy.HurtAnimation;
import com.oblalio.snipershooter.enemy.HurtSprite;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.collision.HitResult;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.TextureLoader;
import com.oblalio.snipershooter.registry.Achievement;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base for one level's state. init() resets the per-run state. Each frame, update() advances the
 * actors, then draws, then reports the result once through the host.
 */
public abstract class Level {
	/**
	 * Every actor in the level; updating, shooting and the loss checks all iterate this list.
	 */
	protected CopyOnWriteArrayList<Actor> targets;
	protected CopyOnWriteArrayList<LevelDrawable> drawables;
	public Renderer renderer;
	public LevelResult result;
	public int shotCount;
	public int shotsHit;
	public int hitTargets;
	public int remainingTargets;
	public GameRenderer host;
	public Context context;
	public boolean passed;
	public boolean lastShotMissed;
	/**
	 * Shared by notifyWin and notifyLose so the host hears one result per init.
	 */
	protected boolean resultNotified;
	protected Achievement levelInfo;

	protected Texture background;
	protected Texture windowFrame;
	protected Texture targetIcon;
	/**
	 * Actors the player must kill: the win check needs all of them dead, and a dead actor outside
	 * this list counts as innocent.
	 */
	protected CopyOnWriteArrayList<Actor> activeTargets;
	protected RectF leftFrameRect;
	protected RectF rightFrameRect;
	protected RectF fullRect;

	protected HurtSprite crosshair;
	protected boolean aiming = false;
	protected Vector2 aimPosition = new Vector2();
	protected Vector2 aimOffset = new Vector2();
	protected float aimX = 0;
	protected float aimY = 0;
	protected HurtAnimation deathAnimation;
	
	/**
	 * Starts as isAlreadyPassed(), so checkFinish rewards only a level that was not yet unlocked.
	 */
	private boolean finished;
	
	public float speed = 0.4f;
	/**
	 * Drives the frame rectangles, the screen limits and the escape bound; half the default value
	 * is 1.775, matching fullRect's edges.
	 */
	public float worldSize = 3.55f;
	
	/**
	 * Static, so the count and its parity, which auto-kill uses, carry over across levels and
	 * inits.
	 */
	protected static int shotCounter;
	/**
	 * Set in init from the stars on the host's chapter; lets checkFinish run without the full
	 * version.
	 */
	private boolean hasStars;

	/**
	 * The lists are created here so hooks such as setTargetSpeed can run before init; init clears
	 * them again.
	 */
	public Level(Context context, Achievement info) {
		this.context = context;
		this.result = LevelResult.r_unknown;
        this.targets = new CopyOnWriteArrayList<>();
        drawables = new CopyOnWriteArrayList<>();
        activeTargets = new CopyOnWriteArrayList<>();
        this.levelInfo = info;
	}
	
	public abstract boolean isRunning();

	public abstract int getBackgroundId();

	public abstract String getMissionName();

	public abstract String getPreviewText();

	public abstract String getLocalizedName();
	
	public abstract String getRewardText();

	public abstract String getMessage();

	public abstract String getCaption();

	public abstract String getHelpText();

	/**
	 * Polled every frame by checkFinish; its first true result while the level is unfinished
	 * triggers the reward.
	 */
	public abstract boolean isAchievementMet();
	
	/**
	 * -1 means no objective texture; init then skips loading targetIcon.
	 */
	public int getExtraFrameId() {
		return -1;
	}
	
	public boolean hasBonusTarget() {
		return false;
	}
	
	public long getDueTime() {
		return 4000;
	}
	
	public boolean isTimedLevel() {
		return false;
	}
	
	public boolean hasMovingCover() {
		return false;
	}

	public boolean allowsRetry() {
		return false;
	}

	public boolean hasHostages() {
		return false;
	}

	public boolean hasSniperCam() {
		return false;
	}
	
	public boolean hasBoss() {
		return false;
	}
	
	public Achievement getLevelInfo() {
		return levelInfo;
	}

	public boolean hasScoring() {
		return false;
	}

	public boolean hasMultiShot() {
		return false;
	}
	
	public boolean isEndless() {
		return false;
	}

	public boolean hasNoBackground() {
		return false;
	}
	
	/**
	 * Nothing here sets aiming back to false, so crosshairs keep being drawn once this has been
	 * called.
	 */
	public void setAimPosition(float x, float y) {
		aiming = true;
		aimX = x;
		aimY = y;
	}

	/**
	 * Inserts at index 0, so the newest drawable is the first one updateScene draws.
	 */
	public void addDrawable(LevelDrawable drawable) {
		drawables.add(0, drawable);
	}

	public Weapon adjustWeapon(Weapon weapon) {
		return weapon;
	}
	
	/**
	 * Must run before update or shoot, since it sets host and renderer, which the draw and notify
	 * paths use. It resets all per-run state so the same object can be played again.
	 */
	public void init(GameRenderer host) {
		this.host = host;
		this.renderer = host.getCanvas();
		targets.clear();
		drawables.clear();
		activeTargets.clear();
		result = LevelResult.r_unknown;
		resultNotified = false;
		shotCount = 0;
		shotsHit = 0;
		hitTargets = 0;
		remainingTargets = 0;
		// An already unlocked level starts finished, so checkFinish will not reward it again.
		finished = isAlreadyPassed();

		if (!hasNoBackground()) {
			background = TextureLoader.load(getBackgroundId(), context.getResources(), renderer);
		}
		windowFrame = TextureLoader.load(R.drawable.window_frame, context.getResources(), renderer);
		
		int targetIconId = getExtraFrameId();
		if(targetIconId != -1) {
			targetIcon = TextureLoader.load(targetIconId, context.getResources(), renderer);
		}

		// Square with half-size 1.775; top has the larger y, so y grows upward.
		fullRect = new RectF(-1.775f, 1.775f, 1.775f, -1.775f);
		
		// Both frame rectangles are centred on the origin, with the offset nudging each
		// half-extent; the left half-width, for example, is -0.015265 + 2.5205, about 2.505.
		Vector2 windowOffset = new Vector2(-0.00430f * worldSize, 0.002f * worldSize);
		leftFrameRect = new RectF(-((windowOffset.x+worldSize*1.420f/2f)), windowOffset.y+worldSize*1.450f/2f, windowOffset.x+worldSize*1.420f/2f, -((windowOffset.y+worldSize*1.450f/2f)));
		rightFrameRect = new RectF(-(windowOffset.x+worldSize*1.562f/2f), windowOffset.y+worldSize*1.595f/2f, windowOffset.x+worldSize*1.562f/2f, -((windowOffset.y+worldSize*1.595f/2f)));

		crosshair = new HurtSprite(context, renderer, 1f, 0);
		// deathAnimation exists only when this hook is true, and animateDeath checks the same hook
		// before drawing it.
		if(usesDeathAnimation()) {
			deathAnimation = new HurtAnimation(context, renderer, 2.0f, 0);
		}
		
		hasStars = GameData.getInstance().getStarsOnChapter(host.getLevelId()) > 0;
	}

	public void release() {

	}

	/**
	 * Targets are updated and checked before drawing, so a result set this frame is reported in
	 * the same frame; the notify methods ignore repeats.
	 */
	public void update(long currentTime, long timeStep) {
		if (isRunning()) {
			updateTargets(currentTime, timeStep);

			updateScene(currentTime, timeStep);

			if (result != LevelResult.r_unknown) {
				if (result == LevelResult.r_win) {
					notifyWin(host);
				}
				else {
					notifyLose(host);
				}
			}
		}
	}

	/**
	 * Draw order is background, drawables, objective, crosshairs, then the window frame on top.
	 */
	protected void updateScene(long currentTime, long timeStep) {
		drawBackground(currentTime, timeStep);
		
		for (LevelDrawable actor : drawables) {
			actor.draw(renderer);
		}
		
		drawObjective(currentTime, timeStep);
		
		if(aiming) {
			for (Actor actor: activeTargets) {
				if (actor.isAlive()) {
					// The crosshair sits at the actor's position minus the aim scaled by
					// getOffsetX/Y; both default to 0, so by default it is centred on the actor.
					aimOffset.set(actor.body.position.x - aimX * getOffsetX(), actor.body.position.y - aimY * getOffsetY());
					crosshair.draw(aimOffset, actor.getScale() * 4.5f, timeStep);
				}
			}
		}
		
		drawWindowFrame();
	}
	
	/**
	 * Draws only after onPlayerKilled has set r_lose_playerWasKilled.
	 */
	public void animateDeath(long timeStep) {
		if (usesDeathAnimation() && result == LevelResult.r_lose_playerWasKilled) {
			deathAnimation.draw(aimPosition, Direction.east, timeStep);
		}
	}
	
	protected void drawObjective(long currentTime, long timeStep) {
		if(targetIcon != null) {
			renderer.drawTexture(fullRect, targetIcon);
		}
	}

	protected void drawBackground(long currentTime, long timeStep) {
		if (isRunning()) {
			renderer.drawTexture(fullRect, background);
		}
	}

	protected void drawWindowFrame() {
		if (isRunning()) {
			renderer.drawTexture(rightFrameRect, windowFrame, Color.getDefault());
			renderer.drawTexture(leftFrameRect, windowFrame);
		}
	}
	
	/**
	 * Escape is checked before finish; checkFinish ignores result and depends only on
	 * isAchievementMet, finished and the unlock gate.
	 */
	public void updateTargets(long currentTime, long timeStep) {
		for (Actor actor : targets) {
			actor.update(currentTime, timeStep);
		}
		
		checkEscapeLose(currentTime, timeStep);
		checkFinish();
	}
	
	/**
	 * Needs the full version or stars on the chapter, and posts the unlock notice to the
	 * activity's UI thread instead of calling it on the current thread.
	 */
	public void checkFinish() {
		// Unlocks and rewards the level only once, on its first completion
		if ((Settings.isFullVersion() || hasStars) && isAchievementMet() && !finished) {
			// Set before rewarding, so the next frame's call does nothing.
			finished = true;

			rewardPlayer();
			AnalyticsManager.getInstance().logAchievementCompleted(levelInfo.getId());
			host.activity.getActivity().runOnUiThread(new NotifyWinRunnable(this));
		}
	}
	
	/**
	 * Counts live actors under the aim point without looking at cover; shoot adds the count to
	 * shotsHit and passes it to each survivor's onShot.
	 */
	public int countVisibleTargets(Vector2 aimPosition) {
		int result = 0;
		for (Actor target : targets) {
			if(target.isAlive() && target.isHit(aimPosition)) {
				result ++;
			}
		}
		return result;
	}

	/**
	 * Both the per-run and the static counter rise before any kill, so the auto-kill parity uses
	 * this shot's own number: counter 1 kills normally, counter 2 hits every active target.
	 */
	public void shoot(Vector2 playerPosition, Weapon gun, long currentTime) {
		shotCount++;

		shotCounter++;
		// Counted before any kill, so it reflects the actors alive when the shot was fired.
		int calculatedHits = countVisibleTargets(playerPosition);
		shotsHit += calculatedHits;
		// Stays true only when this shot kills nothing; it becomes lastShotMissed.
		boolean safe = true;
		
		// With auto-kill enabled every second shot kills all active targets
		if(Settings.isAutoKillEnabled() && shotCounter % 2 == 0) {
			for (Actor target : targets) {
				if (activeTargets.contains(target)) {
					target.kill();
					safe = false;
				}
			}
		}
		else {
			for (Actor el : targets) {
				if (el.isAlive() && el.isHit(playerPosition)) {
					// findBlockingTarget returns null by default, so every live actor under the
					// aim dies unless a subclass reports cover.
					if(findBlockingTarget(el, playerPosition) == null) {
						el.kill();
						safe = false;
					}
				}
			}
		}

		// Survivors react after the kills; those with SuitcaseWeapon or RobberEnemy behavior get
		// scaleSpeed(1.5f) again on every shot they survive.
		for (Actor el : targets) {
			if (el.isAlive()) {
				el.onShot(calculatedHits, gun.isArmed());
				
				if(el.behavior instanceof SuitcaseWeapon || el.behavior instanceof RobberEnemy) {
					el.scaleSpeed(1.5f);
				}
			}
		}
		
		lastShotMissed = safe;

		// Lose checks run first and the win check acts only while result is r_unknown, so a loss
		// on this shot overrides clearing all targets.
		checkResults(currentTime);
	}
	
	public HitResult findBlockingTarget(Actor target, Vector2 playerPosition) {
		return null;
	}

	protected void checkResults(long currentTime) {
		checkLoseCondition(currentTime);
		checkWinCondition();
	}

	/**
	 * Returns true for an empty activeTargets list.
	 */
	protected boolean allTargetsKilled() {
		for (Actor el : activeTargets) {
			if (el.isAlive()) {
				return false;
			}
		}
		
		return true;
	}

	public void checkWinCondition() {
		if (result == LevelResult.r_unknown) {
			if (allTargetsKilled()) {
				result = LevelResult.r_win;
			}
		}
	}

	/**
	 * The first matching cause wins; for example, a client and an innocent killed by one shot give
	 * r_lose_killedClient.
	 */
	public void checkLoseCondition(long currentTime) {
		if (result == LevelResult.r_unknown) {
			if (hasClientTargetLost()) {
				result = LevelResult.r_lose_killedClient;
			}
			else if (hasInnocentKilled()) {
				result = LevelResult.r_lose_killedInnocent;
			}
			else if (missedShot()) {
				result = LevelResult.r_lose_missedTheShot;
			}
			else if (hasAlarmRaised()) {
				result = LevelResult.r_lose_raisedAlarms;
			}
			else if (timeExpired()) {
				result = LevelResult.r_lose_killedBeforeDueTime;
			}

			if (result != LevelResult.r_unknown) {
				notifyLose(host);
			}
		}
	}

	protected boolean canFailByEscape() {
		return true;
	}

	/**
	 * Shots resolve through checkLoseCondition first, so deaths first seen here happened outside
	 * shoot and give the ...WasKilled results.
	 */
	public void checkEscapeLose(long currentTime, long timeStep) {
		if(result == LevelResult.r_unknown) {
			if(canFailByEscape() && hasTargetOutOfBounds(currentTime, timeStep)) {
				result = LevelResult.r_lose_enemyEscaped;
			}
			else if(hasClientKilled()) {
				result = LevelResult.r_lose_clientWasKilled;
			}
			else if(hasInnocentKilled()) {
				result = LevelResult.r_lose_innocentWasKilled;
			}
			
			if (result != LevelResult.r_unknown) {
				notifyLose(host);
			}
		}
	}
	
	public boolean hasClientKilled() {
		for(Actor target : targets) {
			if(!target.isAlive() && target.isClient()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Any dead actor outside activeTargets counts, clients included; checkLoseCondition asks about
	 * clients first, so a dead client is reported as a client.
	 */
	public boolean hasInnocentKilled() {
		for (Actor target : targets) {
			if (!target.isAlive() && !activeTargets.contains(target)) {
				return true;
			}
		}
		
		return false;
	}

	public boolean timeExpired() {
		return false;
	}

	/**
	 * Only live active targets count, so killing an actor makes its alarm flag irrelevant.
	 */
	public boolean hasAlarmRaised() {
		for(Actor target : activeTargets) {
			if(target.isAlive() && target.alarmRaised) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean missedShot() {
		return false;
	}

	public boolean hasClientTargetLost() {
		for(Actor target : targets) {
			if(!target.isAlive() && target.isClient()) {
				return true;
			}
		}
		
		return false;
	}

	public final String getLevelId() {
		return levelInfo.getDescription();
	}
	
	public final boolean isAlreadyPassed() {
		return levelInfo.isUnlocked();
	}

	/**
	 * Unlocks before adding money, so isAlreadyPassed turns true and a second call pays nothing.
	 */
	public final void rewardPlayer() {
		if (!isAlreadyPassed()) {
            levelInfo.unlock();
			GameData.getInstance().addMoney(getReward());
		}
	}

	public final int getReward() {
		return levelInfo.getReward();
	}
	
	public String getTitle() {
		return "";
	}
	
	public String getDescription() {
		return "";
	}
	
	public String getSubtitle() {
		return "";
	}
	
	public String getInnocentMessage() {
		return context.getString(R.string.innocent_was_killed);
	}
	
	public String getHintText() {
		return "";
	}
	
	public String getInnocentWarning() {
		return context.getString(R.string.innocent_was_killed);
	}
	
	public String getFooter() {
		return "";
	}
	
	public float getZoom() {
		return 1.0f;
	}
	
	public float getHalfWidth() {
		return 0.5f * worldSize;
	}
	
	public float getNegHalfWidth() {
		return -getHalfWidth();
	}
	
	public float getMaxY() {
		return 0.5f * worldSize;
	}
	
	/**
	 * Counts dead actors only, adding to totals that init zeroes but this method never resets, so
	 * a second call in one run doubles them.
	 */
	public void countTargetStates() {
		for(Actor target : targets) {
			if(target.isAlive()) {
				continue;
			}
			
			if(activeTargets.contains(target)) {
				hitTargets ++;
			} else {
				remainingTargets ++;
			}
		}
	}
	
	/**
	 * Whichever of notifyWin or notifyLose runs first after init is the only one the host sees.
	 */
	public void notifyWin(GameRenderer host) {
		if (!resultNotified) {
			resultNotified = true;
			host.markWon();
		}
	}

	public void notifyLose(GameRenderer host) {
		if (!resultNotified) {
			resultNotified = true;
			host.markLost();
		}
	}
	
	public Vector2 createDefaultOffset() {
		return new Vector2();
	}
	
	public String getTimeLabel(long elapsed) {
		return null;
	}
	
	public String getStatusLabel(long elapsedTime) {
		return null;
	}

	/**
	 * Only active targets are checked, against the full worldSize, which is twice getHalfWidth;
	 * for example, radius 0.2 at x = 3.4 gives 3.6 > 3.55, an escape.
	 */
	public boolean hasTargetOutOfBounds(long currentTime, long timeStep) {
		for(Actor target : activeTargets) {
			float maxTargetBound = target.body.getRadius();
			if(Math.abs(target.body.position.x) + maxTargetBound > worldSize || Math.abs(target.body.position.y) + maxTargetBound > worldSize) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isTargetOffscreen(Actor target) {
		return isPastLeftEdge(target) || isPastRightEdge(target);
	}
	
	/**
	 * The actor must be beyond the limit by more than its scale.
	 */
	public boolean isPastRightEdge(Actor target) {
		return target.body.position.x > getRightLimit() + target.getScale();
	}
	
	public boolean isPastLeftEdge(Actor target) {
		return target.body.position.x < getLeftLimit() - target.getScale();
	}
	
	public float getLeftLimit() {
		return -0.5f * worldSize;
	}
	
	public float getRightLimit() {
		return 0.5f * worldSize;
	}
	
	public float getOffsetX() {
		return 0.0f;
	}
	
	public float getOffsetY() {
		return 0.0f;
	}
	
	public void onFrame(long currentTime, long timeStep, float fps) {
		
	}
	
	/**
	 * Ignored if the level already has a result.
	 */
	public void onPlayerKilled() {
		if(result == LevelResult.r_unknown) {
			result = LevelResult.r_lose_playerWasKilled;
			notifyLose(host);
		}
	}
	
	public boolean usesDeathAnimation() {
		return false;
	}
	
	public int getTargetIconId() {
		return R.drawable.bg_objective_target;
	}

	public void onReset() {

	}

	/**
	 * Changes only active targets, not other actors.
	 */
	public void setTargetSpeed(float targetSpeed) {
		if (activeTargets != null) {
			for(Actor target : activeTargets) {
				target.setSpeed(targetSpeed);
			}
		}
	}
}
