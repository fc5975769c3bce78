/*
 * Runs a mountain siege level in which groups of intruders walk down fixed waypoint paths and the
 * player must kill them before they cross a line near the bottom. init loads the layered backdrop,
 * builds the intruder groups from the subclass's layout, settings and intruder list, and sets
 * ready only at the end, so nothing draws before then. shoot recounts the dead to update progress.
 * updateTargets slows and enlarges walkers as they descend and raises a breach warning. The zoom
 * state in scale and zoomed is shared with ZoomToggleListener, which writes it directly.
 */
package com.oblalio.snipershooter.levels.massive;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;

import com.oblalio.snipershooter.model.LevelSettings;
import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RicochetShot;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.enemy.SandShotEffect;
import com.oblalio.snipershooter.enemy.SandSprayMode;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.MassivePsychoWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.util.TextureLoader;
import com.oblalio.snipershooter.registry.Achievement;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.List;
import java.util.Random;

public abstract class MountainLevel extends Level {

	private Texture skyImage,layer1Image, layer2Image,layer3Image,layer4Image,wallImage,lightsImage;
	private RectF backgroundBounds,wallBounds,frameBounds;
	private boolean ready, ended;
	/**
	 * passedCount is always recomputed as basePassed plus the dead active targets. basePassed
	 * snapshots passedCount at init, and totalCount is the size of the full intruder list before
	 * any are dropped.
	 */
	private int basePassed, passedCount = 0, totalCount;

	/**
	 * Half-open range of indices into drawables that updateScene draws each frame; updateWindow
	 * sets it.
	 */
	private int windowStart, windowEnd;

	/**
	 * One entry per intruder in activeTargets order, counting how many of the three descent
	 * thresholds that walker has passed (0 to 3).
	 */
	private int[] spawnStages;

	/**
	 * -1 means the timer in checkTimer has not started yet.
	 */
	private long startTime = -1;

	private LevelLayout layout;

	private float difficulty;
	private GameData gameData;

	private int levelIndex;
	private LevelSettings config;

	/**
	 * Returned by getZoom: 1.5 when not zoomed, 3.3 (2.2 × 1.5) when zoomed. It is package-private
	 * because ZoomToggleListener writes it.
	 */
	float scale = 1.5f;
	boolean zoomed;
	/**
	 * shots and effects form a paired ring of 10 slots: shot slot i drives effect i.
	 */
	TimedMove[] shots = new TimedMove[10];
	SandShotEffect[] effects = new SandShotEffect[10];

	private boolean greenTheme;

	public MountainLevel(Context context, Achievement levelAchievement, boolean green){
		super(context, levelAchievement);

        greenTheme = green;
		
		gameData = GameData.getInstance();
	}

    @Override
    public int getBackgroundId() {
        return greenTheme ? R.drawable.mountains_bg_green_1024 : R.drawable.mountains_bg_1024;
    }

    /**
     * True when any living active target is below y = -0.6 while the level result is still
     * unresolved.
     */
    private boolean hasBreach(){
		for(int i = 0; i < activeTargets.size(); i++){
			Actor actor = activeTargets.get(i);
			if(actor.position.y < -0.6f && actor.isAlive() && result == LevelResult.r_unknown){
				return true;
			}
		}
		return false;
	}

