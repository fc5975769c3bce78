/*
 * Builds a train-station level in which five platform groups are the first targets; once level
 * time passes 6000 and more than one target remains, they are swapped for a single exit-platform
 * group. A moving train layer is advanced on every target update. init must run before
 * updateTargets or isAchievementMet, because both read the group fields and waveSpawner that only
 * init assigns. Each platform group pairs a waving shot with a randomly chosen fall body and an
 * escape actor. Win, lose, tip and menu texts come from string resources, and the background comes
 * from a drawable resource.
 */
package com.oblalio.snipershooter.levels.chapter;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.MovingTrainLayer;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.model.TrainLayer;
import com.oblalio.snipershooter.model.TrainPillarLayer;
import com.oblalio.snipershooter.model.TrainTrackLayer;
import com.oblalio.snipershooter.registry.AchievementManager;

import java.util.Arrays;

public class TrainLevel extends Level {
    
    public TrainLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(TrainLevel.class));
    }

    @Override
    public float getZoom() {
        return 1.3f;
    }
    
    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0,-0.7f);
    }

    @Override
    public long getDueTime() {
        return 2000;
    }

    @Override
    public void updateTargets(long lastTime, long time) {
        // The base update runs first, so the swap below acts on whatever the base class left in
        // the lists.
        super.updateTargets(lastTime, time);
        // After six seconds the platform people are replaced by the exit platform target
        if (time > 6000 && targets.size()>1) {
            targets.removeAll(Arrays.asList(platformA, platformB, platformC, platformD, platformE));
            drawables.removeAll(Arrays.asList(platformA, platformB, platformC, platformD, platformE));
            targets.add(exitPlatform);
            // The exit platform is inserted at the front of drawables instead of being appended,
            // so it sits ahead of the train, track and pillar layers that init added.
            drawables.add(0, exitPlatform);
        }
        // The train layer is updated on every call, before and after the swap alike.
        waveSpawner.update(lastTime, time);
    }

    /**
     * The five platform groups and exitPlatform are built in init; the platforms are the starting
     * targets, and exitPlatform replaces them.
     */
    private SceneGroup platformA;
    private SceneGroup platformB;
    private SceneGroup platformC;
    private SceneGroup platformD;
    private SceneGroup platformE;
    private SceneGroup exitPlatform;
    private MovingTrainLayer waveSpawner;
    
    @Override
    public void init(GameRenderer gameRenderer) {
        super.init(gameRenderer);
        
        // This is the shared vertical coordinate for every platform group and for both ends of
        // every escape path.
        float offset = -0.928f;
        
        // s is the size-like argument given to escape actors: 1.05 for the five platform escapes,
        // later reassigned to 0.3 and 1.5.
        float s = 1.05f;
        // Every actor in this level is scaled by the base class speed value.
        float scale = this.speed;
        WavingShot shot = new WavingShot(Direction.west, scale, context, renderer, 0, scale);
        FallBehavior body = createRandomBody(scale);
        // Platforms sit at x 0.15, 0.35, 0.5, -0.45 and -0.25. A and E use a west-facing shot with
        // a suitcase escape, and B, C and D use an east-facing shot with a robber escape.
        platformA  = new SceneGroup(scale, new Vector2(0.150000f, offset), shot, body, SpriteType.st_normal);
        // Each escape heads east toward x = 10 at the platform height.
        platformA.addEscape(new SuitcaseWeapon(context, renderer, Direction.east, scale, s, new Vector2(), new Vector2(10.0f, offset)));
        
        shot = new WavingShot(Direction.east, scale, context, renderer, 0, scale);
        body = createRandomBody(scale);
        platformB  = new SceneGroup(scale, new Vector2(0.350000f, offset), shot, body, SpriteType.st_normal);
        platformB.addEscape(new RobberEnemy(context, renderer, Direction.east, scale, s, new Vector2(), new Vector2(10.0f, offset)));
        
        shot = new WavingShot(Direction.east, scale, context, renderer, 0, scale);
        body = createRandomBody(scale);
        platformC  = new SceneGroup(scale, new Vector2(0.500000f, offset), shot, body, SpriteType.st_normal);
        platformC.addEscape(new RobberEnemy(context, renderer, Direction.east, scale, s, new Vector2(), new Vector2(10.0f, offset)));
        
        shot = new WavingShot(Direction.east, scale, context, renderer, 0, scale);
        body = createRandomBody(scale);
        platformD  = new SceneGroup(scale, new Vector2(-0.450000f, offset), shot, body, SpriteType.st_normal);
        platformD.addEscape(new RobberEnemy(context, renderer, Direction.east, scale, s, new Vector2(), new Vector2(10.0f, offset)));
        
        shot = new WavingShot(Direction.west, scale, context, renderer, 0, scale);
        body = createRandomBody(scale);
        platformE  = new SceneGroup(scale, new Vector2(-0.250000f, offset), shot, body, SpriteType.st_normal);
        platformE.addEscape(new SuitcaseWeapon(context, renderer, Direction.east, scale, s, new Vector2(), new Vector2(10.0f, offset)));
        
        
        s = 0.3f;
        // The exit mover travels from (-1.2, offset) to (10, offset), and exitPlatform starts at
        // the same point.
        RandomItemWeapon mover = new RandomItemWeapon(context, renderer, Direction.east, scale, s, new Vector2(-1.2f,offset), new Vector2(10.0f, offset));
        exitPlatform  = new SceneGroup(scale, new Vector2(-1.2f,offset), mover, createRandomBody(scale), SpriteType.st_normal);
        s = 1.5f;
        exitPlatform.addEscape(new RobberEnemy(context, renderer, Direction.east, scale, s, new Vector2(), new Vector2(10.0f, offset)));
        
        waveSpawner = new MovingTrainLayer(context, renderer, 4.4f, new Vector2(5,-0.69f), new long[]{3000,4000,6000,8000});
        
        float oofStrech = 0.52f;
        TrainTrackLayer tracks = new TrainTrackLayer(context, renderer, oofStrech, new Vector2(1.51f,-0.457f));
        
        float trainStretch = 0.85f;
        TrainLayer trainLayer = new TrainLayer(context, renderer, trainStretch, new Vector2(-1.45f,-1.25f));
        
        float pillarStretch = 0.27f;
        TrainPillarLayer pillars = new TrainPillarLayer(context, renderer, pillarStretch, new Vector2(-0.72f,-0.8f));
        
        // At start only the five platforms are shootable targets. exitPlatform goes only into
        // activeTargets until the swap adds it to targets and drawables.
        targets.addAll(Arrays.asList(platformA, platformB, platformC, platformD, platformE));
        
        drawables.addAll(Arrays.asList(platformA, platformB, platformC, platformD, platformE, waveSpawner, tracks, trainLayer, pillars));
        
        activeTargets.addAll(Arrays.asList(exitPlatform));
        
        // This is set last, so isRunning reports true only after every list is filled.
        initialized = true;
    }

    /**
     * Each call draws Math.random() independently: above 0.5 gives a fall-back body, otherwise a
     * kneeling one, so each group can differ from run to run.
     */
    private FallBehavior createRandomBody(float scale) {
        if (Math.random() > 0.5f) {
            return new FallBehavior(FallStyle.fallBack, false, false, context, renderer, 0, scale, SpriteType.st_normal);
        } else {
            return new FallBehavior(FallStyle.knee, false, false, context, renderer, 0, scale, SpriteType.st_normal);
        }
    }

    @Override
    public boolean missedShot() {
        return false;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_train_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_train_lose);
    }

    /**
     * This returns the same lose string as getCaption.
     */
    @Override
    public String getSubtitle() {
        return context.getString(R.string.level_train_lose);
    }

    @Override
    public String getHelpText() {
        return context.getString(R.string.level_train_tip);
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_train_mission_name);
    }
    
    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_train_target_name);
    }
    
    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_train_intel);
    }
    
    @Override
    public String getRewardText() {
        return context.getString(R.string.level_train_objective);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.train_1024;
    }

    @Override
    public boolean isRunning() {
        return initialized;
    }
    
    @Override
    public boolean hasHostages() {
        return true;
    }
    
    
    @Override
    public boolean isAchievementMet() {
        // True while at least one of the five platform groups is not dead; it becomes false only
        // when all five are dead.
        return !platformA.isDead()||!platformB.isDead()||!platformC.isDead()||!platformD.isDead()||!platformE.isDead();
    }
    
    private boolean initialized = false;

}
