/*
 * Sets up a duel in the hotel scene: two country-sprite groups start 0.2 apart at x -0.1 and x
 * 0.1, each driven by a WavingShot, and the fall style of each group is picked at random. Each
 * group also gets a short outward RandomItemWeapon walk, an outward SuitcaseWeapon escape and a
 * TargetEntity. Both TargetEntity instances share one revolver SoundPlayer, and the west group's
 * TargetEntity holds a reference to enemyEast. Both groups are active targets. release() frees the
 * shared sound and clears the field, so the next init() builds a new one. The achievement needs a
 * win with exactly two shots, after a check that saw exactly one.
 */
package com.oblalio.snipershooter.levels.chapter;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.TargetEntity;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.SoundPlayer;

import java.util.Arrays;

public class DuelLevel extends Level {
    /**
     * Set at the end of init(); isRunning() returns it.
     */
    private boolean ready = false;

    private SceneGroup enemyWest;
    private SceneGroup enemyEast;

    /**
     * Shared by both TargetEntity instances; it is freed only in release().
     */
    private SoundPlayer revolverSound;

    /**
     * Incremented on every shoot() call before the base class handles it.
     */
    private int shotCount3;
    /**
     * Latched to true when isAchievementMet() runs before a win with exactly one shot fired; it is
     * never reset.
     */
    private boolean firstShotFired;

