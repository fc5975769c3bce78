/*
 * Runs a street scene in which a sunglasses-sprite target walks west from the right edge through a
 * crowd of normal-sprite groups that kneel when hit. init() places 30 crowd groups anywhere
 * between x -1.5 and x 1.5. While the main target is alive, updateTargets adds about one more
 * group from a random edge per 500 ms of elapsed time until the crowd reaches 60, and it wraps
 * crowd groups that pass x ±1.95 to an edge. Each spawned group walks a fixed path and carries an
 * escape whose type depends on whether its escape direction matches its walk. updateScene
 * depth-sorts all drawables on every frame before drawing them, and isAchievementMet looks for a
 * dead active target whose behavior is a SuitcaseWeapon.
 */
package com.oblalio.snipershooter.levels.chapter;

import android.content.Context;

import com.oblalio.geometry.MathUtils;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelDrawable;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.DepthComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class IntruderLevel extends Level {
    private boolean ready;
    /**
     * Horizontal limit, used both as a spawn x and as the wrap threshold in clampEnemyPositions().
     */
    private static float edgeX = 1.95f;
    /**
     * Half-length of each crowd group's walk: paths run between x -3 and x 3.
     */
    private static float spawnOffset = 3;
    private SceneGroup mainTarget;
    /**
     * Copied from speed in init() and passed as the scale argument to every group and entity built
     * here.
     */
    private float scale;

    /**
     * Holds crowd groups only; mainTarget is kept out, so clampEnemyPositions() never wraps it.
     */
    private List<SceneGroup> crowd;
    /**
     * Checked before each timed spawn: with 30 initial groups, at most 30 more are spawned.
     */
    private static int maxCrowd = 60;
    private static int initialCrowd = 30;

    private Random random = new Random();

    /**
     * The same four vectors are reset and handed to every spawnEnemy() call instead of new ones
     * being allocated.
     */
    private Vector2 spawnPoint = new Vector2();
    private Vector2 nearPoint = new Vector2();
    private Vector2 farPoint = new Vector2();
    private Vector2 shotPoint = new Vector2();

    private DepthComparator sortComparator = new DepthComparator();
    /**
     * Scratch list, filled from drawables and cleared at the end of each updateScene().
     */
    private List<LevelDrawable> sortedObjects = new ArrayList<LevelDrawable>();
    /**
     * Number of timed spawns so far; the next one waits until elapsed exceeds spawnCount * 500.
     */
    private int spawnCount;

    public IntruderLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(IntruderLevel.class));
    }

    @Override
    public boolean hasTargetOutOfBounds(long now, long elapsed) {
        // At elapsed 4000 exactly this is still false; after that it follows whether mainTarget is
        // offscreen.
        return elapsed > 4000 && isTargetOffscreen(mainTarget);
    }

    @Override
    public void updateTargets(long now, long elapsed) {
        if (mainTarget.isAlive()) {
            // At most one spawn per call: with spawnCount 3, elapsed must pass 1500 ms. The first
            // spawn comes as soon as elapsed is above 0, and if updates lag, the backlog is worked
            // off one group per call.
            if (crowd.size() < maxCrowd && elapsed > spawnCount * 500) {
                SceneGroup enemyMob = spawnEnemy(false);
                crowd.add(enemyMob);
                // The new group must also join drawables and targets, since spawnEnemy() only
                // builds it.
                this.drawables.add(enemyMob);
                this.targets.add(enemyMob);
                spawnCount++;
            }

            clampEnemyPositions();
        }

        // Evaluated before super.updateTargets(), whether or not mainTarget is alive.
        mainTarget.fallBehavior.showTrail = isInCoverArc(mainTarget.position);

        super.updateTargets(now, elapsed);
    }

    private void clampEnemyPositions() {
        for (SceneGroup group : crowd) {
            // Only groups strictly beyond ±1.95 move, so a group spawned exactly at an edge stays
            // put. Example: an east-bound group at x 2.0 moves to x -1.95, while a group in any
            // other direction at x -2.0 moves to x 1.95.
            if (Math.abs(group.position.x) > edgeX) {
                if (group.behavior.direction == Direction.east) {
                    group.position.set(-edgeX, group.position.y);
                } else {
                    group.position.set(edgeX, group.position.y);
                }
            }
        }
    }

    private SceneGroup spawnEnemy(boolean anywhereInside) {
        float spawnX = 0;
        // Every crowd group walks a horizontal line, with y between -1.14 and -1.
        float spawnY = MathUtils.randomBetween(-1.14f, -1, this.random);
        Direction moveDirection = Direction.east;
        Direction shotDirection = Direction.east;

        if (anywhereInside) {
            spawnX = MathUtils.randomBetween(-1.5f, 1.5f, this.random);
        } else {
            // Math.abs(Integer.MIN_VALUE) stays negative, but that value is even, so % 2 is 0 and
            // one of the two branches always applies.
            int eastOrWest = Math.abs(random.nextInt());
            if (eastOrWest % 2 == 0) {
                spawnX = -edgeX;
            } else if (eastOrWest % 2 == 1) {
                spawnX = edgeX;
            }
        }

        // A spawn x above 0 walks west from (3, y) to (-3, y); an x of 0 or below, including the
        // left edge -1.95, walks east from -3 to 3.
        if (spawnX > 0) {
            moveDirection = Direction.west;
            nearPoint.set(spawnOffset, spawnY);
            farPoint.set(-spawnOffset, spawnY);
        } else {
            moveDirection = Direction.east;
            nearPoint.set(-spawnOffset, spawnY);
            farPoint.set(spawnOffset, spawnY);
        }

        spawnPoint.set(spawnX, spawnY);

        // The escape direction is drawn separately from the walk: east to x 10 or west to x -10.
        int eastOrWest = Math.abs(random.nextInt());
        if (eastOrWest % 2 == 0) {
            shotDirection = Direction.east;
            shotPoint.set(10, spawnY);
        } else if (eastOrWest % 2 == 1) {
            shotDirection = Direction.west;
            shotPoint.set(-10, spawnY);
        }

        SceneGroup enemyMob = new SceneGroup(scale,
                spawnPoint,
                new RandomItemWeapon(context, renderer, moveDirection, scale, 0.25f, nearPoint, farPoint, SpriteType.st_normal),
                new FallBehavior(FallStyle.knee, false, false, context, renderer, 0, scale, SpriteType.st_normal),
                SpriteType.st_normal);

        // A walker whose escape direction differs from its walk gets a SuitcaseWeapon escape,
        // while one escaping the way it already walks gets a RobberEnemy.
        if (moveDirection != shotDirection) {
            enemyMob.addEscape(new SuitcaseWeapon(context, renderer, shotDirection, scale, 1.5f, nearPoint, shotPoint));
        } else {
            enemyMob.addEscape(new RobberEnemy(context, renderer, shotDirection, scale, 1.5f, nearPoint, shotPoint));
        }

        return enemyMob;
    }

    /**
     * Adds only to crowd. Callers must also add the new groups to targets and drawables, as
     * init() does.
     */
    public void spawnEnemies(int count) {
        // Each group is placed anywhere between x -1.5 and x 1.5; a count of 0 or less adds
        // nothing.
        for (int i = 0; i < count; i++) {
            SceneGroup enemyMob = spawnEnemy(true);
            crowd.add(enemyMob);
        }
    }

    @Override
    public void init(GameRenderer renderer_) {
        super.init(renderer_);
        // Must come before spawnEnemies(), because spawnEnemy() reads scale for every group it
        // builds.
        this.scale = this.speed;
        // Must exist before spawnEnemies() adds to it.
        this.crowd = new ArrayList<SceneGroup>();
        this.mainTarget = new SceneGroup(
                this.scale,
                new Vector2(edgeX, -1.0f),
                new RandomItemWeapon(this.context, this.renderer, Direction.west, this.scale, 0.3f, new Vector2(edgeX, -1.0f), new Vector2(-10, -1.0f), SpriteType.st_sunglasses),
                new FallBehavior(FallStyle.knee, false, true, this.context, this.renderer, 0, this.speed, SpriteType.st_sunglasses),
                SpriteType.st_sunglasses);
        // mainTarget's escape heads east from the right edge to x 10, the opposite way to its
        // westward walk.
        mainTarget.addEscape(new SuitcaseWeapon(this.context, this.renderer, Direction.east, this.scale, 1.5f, new Vector2(edgeX, -1.0f), new Vector2(10f, -1.0f), SpriteType.st_sunglasses));
        spawnEnemies(initialCrowd);
        this.targets.add(mainTarget);
        this.targets.addAll(crowd);
        this.drawables.addAll(Arrays.asList(mainTarget));
        this.drawables.addAll(crowd);
        // Only mainTarget is active, so the crosshair in updateScene() and hasTargetOutOfBounds()
        // follow it alone.
        this.activeTargets.add(mainTarget);
        this.ready = true;
    }

    @Override
    public float getZoom() {
        return 1.3f;
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0, -0.7f);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.street_1024;
    }

    @Override
    public boolean isRunning() {
        return this.ready;
    }

    @Override
    public String getMessage() {
        return this.context.getString(R.string.level_intruder_win);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return this.context.getString(R.string.level_intruder_enemy_escaped);
    }

    @Override
    public String getInnocentMessage() {
        return this.context.getString(R.string.level_intruder_innocent_was_killed);
    }

    @Override
    public String getInnocentWarning() {
        return this.context.getString(R.string.level_intruder_user_killed_innocent);
    }

    @Override
    public String getCaption() {
        return this.context.getString(R.string.level_intruder_enemy_escaped);
    }

    @Override
    public String getHelpText() {
        return this.context.getString(R.string.level_intruder_lose);
    }

    @Override
    public String getMissionName() {
        return this.context.getString(R.string.level_intruder_mission_name);
    }

    @Override
    public String getPreviewText() {
        return this.context.getString(R.string.level_intruder_target_name);
    }

    @Override
    public String getLocalizedName() {
        return this.context.getString(R.string.level_intruder_intel);
    }

    @Override
    public String getRewardText() {
        return this.context.getString(R.string.level_intruder_description);
    }

    @Override
    public void updateScene(long now, long elapsed) {
        // Sorting a copy leaves drawables in insertion order; DepthComparator decides the draw
        // order.
        sortedObjects.addAll(this.drawables);
        Collections.sort(sortedObjects, sortComparator);
        if (this.isRunning()) {
            this.drawBackground(now, elapsed);
            for (LevelDrawable drawable : sortedObjects) {
                drawable.draw(this.renderer);
            }

            // Runs on every drawn frame once result is set; r_unknown skips both notifications.
            if (this.result != LevelResult.r_unknown) {
                if (this.result == LevelResult.r_win) {
                    this.notifyWin(this.host);
                } else {
                    this.notifyLose(this.host);
                }
            }

            this.drawObjective(now, elapsed);

            if (this.aiming) {
                for (Actor t : this.activeTargets) {
                    if (t.isAlive()) {
                        // The crosshair sits at the target's position minus the aim point scaled
                        // by the view offsets, and is sized at 4.5 times the target's scale.
                        this.aimOffset.set(t.body.position.x - this.aimX * this.getOffsetX(), t.body.position.y - this.aimY * this.getOffsetY());
                        this.crosshair.draw(this.aimOffset, t.getScale() * 4.5f, elapsed);
                    }
                }
            }

            // Drawn after the objects and the crosshair, so it covers them.
            this.drawWindowFrame();
        }

        // Outside the isRunning() check, so the list is emptied even on frames that draw nothing;
        // without this, drawables would be appended again on each frame.
        sortedObjects.clear();
    }

    private boolean isInCoverArc(Vector2 position) {
        // && binds tighter than ||, so the unparenthesised lines pair up as well. Example: x -0.5
        // lies in (-1.18, -0.1) and returns true, while x 0 and x 1.3 return false.
        return position.x > 0.44 && position.x < 1.27 ||
                position.x > -1.18 && position.x < -0.1 ||
                (position.x > -1.18 && position.x < -0.1) ||
                (position.x > -2.18 && position.x < -1.43);
    }

    @Override
    public boolean isAchievementMet() {
        boolean safeKill = false;
        // Only activeTargets is scanned, which init() fills with mainTarget alone; an empty list
        // or a living target gives false.
        for (Actor t : this.activeTargets) {
            if (!t.isAlive() && t.behavior instanceof SuitcaseWeapon) {
                safeKill = true;
                break;
            }
        }

        return safeKill;
    }
}