	@Override
	public final void init(GameRenderer viewport) {
		super.init(viewport);
		
		// Zero-based, because computeDifficulty uses it as an index into the per-level shot
		// counts.
		levelIndex = viewport.activity.getCurrentLevel() - 1 ;
		
		Resources res = context.getResources();
		this.windowFrame = TextureLoader.load(greenTheme ? R.drawable.window_frame_massive_green : R.drawable.window_frame_massive, res,renderer);
		this.skyImage = TextureLoader.load(greenTheme ? R.drawable.mountains_sky_green_1024 : R.drawable.mountains_sky_1024, res, renderer);
		this.layer1Image = TextureLoader.load(greenTheme ? R.drawable.mountains_layer1_green_1024 : R.drawable.mountains_layer1_1024, res, renderer);
		this.layer2Image = TextureLoader.load(greenTheme ? R.drawable.mountains_layer2_green_1024 : R.drawable.mountains_layer2_1024, res, renderer);
		this.layer3Image = TextureLoader.load(greenTheme ? R.drawable.mountains_layer3_green_1024 : R.drawable.mountains_layer3_1024, res, renderer);
		this.layer4Image = TextureLoader.load(greenTheme ? R.drawable.mountains_layer4_green_1024 : R.drawable.mountains_layer4_1024, res, renderer);
		this.wallImage = TextureLoader.load(greenTheme ? R.drawable.mountains_muro_green_1024 : R.drawable.mountains_muro_1024, res, renderer);
		
		if(greenTheme){
			this.lightsImage = TextureLoader.load(R.drawable.mountains_lights_green_1024, res, renderer);
		}

		// The backdrop is 1.42 times the full rect, centred on the origin; e.g. a full width of 2
		// gives x from -1.42 to 1.42. The frame below uses 1.45, so it extends slightly past the
		// backdrop.
		float width = fullRect.width() * 1.42f / 2;
		float height = fullRect.height() * 1.42f / 2;
		
		backgroundBounds = new RectF(-width, -height, width, height);
		
		wallBounds = new RectF(backgroundBounds);
		// The wall uses the backdrop's size, shifted up by 0.4.
		wallBounds.offset(0, 0.4f);
		
		width = fullRect.width() * 1.45f / 2;
		height = fullRect.height() * 1.45f / 2;
		
		frameBounds = new RectF(-width, -height, width, height);
		
		//Create shot effects
		for(int i = 0; i < effects.length; i++){
			// Effects alternate between spread and concentrated sprays. 0.03181818 is the unzoomed
			// size, which ZoomToggleListener also restores.
			effects[i] = new SandShotEffect(context,renderer,0.03181818f,greenTheme,(i % 2 == 0) ? SandSprayMode.SPREAD : SandSprayMode.CONCENTRATED);
		}

		// Layout and settings are created once and kept across later inits; createIntruders below
		// reads both through the spawn*Row helpers.
		if(layout == null)
			layout = createLayout();

		if(config == null)
			config = createConfig();
		
		// passedCount survives reset, so kills from an earlier run are carried over. For example,
		// totalCount 30 and passedCount 12 drop the first 12 groups and leave 18. createIntruders
		// must return at least basePassed entries.
		basePassed = passedCount;
		
		// This must run after basePassed is set and before createIntruders, because spawnIntruder
		// reads difficulty.
		computeDifficulty();

		List<Actor> intruders = createIntruders();

		totalCount = intruders.size();

		for(int i = 0; i < basePassed; i++){
			intruders.remove(0);
		}

		spawnStages = new int[intruders.size()];

		for(int i = 0; i < intruders.size(); i++){
			// Walkers start at 0.8 scale; updateTargets raises them to 1.3 as they descend.
			intruders.get(i).setScale(0.8f);
			spawnStages[i] = 0;
		}

		// The three lists are refilled in the same order, so index i in activeTargets, drawables
		// and spawnStages refers to the same group at this point.
		targets.clear();
		activeTargets.clear();
		drawables.clear();

		targets.addAll(0, intruders);
		activeTargets.addAll(0, intruders);
		drawables.addAll(0, intruders);
		
		viewport.activity.setZoomListener(new ZoomToggleListener(this, viewport));
		viewport.activity.setProgress(true, passedCount, totalCount);

		// Fresh TimedMove slots discard effect timestamps left from a previous run.
		for(int i = 0; i < shots.length; i++){
			shots[i] = new TimedMove();
		}
		
		// This needs drawables already filled.
		updateWindow();
		
		// Set last so that isRunning, and with it every draw method, stays off until all textures
		// and lists exist.
		ready = true;
	}
	
	@Override
	public final boolean usesDeathAnimation() {
		return true;
	}
	
