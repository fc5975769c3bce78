/*
 * Sets up seven scene groups: two guards and two snipers near y -1, and three shooters placed at y
 * 2.5 to 3.1 whose sway aims share Vector2 aim points. Only the three shooters are active targets.
 * Each shooter also carries a ShotAim that receives this level, a ScopedShot tied to one of the
 * lower groups, and an Ak47Weapon. isAchievementMet compares each shooter's current position with
 * its aim vector from init, so those vectors are the state the achievement depends on.
 */
package com.oblalio.snipershooter.levels.celebrity;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Ak47Weapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.ScopedShot;
import com.oblalio.snipershooter.actors.ShotAim;
import com.oblalio.snipershooter.actors.SniperSwayAim;
import com.oblalio.snipershooter.actors.SwayAim;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class EagleLevel extends Level {

    private boolean initialized = false;
    private SceneGroup leftGuard;
    private SceneGroup rightGuard;
    private SceneGroup leftSniper;
    private SceneGroup rightSniper;
    private SceneGroup leftShooter;
    private SceneGroup rightShooter;
    private SceneGroup centerShooter;
    /**
     * These are the same instances handed to the shooters' aim actors in init. isAchievementMet
     * measures each shooter's position against them.
     */
    private Vector2 leftAim;
    private Vector2 rightAim;
    private Vector2 centerAim;
    /**
     * Scratch vectors reused by isAchievementMet, so each call copies positions into them without
     * allocating new vectors.
     */
    private Vector2 leftAimCopy = new Vector2();
    private Vector2 rightAimCopy = new Vector2();
    private Vector2 centerAimCopy = new Vector2();


    public EagleLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(EagleLevel.class));
    }

    @Override
    public float getZoom() {
        return 1.5f;
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(-0.6f, -0.9f);
    }

    @Override
    public void updateTargets(long time, long elapsed) {
        super.updateTargets(time, elapsed);

    }

    @Override
    public void init(GameRenderer gameRenderer) {
        super.init(gameRenderer);

        // scale is the level speed. Each group multiplies it by its own factor (0.8, 1.15, 0.72,
        // 0.8, 0.75, 1.15 and 0.7) and passes that product to every actor in the group, so their
        // sizes match.
        float scale = speed;

        // leftGuard's item weapon starts at the group's own position (3, -1) and ends at (-0.8,
        // -1). Its escape actor gets an end point of (-10, -1).
        RandomItemWeapon robberShot1 = new RandomItemWeapon(context, renderer, Direction.west, scale * 0.8f, 0.15f, new Vector2(3f, -1f), new Vector2(-0.8f, -1f));
        FallBehavior fall1 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, scale * 0.8f, SpriteType.st_normal);
        leftGuard = new SceneGroup(scale * 0.8f,
                new Vector2(3f,  -1.0f),
                robberShot1,
                fall1,
                SpriteType.st_normal);
        leftGuard.addEscape(
                new RobberEnemy(context, renderer, Direction.west,scale * 0.8f, 1.5f, new Vector2(), new Vector2(-10.0f, -1.0f))
        );
        // locked is set on all four lower groups and on none of the shooters.
        leftGuard.locked = true;


        // rightGuard mirrors leftGuard: it faces east, starts at (-1.3, -1.3), and its escape end
        // point is at x 10.
        RandomItemWeapon robberShot2 = new RandomItemWeapon(context, renderer, Direction.east, scale * 1.15f, 0.15f, new Vector2(-1.3f, -1.3f), new Vector2(2.6f,  -1.3f));
        FallBehavior fall2 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, scale * 1.15f, SpriteType.st_normal);
        rightGuard = new SceneGroup(scale * 1.15f,
                new Vector2(-1.3f,  -1.3f),
                robberShot2,
                fall2,
                SpriteType.st_normal);
        rightGuard.addEscape(
                new RobberEnemy(context, renderer, Direction.east,scale * 1.15f, 1.5f, new Vector2(), new Vector2(10.0f, -1.3f))
        );
        rightGuard.locked = true;

        WavingShot shot1 = new WavingShot(Direction.west, scale * 0.72f, context, renderer, 0, scale * 0.72f);
        FallBehavior fall3 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, scale * 0.72f, SpriteType.st_normal);
        leftSniper = new SceneGroup(scale * 0.72f,
                new Vector2(-0.8f, -0.85f),
                shot1,
                fall3,
                SpriteType.st_normal);
        leftSniper.addEscape(
                new RobberEnemy(context, renderer, Direction.west,scale * 0.72f, 1.5f, new Vector2(), new Vector2(-10.0f, -0.85f))
        );
        leftSniper.locked = true;

        RandomItemWeapon shot2 = new RandomItemWeapon(context, renderer, Direction.west, scale * 0.8f, 0.2f,
                new Vector2(-0.2f, -1.0f), new Vector2(-10.0f, -1.0f));
        FallBehavior fall4 = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, scale * 0.8f, SpriteType.st_normal);
        rightSniper = new SceneGroup(scale * 0.8f,
                new Vector2(-0.3f, -1.0f),
                shot2,
                fall4,
                SpriteType.st_normal);
        rightSniper.addEscape(new RobberEnemy(context, renderer, Direction.east, scale * 0.8f, 1.0f, new Vector2(), new Vector2(10.0f, -1.0f)));
        rightSniper.locked = true;

        // This one instance is handed to the left shooter's SwayAim and SniperSwayAim and compared
        // in isAchievementMet. Changing it moves the aim and the achievement target together.
        leftAim = new Vector2(0.90f, -0.75f);
        // Both aim actors start at the group's position (1.0, 2.8). The SniperSwayAim serves as
        // this group's fall behavior, with its flash turned off.
        SwayAim commentaryForLeftShooting = new SwayAim(context, renderer, Direction.west, scale * 0.75f, 0.25f, new Vector2(1.0f, 2.8f), leftAim);
        FallBehavior leftFallDirection = new SniperSwayAim(context, renderer, Direction.south, scale * 0.75f, 0.25f, new Vector2(1.0f, 2.8f), leftAim);
        leftFallDirection.showFlash = false;
        leftShooter = new SceneGroup(scale * 0.75f,  new Vector2(1.0f, 2.8f), commentaryForLeftShooting, leftFallDirection, SpriteType.st_ak47);
        // The ShotAim receives this level itself, and the ScopedShot below is tied to leftGuard.
        leftShooter.addEntity(
                new ShotAim(Direction.west, scale * 0.75f, context, renderer, 0, scale * 0.75f,
                    SpriteType.st_ak47, Direction.west, this)
        );

        leftShooter.addEntity(
                new ScopedShot(context, renderer, Direction.west, scale * 0.75f, leftGuard, true)
        );
        // Unlike the other two shooters, this Ak47Weapon gets its own start vector and an end of
        // (4, -0.75), not the shared aim vector.
        leftShooter.addEntity(
                new Ak47Weapon(context, renderer, Direction.east, scale * 0.75f, 0.375f,
                        new Vector2(1.0f, 2.8f), new Vector2(4.0f, -0.75f), true)
        );

        // rightAim is shared by SwayAim, SniperSwayAim and Ak47Weapon, and is checked in
        // isAchievementMet.
        rightAim = new Vector2(0.2f, -1.0f);
        SwayAim rightCommentary = new SwayAim(context, renderer, Direction.west, scale * 1.15f, 0.28f, new Vector2(0.2f, 2.5f), rightAim);
        FallBehavior rightFallDirection = new SniperSwayAim(context, renderer, Direction.west, scale * 1.15f, 0.28f, new Vector2(0.2f, 2.5f), rightAim);
        rightFallDirection.showFlash = false;

        rightShooter = new SceneGroup(scale * 1.15f,
                new Vector2(0.2f, 2.5f),
                rightCommentary,
                rightFallDirection,
                SpriteType.st_ak47);
        rightShooter.addEntity(
                new ShotAim(Direction.west, scale * 1.15f, context, renderer, 0, scale * 1.15f,
                SpriteType.st_ak47, Direction.east, this)
        );

        // This ScopedShot ties rightShooter to rightGuard.
        rightShooter.addEntity(
                new ScopedShot(context, renderer, Direction.east, scale * 1.15f, rightGuard, true)
        );
        rightShooter.addEntity(
                new Ak47Weapon(context, renderer, Direction.west, scale * 1.15f, 0.42000002f,
                        rightAim, new Vector2(-4.0f, -1.0f), true)
        );

        // centerAim is shared the same way as rightAim: both sway aims get it, and the Ak47Weapon
        // uses it as its start vector.
        centerAim = new Vector2(-1.10f, -0.72f);
        SwayAim centerCommentary = new SwayAim(context, renderer, Direction.west, scale * 0.7f, 0.23f, new Vector2(-1.0f, 3.1f), centerAim);
        FallBehavior centerFallDirection = new SniperSwayAim(context, renderer, Direction.west, scale * 0.7f, 0.28f, new Vector2(-1.0f, 3.1f), centerAim);
        centerFallDirection.showFlash = false;

        centerShooter = new SceneGroup(scale * 0.7f,
                new Vector2(-1.0f, 3.1f),
                centerCommentary,
                centerFallDirection,
                SpriteType.st_ak47);
        centerShooter.addEntity(
                new ShotAim(Direction.west, scale * 0.7f, context, renderer, 0, scale * 0.7f,
                SpriteType.st_ak47, Direction.east, this)
        );

        // The center shooter's ScopedShot is tied to leftSniper.
        centerShooter.addEntity(
                new ScopedShot(context, renderer, Direction.east, scale * 0.7f, leftSniper, true)
        );
        centerShooter.addEntity(
                new Ak47Weapon(context, renderer, Direction.west, scale * 0.7f, 0.42000002f,
                        centerAim, new Vector2(-4.0f, -0.72f), true)
        );

        // targets lists all seven groups. drawables holds the same seven with leftGuard moved to
        // the end. activeTargets holds only the three shooters.
        this.targets.addAll(Arrays.asList(leftGuard, rightGuard, leftSniper, rightSniper, leftShooter, rightShooter, centerShooter));
        this.drawables.addAll(Arrays.asList(rightGuard, leftSniper, rightSniper, leftShooter, rightShooter, centerShooter, leftGuard));
        this.activeTargets.addAll(Arrays.asList(leftShooter, rightShooter, centerShooter));

        initialized = true;
    }

    @Override
    public boolean missedShot() {
        return false;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_eagle_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_eagle_lose);
    }

    @Override
    public String getHelpText() {
        return context.getString(R.string.level_eagle_lose);
    }

    @Override
    public String getMissionName() { return context.getString(R.string.level_eagle_mission_name); }

    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_eagle_target_name);
    }

    @Override
    public String getLocalizedName() { return context.getString(R.string.level_eagle_intel); }

    @Override
    public String getRewardText() {
        return context.getString(R.string.level_eagle_objective);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.hangar_1024;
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
        // The subtraction below is called on these copies, not on the shooters' own position
        // vectors.
        leftAimCopy.set(leftShooter.position);
        rightAimCopy.set(rightShooter.position);
        centerAimCopy.set(centerShooter.position);

        float len = leftAimCopy.subtract(leftAim).length();
        // All three clauses must hold: each shooter alive and under 0.1 from its aim. Example: a
        // left shooter still at its start (1.0, 2.8) is about 3.55 from leftAim (0.90, -0.75) and
        // fails. One at (0.95, -0.75) is 0.05 away and passes.
        return (!leftShooter.isDead() && len < 0.1) &&
                (!rightShooter.isDead() && rightAimCopy.subtract(rightAim).length() < 0.1) &&
                (!centerShooter.isDead() && centerAimCopy.subtract(centerAim).length() < 0.1);
    }
}
