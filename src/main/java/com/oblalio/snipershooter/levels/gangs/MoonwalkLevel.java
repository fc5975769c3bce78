/*
 * Sets up a level of twelve scene groups. init builds each group from a start position, a first
 * behaviour and a FallStyle.fallBack FallBehavior, then adds an escape actor and, for most groups,
 * further steps chained with addEntity. Many groups walk from a start x to a turning x, run a
 * WavingShot step and walk back, so their steps close into a loop. All twelve groups go into
 * targets and drawables, but only soldier goes into activeTargets. isRunning stays false until
 * init finishes, and isAchievementMet judges the outcome from soldier, the target list and
 * shotCount.
 */
package com.oblalio.snipershooter.levels.gangs;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;

import java.util.Arrays;

public class MoonwalkLevel extends Level{
	/**
	 * Assigned in init and dereferenced by isAchievementMet, so init has to run before the
	 * achievement check.
	 */
	private SceneGroup soldier;
	private boolean loaded = false;
	
	@Override
	public boolean missedShot(){ return false; }	

	@Override
	public boolean isAchievementMet(){
        // Counts targets still alive. soldier must be dead for a pass, so it never adds to the
        // count. Example: with soldier dead, nine of the other eleven dead and shotCount 1,
        // remaining is 2 and the check passes. A tenth death drops remaining to 1 and it fails.
        int remaining = 0;
		for(Actor a : targets){
			if(!a.isDead())
				remaining++;
		}
		return remaining >= 2 && soldier.isDead() && shotCount == 1;
	}
	
	@Override
	public boolean hasScoring(){ return true; }
	