	@Override
	protected void drawObjective(long frameStart, long now) {
		if(!this.isRunning()) return;
		
		// The sky and four layers are drawn back to front. updateScene calls this after the
		// walkers, so these layers cover them.
		renderer.drawTexture(backgroundBounds, skyImage);
		renderer.drawTexture(backgroundBounds, layer1Image);
		renderer.drawTexture(backgroundBounds, layer2Image);
		renderer.drawTexture(backgroundBounds, layer3Image);
		renderer.drawTexture(backgroundBounds, layer4Image);
		
		renderer.drawTexture(wallBounds, wallImage);

		if(greenTheme){
			renderer.drawTexture(backgroundBounds, lightsImage);
		}
	}
	
	@Override
	protected void drawBackground(long frameStart, long now) {
		if(!this.isRunning()) return;
		
		renderer.drawTexture(backgroundBounds, background);

		//Draw effects
		for(int i = 0; i < shots.length; i++){
			// Each slot shows its effect only from 1 to 999 ms after its recorded shot time.
			long delta = now - shots[i].timestamp;
			if(delta < 1000 && delta > 0){
				effects[i].draw(shots[i].offset,Direction.south,frameStart);
			}
		}
	}
	
	@Override
	protected void drawWindowFrame() {
		if(!this.isRunning()) return;
		
		// The frame texture is drawn twice, once into the right-hand rect with the default colour
		// and once over the full frame bounds.
		renderer.drawTexture(rightFrameRect, windowFrame, Color.getDefault());
		renderer.drawTexture(frameBounds, windowFrame);
		
		if(host != null){
			// The cast holds for the weapon adjustWeapon creates.
			MassivePsychoWeapon p = (MassivePsychoWeapon) host.getWeapon();
			if(p != null){
				p.drawOverlay();
			}
		}
	}


	
	@Override
	protected void updateScene(long frameStart, long now) {

		// Draw order: background and shot effects, the windowed walkers, the backdrop layers,
		// crosshairs, the frame, then the timer. Each later step covers the earlier ones.
		drawBackground(frameStart, now);
		
		for(int i = windowStart; i < windowEnd; i++){
			drawables.get(i).draw(renderer);
		}

		drawObjective(frameStart,now);


		// Each living target gets a crosshair sized by its scale, e.g. 4.5 × 1.3 = 5.85.
		if(aiming)
        for(Actor actor : activeTargets){
			if(actor.isAlive()){
				aimOffset.set(
						actor.body.position.x - aimX * getOffsetX(),
						actor.body.position.y - aimY * getOffsetY());
				crosshair.draw(aimOffset, 4.5f * actor.getScale(),now);
			}
		}

		drawWindowFrame();

		if(host != null && host.activity != null){
			host.activity.updateTimer(now);
		}
	}

	@Override
	public void shoot(Vector2 bulletOffset, Weapon weapon, long timestamp){
		
		// Captured before super.shoot, which may kill targets, so a change can be detected.
		int oldPassed = passedCount;
		super.shoot(bulletOffset, weapon, timestamp);

		//Draw effect
		int idx = shotCount % shots.length;
		shots[idx].addKeyframe(timestamp, bulletOffset);
		SandShotEffect effect = effects[idx];
		effect.start();

		int count = activeTargets.size();
		// Recount from scratch, e.g. basePassed 12 and 3 dead active targets give 15.
		passedCount = basePassed;

		for(int i = 0; i < count; i++){
			Actor target = activeTargets.get(i);
			if(!target.isAlive()){
				passedCount ++;
			}
		}
		
		if(passedCount != oldPassed){
			host.activity.setProgress(true, passedCount, totalCount);
			
			// With 60 or fewer drawables, the window from init already covers them all.
			if(drawables.size() > 60){
				updateWindow();
			}
		}
	}

	/**
	 * Shared by all instances: auxOffset is scratch space overwritten before each spawnIntruder
	 * call.
	 */
	private static Random rdm = new Random();
	private static Vector2 auxOffset = new Vector2();

