/*
 * Builds and runs a crowd scene in which the sniper is the only active target, while twenty-five
 * runners, a driver and a president move along the street below. init creates every actor, fills
 * the targets, drawables and activeTargets lists inherited from Level, and loads the sounds. Only
 * after all of that does it set loaded, which isRunning reports. Each frame, updateTargets lets
 * the base class move the actors, then plays out the fall of a dead president or driver. Once the
 * president is down it also sends the living targets fleeing, and it moves both barriers up or
 * down. Both shoot and that president check switch the crowd loop from cheering to panic, and
 * release frees the audio so that a later init reloads it.
 */
package com.oblalio.snipershooter.levels.distance;

import android.content.Context;
import android.media.MediaPlayer;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.actors.DelayedShot;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DampedAim;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SlidingShot;
import com.oblalio.snipershooter.actors.SpinningShot;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelDrawable;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.JfkLayer;
import com.oblalio.snipershooter.model.LeftBarrier;
import com.oblalio.snipershooter.model.RightBarrier;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.SoundPlayer;

import java.util.Arrays;

public class JfkLevel extends Level {
	
	/**
	 * The one entry of activeTargets, and its fall behavior is the only one left marked as the
	 * objective at the end of init.
	 */
	private SceneGroup sniper;
	/**
	 * The president's death is what sends the crowd fleeing, starts the panic sound and lowers the
	 * barriers. The sniper's DelayedShot also holds a reference to this group.
	 */
	private SceneGroup presidentTarget;
	/**
	 * Whether the driver is alive and where he stands decides getDueTime, and his death also
	 * lowers the barriers.
	 */
	private SceneGroup driverTarget;
	private LeftBarrier leftBarrier;
	private RightBarrier rightBarrier;
	private SoundPlayer shotSound;
	/**
	 * A non-looping crowd sound that init creates but never starts; only switchToPanicMusic starts
	 * it.
	 */
	private MediaPlayer panicPlayer;
	/**
	 * A looping crowd sound that init starts when FX settings allow. It is stopped by the first
	 * switch to panic that succeeds.
	 */
	private MediaPlayer cheerPlayer;
	
	/**
	 * This is set only as the last step of init, even when loading the audio failed, and isRunning
	 * returns it.
	 */
	private boolean loaded = false;
	
