/*
 * Stages a bank scene as a state machine that updateTargets steps once per tick. init builds the
 * robber, which sits in targets, drawables and activeTargets, and three guards that go only into
 * activeTargets, then sets STATE_START. The robber phase ends after a time limit taken from its
 * pistol, or after the robber dies, followed by a 1000 wait. Guards are then added to targets and
 * drawables, each with a random window of 2000 to 3999 before the next. Once guardCount reaches
 * zero, the level waits for no live active target to remain on screen, then parks in STATE_END,
 * which no case handles.
 */
package com.oblalio.snipershooter.levels.extraterrestrial;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.ChargedWeapon;
import com.oblalio.snipershooter.actors.ChargedWeaponAk;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FlippingPistol;
import com.oblalio.snipershooter.actors.MirroredWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Random;

/**
 * Bank level run by the EscapeState machine: a robber sneaks first, then guards are shown one at a
 * time. isAchievementMet returns escaped, which is set only when the robber is down.
 */
public class BankLevel extends Level {
	
	private boolean ready = false;
	private boolean escaped = false;
	/**
	 * Static, so every BankLevel instance draws from one generator, both for guard deadlines and
	 * for the random depth of each guard path.
	 */
	private static Random random = new Random();
	
	private EscapeState state;
	private int guardCount;
	/**
	 * escapeDeadline is the game time at which the current guard's window closes; sneakStart
	 * records the first tick on which the sneak condition held, and 0 means not yet.
	 */
	private long escapeDeadline, sneakStart;
	private SceneGroup robber;
	/**
	 * Filled once in init and used from the top down: guards[guardCount - 1] is the next
	 * one shown.
	 */
	private SceneGroup[] guards = new SceneGroup[3];
	/**
	 * Scratch vectors that each spawnGuard call overwrites between constructor calls.
	 */
	private Vector2 pathA = new Vector2(), pathB = new Vector2();
	private long sneakLimit = 0;