	@Override
	public float getZoom() {
		return 1.4f;
	}
	@Override
	public Vector2 createDefaultOffset() {
        return new Vector2(0f, -0.4f);
	}
	/**
	 * Shorthand for createWeapon with continuous set to true, used by every group at y = -0.54.
	 */
	private FallBehavior createDefaultWeapon(float sp){
		return createWeapon(sp, true);
	}
	/**
	 * Builds the fall behaviour a group gets, with the shared context and renderer, the given
	 * speed and a normal sprite. Only the continuous flag can vary, and every call in this file
	 * passes true.
	 */
	private FallBehavior createWeapon(float sp, boolean continuous){
		return new FallBehavior(FallStyle.fallBack, false, continuous, context, renderer, 0, sp, SpriteType.st_normal);
	}	
	public MoonwalkLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(MoonwalkLevel.class));
	}
	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		// This local shadows the field and is 90% of it, so a field value of 1.0 gives 0.9. It is
		// read after super.init, and every actor below is built with it.
		float speed = this.speed * 0.9f;
		// soldier starts at x = -1.35 and walks between -1.35 and -0.9 at y = -0.5, and crouch
		// leads it back to -1.35. The FallBehavior built next matches what createWeapon(speed,
		// true) returns.
		RandomItemWeapon mover = new RandomItemWeapon(context, renderer, Direction.west, speed, 0.3f, new Vector2(-1.35f, -0.5f), new Vector2(-0.9f, -0.5f));
		FallBehavior shot = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, speed, SpriteType.st_normal);
		soldier = new SceneGroup(speed, new Vector2(-1.35f, -0.5f), mover, shot, SpriteType.st_normal);
		// This escape gets an explicit start at x = -0.55 and heads to x = 10. The later escapes
		// pass a no-argument Vector2 as their start instead.
		RobberEnemy waist = new RobberEnemy(context, renderer, Direction.east, speed, 0.85f, new Vector2(-0.55f, -0.5f), new Vector2(10f, -0.5f));
		soldier.addEscape(waist);
		RandomItemWeapon crouch = new RandomItemWeapon(context, renderer, Direction.east, speed, 0.3f, new Vector2(-0.9f, -0.5f), new Vector2(-1.35f, -0.5f));
		soldier.addEntity(crouch);
		// waiter starts at x = -0.7 on a WavingShot, walks out to 1.6, runs another WavingShot,
		// then walks back to -0.7. Its escape end point sits 0.2 below the walking height.
		WavingShot shooter = new WavingShot(Direction.west, speed, context, renderer, 0, speed, 200);
		SceneGroup waiter = new SceneGroup(speed, new Vector2(-0.7f, -0.5f), shooter, this.createWeapon(speed, true), SpriteType.st_normal);
		waiter.addEscape(new RobberEnemy(context, renderer, Direction.east, speed, 0.75f, new Vector2(), new Vector2(10f, -0.5f-0.2f)));
		RandomItemWeapon flanker = new RandomItemWeapon(context, renderer, Direction.east, speed, 0.3f, new Vector2(-0.7f, -0.5f), new Vector2(1.6f, -0.5f));
		waiter.addEntity(flanker);
		WavingShot choughter = new WavingShot(Direction.east, speed, context, renderer, 0, speed, 2000);
		waiter.addEntity(choughter);
		RandomItemWeapon clown = new RandomItemWeapon(context, renderer, Direction.west, speed, 0.3f, new Vector2(1.6f, -0.5f), new Vector2(-0.7f, -0.5f));
		waiter.addEntity(clown);
		// In down the steps run walk, wave, walk instead of starting on a wave. The first leg goes
		// from 1.05 to -1.6, and ranger closes the loop back to 1.05.
		RandomItemWeapon mover2 = new RandomItemWeapon(context, renderer, Direction.west,
				speed, 0.28f, new Vector2(1.05f, -0.5f), new Vector2(-1.6f, -0.5f));
		SceneGroup down = new SceneGroup(speed, new Vector2(1.05f, -0.5f), mover2, this.createWeapon(speed, true), SpriteType.st_normal);
		down.addEscape(new SuitcaseWeapon(context, renderer, Direction.west, speed, 0.75f, new Vector2(), 
				new Vector2(-10.0f, -0.5f- 0.2f)));
		WavingShot watcher = new WavingShot(Direction.west, speed, context, renderer, 0, speed, 2000);
		down.addEntity(watcher);
		RandomItemWeapon ranger = new RandomItemWeapon(context, renderer, Direction.east, speed, 0.28f, new Vector2(-1.6f, -0.5f), new Vector2(1.05f, -0.5f));
		down.addEntity(ranger);
		// palms walks slightly higher, at y = -0.4, between 0.75 and 1.6. Its escape end point is
		// again 0.2 below the walk.
		RandomItemWeapon mover3 = new RandomItemWeapon(context, renderer, Direction.east,
				speed, 0.35f, new Vector2(0.75f, -0.4f), new Vector2(1.6f, -0.4f));
		SceneGroup palms = new SceneGroup(speed, new Vector2(0.75f, -0.4f), mover3, this.createWeapon(speed, true), SpriteType.st_normal);
		palms.addEscape(new SuitcaseWeapon(context, renderer, Direction.west, speed, 0.75f, new Vector2(), 
				new Vector2(-10.0f, -0.4f- 0.2f)));
		WavingShot nighters = new WavingShot(Direction.east, speed, context, renderer, 0, speed, 2000);
		palms.addEntity(nighters);
		RandomItemWeapon lighters = new RandomItemWeapon(context, renderer, Direction.west, speed, 0.35f, new Vector2(1.6f, -0.4f), new Vector2(0.75f, -0.4f));
		palms.addEntity(lighters);
		// prey1 and prey2 start at x = ±1.95 and walk straight toward x = ±10. They get no
		// addEntity steps, so they have no return leg.
		RandomItemWeapon mover4 = new RandomItemWeapon(context, renderer, Direction.east,
				speed, 0.1f, new Vector2(-1.95f, -0.5f), new Vector2(10f, -0.5f));
		SceneGroup prey1 = new SceneGroup(speed, new Vector2(-1.95f, -0.5f), mover4, this.createWeapon(speed, true), SpriteType.st_normal);
		prey1.addEscape(new RobberEnemy(context, renderer, Direction.east, speed, 0.75f, new Vector2(), new Vector2(10f, -0.5f)));
		RandomItemWeapon mover5 = new RandomItemWeapon(context, renderer, Direction.west,
				speed, 0.1f, new Vector2(1.95f, -0.5f), new Vector2(-10f, -0.5f));
		SceneGroup prey2 = new SceneGroup(speed, new Vector2(1.95f, -0.5f), mover5, this.createWeapon(speed, true), SpriteType.st_normal);
		prey2.addEscape(new RobberEnemy(context, renderer, Direction.west, speed, 0.75f, new Vector2(), 
				new Vector2(-10f, -0.5f)));
		// weasel1 and weasel2 cross between x = 1.95 and -1.95 at y = -0.54 in opposite
		// directions, each with a single leg. Their escapes aim at x = ±15, written as 10 + 5.
		RandomItemWeapon mover6 = new RandomItemWeapon(context, renderer, Direction.west,
				speed, 0.3f, new Vector2(1.95f, -0.54f), new Vector2(-1.95f, -0.54f));
		SceneGroup weasel1 = new SceneGroup(speed, new Vector2(1.95f, -0.54f), mover6, this.createDefaultWeapon(speed), SpriteType.st_normal);
		weasel1.addEscape(new RobberEnemy(context, renderer, Direction.east, speed, 0.95f, new Vector2(), 
				new Vector2(10f + 5f, -0.54f)));
		RandomItemWeapon mover7 = new RandomItemWeapon(context, renderer, Direction.east,
				speed, 0.4f, new Vector2(-1.95f, -0.54f), new Vector2(1.95f, -0.54f));
		SceneGroup weasel2 = new SceneGroup(speed, new Vector2(-1.95f, -0.54f), mover7, this.createDefaultWeapon(speed), SpriteType.st_normal);
		weasel2.addEscape(new RobberEnemy(context, renderer, Direction.west, speed, 0.8f, new Vector2(), 
				new Vector2(-10f - 5, -0.54f)));
		// heather, dilly, muse and walker share one pattern at y = -0.54: a WavingShot first, a
		// walk out, another WavingShot, then a walk back to the start x, with a SuitcaseWeapon
		// escape aimed at x = ±15. For example, heather goes from -0.05 to -1.4 and back.
		WavingShot top = new WavingShot(Direction.east, speed, context, renderer, 0, speed, 200);
		SceneGroup heather = new SceneGroup(speed, new Vector2(-0.05f, -0.54f), top, this.createDefaultWeapon(speed), SpriteType.st_normal);
		SuitcaseWeapon saggar = new SuitcaseWeapon(context, renderer, Direction.west, speed, 0.75f, new Vector2(), 
				new Vector2(-15.0f, -0.54f));
		heather.addEscape(saggar);

		RandomItemWeapon valve = new RandomItemWeapon(context, renderer, Direction.west, speed, 0.3f, new Vector2(-0.05f, -0.54f), new Vector2(-1.4f, -0.54f));
		heather.addEntity(valve);
		WavingShot hold = new WavingShot(Direction.west, speed, context, renderer, 0, speed, 2000);
		heather.addEntity(hold);
		RandomItemWeapon brig = new RandomItemWeapon(context, renderer, Direction.east, speed, 0.3f, new Vector2(-1.4f, -0.54f), new Vector2(-0.05f, -0.54f));
		heather.addEntity(brig);
		WavingShot big = new WavingShot(Direction.west, speed, context, renderer, 0, speed, 200);
		SceneGroup dilly = new SceneGroup(speed, new Vector2(-0.35f, -0.54f), big, this.createDefaultWeapon(speed), SpriteType.st_normal);
		SuitcaseWeapon park = new SuitcaseWeapon(context, renderer, Direction.east, speed, 0.85f, new Vector2(), 
				new Vector2(15.0f, -0.54f));

		dilly.addEscape(park);
		RandomItemWeapon myrr = new RandomItemWeapon(context, renderer, Direction.east, speed, 0.35f, new Vector2(-0.35f, -0.54f), new Vector2(1.5f, -0.54f));
		dilly.addEntity(myrr);
		WavingShot alp = new WavingShot(Direction.east, speed, context, renderer, 0, speed, 2000);
		dilly.addEntity(alp);
		RandomItemWeapon reed = new RandomItemWeapon(context, renderer, Direction.west, speed, 0.35f, new Vector2(1.5f, -0.54f), new Vector2(-0.35f, -0.54f));
		dilly.addEntity(reed);
		WavingShot hot = new WavingShot(Direction.east, speed, context, renderer, 0, speed, 200);
		SceneGroup muse = new SceneGroup(speed, new Vector2(-1.0f, -0.54f), hot, this.createDefaultWeapon(speed), SpriteType.st_normal);
		SuitcaseWeapon city = new SuitcaseWeapon(context, renderer, Direction.west, speed, 0.9f, new Vector2(), 
				new Vector2(-15.0f, -0.54f));
		muse.addEscape(city);
		RandomItemWeapon wine = new RandomItemWeapon(context, renderer, Direction.west, speed, 0.27f, new Vector2(-1.0f, -0.54f), new Vector2(-1.5f, -0.54f));
		muse.addEntity(wine);
		WavingShot selts = new WavingShot(Direction.west, speed, context, renderer, 0, speed, 2000);
		muse.addEntity(selts);
		RandomItemWeapon winner = new RandomItemWeapon(context, renderer, Direction.east, speed, 0.27f, new Vector2(-1.5f, -0.54f), new Vector2(-1.0f, -0.54f));
		muse.addEntity(winner);
		WavingShot idler = new WavingShot(Direction.west, speed, context, renderer, 0, speed, 200);
		SceneGroup walker = new SceneGroup(speed, new Vector2(-1.45f, -0.54f), idler, this.createDefaultWeapon(speed), SpriteType.st_normal);
		SuitcaseWeapon bag = new SuitcaseWeapon(context, renderer, Direction.east, speed, 0.8f, new Vector2(), 
				new Vector2(15.0f, -0.54f));
		walker.addEscape(bag);
		RandomItemWeapon outward = new RandomItemWeapon(context, renderer, Direction.east, speed, 0.27f, new Vector2(-1.45f, -0.54f), new Vector2(1.3f, -0.54f));
		walker.addEntity(outward);
		WavingShot pause = new WavingShot(Direction.east, speed, context, renderer, 0, speed, 2000);
		walker.addEntity(pause);
		RandomItemWeapon back = new RandomItemWeapon(context, renderer, Direction.west, speed, 0.27f, new Vector2(1.3f, -0.54f), new Vector2(-1.45f, -0.54f));
		walker.addEntity(back);

		// isAchievementMet counts survivors over this list, so adding or dropping a group here
		// changes how many deaths still leave two alive.
		targets.addAll(Arrays.asList(new SceneGroup[]{soldier, waiter, down, palms, prey1, prey2, weasel1, weasel2, heather, dilly, muse, walker}));
		drawables.addAll(Arrays.asList(new SceneGroup[]{soldier, waiter, down, palms, prey1, prey2, weasel1, weasel2, heather, dilly, muse, walker}));
		// The other eleven groups are registered as targets and drawables but are not put in
		// activeTargets here.
		activeTargets.addAll(Arrays.asList(new SceneGroup[]{soldier}));
		// Set last, so isRunning reports true only once every group is built and registered.
		loaded = true;
	}
	@Override
	public int getBackgroundId() {
		return R.drawable.bank_1024;
	}
	@Override
	public boolean isRunning(){
		return loaded;
	}
	@Override
	public String getMessage(){
		// Each text getter fetches a string resource through the Context given to the constructor.
		// getMessage returns the win string and getCaption the lose string.
		return context.getString(R.string.level_moonwalk_win);
	}	
	@Override
	public String getCaption(){
		return context.getString(R.string.level_moonwalk_lose);
	}	
	@Override
	public String getHelpText(){
		return context.getString(R.string.level_moonwalk_tip);
	}	
	@Override
	public String getMissionName(){
		return context.getString(R.string.level_moonwalk_mission_name);
	}	
	@Override
	public String getPreviewText(){
		return context.getString(R.string.level_moonwalk_target_name);
	}
	@Override
	public String getLocalizedName(){
		return context.getString(R.string.level_moonwalk_intel);
	}	
	@Override
	public String getRewardText(){
		return context.getString(R.string.level_moonwalk_objective);
	}	
}