	public JfkLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(JfkLevel.class));	
	}

	@Override
	public float getZoom() {
		return 1.6f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(.7f, -.7f);
	}
	
	/**
	 * Does nothing unless FX settings are on and both players exist. Once the non-looping panic
	 * clip has ended, isPlaying is false again, so a later call starts it over and stops the cheer
	 * again. Any exception is logged rather than thrown into the game loop.
	 */
	private void switchToPanicMusic(){
		try{
			if(GameData.getInstance().getFXSettings()){
				if(panicPlayer != null && cheerPlayer != null && !panicPlayer.isPlaying()){
					panicPlayer.start();
					cheerPlayer.stop();
				}
			}
		}catch(Exception e){
			AnalyticsManager.getInstance().logError(this.getClass().getName(), "playPanic", e);
		}
	}
	
	@Override
	public void shoot(Vector2 point, Weapon weapon, long timeNow){
		// Every shot, hit or miss, turns the crowd to panic before the base class handles it.
		switchToPanicMusic();
		super.shoot(point, weapon, timeNow);
	}
	
	@Override
	public void updateTargets(long timeNow, long deltaTime){
		super.updateTargets(timeNow, deltaTime);
		// This runs on every frame after the president dies. His fall keeps advancing, every other
		// living target (sniper included) is sent startFleeing again, and the panic switch is
		// retried.
		if(!presidentTarget.isAlive()){
			presidentTarget.fallBehavior.update(presidentTarget, timeNow, deltaTime);
			for(Actor a : targets){
				if(a != presidentTarget && a.isAlive()){
					a.startFleeing();
				}
			}	
			switchToPanicMusic();
		}
		// The driver's fall is advanced by hand here, the same way as the president's.
		if(!driverTarget.isAlive()){
			driverTarget.fallBehavior.update(driverTarget, timeNow, deltaTime);
		}
		//Raise the barriers while both targets are alive and the president is not fleeing
		float barrierY;
		// Both barriers get the same height and the current time on every frame. For example, if
		// the driver is shot while the president is still alive, barrierY becomes -1.2 and both
		// barriers go down.
		if(presidentTarget.isAlive() && driverTarget.isAlive() && !(presidentTarget.behavior instanceof RobberEnemy)){
			barrierY = -0.3f;
		}else{
			barrierY = -1.2f;
		}
		leftBarrier.update(timeNow, barrierY);
		rightBarrier.update(timeNow, barrierY);
	}
	
	@Override
	public long getDueTime(){
		// The long due time applies only while the driver lives and is either off screen or at an
		// x that is not negative. Example: alive at x = 2.08 (his start) gives 3000. Alive, on
		// screen at x = -0.4 gives 500. Dead gives 500.
		if(driverTarget.isAlive() && (this.isTargetOffscreen(driverTarget) || !(driverTarget.position.x < 0))){
			return 3000;
		}else{
			return 500;
		}
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		// The level's speed scales every moving actor created below, so one change here alters the
		// pace of the whole crowd.
		float multiplier = speed;
		try {
			// Created only when missing. release() sets it to null, so the next init loads a fresh
			// one.
			if(shotSound == null){
				shotSound = SoundPlayer.create(context, R.raw.tiro_9_menor);
	        }
		}catch (Exception e){
			AnalyticsManager.getInstance().logError("LevelJFKLoadMediaPlayer", "mediaplayer load error", e);
		} catch (Error e) {
			AnalyticsManager.getInstance().logError("LevelJFKLoadMediaPlayer", "mediaplayer load error", e);
		}
		
		//runners from left to right
		SceneGroup runner1 = SceneGroup.buildLoop( new Vector2(-.8f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .52f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner2 = SceneGroup.buildLoop( new Vector2(-1.3f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .65f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner3 = SceneGroup.buildLoop( new Vector2(-.3f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .56f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner4 = SceneGroup.buildLoop(new Vector2(.16f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .61f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner5 = SceneGroup.buildLoop(new Vector2(.63f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .59f, FallStyle.knee, context, renderer, SpriteType.st_wavingA );

		//runners from right to left
		SceneGroup runner6 = SceneGroup.buildMirroredPair( new Vector2(-.74f ,-.8f), new Vector2(-10 ,-.8f), Direction.east, .6f*multiplier, .54f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner7 = SceneGroup.buildMirroredPair( new Vector2(-1.23f ,-.8f), new Vector2(-10 ,-.8f), Direction.east, .6f*multiplier, .67f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner8 = SceneGroup.buildMirroredPair( new Vector2(-.23f ,-.8f), new Vector2(-10 ,-.8f), Direction.east, .6f*multiplier, .53f, FallStyle.knee, context, renderer, SpriteType.st_wavingA );
		SceneGroup runner9 = SceneGroup.buildMirroredPair(new Vector2(.23f ,-.8f), new Vector2(-10 ,-.8f), Direction.east, .6f*multiplier, .64f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner10 = SceneGroup.buildMirroredPair( new Vector2(.76f ,-.8f), new Vector2(-10 ,-.8f), Direction.east, .6f*multiplier, .58f, FallStyle.knee, context, renderer, SpriteType.st_normal );

		//runners from left to right
		SceneGroup runner11 = SceneGroup.buildLoop( new Vector2(-.61f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .51f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner12 = SceneGroup.buildLoop( new Vector2(-1.1f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .69f, FallStyle.knee, context, renderer, SpriteType.st_wavingA );
		SceneGroup runner13 = SceneGroup.buildLoop( new Vector2(-.08f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .55f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner14 = SceneGroup.buildLoop( new Vector2(.36f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .59f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner15 = SceneGroup.buildLoop( new Vector2(.82f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .63f, FallStyle.knee, context, renderer, SpriteType.st_normal );

		//runners from right to left
		SceneGroup runner16 = SceneGroup.buildMirroredPair( new Vector2(-.49f ,-.8f), new Vector2(-10 ,-.8f), Direction.east, .6f*multiplier, .55f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner17 = SceneGroup.buildMirroredPair( new Vector2(-.98f ,-.8f), new Vector2(-10 ,-.8f), Direction.east, .6f*multiplier, .66f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner18 = SceneGroup.buildMirroredPair( new Vector2(0 ,-.8f), new Vector2(-10 ,-.8f), Direction.east, .6f*multiplier, .56f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner19 = SceneGroup.buildMirroredPair(new Vector2(.43f ,-.8f), new Vector2(-10 ,-.8f), Direction.east, .6f*multiplier, .63f, FallStyle.knee, context, renderer, SpriteType.st_wavingA );
		SceneGroup runner20 = SceneGroup.buildMirroredPair( new Vector2(.95f ,-.8f), new Vector2(-10 ,-.8f), Direction.east, .6f*multiplier, .61f, FallStyle.knee, context, renderer, SpriteType.st_normal );

		//runners from left to right
		SceneGroup runner21 = SceneGroup.buildLoop( new Vector2(-.4f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .51f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner22 = SceneGroup.buildLoop( new Vector2(-.9f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .64f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner23 = SceneGroup.buildLoop( new Vector2(.09f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .58f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner24 = SceneGroup.buildLoop( new Vector2(.55f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .60f, FallStyle.knee, context, renderer, SpriteType.st_normal );
		SceneGroup runner25 = SceneGroup.buildLoop( new Vector2(1.05f ,-.8f), new Vector2(10 ,-.8f), Direction.east, .6f*multiplier, .56f, FallStyle.knee, context, renderer, SpriteType.st_normal );

		//driverTarget
		SlidingShot driverShot = new SlidingShot(context, renderer, Direction.east, .8f*multiplier, .3f, new Vector2(2.08f, -1-.05f), new Vector2(-10,-.8f), SpriteType.st_driver);
		DampedAim driverFall = new DampedAim(FallStyle.fallBack, false, false, context, renderer, 0, .8f*multiplier, SpriteType.st_driver, new Vector2(-10,-.8f));
		// Applied before the group is built, so the fall takes this damping from the start.
		driverFall.setDamping(1.2f);
		driverTarget = new SceneGroup(.8f*multiplier, new Vector2(2.08f, -1-.05f), driverShot, driverFall, SpriteType.st_driver);
		// Gives the driver a RobberEnemy escape with the same speed and end point. The barrier
		// check treats a RobberEnemy behavior on the president as fleeing.
		driverTarget.addEscape(new RobberEnemy(context, renderer, Direction.east, .8f*multiplier, 1.2f, new Vector2(), new Vector2(-10,-.8f), SpriteType.st_driver));
		driverTarget.setScale(1.8f);

		//presidentTarget
		SlidingShot presidentShot = new SlidingShot(context, renderer, Direction.east, .8f*multiplier, .3f, new Vector2(2.24f, -1-.05f), new Vector2(-10,-.8f), SpriteType.st_president);
		DampedAim presidentFall = new DampedAim(FallStyle.fallBack, false, false, context, renderer, 0, .8f*multiplier, SpriteType.st_president, new Vector2(-10,-.8f));
		presidentFall.setDamping(1.2f);
		presidentTarget = new SceneGroup(.8f*multiplier, new Vector2(2.24f, -1-.05f), presidentShot, presidentFall, SpriteType.st_president);
		presidentTarget.addEscape(new RobberEnemy(context, renderer, Direction.east, .8f*multiplier, 1.2f, new Vector2(), new Vector2(-10,-.8f), SpriteType.st_president));
		presidentTarget.setScale(1.8f);

		//barriers
		leftBarrier = new LeftBarrier(context, renderer, .9f, new Vector2(2.1f, -1));
		rightBarrier = new RightBarrier(context, renderer, .9f, new Vector2(2.1f, -1));

		//sniper
		SpinningShot sniperShot = new SpinningShot(Direction.south, .2f, context, renderer, 0, .2f, 8000);
		// The delayed shot is tied to the president group and to this level, and it is added to
		// the sniper group as a second entity.
		DelayedShot delayedShot = new DelayedShot(Direction.south, .2f, context, renderer, 1, presidentTarget, this);
		FallBehavior sniperfall = new FallBehavior(FallStyle.sniper_beret, true, true, context, renderer, 0, .2f, SpriteType.st_normal);
		// Both flags are set before the group is built, but the loop further down clears
		// isObjective on every target again.
		sniperfall.isObjective = true;
		sniperfall.isInnocent = false;
		sniper = new SceneGroup(.2f, new Vector2(-1.366f,.54f), sniperShot, sniperfall, SpriteType.st_beret);
		sniper.addEntity(delayedShot);
		sniper.setScale(2.0f);

		JfkLayer jfkLayer = new JfkLayer(context, renderer,  3.55f, new Vector2());

		// Twenty-eight targets in all, made up of the twenty-five runners followed by the sniper,
		// the driver and the president. isAchievementMet counts across this whole list.
		targets.addAll(Arrays.asList(runner1, runner2, runner3, runner4, runner5, 
									 runner6, runner7, runner8, runner9, runner10,
									 runner11, runner12, runner13, runner14, runner15,
									 runner16, runner17, runner18, runner19, runner20,
									 runner21, runner22, runner23, runner24, runner25,
									 sniper, driverTarget, presidentTarget));
		// Casting the first two elements makes Arrays.asList infer a LevelDrawable list. The left
		// barrier comes before the driver and president and the right barrier after them, unlike
		// in targets.
		drawables.addAll(Arrays.asList((LevelDrawable) sniper,(LevelDrawable) jfkLayer, 
										runner1, runner2, runner3, runner4, runner5, 
										runner6, runner7, runner8, runner9, runner10,
										runner11, runner12, runner13, runner14, runner15,
										runner16, runner17, runner18, runner19, runner20,
										runner21, runner22, runner23, runner24, runner25,
										leftBarrier, driverTarget, presidentTarget, rightBarrier));

		// Only the sniper is an active target, while everyone else stays a plain target.
		activeTargets.addAll(Arrays.asList(sniper));
		
		// This clears the flag on every target, the sniper included, so the sniper's flag has to
		// be set again afterwards.
		for(Actor target : targets){
			target.fallBehavior.isObjective = false;
		}
		sniper.fallBehavior.isObjective = true;
		
		try {
			GameData gameData = GameData.getInstance();
			// A player left over from an earlier init is released before a new one is created, so
			// that repeated inits do not pile up players.
			if(cheerPlayer != null){
				cheerPlayer.release();
			}
			cheerPlayer = MediaPlayer.create(context, R.raw.crowd_cheer_3_maior);
			cheerPlayer.setLooping(true);
			// The cheer starts only when FX settings are on. The panic player is prepared but left
			// stopped.
			if(gameData.getFXSettings()){
				cheerPlayer.start();		
			}
			if(panicPlayer != null){
	            panicPlayer.release();
	        }
			panicPlayer = MediaPlayer.create(context, R.raw.crowd_panic);
	        panicPlayer.setLooping(false);
		}catch (Exception e){
			AnalyticsManager.getInstance().logError("LevelJFKLoadMediaPlayer", "mediaplayer load error", e);
		} catch (Error e) {
			AnalyticsManager.getInstance().logError("LevelJFKLoadMediaPlayer", "mediaplayer load error", e);
		}
		
		loaded = true;
	}	
	@Override
    public void release(){
		try {
			if(shotSound != null){
				shotSound.release();
			}
			panicPlayer.release();
			cheerPlayer.release();
		}catch (Exception e){
			AnalyticsManager.getInstance().logError("LevelJFKReleaseMediaPlayer", "mediaplayer release error", e);
		} catch (Error e) {
			AnalyticsManager.getInstance().logError("LevelJFKReleaseMediaPlayer", "mediaplayer release error", e);
		}
		shotSound = null;
	}

	@Override
	public boolean missedShot() {
		return false;
	}
	
	@Override
	public String getMessage() {
		return context.getString(R.string.level_jfk_win);
	}
	
	@Override
	public String getCaption() {
		return context.getString(R.string.level_jfk_lose);
	}
	
	@Override
	public String getInnocentMessage() {
		return context.getString(R.string.level_jfk_innocent_killed);
	}
	
	@Override
	public String getHelpText(){
		return context.getString(R.string.level_jfk_tip);
	}
	
	@Override
	public String getMissionName() {
		return context.getString(R.string.level_jfk_mission_name);
	}
	
	@Override
	public String getPreviewText(){
		return context.getString(R.string.level_jfk_target_name);
	}
	
	@Override
	public String getLocalizedName(){
		return context.getString(R.string.level_jfk_intel);
	}
	
	@Override
	public String getRewardText(){
		return context.getString(R.string.level_jfk_objective);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.jfk_layer0_1024;
	}
	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public int getTargetIconId() {
		return R.drawable.briefing_jfk;
	}

	@Override
	public boolean hasMovingCover() {
		return true;
	}
	
	@Override
	public float getOffsetY() {
		return 500.0f;
	}
	
	@Override
	public boolean hasBonusTarget() {
		return true;
	}
	@Override
	public boolean isAchievementMet() {
		// Despite its name, aliveRunners counts targets that are not alive, and the dead president
		// and driver are then taken off. Example: three runners and the president dead gives 4 - 1
		// = 3, which meets the achievement. Only the president and the driver dead gives 0.
		int aliveRunners = 0;
		for(Actor a : targets){
			if(!a.isAlive()){
				aliveRunners++;
			}
		}
		if(!presidentTarget.isAlive()) aliveRunners--;
		if(!driverTarget.isAlive()) aliveRunners--;
		return (aliveRunners >= 2);
	}
}
