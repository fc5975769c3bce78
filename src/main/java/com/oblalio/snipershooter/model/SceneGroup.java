/*
 * Static factories assemble enemy scenes as Actor instances. Each builds MovingEntity objects that
 * share one Context and Renderer, puts them into an action list and a retaliation list or passes a
 * single entity, creates a FallBehavior, and hands everything to an Actor constructor. All
 * factories that use the list constructor pass actionLevel 0. buildTwoStep and buildTimed start
 * from the single-entity constructor and then append entities with addEntity, so the order of
 * those calls is the order in which the entities are added.
 */
package com.oblalio.snipershooter.model;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Ak47Weapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.actors.NoAim;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.ScopedShot;
import com.oblalio.snipershooter.actors.StillAim;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.SwayingShot;
import com.oblalio.snipershooter.actors.WavingShot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SceneGroup extends Actor {

	/**
	 * Builds a placeholder group: StillAim is its one moving entity, NoAim is its fall behaviour,
	 * the sprite type is st_normal, and offset becomes the group's first argument.
	 */
	public static SceneGroup createDefault(float offset){
		return new SceneGroup(offset, new Vector2(), new StillAim(), new NoAim(), SpriteType.st_normal);
	}

	public SceneGroup(float d,Vector2 position, List<MovingEntity> action, List<MovingEntity> retaliation, int actionLevel, FallBehavior fall, SpriteType spriteType) {
		super(d, position, action, retaliation, actionLevel, fall, spriteType);
	}
	
	public SceneGroup(float d,Vector2 position, MovingEntity singleEntity, FallBehavior fall, SpriteType spriteType) {
		super(d, position, singleEntity, fall, spriteType);
	}

	/**
	 * Wraps one WavingShot in a new action list and passes the caller's retaliation list and fall
	 * through unchanged; the shot is built without the sprite type, which only reaches the group.
	 */
	public static SceneGroup buildSingleRun(Vector2 position, Direction direction, float d, FallBehavior fall, List<MovingEntity> retaliation, Context context, Renderer renderer, SpriteType spriteType){
		WavingShot shot = new WavingShot(direction, d, context, renderer, 0, d);
		List<MovingEntity> action = new LinkedList<MovingEntity>();
		action.add(shot);
		return new SceneGroup(d, position, action, retaliation, 0, fall, spriteType);
	}
	
	/**
	 * A single RobberEnemy moving from position to endPos is the group's only entity; g1e is
	 * passed as the group's first argument, the robber's time value and the fall's last float.
	 */
	public static SceneGroup buildPair(Vector2 position, Vector2 endPos, Direction g1d, float g1e, float g1t, FallStyle fallStyle, boolean leftTilt, boolean rightTilt, Context mainLoopScene, Renderer mainLoopSurface, SpriteType spriteType){
		FallBehavior fall = new FallBehavior(fallStyle, leftTilt, rightTilt,
				mainLoopScene, mainLoopSurface, 0, g1e, spriteType);
		MovingEntity robbers = new RobberEnemy(mainLoopScene, mainLoopSurface,g1d, g1e, g1t,position, endPos, spriteType);
		return new SceneGroup(g1e,position, robbers, fall, spriteType);
	}
	
	/**
	 * Both fall tilts are forced to true; a WavingShot goes into the action list and a RobberEnemy
	 * travelling from position to endPos goes into the retaliation list.
	 */
	public static SceneGroup buildLoop(Vector2 position, Vector2 endPos, Direction g1d, float g1e, float g1t, FallStyle fallStyle, Context mainLoopScene, Renderer mainLoopSurface, SpriteType spriteType){
		FallBehavior fall = new FallBehavior(fallStyle, true, true,
				mainLoopScene, mainLoopSurface,0, g1e, spriteType);
		List<MovingEntity> action = new ArrayList<MovingEntity>();
		
		action.add(new WavingShot(g1d, g1e, mainLoopScene, mainLoopSurface, 0, g1e, spriteType));
		List<MovingEntity> retaliation = new ArrayList<MovingEntity>();
		retaliation.add(new RobberEnemy(mainLoopScene, mainLoopSurface,g1d, g1e, g1t,position, endPos, spriteType));

		return new SceneGroup(g1e,position, action, retaliation, 0, fall, spriteType);
	}
	
	public static SceneGroup buildMirroredPair(Vector2 position, Vector2 endPos, Direction g1d, float g1e, float g1t, FallStyle fallStyle, Context mainLoopScene, Renderer mainLoopSurface, SpriteType spriteType){
		FallBehavior fall = new FallBehavior(fallStyle, true, true,
				mainLoopScene, mainLoopSurface,0, g1e, spriteType);
		List<MovingEntity> action = new ArrayList<MovingEntity>();
		
		action.add(new WavingShot(g1d, g1e, mainLoopScene, mainLoopSurface, 0, g1e, spriteType));
		List<MovingEntity> retaliation = new ArrayList<MovingEntity>();
		// The suitcase faces away from the shot: west gives east, and any other direction, east
		// included, gives west.
		if(g1d == Direction.west)
			retaliation.add(new SuitcaseWeapon(mainLoopScene, mainLoopSurface,Direction.east, g1e, g1t,position, endPos, spriteType));
		else
			retaliation.add(new SuitcaseWeapon(mainLoopScene, mainLoopSurface,Direction.west, g1e, g1t,position, endPos, spriteType));

		return new SceneGroup(g1e,position, action, retaliation, 0, fall, spriteType);
	}
	
	/**
	 * Both entities start at position; the item ends at midPos and the robber at endPos. The
	 * robber receives actionEntrance as its time value and g1e in the slot where buildPair passes
	 * g1t.
	 */
	public static SceneGroup buildStaggered(Vector2 position, Vector2 midPos, Direction actionDir, float actionEntrance, float actionTime, Vector2 endPos, Direction g1d, float g1e, FallStyle fallStyle, boolean leftTilt, boolean rightTilt, Context mainLoopScene, Renderer mainLoopSurface, SpriteType spriteType){
		FallBehavior fall = new FallBehavior(fallStyle, leftTilt, rightTilt,
				mainLoopScene, mainLoopSurface, 0, actionEntrance, spriteType);


		List<MovingEntity> action = new ArrayList<MovingEntity>();		
		action.add(new RandomItemWeapon(mainLoopScene, mainLoopSurface,actionDir, actionEntrance, actionTime, position, midPos, spriteType));
		List<MovingEntity> retaliation = new ArrayList<MovingEntity>();
		retaliation.add(new RobberEnemy(mainLoopScene, mainLoopSurface,g1d, actionEntrance, g1e,position, endPos, spriteType));

		return new SceneGroup(actionEntrance,position, action, retaliation, 0, fall, spriteType);
	}
	
	/**
	 * Both entities share chainTypes, and the group's sprite type is chainTypes.getFirst(), so
	 * spriteType reaches only the FallBehavior. An empty list makes getFirst throw
	 * NoSuchElementException after the entities are built.
	 */
	public static SceneGroup buildChained(Vector2 position, Vector2 endPos, Direction g1d, float g1e, float g1t, Vector2 endPos2, Direction g2d, float g2e, FallStyle fallStyle, boolean leftTilt, boolean rightTilt, Context mainLoopScene, Renderer mainLoopSurface, SpriteType spriteType, LinkedList<SpriteType> chainTypes){
		FallBehavior fall = new FallBehavior(fallStyle, leftTilt, rightTilt,
				mainLoopScene, mainLoopSurface, 0, g1e, spriteType);


		List<MovingEntity> action = new ArrayList<MovingEntity>();	
		
		action.add(new RandomItemWeapon(mainLoopScene, mainLoopSurface,g1d, g1e, g1t, position, endPos, chainTypes, false));
		List<MovingEntity> retaliation = new ArrayList<MovingEntity>();
		retaliation.add(new SuitcaseWeapon(mainLoopScene, mainLoopSurface,g2d, g1e, g2e, position, endPos2, chainTypes));

		return new SceneGroup(g1e,position, action, retaliation, 0, fall, chainTypes.getFirst());
	}
	
	/**
	 * The three item weapons form consecutive legs, position to midPos1, midPos1 to midPos2 and
	 * midPos2 to midPos3, each with g1d, g2e and g1t. The robber goes straight from position to
	 * endPos.
	 */
	public static SceneGroup buildTriple(Vector2 position, Vector2 midPos1, Vector2 midPos2, Vector2 midPos3, Direction g1d, float g1t, Vector2 endPos, Direction g2d, float g2t, float g2e, FallStyle fallStyle, boolean leftTilt, boolean rightTilt, Context mainLoopScene, Renderer mainLoopSurface, SpriteType spriteType){
		FallBehavior fall = new FallBehavior(fallStyle, leftTilt, rightTilt,
				mainLoopScene, mainLoopSurface, 0, g2e, spriteType);


		List<MovingEntity> action = new ArrayList<MovingEntity>();		
		action.add(new RandomItemWeapon(mainLoopScene, mainLoopSurface,g1d, g2e, g1t, position, midPos1, spriteType));
		action.add(new RandomItemWeapon(mainLoopScene, mainLoopSurface,g1d, g2e, g1t, midPos1, midPos2, spriteType));
		action.add(new RandomItemWeapon(mainLoopScene, mainLoopSurface,g1d, g2e, g1t, midPos2, midPos3, spriteType));
		List<MovingEntity> retaliation = new ArrayList<MovingEntity>();
		retaliation.add(new RobberEnemy(mainLoopScene, mainLoopSurface,g2d, g2e, g2t,position, endPos, spriteType));

		return new SceneGroup(g2e ,position, action, retaliation, 0, fall, spriteType);
	}
	
	public static SceneGroup buildTwoStep(Vector2 position, Vector2 midPos1, Direction actionDir, float actionEntrance, FallBehavior fall, Context mainLoopScene, Renderer mainLoopSurface, SpriteType spriteType, float actionTime){
		// Return direction: east gives west, and any other actionDir gives east.
		Direction retaliationDirection = Direction.east;
		if(actionDir == Direction.east)
			retaliationDirection = Direction.west;
		
		// The first shot takes 2000L in its last argument and the second takes 3000L; buildTimed
		// fills that same slot with ac1to and ac2to.
		MovingEntity action1 = new WavingShot(actionDir, actionEntrance, mainLoopScene, mainLoopSurface, 0, actionEntrance, 2000L);
		SceneGroup sceneGroup = new SceneGroup(actionEntrance, position, action1, fall, spriteType);
		
		// This is an out-and-back trip: this item runs from position to midPos1 in the return
		// direction, and the later item runs from midPos1 back to position in actionDir.
		MovingEntity retaliation1 = new RandomItemWeapon(mainLoopScene, mainLoopSurface,retaliationDirection, actionEntrance, actionTime, position, midPos1);
		sceneGroup.addEntity(retaliation1);
		MovingEntity action2 = new WavingShot(retaliationDirection, actionEntrance, mainLoopScene, mainLoopSurface, 0, actionEntrance, 3000L);
		sceneGroup.addEntity(action2);
		MovingEntity retaliation2 = new RandomItemWeapon(mainLoopScene, mainLoopSurface,actionDir, actionEntrance, actionTime, midPos1, position);
		sceneGroup.addEntity(retaliation2);

		return sceneGroup;
	}
	

	
	
	public static SceneGroup buildTimed(Vector2 position, Direction ac1d, long ac1to,
			Vector2 endPos1, Direction re1d, Direction ac2d, long ac2to,
			Vector2 endPos2, Direction re2d, float re2t, float re2e, FallBehavior fall,
			Context mainLoopScene, Renderer mainLoopSurface, SpriteType spriteType) {
		// Follows buildTwoStep's pattern but with caller-chosen directions and shot values. re2e
		// is every entity's time value and the group's first argument, and both items take re2t.
		MovingEntity action1 = new WavingShot(ac1d, re2e, mainLoopScene, mainLoopSurface, 0, re2e, ac1to);
		SceneGroup sceneGroup = new SceneGroup(re2e, position, action1, fall, spriteType);
		
		MovingEntity retaliation1 = new RandomItemWeapon(mainLoopScene, mainLoopSurface,re1d, re2e, re2t, position, endPos1);
		sceneGroup.addEntity(retaliation1);
		MovingEntity action2 = new WavingShot(ac2d, re2e, mainLoopScene, mainLoopSurface, 0, re2e, ac2to);
		sceneGroup.addEntity(action2);
		// The second item continues from endPos1 to endPos2 instead of returning to position.
		MovingEntity retaliation2 = new RandomItemWeapon(mainLoopScene, mainLoopSurface,re2d, re2e, re2t, endPos1, endPos2);
		sceneGroup.addEntity(retaliation2);

		return sceneGroup;
	}
	
	
	public static SceneGroup buildAk47(Vector2 position, long retaliatingTimeout, long sceneTimeout, Direction entranceDirection,Vector2 loopPosition, float loopRange, Direction weaponDirection, float entranceTime, SceneGroup originSceneGroup, int originalScopeUses, Context mainLoopScene, Renderer mainLoopSurface) {
		
		// The waving shot gets retaliatingTimeout through its constructor, while the swaying
		// shot's sceneTimeout is applied afterwards with setTimeout.
		MovingEntity wavingShot = new WavingShot(entranceDirection, entranceTime, mainLoopScene, mainLoopSurface, 0, entranceTime, retaliatingTimeout, SpriteType.st_ak47);
		MovingEntity swayingShot = new SwayingShot(entranceDirection, entranceTime, mainLoopScene, mainLoopSurface, SpriteType.st_ak47);
		
		swayingShot.setTimeout(sceneTimeout);		

		Ak47Weapon ak47Weapon = new Ak47Weapon(mainLoopScene, mainLoopSurface,weaponDirection, entranceTime, loopRange, position, loopPosition, false);
		// The scoped shot refers to originSceneGroup, is limited to originalScopeUses shots and is
		// given a 1000L timeout.
		ScopedShot scopedShot = new ScopedShot(mainLoopScene, mainLoopSurface, weaponDirection, entranceTime, originSceneGroup, false);
		scopedShot.setShotLimit(originalScopeUses);
		scopedShot.setTimeout(1000L);
		// Direction.opposite reverses weaponDirection and the endpoints are swapped, so this rifle
		// retraces the first rifle's path from loopPosition back to position.
		Ak47Weapon secondAk47 = new Ak47Weapon(mainLoopScene, mainLoopSurface,Direction.opposite(weaponDirection), entranceTime, loopRange, loopPosition, position, false);

		// The fall is fixed here: fallBack style, no left tilt, right tilt on, and the st_ak47
		// sprite type.
		FallBehavior fall = new FallBehavior(FallStyle.fallBack, false, true,
				mainLoopScene, mainLoopSurface, 0, entranceTime, SpriteType.st_ak47);
		
		LinkedList<MovingEntity> action = new LinkedList<MovingEntity>();

		// addAll copies the five entities into the LinkedList in this order; the retaliation
		// argument is null because every entity goes into action.
		action.addAll(Arrays.asList(new MovingEntity[]{wavingShot,swayingShot,ak47Weapon,scopedShot,secondAk47}));
		
		return new SceneGroup(entranceTime, position, action, null, 0, fall, SpriteType.st_ak47);
	}
	
	public static SceneGroup buildSimple(Vector2 position, Direction directonalDirection, Vector2 suitcasePos, Direction suitcaseDirection, float suitcaseX, float suitcaseTime, FallStyle fallStyle, boolean leftTilt, boolean rightTilt, Context mainLoopScene, Renderer mainLoopSurface, SpriteType spriteType, boolean exceptAK47){
		// exceptAK47 is forwarded only to the FallBehavior; suitcaseTime serves as the time value
		// for the fall, the weapon, the suitcase and the group.
		FallBehavior fall = new FallBehavior(fallStyle, leftTilt, rightTilt, mainLoopScene, mainLoopSurface, 0, suitcaseTime, spriteType, exceptAK47);
		
		MovingEntity directonal = new DirectionalWeapon(directonalDirection, suitcaseTime, mainLoopScene, mainLoopSurface, 0, suitcaseTime, spriteType);
		List<MovingEntity> action = new ArrayList<MovingEntity>();		
		action.add(directonal);
		
		// The suitcase travels from position to suitcasePos, with suitcaseX in the slot after
		// suitcaseTime.
		MovingEntity retaliation = new SuitcaseWeapon(mainLoopScene, mainLoopSurface,suitcaseDirection, suitcaseTime, suitcaseX,position, suitcasePos);
		List<MovingEntity> retaliationList = new ArrayList<MovingEntity>();		
		retaliationList.add(retaliation);

		return new SceneGroup(suitcaseTime,position, action, retaliationList, 0, fall, spriteType);
	}	
}
