/*
 * Sets up and runs a street mission with one patrolling main target, three standing groups and a
 * stream of randomly placed walkers, all kept in the base class's targets and drawables lists.
 * init must run before the per-frame methods, because they read target and the spawn counters it
 * resets. On each update, updateTargets runs the base logic, latches playerShot once the main
 * target's behavior becomes a RobberEnemy, sets its fall aimClear flag, drops offscreen extras and
 * may add a walker. updateScene then draws everything in depth order.
 */
package com.oblalio.snipershooter.levels.missions2;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.CappedBeretWeapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelDrawable;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.util.DepthComparator;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArmedTwoLevel extends Level {
	/**
	 * The three standing groups built in init; initialTargets[0] is also handed to the main
	 * target's CappedBeretWeapon step.
	 */
	private SceneGroup[] initialTargets;
	private SceneGroup target;
	/**
	 * Cap that maybeSpawn checks against activeCount; init also calls spawnExtras with this count.
	 */
	private final int maxConcurrent = 2;
	/**
	 * spawnExtras picks x between minSpawnX and maxSpawnX, that is -1.5 to 1.5.
	 */
	private final float maxSpawnX = 2.0F * 0.75F;
	private final float minSpawnX = -2.0F * 0.75F;
	/**
	 * spawnY (-1.14) and spawnHeightOffset (-1.0) bound walker heights as spawnY + r * 0.14 for r
	 * in [0,1), so r = 0.5 gives -1.07.
	 */
	private final float spawnHeightOffset = -1.0F;
	private final float spawnY = -1.14F;
	/**
	 * Raised by spawnExtras and maybeSpawn, lowered only in removeDeadEnemies; spawnCount counts
	 * maybeSpawn spawns and sets its delta threshold.
	 */
	private int activeCount = 0;
	private int spawnCount = 0;
	private Random random = new Random();
	private DepthComparator depthComparator = new DepthComparator();
	private ArrayList<LevelDrawable> sortedTargets = new ArrayList<LevelDrawable>();
	/**
	 * False until init finishes; isRunning returns it, and updateScene draws nothing while it is
	 * false.
	 */
	private boolean ready = false;
	/**
	 * Only spawnExtras adds here. Copy-on-write lets removeDeadEnemies remove entries while
	 * iterating, because the iterator reads a snapshot.
	 */
	private CopyOnWriteArrayList<SceneGroup> extraTargets = new CopyOnWriteArrayList<SceneGroup>();
	/**
	 * Set by updateTargets, read by isAchievementMet and reset by init.
	 */
	private boolean playerShot = false;

	public ArmedTwoLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(ArmedTwoLevel.class));
	}
    @Override
    public int getBackgroundId() {
    	return R.drawable.street_1024;
    }

	@Override
	public boolean isRunning() {
		return ready;
	}

	@Override
	public String getMessage() {
        return context.getString(R.string.level_armed_2_win);
	}

	@Override
	public String getCaption() {
        return context.getString(R.string.level_armed_2_lose);
	}
	
	@Override
	public String getHelpText() {
        return context.getString(R.string.level_armed_2_tip);
	}

	@Override
	public String getMissionName() {
        return context.getString(R.string.level_armed_2_mission_name);
	}

	@Override
	public String getPreviewText() {
        return context.getString(R.string.level_armed_2_target_name);
	}

	@Override
	public String getLocalizedName() {
        return context.getString(R.string.level_armed_2_intel);
	}
	
	@Override
	public String getRewardText() {
        return context.getString(R.string.level_armed_2_objective);
	}

	@Override
	public long getDueTime() {
		return 2000;
	}

	@Override
	public float getZoom() {
		return 1.3F;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0,-0.7F);
	}

	/**
	 * updateScene multiplies aimX by this and aimY by getOffsetY when it places the crosshair.
	 */
	@Override
	public float getOffsetX() {
		return -10;
	}

	@Override
	public float getOffsetY() {
		return 1000;
	}

	@Override
	public boolean hasSniperCam() {
		return true;
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		// Counters start from zero on each run; spawnExtras below raises activeCount back to
		// maxConcurrent.
		activeCount = 0;
		spawnCount = 0;
		initialTargets = new SceneGroup[3];
		WavingShot aim;
		RobberEnemy shoot;
		FallBehavior fall;
		// Each standing group waves at its start point, kneels when it falls, and escapes with a
		// RobberEnemy heading 100 units toward the side it faces.
		aim = new WavingShot(Direction.east,speed, context, renderer, 0, speed);
		fall = new FallBehavior(FallStyle.knee,false,true,context,renderer, 0, speed, SpriteType.st_normal);
		initialTargets[0] = new SceneGroup(speed, new Vector2(0,-1.1F), aim, fall, SpriteType.st_normal);
		shoot = new RobberEnemy(context,renderer,Direction.east,speed,1.0F, new Vector2(0,-1.1F),new Vector2(100 + 0f,-1.1F));
		initialTargets[0].addEscape(shoot);
		aim = new WavingShot(Direction.east,speed, context, renderer, 0, speed);
		fall = new FallBehavior(FallStyle.knee,false,true,context,renderer, 0, speed, SpriteType.st_normal);
		initialTargets[1] = new SceneGroup(speed, new Vector2(0.7F,-1.1F), aim, fall, SpriteType.st_normal);
		shoot = new RobberEnemy(context,renderer,Direction.east,speed,1.0F,new Vector2(0.7F,-1.1F),new Vector2(100+0.7F,-1.1F));
		initialTargets[1].addEscape(shoot);
		aim = new WavingShot(Direction.west,speed, context, renderer, 0, speed);
		fall = new FallBehavior(FallStyle.knee,false,true,context,renderer, 0, speed, SpriteType.st_normal);
		initialTargets[2] = new SceneGroup(speed, new Vector2(-0.8F,-1.1F), aim, fall, SpriteType.st_normal);
		shoot = new RobberEnemy(context,renderer,Direction.west,speed,1.0F,new Vector2(-0.8F,-1.1F),new Vector2(-0.8F-100,-1.1F));
		initialTargets[2].addEscape(shoot);
		for(SceneGroup s:initialTargets) {
			targets.add(s);
			drawables.add(s);
		}
		// Emptied before spawnExtras refills it, so removeDeadEnemies only sees this run's extras.
		extraTargets.clear();
		float target_speed = 0.9f * speed;
		// RandomItemWeapon walks alternate with WavingShot steps given 2000, and each walk starts
		// where the last ended: -0.35, -0.15, 0.4, -0.2, -0.6, then -0.3.
		RandomItemWeapon patrol = new RandomItemWeapon(context, renderer, Direction.east,target_speed,0.12f, new Vector2(-0.35F,-1.05F), new Vector2(-0.15F,-1.05F));
		fall = new FallBehavior(FallStyle.fallBack,false,true,context,renderer, 0, target_speed, SpriteType.st_normal);
		target = new SceneGroup(target_speed, new Vector2(-0.35F,-1.05F), patrol, fall, SpriteType.st_normal);
		shoot = new RobberEnemy(context,renderer,Direction.west,target_speed,0.85F,new Vector2(),new Vector2(-10,-1.05F));
		target.addEscape(shoot);
		target.addEntity(new WavingShot(Direction.east,target_speed, context, renderer, 0, target_speed, 2000));
		target.addEntity(new RandomItemWeapon(context, renderer, Direction.east,target_speed,0.12f,new Vector2(-0.15F,-1.05F), new Vector2(0.4F,-1.05F)));
		target.addEntity(new WavingShot(Direction.east,target_speed, context, renderer, 0, target_speed, 2000));
		target.addEntity(new RandomItemWeapon(context, renderer, Direction.west,target_speed,0.12f,new Vector2(0.4F,-1.05F), new Vector2(-0.2F,-1.05F)));
		target.addEntity(new WavingShot(Direction.west,target_speed, context, renderer, 0, target_speed, 2000));
		target.addEntity(new RandomItemWeapon(context, renderer, Direction.west,target_speed,0.12f,new Vector2(-0.2F,-1.05F), new Vector2(-0.6F,-1.05F)));
		target.addEntity(new WavingShot(Direction.west,target_speed, context, renderer, 0, target_speed, 2000));
		target.addEntity(new RandomItemWeapon(context, renderer, Direction.east,target_speed,0.12f,new Vector2(-0.6F,-1.05F), new Vector2(-0.3F,-1.05F)));
		target.addEntity(new WavingShot(Direction.east,target_speed, context, renderer, 0, target_speed, 2000));
		target.addEntity(new CappedBeretWeapon(context,renderer,Direction.east,target_speed,initialTargets[0],true));
		target.setSpeed(2.0F * 0.75F);
		targets.add(target);
		drawables.add(target);
		// Of the groups built here, only the main target goes into activeTargets, which
		// updateScene uses for the crosshair.
		activeTargets.add(target);
		spawnExtras(maxConcurrent);
		// Set last, so isRunning stays false until every group exists.
		ready = true;
		playerShot = false;
	}

	/**
	 * Builds a walker that crosses the full width at the given height. random.nextInt(4) picks the
	 * walk direction and, separately, the escape side: cases 0 and 1 escape the way they walk, and
	 * 2 and 3 escape the other way. For example, case 2 starts at x = -1.95, walks east to 1.95
	 * and escapes west toward -10. The default label sits with case 0 so that every local is
	 * definitely assigned.
	 */
	private SceneGroup createEnemy(float spawnY) {
		float target_speed = 0.9f * speed;
		RandomItemWeapon aim;
		FallBehavior fall;
		RobberEnemy shoot;
		Vector2 start,end,shootTarget;
		Direction targetDirection,shootDirection;
		int dir = random.nextInt(4);
		switch(dir) {
		default:
		case 0:
			start = new Vector2(-2.0F * 0.975F, spawnY);
			end = new Vector2(2.0F * 0.975F, spawnY);
			targetDirection = Direction.east;
			shootTarget = new Vector2(10,spawnY);
			shootDirection = Direction.east;
		break;
		case 1:
			start = new Vector2(2.0F * 0.975F, spawnY);
			end = new Vector2(-2.0F * 0.975F, spawnY);
			targetDirection = Direction.west;
			shootTarget = new Vector2(-10,spawnY);
			shootDirection = Direction.west;
			break;
		case 2:
			start = new Vector2(-2.0F * 0.975F, spawnY);
			end = new Vector2(2.0F * 0.975F, spawnY);
			targetDirection = Direction.east;
			shootTarget = new Vector2(-10,spawnY);
			shootDirection = Direction.west;
			break;
		case 3:
			start = new Vector2(2.0F * 0.975F, spawnY);
			end = new Vector2(-2.0F * 0.975F, spawnY);
			targetDirection = Direction.west;
			shootTarget = new Vector2(10,spawnY);
			shootDirection = Direction.east;
			break;
		}
		aim = new RandomItemWeapon(context, renderer, targetDirection, target_speed, 0.3f, start, end);
		fall = new FallBehavior(FallStyle.fallBack,false,true,context,renderer, 0, target_speed, SpriteType.st_normal);
		SceneGroup enemy = new SceneGroup(target_speed,start,aim,fall, SpriteType.st_normal);
		shoot = new RobberEnemy(context,renderer,shootDirection,target_speed,1f,start,shootTarget);
		enemy.addEscape(shoot);
		return enemy;
	}
	
	private void maybeSpawn(long delta) {
		// Spawns at most one walker per call. With activeCount at 2 after init, the first call
		// with delta > 0 spawns one, giving spawnCount 1 and activeCount 3; the next spawn needs
		// delta > 500 and activeCount back at 2 or less.
		if(activeCount <= maxConcurrent && delta > spawnCount * 500) {
			spawnCount++;
			activeCount++;
			float spawnY = (spawnHeightOffset - this.spawnY) * random.nextFloat() + this.spawnY;
			SceneGroup enemy = createEnemy(spawnY);
			targets.add(enemy);
			drawables.add(enemy);
		}
	}
	
	/**
	 * Builds a walker at a given start that walks to the far edge: start.x > 0 goes west to -1.95,
	 * and anything else, x = 0 included, goes east to 1.95. A coin flip aims the escape at x =
	 * 1.95 or -1.95 at the same height, rather than the ±10 that createEnemy uses.
	 */
	private SceneGroup createEnemyAt(Vector2 start) {
		float target_speed = 0.9f * speed;
		RandomItemWeapon aim;
		FallBehavior fall;
		RobberEnemy shoot;
		Vector2 end,shootTarget;
		Direction targetDirection,shootDirection;
		if(start.x > 0) {
			end = new Vector2(-2.0F * 0.975F, start.y);
			targetDirection = Direction.west;
		} else {
			end = new Vector2(2.0F * 0.975F, start.y);
			targetDirection = Direction.east;
		}
		if(random.nextInt(2) == 0) {
			shootTarget = new Vector2(2.0F * 0.975F,end.y);
			shootDirection = Direction.east;
		} else {
			shootTarget = new Vector2(-2.0F * 0.975F,end.y);
			shootDirection = Direction.west;
		}
		aim = new RandomItemWeapon(context, renderer, targetDirection, target_speed, 0.3f, start, end);
		fall = new FallBehavior(FallStyle.fallBack,false,true,context,renderer, 0, target_speed, SpriteType.st_normal);
		SceneGroup enemy = new SceneGroup(target_speed,start,aim,fall, SpriteType.st_normal);
		shoot = new RobberEnemy(context,renderer,shootDirection,target_speed,0.9f,start,shootTarget);
		enemy.addEscape(shoot);
		return enemy;
	}
	
	private void spawnExtras(int amount) {
		for(int i=0;i<amount;++i) {
			// For r = 0.5, spawnX = 0.5 * 3.0 - 1.5 = 0, so createEnemyAt sends that walker east.
			float spawnX = random.nextFloat() * (maxSpawnX-minSpawnX) + minSpawnX;
			float spawnY = random.nextFloat() * (spawnHeightOffset - this.spawnY) + this.spawnY;
			SceneGroup enemy = createEnemyAt(new Vector2(spawnX,spawnY));
			targets.add(enemy);
			drawables.add(enemy);
			// removeDeadEnemies holds the same lock, so this add and its removal loop don't
			// interleave.
			synchronized(extraTargets){
				extraTargets.add(enemy);
			}
			activeCount++;
		}
	}
	
	private void removeDeadEnemies() {
		synchronized(extraTargets) {
			// Each extra that isTargetOffscreen reports is removed from every list and frees one
			// slot for maybeSpawn.
			for(SceneGroup sider: extraTargets) {
				if(isTargetOffscreen(sider)) {
					targets.remove(sider);
					drawables.remove(sider);
					extraTargets.remove(sider);
					activeCount--;
				}
			}
		}
	}
	
	@Override
	public boolean hasTargetOutOfBounds(long time, long delta) {
		// Reports out of bounds only when delta exceeds 4000 and the main target is offscreen;
		// other groups are not checked.
		return delta > 4000 && isTargetOffscreen(target);
	}
	@Override
	public void updateScene(long time, long delta) {
		// sortedTargets is a scratch list: it is filled from drawables, sorted by DepthComparator
		// and cleared at the end even when not running, so nothing piles up between calls.
		sortedTargets.addAll(drawables);
		Collections.sort(sortedTargets, depthComparator);
		if(isRunning()) {
			drawBackground(time,delta);
			for(LevelDrawable drawable: sortedTargets) {
				drawable.draw(renderer);
			}
			// Any result other than r_win or r_unknown counts as a loss.
			if(result == LevelResult.r_win) {
				notifyWin(host);
			} else if(result != LevelResult.r_unknown) {
				notifyLose(host);
			}
			drawObjective(time,delta);
			if(aiming) {
				for(Actor actor: activeTargets) {
					if(actor.isAlive()) {
						// The crosshair sits at the actor's position shifted by aimX * -10 and
						// aimY * 1000, and is drawn at 4.5 times the actor's scale.
						aimOffset.set(actor.body.position.x - aimX * getOffsetX(), actor.body.position.y - aimY * getOffsetY());
						crosshair.draw(aimOffset, 4.5F * actor.getScale(), delta);
					}
				}
			}
			drawWindowFrame();
		}
		sortedTargets.clear();
	}
	// checks the horizontal ranges the target's position is tested against
	private boolean isAimClear(Vector2 position) {
		// For example, x = 0.5 or -1.5 gives true and x = 0 or 1.3 gives false; y is never tested.
		return (position.x > 0.44 && position.x < 1.27) ||
				(position.x > -1.18 && position.x < -0.10) ||
				(position.x > -1.18 && position.x < -0.10) ||
				(position.x > -2.18 && position.x < -1.43);
	}
	@Override
	public void updateTargets(long time, long delta) {
		// The base update runs first, so the checks below read the behavior and position it
		// leaves.
		super.updateTargets(time,delta);
		// Latches: once true it stays true until init, even if the behavior changes again.
		if(target.behavior instanceof RobberEnemy) playerShot = true;
		target.fallBehavior.aimClear = isAimClear(target.position);
		removeDeadEnemies();
		// Offscreen extras are removed before this, so the slots they free count in maybeSpawn's
		// activeCount check.
		maybeSpawn(delta);
	}
	@Override
	public boolean isAchievementMet() {
		// Needs the main target dead and playerShot already latched by updateTargets.
		return !target.isAlive() && playerShot;
	}

}