    public DuelLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(DuelLevel.class));
    }

    @Override
    public float getZoom() {
        return 1.6f;
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0, -0.7f);
    }

    /**
     * Only delegates: showTrail is not recomputed here, so enemyEast's trail stays off as set in
     * init().
     */
    @Override
    public void updateTargets(long now, long elapsed) {
        super.updateTargets(now, elapsed);
    }

    @Override
    public void init(GameRenderer renderer_) {
        super.init(renderer_);

        // Read after super.init(), so it takes whatever speed the base initialisation leaves.
        float enemySpeed = speed;

        // Created only when absent, so repeated init() calls share one player until release()
        // clears it.
        if (this.revolverSound == null) {
            this.revolverSound = SoundPlayer.create(this.context, R.raw.revolver);
        }

        // enemyEast faces east from x -0.1 and enemyWest mirrors it from x 0.1, so the two
        // duelists start 0.2 apart, facing each other.
        WavingShot eastShot = new WavingShot(Direction.east, enemySpeed, this.context, this.renderer, 0, enemySpeed, 2000, SpriteType.st_country);
        enemyEast = new SceneGroup(this.speed,
                new Vector2(-0.1f, -0.7f),
                eastShot,
                createRandomEnemy(enemySpeed),
                SpriteType.st_country
        );
        // The escape runs west from the origin to x -10, away from the other duelist.
        enemyEast.addEscape(new SuitcaseWeapon(this.context, this.renderer, Direction.west, this.speed, 1.6f, new Vector2(), new Vector2(-10, -0.7f), SpriteType.st_country));
        // Walks west 0.3 units, from x -0.1 to x -0.4.
        enemyEast.addEntity(new RandomItemWeapon(this.context, this.renderer, Direction.west, this.speed, 0.2f, new Vector2(-0.1f, -0.7f), new Vector2(-0.4f, -0.7f), SpriteType.st_country));
        // Gets null where enemyWest's TargetEntity gets enemyEast; it also receives the level
        // itself and the shared revolverSound.
        enemyEast.addEntity(new TargetEntity(Direction.east, enemySpeed, this.context, this.renderer, 100, null, 1000, this, this.revolverSound, SpriteType.st_country));
        // Set once here and not touched by updateTargets(); enemyWest's flag is left as
        // constructed.
        enemyEast.fallBehavior.showTrail = false;

        WavingShot westShot = new WavingShot(Direction.west, enemySpeed, this.context, this.renderer, 0, enemySpeed, 2000, SpriteType.st_country);
        enemyWest = new SceneGroup(this.speed,
                new Vector2(0.1f, -0.7f),
                westShot,
                createRandomEnemy(enemySpeed),
                SpriteType.st_country
        );
        enemyWest.addEscape(new SuitcaseWeapon(this.context, this.renderer, Direction.east, this.speed, 1.6f, new Vector2(), new Vector2(10, -0.7f), SpriteType.st_country));
        enemyWest.addEntity(new RandomItemWeapon(this.context, this.renderer, Direction.east, this.speed, 0.2f, new Vector2(0.1f, -0.7f), new Vector2(0.4f, -0.7f), SpriteType.st_country));
        // Holds enemyEast, which links the west duelist's TargetEntity to its opponent; its
        // numeric arguments differ from the east one, 1 and 500 against 100 and 1000.
        enemyWest.addEntity(new TargetEntity(Direction.west, enemySpeed, this.context, this.renderer, 1, enemyEast, 500, this, this.revolverSound, SpriteType.st_country));
        // A second east-bound SuitcaseWeapon on the same path as the escape above, added as a
        // plain entity rather than through addEscape.
        enemyWest.addEntity(new SuitcaseWeapon(this.context, this.renderer, Direction.east, this.speed, 1.6f, new Vector2(), new Vector2(10, -0.7f), SpriteType.st_country));

        this.targets.addAll(Arrays.asList(enemyEast, enemyWest));
        this.drawables.addAll(Arrays.asList(enemyEast, enemyWest));

        // Both duelists are active, so the base class treats each as a live target.
        this.activeTargets.addAll(Arrays.asList(enemyEast, enemyWest));

        this.ready = true;
    }

    @Override
    public void release() {
        // The null check makes release() before init(), or a second release(), do nothing.
        if (revolverSound != null) {
            revolverSound.release();
        }

        // With the field cleared, the next init() creates a new player instead of reusing the
        // released one.
        this.revolverSound = null;
    }

    /**
     * Math.random() is in [0, 1): values above 0.5 give fallBack, and 0.5 or below give knee. Each
     * call draws on its own, so the two groups can differ. The argument goes to FallBehavior as
     * its seventh argument, where init() passes enemySpeed.
     */
    private FallBehavior createRandomEnemy(float collisionMargin) {
        if (Math.random() > 0.5) {
            return new FallBehavior(FallStyle.fallBack, true, true, this.context, this.renderer, 0, collisionMargin, SpriteType.st_country);
        } else {
            return new FallBehavior(FallStyle.knee, true, true, this.context, this.renderer, 0, collisionMargin, SpriteType.st_country);
        }
    }

    /**
     * Returns false for every shot, whatever the base class would report.
     */
    @Override
    public boolean missedShot() {
        return false;
    }

    @Override
    public String getMessage() {
        return this.context.getString(R.string.level_duel_win);
    }

    @Override
    public String getCaption() {
        return this.context.getString(R.string.level_duel_lose);
    }

    @Override
    public String getSubtitle() {
        return this.context.getString(R.string.level_duel_enemy_escaped);
    }

    @Override
    public String getHelpText() {
        return this.context.getString(R.string.level_duel_lose);
    }

    @Override
    public String getMissionName() {
        return this.context.getString(R.string.level_duel_mission_name);
    }

    @Override
    public String getPreviewText() {
        return this.context.getString(R.string.level_duel_target_name);
    }

    @Override
    public String getLocalizedName() {
        return this.context.getString(R.string.level_duel_intel);
    }

    @Override
    public String getRewardText() {
        return this.context.getString(R.string.level_duel_objective);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.hotel_1024;
    }

    @Override
    public boolean isRunning() {
        return this.ready;
    }

    @Override
    public boolean hasHostages() {
        return true;
    }

    @Override
    public void shoot(Vector2 realPoint, Weapon weapon, long elapsed) {
        // Counted before delegating, so each call is counted regardless of what the base class
        // then does with it.
        shotCount3 += 1;
        super.shoot(realPoint, weapon, elapsed);
    }

    @Override
    public boolean isAchievementMet() {
        // Trace: shotCount3 is 1 during a non-win check, which latches firstShotFired, and a later
        // win with shotCount3 at 2 returns true. Three shots, or a win with no earlier check,
        // return false.
        if (this.result != LevelResult.r_win) {
            if (shotCount3 == 1) {
                firstShotFired = true;
            }
        }

        return this.result == LevelResult.r_win && shotCount3 == 2 && firstShotFired;
    }
}
