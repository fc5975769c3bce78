/*
 * Runs a street level with ten target groups: nine background and crime groups, and a lead target
 * that waves, walks out to x -0.4 and walks back. Each of the ten groups carries a RobberEnemy
 * escape. On each frame, updateTargets measures how long the lead has stayed left of x -0.81,
 * using wall-clock time. From that it toggles the patrol panel's hideRight and the decoy sign's
 * light. After the lead dies it stops updating both, may show the fall flash, and drops the lead
 * from drawing when hideRight is false. getDueTime and isAchievementMet both read hideRight, so
 * the result depends on when the lead was hit.
 */
package com.oblalio.snipershooter.levels.celebrity;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.PhoneBooth;
import com.oblalio.snipershooter.model.PhoneBoothLayer;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.model.SupermanBadge;
import com.oblalio.snipershooter.model.SupermanPanel;
import com.oblalio.snipershooter.model.SupermanSign;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class SupermanLevel extends Level {

    /**
     * The only group in activeTargets; its x position, alive state and current behavior drive the
     * panel, sign and badge on each frame.
     */
    private SceneGroup leadTarget;

    private SupermanSign decoy;

    /**
     * Drawn only while the lead's current behavior is a RobberEnemy or a SuitcaseWeapon.
     */
    private SupermanBadge sentry;
    /**
     * hideRight, set on each frame while the lead lives, also decides the due time and the
     * achievement.
     */
    private SupermanPanel patrol;
    /**
     * Wall-clock milliseconds of the last frame in which the lead stood right of x -0.81. It
     * starts at 0, so the gap stays huge until the lead first crosses that line.
     */
    private long lastSeenTime;

    private boolean initialized = false;

    public SupermanLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(SupermanLevel.class));
    }

    @Override
    public float getZoom() {
        return 1.5f;
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0, -0.5f);
    }

    @Override
    public boolean missedShot() {
        return false;
    }

    @Override
    public long getDueTime() {
        // Parsed as (alive or hideRight) ? 2000 : 1000. A dead lead whose frozen hideRight is
        // false gives 1000; every other case gives 2000.
        return leadTarget.isAlive() || (patrol.hideRight) ? 2000 : 1000;
    }

    @Override
    public Weapon adjustWeapon(Weapon equippedWeapon) {
        // The equipped weapon is armed whenever isSilenceable is true, even when a new
        // StealthM5aWeapon is returned in its place.
        if (equippedWeapon.isSilenceable()) {
            equippedWeapon.setArmed(true);
        }
        // Worked case: a weapon that is neither silenceable nor armed is replaced by a new
        // StealthM5aWeapon, while a silenceable one is always returned as itself.
        return equippedWeapon.isArmed() ? equippedWeapon : new StealthM5aWeapon();
    }

    @Override
    public boolean allowsRetry() {
        return true;
    }

    @Override
    public void updateTargets(long time, long step) {
        super.updateTargets(time, step);
        // The windows below are measured in wall-clock milliseconds, independent of the time and
        // step arguments.
        long cTime = System.currentTimeMillis();

        // The lead starts at x -0.83 and walks out to -0.4. lastSeenTime keeps renewing while it
        // is out, then freezes once it comes back left of -0.81.
        if (leadTarget.position.x > -0.81) {
            lastSeenTime = cTime;
        }

        if (leadTarget.isAlive()) {
            // Worked example: 1000 ms after the lead goes back left of -0.81, the gap is inside
            // both windows, so hideRight is false and showLight is true. At 2225 ms, hideRight is
            // true again while the light stays on until 2250 ms. While the lead is out, the gap is
            // 0 and both stay in their off state.
            if (cTime - lastSeenTime > 500 && cTime - lastSeenTime < 2200) {
                patrol.hideRight = false;
            } else {
                patrol.hideRight = true;
            }
            if (cTime - lastSeenTime > 450 && cTime - lastSeenTime < 2250) {
                decoy.showLight = true;
            } else {
                decoy.showLight = false;
            }
        } else {
            // Once the lead target is dead, hideRight and showLight are no longer updated and keep
            // their values from the moment of death. getDueTime and isAchievementMet read that frozen
            // hideRight.
            if (leadTarget.position.x > -0.6) {
                leadTarget.fallBehavior.showFlash = true;
            }
            // Checked on every frame after death. With hideRight frozen at false, the lead is
            // taken out of drawables.
            if (!patrol.hideRight) {
                drawables.remove(leadTarget);
            }
            // hideLeft starts false and is set once the lead is dead; nothing here clears it
            // again.
            patrol.hideLeft = true;
        }

        // The badge is shown for the two listed behavior types and hidden for any other, including
        // the lead's starting WavingShot.
        if ((leadTarget.behavior instanceof RobberEnemy)) {
            sentry.skipDraw = false;
        } else if ((leadTarget.behavior instanceof SuitcaseWeapon)) {
            sentry.skipDraw = false;
        } else {
            sentry.skipDraw = true;
        }

    }

    @Override
    public boolean isAchievementMet() {
        // Worked case: killing the lead 1000 ms after it goes back left of -0.81 freezes hideRight
        // at false, so a win also meets the achievement. Killing it while it is out walking leaves
        // hideRight true, and the achievement is not met.
        return (result == LevelResult.r_win && !patrol.hideRight);
    }

    @Override
    public void init(GameRenderer renderer) {
        super.init(renderer);
        Renderer highRateHandler = this.renderer;
        float speed = this.speed;

        //Background robbers
        RandomItemWeapon bleft1 = new RandomItemWeapon(context, highRateHandler, Direction.east, speed, 0.3f, new Vector2(-1.95f, -0.9f),
                new Vector2(1.95f, -0.9f));
        // Background groups walk between x -1.95 and 1.95 on rows y -0.9 and -1.02. Each has an
        // st_normal fall and a RobberEnemy escape heading to x 10 or -10, matching its walking
        // direction.
        FallBehavior bleft1Fall = new FallBehavior(FallStyle.fallBack, false, true, context, highRateHandler, 0, speed, SpriteType.st_normal);
        SceneGroup bleft1Target = new SceneGroup(speed, new Vector2(-1.95f, -0.9f), bleft1, bleft1Fall, SpriteType.st_normal);
        bleft1Target.addEscape(new RobberEnemy(context, highRateHandler, Direction.east, speed, 1.25f, new Vector2(), new Vector2(10, -0.9f)));

        RandomItemWeapon bleft2 = new RandomItemWeapon(context, highRateHandler, Direction.east, speed, 0.25f, new Vector2(-1.95f, -0.9f),
                 new Vector2(1.95f, -0.9f));
        FallBehavior bleft2Fall = new FallBehavior(FallStyle.fallBack, false, true, context, highRateHandler, 0, speed, SpriteType.st_normal);
        SceneGroup bleft2Target = new SceneGroup(speed, new Vector2(-1.95f, -0.9f), bleft2, bleft2Fall, SpriteType.st_normal);
        bleft2Target.addEscape(new RobberEnemy(context, highRateHandler, Direction.east, speed, 1.25f, new Vector2(), new Vector2(10, -0.9f)));

        RandomItemWeapon bright1 = new RandomItemWeapon(context, highRateHandler, Direction.west, speed, 0.25f, new Vector2(1.95f, -0.9f),
                 new Vector2(-1.95f, -0.9f));
        FallBehavior bright1Fall = new FallBehavior(FallStyle.fallBack, false, true, context, highRateHandler, 0, speed, SpriteType.st_normal);
        SceneGroup bright1Target = new SceneGroup(speed, new Vector2(1.95f, -0.9f), bright1, bright1Fall, SpriteType.st_normal);
        bright1Target.addEscape(new RobberEnemy(context, highRateHandler, Direction.west, speed, 1.25f, new Vector2(), new Vector2(-10, -0.9f)));
        
        RandomItemWeapon bflipleftLower = new RandomItemWeapon(context, highRateHandler, Direction.west, speed, 0.2f, new Vector2(1.95f, -0.9f-0.12f),
                 new Vector2(-1.95f, -0.9f-0.12f));
        FallBehavior bflipleftLowerFall = new FallBehavior(FallStyle.fallBack, false, true, context, highRateHandler, 0, speed, SpriteType.st_normal);
        SceneGroup bflipleftLowerTarget = new SceneGroup(speed, new Vector2(2.1f, -0.9f-0.12f), bflipleftLower, bflipleftLowerFall, SpriteType.st_normal);
        bflipleftLowerTarget.addEscape(new RobberEnemy(context, highRateHandler, Direction.west, speed, 1.25f, new Vector2(), new Vector2(-10, -0.9f-0.12f)));
        
        RandomItemWeapon brightLower = new RandomItemWeapon(context, highRateHandler, Direction.east, speed, 0.2f, new Vector2(-1.95f+0.1f, -0.9f-0.12f),
                 new Vector2(1.95f, -0.9f-0.12f));
        FallBehavior brightLowerFall = new FallBehavior(FallStyle.fallBack, false, true, context, highRateHandler, 0, speed, SpriteType.st_normal);
        SceneGroup brightLowerTarget = new SceneGroup(speed, new Vector2(-1.95f+0.1f, -0.9f-0.12f), brightLower, brightLowerFall, SpriteType.st_normal);
        brightLowerTarget.addEscape(new RobberEnemy(context, highRateHandler, Direction.east, speed, 1f, new Vector2(), new Vector2(10, -0.9f-0.12f)));
        
        
        // Crime groups stand at fixed points on y -0.95 with a DirectionalWeapon facing east or
        // west. Each escape runs toward x 10 for east and -10 for west.
        DirectionalWeapon crime1 = new DirectionalWeapon(Direction.east, speed, context, highRateHandler, 0, speed, SpriteType.st_normal);
        FallBehavior crime1Fall = new FallBehavior(FallStyle.fallBack, true, true, context, highRateHandler, 0, speed, SpriteType.st_normal);
        SceneGroup crime1Target = new SceneGroup(speed, new Vector2(-0.5f, -0.95f), crime1, crime1Fall, SpriteType.st_normal);
        crime1Target.addEscape(new RobberEnemy(context, highRateHandler, Direction.east, speed,1.25f, new Vector2(), new Vector2(10, -0.95f)));

        DirectionalWeapon crime2 = new DirectionalWeapon(Direction.west, speed, context, highRateHandler, 0, speed, SpriteType.st_normal);
        FallBehavior crime2Fall = new FallBehavior(FallStyle.fallBack, true, true, context, highRateHandler, 0, speed, SpriteType.st_normal);
        SceneGroup crime2Target = new SceneGroup(speed, new Vector2(-0.3f, -0.95f), crime2, crime2Fall, SpriteType.st_normal);
        crime2Target.addEscape(new RobberEnemy(context, highRateHandler, Direction.west, speed, 1.25f, new Vector2(), new Vector2(-10, -0.95f)));

        DirectionalWeapon crime3 = new DirectionalWeapon(Direction.east, speed, context, highRateHandler, 0, speed, SpriteType.st_normal);
        FallBehavior crime3Fall = new FallBehavior(FallStyle.fallBack, true, true, context, highRateHandler, 0, speed, SpriteType.st_normal);
        SceneGroup crime3Target = new SceneGroup(speed, new Vector2(0.35f, -0.95f), crime3, crime3Fall, SpriteType.st_normal);
        crime3Target.addEscape(new RobberEnemy(context, highRateHandler, Direction.east, speed, 1.25f, new Vector2(), new Vector2(10, -0.95f)));

        DirectionalWeapon crime4 = new DirectionalWeapon(Direction.west, speed, context, highRateHandler, 0, speed, SpriteType.st_normal);
        FallBehavior crime4Fall = new FallBehavior(FallStyle.fallBack, true, true, context, highRateHandler, 0, speed, SpriteType.st_normal);
        SceneGroup crime4Target = new SceneGroup(speed, new Vector2(0.55f, -0.95f), crime4, crime4Fall, SpriteType.st_normal);
        crime4Target.addEscape(new RobberEnemy(context, highRateHandler, Direction.west, speed, 1.25f, new Vector2(), new Vector2(-10, -0.95f)));

        //Target
        WavingShot weapon = new WavingShot(Direction.west,speed, context, highRateHandler, 0, speed, 2500, SpriteType.st_normal);
        FallBehavior targetFall = new FallBehavior(FallStyle.knee, false, true, context, highRateHandler, 0, speed, SpriteType.st_normal);
        // Trail and flash start off; updateTargets later turns the flash on if the lead dies right
        // of x -0.6.
        targetFall.showTrail = false;
        targetFall.showFlash = false;
        // The lead starts at x -0.83, left of the -0.81 line that updateTargets watches. The
        // entities added next take it out to x -0.4 with rand1, wave again with weapon2, and bring
        // it back to x -0.83 with rand2.
        leadTarget = new SceneGroup(speed, new Vector2(-0.83f, -1.02f+0.02f), weapon, targetFall, SpriteType.st_normal);
        leadTarget.addEscape(new RobberEnemy(context, highRateHandler, Direction.east, speed, 1.2f, new Vector2(), new Vector2(10, -1.02f), SpriteType.st_normal));

        RandomItemWeapon rand1 = new RandomItemWeapon(context, highRateHandler, Direction.east, speed, 0.3f, new Vector2(-0.83f, -1.02f+0.02f),
                new Vector2(-0.4f, -1.02f), SpriteType.st_normal);
        leadTarget.addEntity(rand1);
        WavingShot weapon2 = new WavingShot(Direction.east, speed, context, highRateHandler, 0, speed, 500, SpriteType.st_normal);
        leadTarget.addEntity(weapon2);
        RandomItemWeapon rand2 = new RandomItemWeapon(context, highRateHandler, Direction.west, speed, 0.3f, new Vector2(-0.4f, -1.02f),
                new Vector2(-0.83f, -1.02f+0.02f), SpriteType.st_normal);
        leadTarget.addEntity(rand2);

        PhoneBooth booth = new PhoneBooth(context, highRateHandler, 0.3f, new Vector2(0.79f, -0.872f));
        // The decoy, sentry and patrol share the spot (-0.79, -0.872), mirroring the booth at x
        // 0.79.
        decoy = new SupermanSign(context, highRateHandler, 0.3f, new Vector2(-0.79f, -0.872f));
        // This value and hideRight true below match what updateTargets computes before the lead
        // first crosses -0.81, while lastSeenTime is still 0.
        decoy.showLight = false;
        sentry = new SupermanBadge(context, highRateHandler, 0.3f, new Vector2(-0.79f, -0.872f));
        patrol = new SupermanPanel(context, highRateHandler, 0.3f, new Vector2(-0.79f, -0.872f));
        patrol.hideRight = true;
        patrol.hideLeft = false;
        PhoneBoothLayer boothLayer = new PhoneBoothLayer(context, highRateHandler, 0.29f, new Vector2(-1.27f, -0.49f));

        // Ten groups count as targets, but only leadTarget goes into activeTargets.
        targets.addAll(Arrays.asList(leadTarget, bleft1Target, bleft2Target, bright1Target, bflipleftLowerTarget, brightLowerTarget, crime1Target, crime2Target, crime3Target, crime4Target));

        drawables.addAll(Arrays.asList(bleft1Target, bleft2Target, crime1Target, crime2Target, crime3Target, crime4Target, bright1Target, booth, decoy, leadTarget, patrol,sentry, boothLayer, bflipleftLowerTarget, brightLowerTarget));
        activeTargets.add(leadTarget);
        // Set last. updateTargets, getDueTime and isAchievementMet all dereference fields assigned
        // above.
        initialized = true;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_superman_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_superman_lose);
    }

    @Override
    public String getHelpText() {
        return context.getString(R.string.level_superman_tip);
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_superman_mission_name);
    }

    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_superman_target_name);
    }

    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_superman_intel);
    }

    @Override
    public String getRewardText() {
        return context.getString(R.string.level_superman_objective);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.phonebooth_1024;
    }

    @Override
    public boolean isRunning() {
        // False until init has finished setting every field that the other overrides read.
        return initialized;
    }
}