	protected void spawnIntruder(Vector2 start, Vector2 second, Vector2 third, Vector2 fourth, float ground, List<Actor> intruders){
			
		// Later legs move at ground scaled by difficulty, e.g. ground 1 and difficulty 0.8 give
		// 0.8.
		float pace = ground * difficulty;
		float size = 0.4f * speed ;
		// The exit point has x in [-0.2, 0) and y -1.2, below the -0.6 breach line.
		Vector2 exit = new Vector2(rdm.nextFloat() * 0.2f - 0.2f, -1.2f);
		
		// One spawn in five uses st_intruder; the rest use st_intruderB.
		SpriteType spriteType = rdm.nextInt(5) == 0 ? SpriteType.st_intruder : SpriteType.st_intruderB;
		
		// Only the first leg (start to second) uses config.spacing when it is positive; otherwise
		// it uses pace like the other legs.
		RandomItemWeapon baseWeapon = new RandomItemWeapon(context, renderer, Direction.south, size, (config.spacing > 0) ? config.spacing : pace, start, second, spriteType,greenTheme);
		FallBehavior fallWeapon = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, size, spriteType,greenTheme);
		SceneGroup bundle = new SceneGroup(size, start, baseWeapon, fallWeapon,spriteType);

		bundle.addEntity(new RandomItemWeapon(context, renderer, Direction.south, size, pace, second, third, spriteType,greenTheme));
		
		// With a fourth point the path is start, second, third, fourth, exit; without one, third
		// goes straight to exit.
		if(fourth != null){
			bundle.addEntity(new RandomItemWeapon(context, renderer, Direction.south, size, pace, third, fourth, spriteType,greenTheme));
			bundle.addEntity(new RandomItemWeapon(context, renderer, Direction.south, size, pace, fourth, exit, spriteType,greenTheme));
		}else{
			bundle.addEntity(new RandomItemWeapon(context, renderer, Direction.south, size, pace, third, exit, spriteType,greenTheme));
		}
		
		bundle.addEntity(new RicochetShot(context, renderer, Direction.south, size,greenTheme,this));

