/*
 * Builds a level of six scene groups plus one car group, where only the car is an active target,
 * and animates a CarAnimator while the car is dead. init creates every group from the level's
 * speed and fills targets, drawables and activeTargets. After that, each updateTargets call runs
 * the base update and then either advances or resets the animator. hasTargetOutOfBounds holds off
 * the base out-of-bounds test until the car's x reaches zero or below. isAchievementMet counts how
 * many of the seven targets are still alive.
 */
package com.oblalio.snipershooter.levels.celebrity;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.CarAnimator;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SlidingShot;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class CarMovingLevel extends Level {
    private boolean initialized = false;
    /**
     * The car's group: its dead state drives the animator, and its x position gates the
     * out-of-bounds check.
     */
    private SceneGroup carBody;
    /**
     * It is drawn with the scene but is not a target, so it never counts in isAchievementMet.
     */
    private CarAnimator carAnimator;

    public CarMovingLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(CarMovingLevel.class));
    }

    @Override
    public float getZoom() {
        return 1.6f;
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2();
    }

    @Override
    public long getDueTime() {
        return 4000;
    }

    @Override
    public void updateTargets(long time, long elapsed) {
        super.updateTargets(time, elapsed);

        // While the car is dead, the animator advances each frame with a -0.9 factor. On any frame
        // the car is alive, the animator is reset instead, so the animation begins from its reset
        // state.
        if (carBody.isDead()) {
            carAnimator.animate(time, -0.9f);

        } else {
            carAnimator.reset();

        }
    }

    @Override
    public void init(GameRenderer gameRenderer) {
        super.init(gameRenderer);

        // scale is the level speed and sizes every actor below. p5 and p6 pass speed directly,
        // which is the same value.
        float scale = this.speed;
        WavingShot shot1 = new WavingShot(Direction.west, scale, context, renderer, 0, scale);


        FallBehavior fall1 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, scale, SpriteType.st_normal);
        // Each of the six groups stands on y -0.3. Each gets an escape actor whose end point is at
        // x 10 or -10, far beyond the start positions used here (-1.4 to 3.6).
        SceneGroup p1 = new SceneGroup(scale,
                new Vector2(-0.6f, -0.3f),
                shot1,
                fall1,
                SpriteType.st_normal);
        p1.addEscape(
                new RobberEnemy(context, renderer, Direction.east,scale, 0.5f, new Vector2(), new Vector2(10.0f, -0.3f))
        );


        RandomItemWeapon shot2 = new RandomItemWeapon(context, renderer, Direction.east, scale, 0.29f, new Vector2(-1.4f, -0.3f), new Vector2(2f, -0.3f));
        FallBehavior fall2 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, scale, SpriteType.st_normal);
        SceneGroup p2 = new SceneGroup(scale,
                new Vector2(-1.4f, -0.3f),
                shot2,
                fall2,
                SpriteType.st_normal);
        p2.addEscape(
                new SuitcaseWeapon(context, renderer, Direction.west, scale, 0.9f, new Vector2(), new Vector2(-10f, -0.3f))
        );

        RandomItemWeapon shot3 = new RandomItemWeapon(context, renderer, Direction.west, scale, 0.25f, new Vector2(0, -0.3f), new Vector2(-5f, -0.3f));
        FallBehavior fall3 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, scale, SpriteType.st_normal);
        SceneGroup p3 = new SceneGroup(scale,
                new Vector2(0, -0.3f),
                shot3,
                fall3,
                SpriteType.st_normal);
        p3.addEscape( new SuitcaseWeapon(context, renderer, Direction.east, scale, 0.9f, new Vector2(), new Vector2(10f, -0.3f)));

        RandomItemWeapon shot4 = new RandomItemWeapon(context, renderer, Direction.west, scale, 0.33f, new Vector2(1.6f, -0.3f), new Vector2(-2f, -0.3f));
        FallBehavior fall4 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, scale, SpriteType.st_normal);
        SceneGroup p4 = new SceneGroup(scale,
                new Vector2(1.6f, -0.3f),
                shot4,
                fall4,
                SpriteType.st_normal);
        p4.addEscape(
                new RobberEnemy(context, renderer, Direction.west,scale, 0.9f, new Vector2(), new Vector2(-10.0f, -0.3f))
        );

        DirectionalWeapon dir = new DirectionalWeapon(Direction.east, speed, context, renderer, 0, speed, SpriteType.st_normal);
        FallBehavior fall5 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, speed, SpriteType.st_normal);
        // p5 shares its start point (0, -0.3) with p3.
        SceneGroup p5 = new SceneGroup(scale, new Vector2(0, -0.3f), dir, fall5, SpriteType.st_normal);
        p5.addEscape(new SuitcaseWeapon(context, renderer, Direction.west, scale, 0.45f, new Vector2(), new Vector2(-10f, -0.3f)));

        final DirectionalWeapon dir2 = new DirectionalWeapon(Direction.west, speed, context, renderer, 0, speed, SpriteType.st_normal);
        FallBehavior fall6 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, speed, SpriteType.st_normal);
        SceneGroup p6 = new SceneGroup(scale, new Vector2(0.2f, -0.3f), dir2, fall6, SpriteType.st_normal);
        p6.addEscape(new RobberEnemy(context, renderer, Direction.west,scale, 0.5f, new Vector2(), new Vector2(-10.f, -0.3f)));

        // The car's shot gets a start of (3.6, -0.65), matching carBody's own start, and an end of
        // (-10, -0.65).
        final SlidingShot windowShot = new SlidingShot(context, renderer, Direction.east, scale, 0.9f, new Vector2(3.6f, -0.650f), new Vector2(-10f, -0.650f));
        FallBehavior window = new FallBehavior(FallStyle.car, false, true, context, renderer, 0, scale,SpriteType.st_normal);
        // The car falls with the car style and no flash, unlike the fallBack style of the six
        // groups.
        window.showFlash = false;
        carBody = new SceneGroup(scale, new Vector2(3.6f, -0.650f), windowShot, window, SpriteType.st_normal);
        // The car is built with the plain scale and then set to 2.5.
        carBody.setScale(2.5f);

        // The animator sits at x 3.7, 0.1 past the car's start.
        carAnimator = new CarAnimator(context, renderer, 1.2f, new Vector2(3.7f, -0.650f));


        // targets holds all seven groups, which isAchievementMet counts. drawables uses a separate
        // order, ends with the car and its animator, and includes carAnimator, which is not a
        // target.
        this.targets.addAll(Arrays.asList(carBody, p1, p2, p3, p4, p5, p6));
        this.drawables.addAll(Arrays.asList(p1, p2, p5, p6, p3, p4, carBody, carAnimator));
        // Only carBody is active; the six groups are targets and drawables only.
        this.activeTargets.add(carBody);

        initialized = true;
    }

    @Override
    public boolean hasTargetOutOfBounds(long time, long elapsed) {
        // Example: the car starts at x 3.6, so this returns false until its x is 0 or less. Only
        // then does the base check run.
        if(this.carBody.position.x > 0) {
            return false;
        }
        return super.hasTargetOutOfBounds(time, elapsed);
    }

    @Override
    public boolean missedShot() {
        return false;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_car_moving_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_car_moving_lose);
    }

    @Override
    public String getHelpText() {
        return context.getString(R.string.level_car_moving_tip);
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_car_moving_mission_name);
    }

    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_car_moving_target_name);
    }

    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_car_moving_intel);
    }

    @Override
    public String getRewardText() {
        return context.getString(R.string.level_car_moving_objective);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.cafe_1024;
    }

    @Override
    public boolean isRunning() {
        return initialized;
    }

    @Override
    public boolean allowsRetry() {
        return true;
    }

    @Override
    public boolean isAchievementMet() {
        // Counts the targets that are not dead. With the car dead and one group dead, 5 are left,
        // which passes. With the car alive and five groups dead, 2 are left, which fails. With the
        // car dead and four groups dead, 2 are left, which passes. One or zero left always fails.
        int targetsLeft = 0;
        for(Actor a : this.targets){
            if(!a.isDead()){
                targetsLeft++;
            }
        }
        return (targetsLeft == 2 && this.carBody.isDead()) || targetsLeft >= 3;
    }

}
