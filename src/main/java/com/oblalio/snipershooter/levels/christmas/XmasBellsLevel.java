/*
 * Runs a Christmas level with three bells, a robber that paces across the scene, and a guard. init
 * builds the scene and fills targets, drawables and activeTargets. Each frame, updateTargets
 * reacts to the scene. On the first frame a bell is found dead it stamps the time, plays the bell
 * sound and may turn the guard around. Each time the robber crosses guardX it checks whether the
 * guard is close; if not, it sends the robber fleeing and sets a lose result. drawBackground reads
 * the same bell timestamps to draw a short glow burst where a bell was shot, and the player wins
 * if the robber leaves the screen while the result is still unknown.
 */
package com.oblalio.snipershooter.levels.christmas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.NoAim;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.StillAim;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.FadeMath;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.SoundPlayer;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.Arrays;

public class XmasBellsLevel extends Level {
	private Texture sinoCenterTexture, bellGlowTexture, glowTexture;
	private Texture giftTexture, giftGlowTexture;
	/**
	 * Moment each bell was first seen dead in updateTargets, or -1 until then; this gates the
	 * one-time bell handling and keeps the glow burst from drawing too early.
	 */
	private long firstBellTime, secondBellTime, thirdBellTime;
	private SceneGroup leftBell, centerBell, rightBell;
	private SceneGroup robber, guard;
	private SoundPlayer bellSound;
	private boolean loaded = false;
	
	/**
	 * Which way the robber is crossing guardX. updateRobberDirection flips it at each pass over
	 * that line; it starts west because the robber enters from x 1.3.
	 */
	private boolean robberHeadingWest = true;
	/**
	 * Fixed crossing line at the same x as the center bell; nothing in this class assigns it
	 * again.
	 */
	private float guardX = -0.1f;
	/**
	 * Multiplier on the level speed used for the rebuilt guard and the escaping robber; init uses
	 * the same 1.8 as a literal.
	 */
	private float robberSpeed = 1.8f;
	