		intruders.add(bundle);
	}

	/**
	 * Spawns from one to four groups, each on its own fixed layout path, with xOffset added to the
	 * start x only. Numbers above 4 still spawn four, and zero or less throws.
	 */
	protected final void spawnLowerRow(float xOffset, float ground, int number, List<Actor> intruders){
		if(number <= 0){
			throw new IllegalArgumentException("Number must be bigger than 0");
		}

		auxOffset.set(layout.pointLowA).add(xOffset,0);
		spawnIntruder(auxOffset,
				layout.pointLowB,
				layout.pointLowC,
				layout.pointLowD,
				ground,
				intruders);

		if(number > 1){
			auxOffset.set(layout.pointLowE).add(xOffset,0);

			spawnIntruder(auxOffset,
					layout.pointLowF,
					layout.pointLowG,
					layout.pointLowH,
					ground,
					intruders);
		}

		if(number > 2){
			auxOffset.set(layout.pointLowI).add(xOffset,0);

			spawnIntruder(auxOffset,
					layout.pointLowJ,
					layout.pointLowK,
					layout.pointLowL,
					ground,
					intruders);
		}

		if(number > 3){
			auxOffset.set(layout.pointLowM).add(xOffset,0);

			spawnIntruder(auxOffset,
					layout.pointLowN,
					layout.pointLowO,
					layout.pointLowP,
					ground,
					intruders);
		}
	}

	/**
	 * Same as spawnLowerRow, but xOffset is subtracted from the start x.
	 */
	protected final void spawnUpperRow(float xOffset, float ground, int number, List<Actor> intruders){
		if(number <= 0){
			throw new IllegalArgumentException("Number must be bigger than 0");
		}

		auxOffset.set(layout.pointLowQ).subtract(xOffset,0);
		spawnIntruder(auxOffset,
				layout.pointLowR,
				layout.pointLowS,
				layout.pointLowT,
				ground,
				intruders);

		if(number > 1){
			auxOffset.set(layout.pointLowU).subtract(xOffset,0);

			spawnIntruder(auxOffset,
					layout.pointLowV,
					layout.pointLowW,
					layout.pointLowX,
					ground,
					intruders);
		}

		if(number > 2){
			auxOffset.set(layout.pointLowY).subtract(xOffset,0);

			spawnIntruder(auxOffset,
					layout.pointLowZ,
					layout.pointA,
					layout.pointB,
					ground,
					intruders);
		}

		if(number > 3){
			auxOffset.set(layout.pointC).subtract(xOffset,0);

			spawnIntruder(auxOffset,
					layout.pointD,
					layout.pointE,
					layout.pointF,
					ground,
					intruders);
		}
	}

	/**
	 * Same pattern, using the middle-row layout points, with xOffset added.
	 */
	protected final void spawnMiddleRow(float xOffset, float ground, int number, List<Actor> intruders){
		if(number <= 0){
			throw new IllegalArgumentException("Number must be bigger than 0");
		}

		auxOffset.set(layout.pointG).add(xOffset,0);

		spawnIntruder(auxOffset,
				layout.pointH,
				layout.pointI,
				layout.pointJ,
				ground,
				intruders);

		if(number > 1){
			auxOffset.set(layout.pointK).add(xOffset,0);
			spawnIntruder(auxOffset,
					layout.pointL,
					layout.pointM,
					layout.pointN,
					ground,
					intruders);
		}

		if(number > 2){
			auxOffset.set(layout.pointO).add(xOffset,0);
			spawnIntruder(auxOffset,
					layout.pointP,
					layout.pointQ,
					layout.pointR,
					ground,
					intruders);
		}

		if(number > 3){
			auxOffset.set(layout.pointS).add(xOffset,0);
			spawnIntruder(auxOffset,
					layout.pointT,
					layout.pointU,
					layout.pointV,
					ground,
					intruders);
		}
	}

	/**
	 * Same pattern, with xOffset subtracted, on the left-side points.
	 */
	protected final void spawnSideRowLeft(float xOffset, float ground, int number, List<Actor> intruders){
		if(number <= 0){
			throw new IllegalArgumentException("Number must be bigger than 0");
		}

		auxOffset.set(layout.pointW).subtract(xOffset,0);

		spawnIntruder(auxOffset,
				layout.pointX,
				layout.pointY,
				layout.pointZ,
				ground,
				intruders);

		if(number > 1){
			auxOffset.set(layout.pointDoubleA).subtract(xOffset,0);
			spawnIntruder(auxOffset,
					layout.pointDoubleB,
					layout.pointDoubleC,
					layout.pointDoubleD,
					ground,
					intruders);
		}

		if(number > 2){
			auxOffset.set(layout.pointDoubleE).subtract(xOffset,0);
			spawnIntruder(auxOffset,
					layout.pointDoubleF,
					layout.pointDoubleG,
					layout.pointDoubleH,
					ground,
					intruders);
		}

		if(number > 3){
			auxOffset.set(layout.pointDoubleI).subtract(xOffset,0);
			spawnIntruder(auxOffset,
					layout.pointDoubleJ,
					layout.pointDoubleK,
					layout.pointDoubleL,
					ground,
					intruders);
		}
	}

	/**
	 * Same pattern, with xOffset subtracted, on the right-side points.
	 */
	protected final void spawnSideRowRight(float xOffset, float ground, int number, List<Actor> intruders){
		if(number <= 0){
			throw new IllegalArgumentException("Number must be bigger than 0");
		}

		auxOffset.set(layout.pointDoubleM).subtract(xOffset,0);

		spawnIntruder(auxOffset,
				layout.pointDoubleN,
				layout.pointDoubleO,
				layout.pointDoubleP,
				ground,
				intruders);

		if(number > 1){
			auxOffset.set(layout.pointDoubleQ).subtract(xOffset,0);
			spawnIntruder(auxOffset,
					layout.pointDoubleR,
					layout.pointDoubleS,
					layout.pointDoubleT,
					ground,
					intruders);
		}

		if(number > 2){
			auxOffset.set(layout.pointDoubleU).subtract(xOffset,0);

			spawnIntruder(auxOffset,
					layout.pointDoubleV,
					layout.pointDoubleW,
					layout.pointDoubleX,
					ground,
					intruders);
		}

		if(number > 3){
			auxOffset.set(layout.pointDoubleY).subtract(xOffset,0);

			spawnIntruder(auxOffset,
					layout.pointDoubleZ,
					layout.pointMixedA,
					layout.pointMixedB,
					ground,
					intruders);
		}
	}

	/**
	 * Same pattern, with xOffset added, on the back-row points.
	 */
	protected final void spawnBackRow(float xOffset, float ground, int number, List<Actor> intruders){
		if(number <= 0){
			throw new IllegalArgumentException("Number must be bigger than 0");
		}

		auxOffset.set(layout.pointMixedC).add(xOffset,0);
		spawnIntruder(auxOffset,
				layout.pointMixedD,
				layout.pointMixedE,
				layout.pointMixedF,
				ground,
				intruders);

		if(number > 1){
			auxOffset.set(layout.pointMixedG).add(xOffset,0);
			spawnIntruder(auxOffset,
					layout.pointMixedH,
					layout.pointMixedI,
					layout.pointMixedJ,
					ground,
					intruders);
		}

		if(number > 2){
			auxOffset.set(layout.pointMixedK).add(xOffset,0);
			spawnIntruder(auxOffset,
					layout.pointMixedL,
					layout.pointMixedM,
					layout.pointMixedN,
					ground,
					intruders);
		}

		if(number > 3){
			auxOffset.set(layout.pointMixedO).add(xOffset,0);
			spawnIntruder(auxOffset,
					layout.pointMixedP,
					layout.pointMixedQ,
					layout.pointMixedR,
					ground,
					intruders);
		}
	}
	
	@Override
	public void updateTargets(long frameDeltaAbs, long frameDelta){
		super.updateTargets(frameDeltaAbs, frameDelta);
		
		for(int i = 0; i < activeTargets.size(); i++){
			Actor actor = activeTargets.get(i);
			if(actor.isAlive()){
				// Speed falls with height: the factor is 0.25 - (y + 1) × 0.05, so y = -1 gives
				// 0.25, y = 1 gives 0.15 and y = 4 gives 0.
				actor.setSpeed(speed * (0.25f - (actor.position.y + 1) * 0.05f ));
				// The three checks run in sequence, so a walker already below 0.2 can pass all
				// three stages in one frame. Each sets 1.3, so the visible change happens at the
				// first threshold.
				if(actor.position.y < 1.4f && spawnStages[i] == 0){
					actor.setScale(1.3f);
					spawnStages[i]++;
				}

				if(actor.position.y < 0.8 && spawnStages[i] == 1){
					actor.setScale(1.3f);
					spawnStages[i]++;
				}

				if(actor.position.y < 0.2 && spawnStages[i] == 2){
					actor.setScale(1.3f);
					spawnStages[i]++;
				}
			}
		}
		
		// A null message clears the banner, and the weapon blinks only while a breach is flagged.
		String msg = hasBreach() && result == LevelResult.r_unknown ? context.getString(R.string.level_briefing_common_breach) : null;
		if(host != null){
			if(host.activity != null){
				host.activity.setMessage(msg);
			}
			
			MassivePsychoWeapon p = (MassivePsychoWeapon) host.getWeapon();
			if(p != null){
				p.setBlinking(msg != null);
			}
		}
	}

	@Override
	public final boolean isRunning() {
		return ready;
	}

	@Override
	public float getZoom(){
		return scale;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0,0.5f);
	}
	
	protected int getBaseCount(){
		return this.basePassed;
	}
	
	@Override
	public Weapon adjustWeapon(Weapon bullet){
		// The incoming weapon is ignored. Every level weapon is a MassivePsychoWeapon, which the
		// casts elsewhere rely on.
		MassivePsychoWeapon p = new MassivePsychoWeapon();

		return p;
	}
	
	@Override
	public boolean hasTargetOutOfBounds(long frameDeltaAbs, long frameDelta) {
		//Out of bounds detection is disabled, do nothing here
		return false;
	}
	
	@Override
	public void checkLoseCondition(long now) {
		// checkLoseCondition and checkEscapeLose both route to checkTimer; no other lose test runs
		// here.
		checkTimer(now);
	}
	
	@Override
	public void checkEscapeLose(long frameDeltaAbs, long frameDelta) {
		checkTimer(frameDelta);
	}
	
	/**
	 * Turns zoom off, asks the host to re-run init, clears messages and resets the result and
	 * timer. passedCount is kept, so the next init drops groups that are already dead.
	 */
	public void reset(){
		zoomed = false;
		// zoomed was just cleared, so this always gives 1.5.
		scale = (zoomed ? 2.2f : 1) * 1.5f;

		MassivePsychoWeapon p = (MassivePsychoWeapon) host.getWeapon();
		if(p != null){
			p.setZoomed(zoomed);
		}
		
		if(host != null){
			host.requestInit();
			if(host.activity != null){
				host.activity.hideMessage();
				host.activity.setMessage(null);
			}
		}
		
		this.result = LevelResult.r_unknown;
		startTime = -1;
	}
	
	/**
	 * Left empty so that the superclass lose handling runs only when begin() calls it.
	 */
	@Override
	public void notifyLose(GameRenderer viewport){
		//Intentionally empty
	}

	public void begin() {
		super.notifyLose(host);
	}
	
	private void checkTimer(long now) {

		// The timer acts only once the result is neither unresolved nor a win, and ended is false.
		if(result == LevelResult.r_unknown
				|| result == LevelResult.r_win
				|| ended)
			return;

		if(startTime < 0){
			startTime = now;
		}else if((now - startTime) > getDueTime() / 2){
			
			if(host != null && host.activity != null)
				host.activity.showRemaining(totalCount-passedCount, totalCount, greenTheme);
		}
	}
	
	private static final float BASE_BUFF = 0.8f;
	
	private void computeDifficulty(){
		// difficulty = max(1 - 0.04 × shots, 0.8) × min(1 + 0.03 × (basePassed / 10), 1.2), using
		// integer division. For example, 3 shots and basePassed 25 give 0.88 × 1.06 ≈ 0.933.
		this.difficulty = Math.max(1 - 0.04f * gameData.getCurrentInGameStats().getShotCounts()[levelIndex], BASE_BUFF) * 
								Math.min(1 + (0.03f * (getBaseCount() / 10)), 1.2f);
	}
	
	private void updateWindow() {
		int size = drawables.size();
		
		int first = 0;
		// Finds the first living target, reading activeTargets up to the drawables count, so both
		// lists must be the same length. If none is alive, first stays 0.
		for(int i = 0; i < size; i++){
			Actor d = activeTargets.get(i);
			if(d.isAlive()){
				first = i;
				break;
			}
		}
		
		first -= 20;
		
		// The window starts 20 before the first living target and spans 60 entries, e.g. size 100
		// and first alive 50 give 30 to 90. With size 50, it is 0 to 50.
		windowStart = Math.max(Math.min(first, size - 60), 0);
		windowEnd = Math.min(size, windowStart + 60);
	}

	@Override
	public float getHalfWidth() {
		return 0.375f * this.worldSize;
	}
	
	/**
	 * Subclass hooks called by init; createIntruders runs on every init, after layout, settings
	 * and difficulty are ready.
	 */
	protected abstract List<Actor> createIntruders();
	protected abstract LevelLayout createLayout();
	protected abstract LevelSettings createConfig();
	
}
