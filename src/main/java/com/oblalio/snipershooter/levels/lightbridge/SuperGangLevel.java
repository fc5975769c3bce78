/*
 * Builds a mansion level with five window targets, each a SceneGroup assembled from weapons, item
 * runs, fall behaviours and an escaping robber or suitcase, and draws them each frame over a
 * day/night background. updateScene fades between the night and green layers, tints targets by
 * their x position, overlays the green mask in night vision, draws crosshairs and then the frame.
 * nightVision is package-visible so SuperGangToggleListener can flip it, and init sets loaded last
 * so isRunning stays false until every target exists.
 */
package com.oblalio.snipershooter.levels.lightbridge;

import android.content.Context;
import android.content.res.Resources;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.levels.lightcorner.LightFader;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.TextureLoader;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;
import java.util.LinkedList;

public class SuperGangLevel extends Level  {
	private SceneGroup centerWindow;
	private SceneGroup leftWindow;
	private SceneGroup rightWindow;
	private SceneGroup farRightWindow;
	private SceneGroup farLeftWindow;
	private Texture windowFrameDay;
	private Texture windowFrameNight;
	private Texture backgroundGreen;
	private Texture maskGreen;
	private Texture maskNight;
	private boolean loaded = false;
	
	/**
	 * Flipped by SuperGangToggleListener; read every frame by updateScene, drawObjective and
	 * drawWindowFrame.
	 */
	boolean nightVision = false;
	private LightFader smoother = new LightFader(0.03f);
	/**
	 * Tints written by smoother.fade each frame; offsetA tints the night background and the night
	 * mask.
	 */
	private Color offsetA = new Color();
	private Color offsetB = new Color();
	private final Color blackColor = new Color(0.0f, 0.0f, 0.0f, 1.0f) ;
	private final Color whiteColor = new Color(1.0f, 1.0f, 1.0f, 1.0f) ;
	