	public XmasBellsLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(XmasBellsLevel.class));
	}
	
	@Override public int getBackgroundId() { return R.drawable.xmas_bells_bg_1024; }
	@Override public int getExtraFrameId() { return R.drawable.xmas_bells_mask_1024; }
	/**
	 * Becomes true only at the end of init, once every actor is built.
	 */
	@Override public boolean isRunning() { return loaded; }
	
	/**
	 * Rectangles allocated once, set up in init and reused every frame; glowBox is scratch space
	 * copied from one of the three glow boxes and rescaled on each draw.
	 */
	private RectF sinoBoxLeft = new RectF();
	private RectF sinoBoxMiddle = new RectF();
	private RectF sinoBoxRight = new RectF();
	private RectF giftBox = new RectF();
	private RectF bellBoxLeft = new RectF();
	private RectF bellBoxCenter = new RectF();
	private RectF bellBoxRight = new RectF();
	private RectF leftGlowBox = new RectF();
	private RectF centerGlowBox = new RectF();
	private RectF rightGlowBox = new RectF();
	private RectF glowBox = new RectF();
	private Color sparkles = new Color();

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_xmas_bells_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_xmas_bells_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_xmas_bells_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_xmas_bells_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_xmas_bells_win);
	}
	
	@Override
	public String getCaption() {
		return context.getString(R.string.level_xmas_bells_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_xmas_bells_tip);
	}

	@Override
	public float getZoom() { return 1; }
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0.1f, -0.8f);
	}
	
	@Override
	public long getDueTime() {
		return 2500;
	}
	
	@Override
	public void init(GameRenderer gl) {
		super.init(gl);
		// -1 marks each bell as not yet handled, and resetting it here lets a new init replay the
		// bell events.
		firstBellTime = secondBellTime = thirdBellTime = -1;
		robberHeadingWest = true;
		
		bellSound = new SoundPlayer(context, R.raw.bell);
		
		Resources r = context.getResources();
		sinoCenterTexture = TextureLoader.load(R.drawable.xmas_bells_sino_center_1024, r, renderer);
		bellGlowTexture = TextureLoader.load(R.drawable.xmas_bells_glow_center_1024, r, renderer);
		glowTexture = TextureLoader.load(R.drawable.glow_1024, r, renderer);
		
		giftTexture = TextureLoader.load(R.drawable.xmas_bells_gift_center_1024, r, renderer);
		giftGlowTexture = TextureLoader.load(R.drawable.gift_1024, r, renderer);
		
		// Each box is fullRect shifted sideways by about one width per slot and up by 0.15, then
		// shrunk to 85% about its center.
		sinoBoxLeft.set(fullRect);
		sinoBoxLeft.offset(-1.01f, 0.15f);
		scaleRect(sinoBoxLeft, 0.85f);

		sinoBoxMiddle.set(fullRect);
		sinoBoxMiddle.offset(-0.01f, 0.15f);
		scaleRect(sinoBoxMiddle, 0.85f);
		
		sinoBoxRight.set(fullRect);
		sinoBoxRight.offset(0.99f, 0.15f);
		scaleRect(sinoBoxRight, 0.85f);

		// Bell boxes keep full size, sit one width apart and are lowered by 0.7.
		bellBoxLeft.set(fullRect);
		bellBoxLeft.offset(-1.00f, -0.7f);
		bellBoxCenter.set(fullRect);
		bellBoxCenter.offset(0, -0.7f);
		bellBoxRight.set(fullRect);
		bellBoxRight.offset(1.00f, -0.7f);
		
		giftBox.set(fullRect);
		giftBox.offset(-0.05f, -0.7f);
		scaleRect(giftBox, 0.45f);
		
		// Glow boxes use the same x and y offsets as the bell actors below, so a burst appears
		// where the bell stood.
		leftGlowBox.set(fullRect);
		leftGlowBox.offset(-1.1f, -0.4f);
		centerGlowBox.set(fullRect);
		centerGlowBox.offset(-0.1f, -0.4f);
		rightGlowBox.set(fullRect);
		rightGlowBox.offset(0.9f, -0.4f);
		
		// -1.1f.. -0.1f.. 0.9f
		
		leftBell = new SceneGroup(2, new Vector2(-1.1f, -0.4f), new StillAim(), new NoAim(), SpriteType.st_normal);
		// The bells are targets and drawables but never in activeTargets; hasInnocentKilled skips
		// them explicitly.
		centerBell = new SceneGroup(2, new Vector2(-0.1f, -0.4f), new StillAim(), new NoAim(), SpriteType.st_normal);
		rightBell = new SceneGroup(2, new Vector2(0.9f, -0.4f), new StillAim(), new NoAim(), SpriteType.st_normal);
		
		// The robber and the first guard share this speed, 1.8 times the level speed, which
		// matches robberSpeed.
		float entitySpeed = speed * 1.8f;
		Vector2 start = new Vector2(1.3f, -1.0f);
		Vector2 end = new Vector2(-1.3f, -1.0f);
		
		// The robber's script is appended in this order: a WavingShot with 3000, a walk west from
		// x 1.3 to -1.3, a WavingShot, a walk back east, a WavingShot, then a walk west toward x
		// -10 and a final WavingShot with 10000.
		WavingShot robberWalk1 = new WavingShot(Direction.west, entitySpeed, context, renderer, 0, entitySpeed, 3000);
		FallBehavior robberFall = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, entitySpeed, SpriteType.st_normal);
		robber = new SceneGroup(entitySpeed, start, robberWalk1, robberFall, SpriteType.st_gift_robber);

		RandomItemWeapon robberWalk0 = new RandomItemWeapon(context, renderer, Direction.west, entitySpeed, 0.3f, start, end);
		robber.addEntity(robberWalk0);
		
		robber.addEntity(new WavingShot(Direction.west, entitySpeed, context, renderer, 0, entitySpeed, 3000));

		RandomItemWeapon robberWalk3 = new RandomItemWeapon(context, renderer, Direction.east, entitySpeed, 0.3f, end, start);
		robber.addEntity(robberWalk3);
		
		robber.addEntity(new WavingShot(Direction.east, entitySpeed, context, renderer, 0, entitySpeed, 3000));
		
		// The last walk aims at x -10, far past the left edge, so the robber can leave the screen
		// for the win check in updateTargets.
		end.set(-10.0f, -1.0f);
		robberWalk0 = new RandomItemWeapon(context, renderer, Direction.west, entitySpeed, 0.3f, start, end);
		robber.addEntity(robberWalk0);

		robber.addEntity(new WavingShot(Direction.west, entitySpeed, context, renderer, 0, entitySpeed, 10000));
		
		start.set(-0.6f, -1.0f);
		WavingShot guardWalk1 = new WavingShot(Direction.west, entitySpeed, context, renderer, 0, entitySpeed, SpriteType.st_gift_guard);
		FallBehavior guardFall = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, entitySpeed, SpriteType.st_gift_guard);
		guard = new SceneGroup(entitySpeed, start, guardWalk1, guardFall, SpriteType.st_gift_guard);
		// The guard is drawn at 1.5 times normal scale, and replaceGuard applies the same scale to
		// every rebuilt guard.
		guard.setScale(1.5f);

		// hiddenEntity goes only into activeTargets, never into targets or drawables; as the sole
		// entry there, it leaves every guard and robber outside activeTargets.
		SceneGroup hiddenEntity = new SceneGroup(0, new Vector2(), new StillAim(), new NoAim(), SpriteType.st_normal);
		targets.addAll(Arrays.asList(guard, robber, leftBell, centerBell, rightBell));
		drawables.addAll(Arrays.asList(guard, robber, leftBell, centerBell, rightBell));
		activeTargets.addAll(Arrays.asList(hiddenEntity));

		loaded = true;
	}
	
	/**
	 * In this class r_lose_timeOfReactionElapsed is set only when the robber starts fleeing, so
	 * the achievement needs the robber dead after its escape has begun.
	 */
	@Override
	public boolean isAchievementMet() {
		/* the level state is in fail mode and there's still some targets active */
		return (result == LevelResult.r_lose_timeOfReactionElapsed)
				&& !robber.isAlive();
	}
	
	/**
	 * Returns true on the frame the robber crosses guardX in its current heading, and flips the
	 * heading so that the next crossing must go the other way. Example: heading west, the robber
	 * reaches x -0.11 < -0.1, so the flag becomes false and true is returned; it then needs x >=
	 * -0.1 to flip back.
	 */
	private boolean updateRobberDirection() {
		boolean dirUpdated = false;
		if (robberHeadingWest && robber.position.x < guardX
			|| !robberHeadingWest && robber.position.x >= guardX) {
			
			robberHeadingWest = !robberHeadingWest;
			dirUpdated = true;
		}
		return dirUpdated;
	}
	
	/**
	 * True when the guard is walking toward guardX from either side, or stands within 0.15 of it.
	 * Example: a guard at -0.6 heading west is moving away and 0.5 off, so false; at 0.3 heading
	 * west it is approaching, so true.
	 */
	private boolean isRobberNearGuard() {
		if (guardX < guard.position.x && guard.behavior.direction == Direction.west
		|| guardX > guard.position.x && guard.behavior.direction == Direction.east
		|| Math.abs(guardX - guard.position.x) < 0.15) return true;
		return false;
	}
	
	/**
	 * Turns the guard around when the shot bell at newEnemyX lies behind it, opposite its walking
	 * direction, and only while the guard is alive. The old group leaves drawables and targets,
	 * and a new group starts at the guard's x with the reversed heading. Example: a guard at 0.0
	 * heading east with the left bell at -1.1 becomes a guard walking west toward -0.6.
	 */
	private boolean replaceGuard(float newEnemyX) {
		if (guard.isAlive()
			&& (newEnemyX < guard.position.x && guard.behavior.direction == Direction.east
			|| newEnemyX > guard.position.x && guard.behavior.direction == Direction.west)) {
			float guardX = guard.position.x;
			Direction d = guard.behavior.direction;
			
			drawables.remove(guard);
			targets.remove(guard);
			
			// The defaults cover a guard heading west, which turns east toward 0.4; an east-moving
			// guard turns west toward -0.6.
			Direction newDir = Direction.east;
			float newEndX = 0.4f;
			if (d == Direction.east) {
				newDir = Direction.west;
				newEndX = -0.6f;
			}

			float entitySpeed = robberSpeed * speed;
			
			Vector2 start = new Vector2(guardX, -1.0f);
			Vector2 end = new Vector2(newEndX, -1.0f);
			RandomItemWeapon guardWalk = new RandomItemWeapon(context, renderer, newDir, entitySpeed, 0.15f, start, end, SpriteType.st_gift_guard);
			FallBehavior guardFall = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, entitySpeed, SpriteType.st_gift_guard);
			guard = new SceneGroup(entitySpeed, start, guardWalk, guardFall, SpriteType.st_gift_guard);
			guard.addEntity(new WavingShot(newDir, entitySpeed, context, renderer, 0, entitySpeed, SpriteType.st_gift_guard));
			guard.setScale(1.5f);
			
			// Adding the new group here keeps the turned guard drawn and hittable in place of the
			// removed one.
			drawables.add(guard);
			targets.add(guard);
		}
		return false;
	}

	@Override
	protected void drawBackground(long timeStart, long now) {
		super.drawBackground(timeStart, now);
		// Gift art for the three boxes is drawn first, beneath the bells.
		renderer.drawTexture(sinoBoxLeft, giftTexture);
		renderer.drawTexture(sinoBoxMiddle, giftTexture);
		renderer.drawTexture(sinoBoxRight, giftTexture);

		// sparkles is refreshed from the frame time and tints each living bell's glow layer below.
		FadeMath.setFadeColor(1200, 2000, 0.2f, 0.7f, now, sparkles);
		
		// The gift glow disappears once the robber has escaped.
		if (result != LevelResult.r_lose_timeOfReactionElapsed)
			renderer.drawTexture(giftBox, giftGlowTexture);
		
		// Each bell is drawn the same way. While alive, it shows its body plus a sparkle-tinted
		// glow between save and restore. Once dead, it shows a burst for 400 ms after its
		// timestamp, then nothing.
		if (leftBell.isAlive()) {
			renderer.drawTexture(bellBoxLeft, sinoCenterTexture);
			renderer.save();
			renderer.drawTexture(bellBoxLeft, bellGlowTexture, sparkles);
			renderer.restore();
		} else if (now - firstBellTime < 400) {
			// Burst size follows glowIntensity: 0 at the hit, twice the glow box at 200 ms, and
			// back to 0 at 400 ms.
			float glow = glowIntensity(now - firstBellTime);
			glowBox.set(leftGlowBox);
			scaleRect(glowBox, glow);
			renderer.save();
			renderer.drawTexture(glowBox, glowTexture);
			renderer.restore();
		}

		if (centerBell.isAlive()) {
			renderer.drawTexture(bellBoxCenter, sinoCenterTexture);
			renderer.save();
			renderer.drawTexture(bellBoxCenter, bellGlowTexture, sparkles);
			renderer.restore();
		} else if (now - secondBellTime < 400) {
			float glow = glowIntensity(now - secondBellTime);
			glowBox.set(centerGlowBox);
			scaleRect(glowBox, glow);
			renderer.save();
			renderer.drawTexture(glowBox, glowTexture);
			renderer.restore();
		}

		if (rightBell.isAlive()) {
			renderer.drawTexture(bellBoxRight, sinoCenterTexture);
			renderer.save();
			renderer.drawTexture(bellBoxRight, bellGlowTexture, sparkles);
			renderer.restore();
		} else if (now - thirdBellTime < 400) {
			float glow = glowIntensity(now - thirdBellTime);
			
			glowBox.set(rightGlowBox);
			scaleRect(glowBox, glow);
			renderer.save();
			renderer.drawTexture(glowBox, glowTexture);
			renderer.restore();
		}
	}
	
	/**
	 * Triangle curve over dTime in milliseconds; it simplifies to 10 * (0.2 - |0.2 - t|) with t in
	 * seconds. Example: 100 ms gives 10 * 0.1 = 1, 200 ms gives 2 and 400 ms gives 0. Past 400 ms
	 * it turns negative, so callers stop drawing at 400.
	 */
	private static float glowIntensity(long dTime) {
		return 2 * (0.2f - Math.abs(0.2f - dTime / 1000.0f)) * 2 / 0.4f;
	}
	
	/**
	 * Scales r in place about its own center by the factor glow: 0.85 shrinks each side to 85% and
	 * 2 doubles width and height. The center is read before any edge is written, so the rect stays
	 * centered.
	 */
	private static void scaleRect(RectF r, float glow) {
		float w = (r.width() / 2) * glow;
		float h = (r.height() / 2) * glow;
		float cx = r.centerX(),
			cy = r.centerY();
		
		r.top = cy - h;
		r.bottom = cy + h;
		r.right = cx + w;
		r.left = cx - w;
	}
	
	@Override
	public void updateTargets(long render_starts, long now) {
		super.updateTargets(render_starts, now);
		
		// The firstBellTime < 0 test makes this run only on the first frame the bell is seen dead,
		// so the sound and guard turn happen once per bell.
		if (!leftBell.isAlive() && firstBellTime < 0) {
			firstBellTime = now;
			bellSound.play();
			replaceGuard(leftBell.position.x);
		}
		if (!centerBell.isAlive() && secondBellTime < 0) {
			secondBellTime = now;
			bellSound.play();
			replaceGuard(centerBell.position.x);
		}
		if (!rightBell.isAlive() && thirdBellTime < 0) {
			thirdBellTime = now;
			bellSound.play();
			replaceGuard(rightBell.position.x);
		}
		
		// Runs only on a crossing frame. If the guard isn't close, the robber switches to an
		// escape run, its fall style changes to knee and the level is lost. The r_unknown check
		// stops this from repeating once a result is set.
		if (updateRobberDirection()) {
			if (!isRobberNearGuard() && result == LevelResult.r_unknown) {
				float entitySpeed = speed * robberSpeed;
				float robberY = robber.position.y;

				// The escape follows the robber's current behavior direction, from x -10 to 10
				// going east or 10 to -10 going west, at the robber's current y.
				if (robber.behavior.direction == Direction.east)
					robber.addEscape(new RobberEnemy(context, renderer, Direction.east, entitySpeed, 1.0f, new Vector2(-10.0f, robberY), new Vector2(10.0f, robberY), SpriteType.st_gift_robber));
				else robber.addEscape(new RobberEnemy(context, renderer, Direction.west, entitySpeed, 1.0f, new Vector2(10.0f, robberY), new Vector2(-10.0f, robberY), SpriteType.st_gift_robber));
				robber.fallBehavior = new FallBehavior(FallStyle.knee, false, true, context, renderer, 0, entitySpeed, SpriteType.st_gift_robber);
				robber.startFleeing();
				result = LevelResult.r_lose_timeOfReactionElapsed;
			}
		}
		
		// Win only if no result was set first, so a fleeing robber that goes off screen still
		// counts as a loss.
		if (result == LevelResult.r_unknown && isTargetOffscreen(robber))
			result = LevelResult.r_win;
	}
	
	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		// Silenceable weapons are forced armed, and any weapon still unarmed is swapped for a new
		// StealthM5aWeapon.
		if (weapon.isSilenceable() == true)
			weapon.setArmed(true);
		return (weapon.isArmed()==false) ? new StealthM5aWeapon() : weapon;
	}
	
	@Override
	public boolean missedShot() { return false; }
	
	/**
	 * A kill counts as innocent when any target other than the three bells is dead and not in
	 * activeTargets. Since activeTargets holds only hiddenEntity, this covers the robber and every
	 * guard, including one rebuilt by replaceGuard.
	 */
	@Override
	public boolean hasInnocentKilled() {
		for (Actor a : targets) {
			if (a.equals(leftBell) || a.equals(centerBell) || a.equals(rightBell)) continue;
			if (!a.isAlive() && !activeTargets.contains(a)) return true;
		}
		return false;
	}
	
	@Override
	public void release() {
		// Nulling bellSound after release makes a second call do nothing.
		if (bellSound != null) {
			bellSound.release();
			bellSound = null;
		}
	}
}