	public BankLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(BankLevel.class));
	}
	
	@Override
	public int getBackgroundId() {
		return R.drawable.bank_verde_1024;
	}

	@Override
	public int getExtraFrameId() {
		return R.drawable.bank_verde_layer_1024;
	}

	@Override
	public boolean isRunning() {
		return ready;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_nightvision_bank_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_nightvision_bank_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_nightvision_bank_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_nightvision_bank_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_nightvision_bank_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_nightvision_bank_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_nightvision_bank_tip);
	}

	@Override
	public boolean isAchievementMet() {
		return escaped;
	}

	@Override
	public void updateTargets(long elapsed, long gameTime) {
		super.updateTargets(elapsed, gameTime);
		
		switch (state) {
		case STATE_START:
			// Reset to 3, the length of guards, so the first guard shown is guards[2].
			guardCount = 3;
			state = EscapeState.STATE_SNEAKING;
			break;
		case STATE_SNEAKING:
			// wait until the sneak time is over or the robber is down
			if (gameTime > sneakLimit || !robber.isAlive()) {
				// Latches the first qualifying tick, so the 1000 wait runs from there: with
				// sneakLimit 700 and a first qualifying tick at 701, the switch happens on the
				// first tick after 1701.
				if (sneakStart <= 0) {
					sneakStart = gameTime;
				}
				if (gameTime - sneakStart > 1000) {
					state = EscapeState.STATE_BEFORE_ESCAPE;
					// With the robber down, guards[2] is dropped from activeTargets and the count
					// drops to 2, so only guards[1] and guards[0] appear later; with the robber
					// alive, all three guards appear after the robber is removed.
					if (!robber.isAlive()) {
						activeTargets.remove(guards[guardCount - 1]);
						guardCount--;
						escaped = true;
					}
					else {
						activeTargets.remove(robber);
						drawables.remove(robber);
						targets.remove(robber);						
					}
				}
			}
			break;
		case STATE_BEFORE_ESCAPE:
			// guardCount is at least 1 here because STATE_ESCAPING moves to STATE_AFTER_ESCAPE in
			// the same tick the count reaches 0, so this index never becomes -1.
			SceneGroup current = guards[guardCount - 1];
			
			targets.add(current);
			activeTargets.add(current);
			drawables.add(current);
			state = EscapeState.STATE_ESCAPING;
			// nextInt(2000) gives 0 to 1999, so at gameTime 5000 the deadline falls between 7000
			// and 8999.
			escapeDeadline = gameTime + 2000 + random.nextInt(2000);
			break;
		case STATE_ESCAPING:
			if (gameTime > escapeDeadline && guardCount > 0) {
				guardCount--;
				state = EscapeState.STATE_BEFORE_ESCAPE;
			}
			
			// Checked after the decrement in the same tick, so the last decrement leads straight
			// to STATE_AFTER_ESCAPE and STATE_BEFORE_ESCAPE never runs with a count of 0.
			if (guardCount <= 0) {
				state = EscapeState.STATE_AFTER_ESCAPE;
			}
			break;
		case STATE_AFTER_ESCAPE:
			// Starts true, so an empty activeTargets, or one holding only dead or offscreen
			// actors, ends the level on the first pass.
			boolean reachedEnd = true;
			
			for (Actor actor : activeTargets) {
				if (actor.isAlive() && !isTargetOffscreen(actor)) {
					reachedEnd = false;
					break;
				}
			}
			
			if (reachedEnd) {
				state = EscapeState.STATE_END;
			}
			break;
		}
	}

	@Override
	public float getZoom() {
		return 1.5f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2();
	}

	@Override
	public long getDueTime() {
		return 1000;
	}
	
	@Override
	public boolean hasMultiShot() {
		return true;
	}
	
	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		
		FlippingPistol pistol = new FlippingPistol(Direction.west, speed, context, renderer);
		ChargedWeapon weapon = new ChargedWeapon(false, false, context, renderer, 0, speed);
		robber = new SceneGroup(speed, new Vector2(0.1f, -0.6f), pistol, weapon, SpriteType.st_robber);
		targets.add(robber);
		drawables.add(robber);
		activeTargets.add(robber);
		
		for (int x = 0; x < 3; x++) {
			guards[x] = spawnGuard();
			activeTargets.add(guards[x]);
		}
		
		// Derived from the pistol's reported value: 400 gives a limit of 1300.
		sneakLimit = pistol.getLastShotTime() * 3 + 100;
		escaped = false;
		// Set last, and updateTargets must not run before init: a switch on a null enum throws
		// NullPointerException.
		state = EscapeState.STATE_START;
		
		ready = true;
	}
	
	private SceneGroup spawnGuard() {
		// At each constructor call the arguments trace the route (0, -0.575) to (-0.25, -0.665) to
		// (-0.5, random y) to (-2.9, -0.815). The set calls are interleaved so that each call
		// receives the right pair.
		pathA.set(0, -0.575f);
		pathB.set(-0.25f, -0.665f);
		MirroredWeapon mirror1 = new MirroredWeapon(context, renderer, Direction.west, speed, 0, pathA, pathA);
		ChargedWeaponAk weapon1 = new ChargedWeaponAk(false, true, context, renderer, 0, speed);
		SceneGroup guard1 = new SceneGroup(speed, pathA, mirror1, weapon1, SpriteType.st_robber);
		
		MirroredWeapon behavior = new MirroredWeapon(context, renderer, Direction.west, speed, 0.65f, pathA, pathB);
		// nextInt(11) / 100 adds 0.00 to 0.10 in steps of 0.01, so y falls between -0.815 and
		// -0.915.
		pathA.set(-0.5f, -0.815f - (random.nextInt(11) / 100.0f));
		MirroredWeapon behavior2 = new MirroredWeapon(context, renderer, Direction.west, speed, 0.65f, pathB, pathA);
		pathB.set(-2.9f, -0.815f);
		MirroredWeapon behavior3 = new MirroredWeapon(context, renderer, Direction.west, speed, 0.65f, pathA, pathB);
		
		guard1.addEntity(behavior);
		guard1.addEntity(behavior2);
		guard1.addEntity(behavior3);
		guard1.addEntity(new WavingShot(Direction.west, speed, context, renderer, 0, speed));
		
		return guard1;
	}

	@Override
	public boolean hasTargetOutOfBounds(long elapsed, long gameTime) {
		// Dead actors are ignored; the first live active target found offscreen returns true. This
		// includes guards placed in activeTargets by init.
		for (Actor actor : activeTargets) {
			if (actor.isAlive() && isTargetOffscreen(actor)) {
				return true;
			}
		}
		return false;
	}

}
