/*
 * Builds a night level from six scene groups. Walkers A (with the st_lennon sprite) and B start
 * invulnerable. D, E and F each gain an escape entity after their walk. Group C walks in from the
 * west and then uses a CappedBeretWeapon aimed at A. Only C is an active target. updateTargets
 * keys all timing to startTime: it moves a flash layer outside a fixed window, lifts A's and B's
 * invulnerability after startTime plus 1000, and makes B flee once A is dead. The achievement
 * counts dead targets before startTime.
 */
package com.oblalio.snipershooter.levels.city;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.CappedBeretWeapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.CafeLayer;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class LennonLevel extends Level {

	private SceneGroup lennonTargetA;
	private SceneGroup lennonTargetB;
	private SceneGroup lennonTargetC;
	private SceneGroup lennonTargetD;
	private SceneGroup lennonTargetE;
	private SceneGroup lennonTargetF;
	private CafeLayer flashEffect;
	/**
	 * The horizontal offset factor; with 4.5, A starts at x 0.12 + 0.585 = 0.705 and B at x 0.585.
	 */
	private float spacing;
	private long startTime;
	private boolean ready = false;

	public LennonLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(LennonLevel.class));
	}
	
	@Override
	public float getZoom() { return 1; }
	@Override
	public Vector2 createDefaultOffset() { return new Vector2(0, -0.7f); }

	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);

		float speedModifier = 0.85f;
		
		spacing = 4.5f;
		
		// The cast applies to spacing before the multiplication, so 4.5 truncates to 4 and
		// startTime becomes 4000, not 4500.
		startTime = (long) spacing * 1000;
		
		RobberEnemy robberEnemy = new RobberEnemy(
				context,
				this.renderer,
				Direction.west,
				speed*speedModifier,
				0.43f, 
				new Vector2(0.12f + spacing*0.13f, -1.08f),
				new Vector2(-10, -1.08f),
				SpriteType.st_lennon);
				
		// A's weapon walk and its escape robber both run west from x 0.705 to x -10 at the same
		// speed.
		RandomItemWeapon weapon = new RandomItemWeapon(
				context,
				this.renderer,
				Direction.west, 
				speed*speedModifier,
				0.09f, 
				new Vector2(0.12f + spacing*0.13f, -1.08f),
				new Vector2(-10, -1.08f),
				SpriteType.st_lennon);
		
		lennonTargetA = new SceneGroup(this.speed*speedModifier, new Vector2(0.12f + spacing*0.13f, -1.08f), 
				weapon, new FallBehavior(FallStyle.fallBack, false, true,context, this.renderer, 0, this.speed*speedModifier,SpriteType.st_lennon), SpriteType.st_lennon);
		
		lennonTargetA.addEscape(robberEnemy);
		// A and B cannot be hit until updateTargets clears this flag once elapsed time passes
		// startTime plus 1000.
		lennonTargetA.setInvulnerable(true);

		speedModifier = 0.85f;
		
		robberEnemy = new RobberEnemy(
				context,
				this.renderer,
				Direction.west, 
				speed*speedModifier,
				0.54f, 
				new Vector2(0.12f + spacing*0.13f, -1.08f),
				new Vector2(-10, -1.08f));
				
		weapon = new RandomItemWeapon(
				context,
				this.renderer,
				Direction.west, 
				speed*speedModifier,
				0.09f, 
				new Vector2(0.0f + (spacing*0.13f), -1.08f),
				new Vector2(-10, -1.08f));
		
		// B's weapon walk starts at x 0.585, while its escape robber above starts at x 0.705.
		lennonTargetB = new SceneGroup(this.speed*speedModifier, new Vector2(0 + spacing*0.13f, -1.08f), 
				weapon, new FallBehavior(FallStyle.fallBack, false, true,context, this.renderer, 0, this.speed*speedModifier,SpriteType.st_normal), SpriteType.st_normal);
		
		lennonTargetB.addEscape(robberEnemy);
		lennonTargetB.setInvulnerable(true);

		speedModifier = 0.9f;
		
		weapon = new RandomItemWeapon(
				context,
				this.renderer,
				Direction.east, 
				speed*speedModifier,
				0.25f, 
				new Vector2(-4.8f, -1.03f),
				new Vector2(-1.4f, -1.03f),
				SpriteType.st_normal);
		
		lennonTargetC = new SceneGroup(this.speed*speedModifier, new Vector2(-4.8f, -1.03f), 
				weapon, new FallBehavior(FallStyle.fallBack, false, true,context, this.renderer, 0, this.speed*speedModifier,SpriteType.st_normal), SpriteType.st_normal);
		// C's second entity holds a reference to lennonTargetA, so A must be built before C; it
		// follows C's walk east from x -4.8 to x -1.4.
		CappedBeretWeapon maqzumah = new CappedBeretWeapon(context, this.renderer,Direction.east, this.speed*speedModifier, this.lennonTargetA, true);
		lennonTargetC.addEntity(maqzumah);
		// C waits 1.1, a shorter delay than AmbushLevel's riflemen use.
		lennonTargetC.setDelay(1.1f);

		speedModifier = 0.85f;
		
		weapon = new RandomItemWeapon(
				context,
				this.renderer,
				Direction.west,
				speed*speedModifier,
				0.14f, 
				new Vector2(0.15f, -1.01f),
				new Vector2(-10, -1.01f));
		
		robberEnemy = new RobberEnemy(
				context,
				this.renderer,
				Direction.west, 
				speed*speedModifier,
				0.6f, 
				new Vector2(0.15f, -1.01f),
				new Vector2(-10, -1.01f));
		
		lennonTargetD = new SceneGroup(this.speed*speedModifier, new Vector2(0.15f, -1.01f), 
				weapon, new FallBehavior(FallStyle.knee, false, true,context, this.renderer, 0, this.speed*speedModifier,SpriteType.st_normal), SpriteType.st_normal);
		
		lennonTargetD.addEscape(robberEnemy);
		
		speedModifier = 0.9f;
		
		weapon = new RandomItemWeapon(
				context,
				this.renderer,
				Direction.east, 
				speed*speedModifier,
				0.3f, 
				new Vector2(-3f, -0.99f),
				new Vector2(5, -0.99f));
		
		robberEnemy = new RobberEnemy(
				context,
				this.renderer,
				Direction.east, 
				speed*speedModifier,
				0.6f, 
				new Vector2(5, -0.99f),
				new Vector2(10, -0.99f));
		
		lennonTargetE = new SceneGroup(this.speed*speedModifier, new Vector2(-3f, -0.99f), 
				weapon, new FallBehavior(FallStyle.knee, false, true,context, this.renderer, 0, this.speed*speedModifier,SpriteType.st_normal), SpriteType.st_normal);
		
		// E's escape starts at x 5, where its walk ends, and runs on to x 10; D and F instead
		// escape west from their own spawn points.
		lennonTargetE.addEscape(robberEnemy);

		speedModifier = 0.9f;
		
		weapon = new RandomItemWeapon(
				context,
				this.renderer,
				Direction.west, 
				speed*speedModifier,
				0.16f, 
				new Vector2(0.6f, -1.03f),
				new Vector2(-10, -1.03f));
		
		robberEnemy = new RobberEnemy(
				context,
				this.renderer,
				Direction.west, 
				speed*speedModifier,
				0.55f, 
				new Vector2(0.6f, -1.03f),
				new Vector2(-10, -1.03f));
		
		lennonTargetF = new SceneGroup(this.speed*speedModifier, new Vector2(0.6f, -1.03f), 
				weapon, new FallBehavior(FallStyle.knee, false, true,context, this.renderer, 0, this.speed*speedModifier,SpriteType.st_normal), SpriteType.st_normal);

		lennonTargetF.addEscape(robberEnemy);
		
		
		// The flash layer starts at x 3.0 and is moved only by updateTargets.
		flashEffect = new CafeLayer(context, this.renderer, 1.1f, new Vector2(3.0f, -1.03f));
		LennonNightLayer night = new LennonNightLayer(this, context, this.renderer, 3.55f, new Vector2(0f, 0.08f));

		// C is the only active target; A, B, D, E and F are targets only.
		activeTargets.add(lennonTargetC);
		targets.addAll(Arrays.asList(lennonTargetD, lennonTargetE, lennonTargetF, lennonTargetC, lennonTargetB, lennonTargetA));
		// The night layer is listed first and the flash layer last, with the six groups between
		// them.
		drawables.addAll(Arrays.asList(night, lennonTargetE, lennonTargetD, lennonTargetF, lennonTargetC, lennonTargetB, lennonTargetA, flashEffect));

		ready = true;
	}

	@Override
	public void updateTargets(long timeDiff, long elapsedTime) {
		super.updateTargets(timeDiff, elapsedTime);
		// The flash layer moves on every update except while elapsed time lies from 4000 to 8000
		// inclusive; for example, at 6000 it holds still and at 8001 it moves again.
		if (elapsedTime < startTime || elapsedTime > startTime + 4000) flashEffect.move(timeDiff, -0.7f, -0.027f);
		// After 5000, both protected walkers become hittable; the flags are cleared again on every
		// later update.
		if (elapsedTime > startTime + 1000) {
			lennonTargetA.setInvulnerable(false);
			lennonTargetB.setInvulnerable(false);
		}
		// Checked on every update, so startFleeing is called on B on each call once A is dead.
		if (!lennonTargetA.isAlive()) lennonTargetB.startFleeing();
	}
	
	@Override
	public void release() {
		super.release();
	}

	@Override
	public boolean missedShot() { return false; }

	@Override
	public int getBackgroundId() {
		return R.drawable.stairs_night_1024;
	}

	@Override
	public boolean isRunning() {
		return ready;
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_lennon_win);
	}

	@Override
	public String getInnocentWarning() { return context.getString(R.string.level_lennon_lose); }
	@Override
	public String getCaption() { return context.getString(R.string.level_lennon_lose); }
	@Override
	public String getInnocentMessage() { return context.getString(R.string.level_lennon_lose); }
	
	@Override
	public String getHelpText() { return context.getString(R.string.level_lennon_tip); }

	@Override
	public int getTargetIconId() {
		return R.drawable.briefing_lennon;
	}

	@Override
	public String getMissionName() { return context.getString(R.string.level_lennon_mission_name); }
	
	@Override
	public String getPreviewText() { return context.getString(R.string.level_lennon_target_name); }

	@Override
	public String getLocalizedName() { return context.getString(R.string.level_lennon_intel); }

	@Override
	public String getRewardText() { return context.getString(R.string.level_lennon_objective); }
	
	@Override
	public boolean hasBonusTarget() { return true; }
	
	@Override
	public long getDueTime() { return 2000; }
	
	@Override
	protected boolean canFailByEscape() { return false; }
	
	
	@Override
	public boolean isAchievementMet() {
		// Counts dead groups among all six targets. The achievement needs at least two of them
		// dead while game time is still under startTime, which is 4000.
		int i = 0;
		for (Actor actor : targets) {
			if (!actor.isAlive()) i++;
		}
		return (i >= 2 && host.getGameTime() < startTime);
	}
}