	public SuperGangLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(SuperGangLevel.class));
	}
	
	@Override
	public float getZoom() {
		return 1.0f;
	}	
	
	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0.0f, -0.5f);
	}
	
	@Override
	public void init(GameRenderer renderer) {
		super.init(renderer);
		
		// enlarge the full rect slightly, keeping its aspect ratio
		float ratio = this.fullRect.height()/this.fullRect.width();
		// Negative insets grow fullRect: by 0.02 times worldSize on the left and right and by
		// ratio times that on top and bottom, so a rect twice as wide as tall grows half as much
		// vertically and keeps its aspect ratio.
		this.fullRect.inset(-worldSize*0.02f, ratio*(-worldSize*0.02f));
		Resources resources = context.getResources();
		// Keeps the frame the base init loaded as the day frame; this must happen before
		// drawWindowFrame first overwrites windowFrame, or day mode would have no frame to
		// restore.
		windowFrameDay = windowFrame;
		windowFrameNight = TextureLoader.load(R.drawable.window_frame_night_vision, resources, this.renderer);
		backgroundGreen = TextureLoader.load(R.drawable.mansion_lightbg_green_1024, resources, this.renderer);
		maskGreen = TextureLoader.load(R.drawable.mansion_lightmask_green_1024, resources, this.renderer);
		maskNight = TextureLoader.load(R.drawable.mansion_lightmask_night_1024, resources, this.renderer);
		
		// start, end and end2 are reused for every window by calling set between constructions.
		Vector2 start = new Vector2();
		Vector2 end = new Vector2();
		Vector2 end2 = new Vector2();
		Direction direction = Direction.east;
		float period;
		float height;		

		// Center Window
		period = 1.6639999f*speed;
		height = 1.05f;
		start.set(-1.45f, -0.8f);
		end.set( 10f, -0.8f);
		// Center window shoots with an east-facing DirectionalWeapon and adds a robber escaping
		// from x -1.45 toward x 10 on the same period.
		DirectionalWeapon centerWeapon = new DirectionalWeapon(direction, period, this.context, this.renderer, 0L, period, SpriteType.st_normal );
		// Fall style is picked at random per window by randomBehavior, so it can differ between
		// runs.
		FallBehavior centerFall = new FallBehavior(randomBehavior(), false, true, this.context, this.renderer, 0, period, SpriteType.st_normal, true);
		centerWindow = new SceneGroup(period, start, centerWeapon, centerFall, SpriteType.st_normal);
		RobberEnemy centerRobber = new RobberEnemy(this.context, this.renderer, direction, period, height, start, end);
		centerWindow.addEscape(centerRobber);
		
		// Left Window
		period = 1.3440f*speed;
		start.set(-1.28f, -0.78f);
		end.set( -0.95f, -0.78f);
		end2.set( -1.1f, -0.76f);
		height = 0.2f;
		
		// Six entries alternate a WavingShot with a RandomItemWeapon leg: start to end, end to
		// end2, then end2 back to start, a closed loop at height 0.2.
		WavingShot leftShot1 = new WavingShot(Direction.west,period, this.context, this.renderer, 0L, period, 2000);
		RandomItemWeapon leftItem1 = new RandomItemWeapon(this.context,this.renderer,Direction.east,period,height,start,end);
		WavingShot leftShot2 = new WavingShot(Direction.east,period, this.context, this.renderer, 0L, period, 2000);
		RandomItemWeapon leftItem2 = new RandomItemWeapon(this.context,this.renderer,Direction.west,period,height,end,end2);
		WavingShot leftShot3 = new WavingShot(Direction.east,period, this.context, this.renderer, 0L, period, 4000);
		RandomItemWeapon leftItem3 = new RandomItemWeapon(this.context,this.renderer,Direction.west,period,height,end2,start);
		LinkedList<MovingEntity> compound = new LinkedList<MovingEntity> (Arrays.asList(leftShot1,leftItem1,leftShot2,leftItem2,leftShot3,leftItem3));

		LinkedList<MovingEntity> items = new LinkedList<MovingEntity> ();
		height = 0.8f;
		// end is reset to x -10 here, so the suitcase escape heads west from start toward x -10.
		SuitcaseWeapon leftSuitcase = new SuitcaseWeapon(this.context,this.renderer,Direction.west,period,height,start,end.set(-10f,-0.76f));
		items.add(leftSuitcase);
		FallBehavior leftFall = new FallBehavior(randomBehavior(),  false, true, this.context, this.renderer, 0, period, SpriteType.st_normal,true);
		
		// Left window combines the six-step compound list with the items list holding the
		// suitcase.
		leftWindow = new SceneGroup(period, start, compound, items, 0, leftFall, SpriteType.st_normal);
		
		// Right Window
		period = 1.792f*speed;
		start.set( -0.95f, -0.8f);
		end.set(-10f, -0.8f);
		// For the right window the WavingShot's second argument is 1.04 times the period rather
		// than the period itself.
		height = (float) 1.04f*period;
		WavingShot rightShot = new WavingShot(Direction.east, height, this.context, this.renderer, 0L, period);
		FallBehavior rightFall = new FallBehavior(randomBehavior(),  false, true, this.context, this.renderer, 0, period, SpriteType.st_normal, true);
		rightWindow = new SceneGroup(period, start, rightShot, rightFall, SpriteType.st_normal);
		
		height = 0.7f;
		// Suitcase heads west from x -0.95 toward x -10.
		SuitcaseWeapon rightSuitcase = new SuitcaseWeapon(this.context,this.renderer, Direction.west, period, height, start, end);
		rightWindow.addEscape(rightSuitcase);
		
		// Far Right Window
		period = 1.6f*speed;
		start.set(-0.82f, -0.75f);
		end.set(10f, -0.75f);
		// Far right window fires with a west-facing weapon and adds a suitcase heading east toward
		// x 10.
		DirectionalWeapon farRightWeapon = new DirectionalWeapon(Direction.west, period, this.context, this.renderer, 0L, period, SpriteType.st_normal );
		FallBehavior farRightFall = new FallBehavior(randomBehavior(),  false, true, this.context, this.renderer, 0, period, SpriteType.st_normal, true);
		farRightWindow = new SceneGroup(period, start, farRightWeapon, farRightFall,  SpriteType.st_normal);

		height = 0.75f;
		SuitcaseWeapon farRightSuitcase = new SuitcaseWeapon(this.context,this.renderer, Direction.east, period, height, start, end);
		farRightWindow.addEscape(farRightSuitcase);

		// Far Left Window
		period = 1.6639999f*speed;
		start.set(-0.5f, -0.85f);
		end.set( -1.28f, -0.8f);
		end2.set( -10f, -0.8f);
		height = 0.2f;
		
		// Four entries alternate shots with item legs from start to end and back, a two-leg loop;
		// the robber in sitems runs from start toward x -10.
		WavingShot farLeftShot1 = new WavingShot(Direction.east,period, this.context, this.renderer, 0L, period, 2000);
		RandomItemWeapon farLeftItem1 = new RandomItemWeapon(this.context,this.renderer,Direction.west,period,height,start,end);
		WavingShot farLeftShot2 = new WavingShot(Direction.west,period, this.context, this.renderer, 0L, period, 3000);
		RandomItemWeapon  farLeftItem2 = new RandomItemWeapon(this.context,this.renderer,Direction.east,period,height,end,start);		
		LinkedList<MovingEntity> scompound = new LinkedList<MovingEntity> (Arrays.asList(farLeftShot1,farLeftItem1,farLeftShot2,farLeftItem2));
		
		LinkedList<MovingEntity> sitems = new LinkedList<MovingEntity> ();

		height = 0.75f;
		RobberEnemy farLeftRobber = new RobberEnemy(this.context, this.renderer, Direction.west, period, height, start, end2);
		sitems.add(farLeftRobber);
		FallBehavior farLeftFall = new FallBehavior(randomBehavior(),  false, true, this.context, this.renderer, 0, period, SpriteType.st_normal, true);
		farLeftWindow = new SceneGroup(period, start, scompound, sitems, 0, farLeftFall, SpriteType.st_normal);
		
		// leftWindow is scaled 1.2 and the others 1.1; the crosshair size in updateScene follows
		// this scale.
		centerWindow.setScale(1.1f);
		leftWindow.setScale(1.2f);
		rightWindow.setScale(1.1f);
		farRightWindow.setScale(1.1f);
		farLeftWindow.setScale(1.1f);
		
		targets.addAll(Arrays.asList(farRightWindow, leftWindow, centerWindow,
				farLeftWindow, rightWindow));
		activeTargets.addAll(targets);
		
		// Registers the button handler that flips nightVision.
		renderer.activity.setNightVisionButtonListener(new SuperGangToggleListener(this));
		// Set last so isRunning is true only once every target is built.
		loaded = true;
	}
	
	private FallStyle randomBehavior() {
		// Even chance of fallBack or knee.
		return Math.random() > 0.5 ? FallStyle.fallBack : FallStyle.knee;
	}
	
	@Override
	protected void updateScene(long currentTime, long difTime) {
		// Updates the fade for the current mode into offsetA and offsetB before drawBackground
		// uses them.
		smoother.fade(nightVision, currentTime, offsetA, offsetB);
		drawBackground(currentTime, difTime);
		
		for (Actor actor: targets) {
			// Targets right of x -0.2 get the black tint and the rest white: one at x -0.5 draws
			// white, one at x 0 draws black.
			if (actor.position.x > -0.2f) renderer.setColor(blackColor);
			else renderer.setColor(whiteColor);
			actor.draw(renderer);
		} 
		
		// Resets the tint before the objective, crosshairs and frame are drawn.
		renderer.setColor(null);
		drawObjective(currentTime, difTime);
		
		if (aiming) {
			for (Actor actor: activeTargets) {
				if (actor.isAlive()) {
					aimOffset.set(actor.body.position.x - aimX*getOffsetX(),
							actor.body.position.y - aimY*getOffsetY());
					// Crosshair is sized 4.5 times the target's scale, so 4.95 for a scale of 1.1
					// and 5.4 for the left window's 1.2.
					crosshair.draw(aimOffset, 4.5f*actor.getScale(), difTime);
				}
			}
		}
		
		// Drawn last so the frame lies over everything else.
		drawWindowFrame();
	}	
	
	@Override
	protected void drawObjective(long currentTime, long difTime) {
		if (nightVision) {
			// In night vision the green mask is drawn over the targets across the enlarged
			// fullRect.
			renderer.drawTexture(fullRect, maskGreen);
			renderer.drawTexture(fullRect, maskGreen);
			renderer.drawTexture(fullRect, maskGreen);
		}
	}
	
	@Override
	protected void drawBackground(long currentTime, long difTime) {
		// Green background is drawn untinted, then the night background and night mask go over it
		// with offsetA.
		renderer.drawTexture(fullRect, backgroundGreen);
		renderer.drawTexture(fullRect, background, offsetA);
		renderer.drawTexture(fullRect, maskNight, offsetA);
	}
	
	@Override
	protected void drawWindowFrame() {
		// Day mode restores the frame captured from the base init; night mode uses the
		// night-vision frame.
		windowFrame = nightVision ? windowFrameNight : windowFrameDay;
		super.drawWindowFrame();
	}
	
	@Override
	public boolean isAchievementMet() {
		// Achievement needs a win with shotCount exactly 2.
		if (result == LevelResult.r_win && shotCount == 2) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isEndless() {
		return true;
	}
	
	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		// Silenceable weapons start this level armed, as in the hangar level.
		if (weapon.isSilenceable()) {
			weapon.setArmed(true);
		}
		return weapon;
	}
	
	@Override
	public int getBackgroundId() {
		return R.drawable.mansion_lightbg_night_1024;
	}
	
	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public String getMissionName() {
		return this.context.getString(R.string.level_light_super_gang_mission_name);
	}

	@Override
	public String getPreviewText() {
		return this.context.getString(R.string.level_light_super_gang_target_name);	
	}

	@Override
	public String getLocalizedName() {
		return this.context.getString(R.string.level_light_super_gang_intel);
	}

	@Override
	public String getRewardText() {
		return this.context.getString(R.string.level_light_super_gang_objective);
	}
	
	@Override
	public String getMessage() {
		return this.context.getString(R.string.level_light_super_gang_win);
	}
	
	@Override
	public String getCaption() {
		return this.context.getString(R.string.level_light_super_gang_lose);
	}

	@Override
	public String getHelpText() {
		return this.context.getString(R.string.level_light_super_gang_tip);
	}
}
