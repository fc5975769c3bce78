/*
 * Runs a night-time hotel level with two guards, a centre target, a side target and a light source
 * that can be shot out. The blockers lists tie the four groups together in three ways. In shoot,
 * hitting a group also kills every live group that lists it. In updateScene, whether centerTarget
 * lists a group decides if that group is drawn white or black. In updateTargets, links are added
 * and removed as groups cross fixed x positions. When the light dies, updateTargets drops the
 * guards' links once and gives them the stored walker behaviors. A HotelClickListener flips
 * nightVisionOn, which brings in the green masks and the night-vision window frame.
 */
package com.oblalio.snipershooter.levels.lightcorner;

import android.content.Context;
import android.content.res.Resources;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.actors.NoAim;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.StillAim;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.TextureLoader;

public class HotelLevel extends Level
{
    
    /**
     * Loaded from window_frame in init rather than copied from windowFrame; shown while night
     * vision is off.
     */
    private Texture defaultBackground;
    private Texture nightVisionBackground;
    /**
     * Bottom layer in drawBackground, tinted with tintB.
     */
    private Texture greenBackground;
    /**
     * Mask pair 1 is drawn whatever the light's state; pair 2 is drawn only while lightSource is
     * alive.
     */
    private Texture nightMask1;
    private Texture greenMask1;
    private Texture nightMask2;
    private Texture greenMask2;
    /**
     * The four shootable groups; their blockers lists drive both the kill cascade in shoot and the
     * colors in updateScene.
     */
    private SceneGroup leftGuard;
    private SceneGroup rightGuard;
    private SceneGroup sideTarget;
    private SceneGroup centerTarget;
    /**
     * Outside targets and activeTargets; shoot checks it separately, and its death triggers the
     * rewiring in updateTargets.
     */
    private SceneGroup lightSource;
    /**
     * Reset to false in init and makes the rewiring after the light dies run only once per play.
     */
    private boolean linksBroken;
    /**
     * Both are walkers built in init from the guards' start points and heading east to x = 10;
     * they become the guards' behaviors once the light dies.
     */
    private MovingEntity leftBlocker;
    private RandomItemWeapon rightBlocker;
    /**
     * Set true as the last step of init; isRunning returns it.
     */
    private boolean initialized = false;
    /**
     * Package-private so HotelClickListener can flip it; init sets it back to false.
     */
    boolean nightVisionOn;
    /**
     * Receives nightVisionOn, the frame time, tintA and tintB on each frame. tintA tints the
     * background and the night masks, and tintB tints the green background.
     */
    private LightFader lightFader;
    private Color tintA;
    private Color tintB;
    
    public HotelLevel(Context context)
    {
        super(context, AchievementManager.getInstance().getAchievement(HotelLevel.class));
        nightVisionOn = false;
        lightFader = new LightFader(0.03F);
        tintA = new Color();
        tintB = new Color();
    }
    
    @Override
    public int getBackgroundId()
    {
        return R.drawable.hotel_lightbg_night_1024;
    }
    
    @Override
    public boolean isRunning()
    {
        return initialized;
    }
    
    @Override
    public String getMissionName()
    {
        return context.getString(R.string.level_light_hotel_mission_name);
    }
    
    @Override
    public String getPreviewText()
    {
        return context.getString(R.string.level_light_hotel_target_name);
    }
    
    @Override
    public String getLocalizedName()
    {
        return context.getString(R.string.level_light_hotel_intel);
    }
    
    @Override
    public String getRewardText()
    {
        return context.getString(R.string.level_light_hotel_objective);
    }
    
    @Override
    public String getMessage()
    {
        return context.getString(R.string.level_light_hotel_win);
    }
    
    @Override
    public String getCaption()
    {
        return context.getString(R.string.level_light_hotel_lose);
    }
    
    @Override
    public String getHelpText()
    {
        return context.getString(R.string.level_light_hotel_tip);
    }
    
    @Override
    public boolean isAchievementMet()
    {
        // Needs a win with exactly three shots; shoot raises shotCount once per call, so a fourth
        // shot rules it out.
        return result == LevelResult.r_win && shotCount == 3;
    }
    
    @Override
    public void init(GameRenderer gameRenderer)
    {
        super.init(gameRenderer);
        Resources resources = context.getResources();
        defaultBackground = TextureLoader.load(Integer.valueOf(R.drawable.window_frame), resources, renderer);
        nightVisionBackground = TextureLoader.load(Integer.valueOf(R.drawable.window_frame_night_vision), resources, renderer);
        greenBackground = TextureLoader.load(Integer.valueOf(R.drawable.hotel_lightbg_green_1024), resources, renderer);
        nightMask1 = TextureLoader.load(Integer.valueOf(R.drawable.hotel_lightmask1_night_1024), resources, renderer);
        greenMask1 = TextureLoader.load(Integer.valueOf(R.drawable.hotel_lightmask1_green_1024), resources, renderer);
        nightMask2 = TextureLoader.load(Integer.valueOf(R.drawable.hotel_lightmask2_night_1024), resources, renderer);
        greenMask2 = TextureLoader.load(Integer.valueOf(R.drawable.hotel_lightmask2_green_1024), resources, renderer);
        // Both guards and centerTarget use 1.4 times the level speed; sideTarget gets 1.45.
        float f = 1.4F * speed;
        // One Vector2 instance is passed as each group's start point, then moved with set for the
        // next group.
        Vector2 vector2 = new Vector2(-0.7F, -1.25F);
        DirectionalWeapon directionalWeapon = new DirectionalWeapon(Direction.east, f, context, renderer, 0L, f, SpriteType.st_normal);
        FallBehavior fallBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0L, f, SpriteType.st_normal, true);
        leftGuard = new SceneGroup(f, vector2, directionalWeapon, fallBehavior, SpriteType.st_normal);
        leftGuard.addEscape(new RobberEnemy(context, renderer, Direction.west, f, 1.0F, vector2, new Vector2(-10F, -1.25F)));
        // Unused until the light dies. It starts at leftGuard's spawn point (-0.7, -1.25) with
        // speed 1.4 times the level speed.
        leftBlocker = new RandomItemWeapon(context, renderer, Direction.east, 1.4F * speed, 0.25F, new Vector2(-0.7F, -1.25F), new Vector2(10F, -1.25F));
        vector2.set(-0.4F, -1.25F);
        directionalWeapon = new DirectionalWeapon(Direction.west, f, context, renderer, 0L, f, SpriteType.st_normal);
        fallBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0L, f, SpriteType.st_normal, true);
        rightGuard = new SceneGroup(f, vector2, directionalWeapon, fallBehavior, SpriteType.st_normal);
        rightGuard.addEscape(new RobberEnemy(context, renderer, Direction.east, f, 1.0F, vector2, new Vector2(10F, -1.25F)));
        rightBlocker = new RandomItemWeapon(context, renderer, Direction.east, 1.4F * speed, 0.28F, new Vector2(-0.4F, -1.25F), new Vector2(10F, -1.25F));
        // centerTarget starts at x = 1.4, already past the 1.1 threshold used in updateTargets. It
        // faces west and escapes east.
        vector2.set(1.4F, -1.25F);
        WavingShot wavingShot = new WavingShot(Direction.west, f, context, renderer, 0L, f);
        fallBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0L, f, SpriteType.st_normal, true);
        centerTarget = new SceneGroup(f, vector2, wavingShot, fallBehavior, SpriteType.st_normal);
        centerTarget.addEscape(new RobberEnemy(context, renderer, Direction.east, f, 0.9F, vector2, new Vector2(10F, -1.25F)));
        f = 1.45F * speed;
        // sideTarget starts far left at x = -1.5 and heads east toward exitPoint at x = 10. Its x
        // decides most of the link changes in updateTargets.
        vector2.set(-1.5F, -1.31F);
        Vector2 exitPoint = new Vector2(10F, -1.31F);
        RandomItemWeapon randomItemWeapon = new RandomItemWeapon(context, renderer, Direction.east, f, 0.31F, vector2, exitPoint);
        fallBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0L, f, SpriteType.st_normal, true);
        sideTarget = new SceneGroup(f, vector2, randomItemWeapon, fallBehavior, SpriteType.st_normal);
        sideTarget.addEscape(new RobberEnemy(context, renderer, Direction.east, f, 1.1F, vector2, exitPoint));
        vector2.set(-0.55F, -0.05F);
        // Stands at (-0.55, -0.05) with StillAim and NoAim and stays out of both lists below.
        lightSource = new SceneGroup(1.2F, vector2, new StillAim(), new NoAim(), SpriteType.st_normal);
        // Starting links: each guard lists the other guard and centerTarget, centerTarget lists
        // both guards, sideTarget lists all three, and nothing lists sideTarget. While these links
        // hold, a hit on either guard or on centerTarget also kills the other three, but a hit on
        // sideTarget kills only itself.
        leftGuard.blockers.add(centerTarget);
        leftGuard.blockers.add(rightGuard);
        rightGuard.blockers.add(leftGuard);
        rightGuard.blockers.add(centerTarget);
        sideTarget.blockers.add(leftGuard);
        sideTarget.blockers.add(rightGuard);
        sideTarget.blockers.add(centerTarget);
        centerTarget.blockers.add(leftGuard);
        centerTarget.blockers.add(rightGuard);
        // Both lists hold the same four groups in different orders; shoot walks targets and the
        // crosshairs walk activeTargets.
        targets.add(centerTarget);
        targets.add(leftGuard);
        targets.add(rightGuard);
        targets.add(sideTarget);
        activeTargets.add(leftGuard);
        activeTargets.add(rightGuard);
        activeTargets.add(sideTarget);
        activeTargets.add(centerTarget);
        gameRenderer.activity.setNightVisionButtonListener(new HotelClickListener(this));
        // Resetting these here lets a replayed level start with night vision off and the light
        // rewiring still pending.
        nightVisionOn = false;
        linksBroken = false;
        initialized = true;
    }
    
    @Override
    protected void updateScene(long l, long l1)
    {
        // Runs before drawBackground, which uses tintA and tintB.
        lightFader.fade(nightVisionOn, l, tintA, tintB);
        drawBackground(l, l1);
        // A group is drawn white while centerTarget lists it and black otherwise. At the start
        // centerTarget lists both guards, so both are white. sideTarget stays black until it
        // enters -1.0 < x < -0.05 while the light is alive.
        renderer.setColor(centerTarget.blockers.contains(leftGuard) ? whiteColor : blackColor);
        leftGuard.draw(renderer);
        renderer.setColor(centerTarget.blockers.contains(rightGuard) ? whiteColor : blackColor);
        rightGuard.draw(renderer);
        // centerTarget is always drawn white.
        renderer.setColor(whiteColor);
        centerTarget.draw(renderer);
        renderer.setColor(centerTarget.blockers.contains(sideTarget) ? whiteColor : blackColor);
        sideTarget.draw(renderer);
        // Reset so the masks and frame drawn next are not colored.
        renderer.setColor(null);
        drawObjective(l, l1);
        // While aiming, each live active group gets a crosshair shifted by the aim position times
        // the view offsets and sized at 4.5 times the group's scale.
        if(aiming)
        {
            for(Actor actor : activeTargets)
            {
                if(actor.isAlive())
                {
                    aimOffset.set(actor.body.position.x - aimX * getOffsetX(), actor.body.position.y - aimY * getOffsetY());
                    crosshair.draw(aimOffset, actor.getScale() * 4.5F, l1);
                }
            }
        }
        // Drawn last so the frame is on top.
        drawWindowFrame();
    }
    
    @Override
    protected void drawObjective(long l, long l1)
    {
        // Each green mask is drawn three times in a row; greenMask2 also needs the light to be
        // alive.
        if(lightSource.isAlive() && nightVisionOn)
        {
            renderer.drawTexture(fullRect, greenMask2);
            renderer.drawTexture(fullRect, greenMask2);
            renderer.drawTexture(fullRect, greenMask2);
        }
        if(nightVisionOn)
        {
            renderer.drawTexture(fullRect, greenMask1);
            renderer.drawTexture(fullRect, greenMask1);
            renderer.drawTexture(fullRect, greenMask1);
        }
    }
    
    @Override
    protected void drawBackground(long l, long l1)
    {
        // The green layer goes first with tintB, then the night layers with tintA; nightMask2 is
        // dropped once lightSource is dead.
        renderer.drawTexture(fullRect, greenBackground, tintB);
        renderer.drawTexture(fullRect, background, tintA);
        renderer.drawTexture(fullRect, nightMask1, tintA);
        if(lightSource.isAlive())
            renderer.drawTexture(fullRect, nightMask2, tintA);
    }
    
    @Override
    protected void drawWindowFrame()
    {
        // Chosen on every frame, so a button toggle shows on the next frame.
        if(nightVisionOn)
            windowFrame = nightVisionBackground;
        else
            windowFrame = defaultBackground;
        super.drawWindowFrame();
    }
    
    @Override
    public void updateTargets(long l, long l1)
    {
        // The base update runs before any link changes below.
        super.updateTargets(l, l1);
        // Once the light is shot out, reset the guards' links and switch their behaviour
        if(!lightSource.isAlive() && !linksBroken)
        {
            // Set first so this block runs once per play; the next lines drop both guards from the
            // other groups' lists.
            linksBroken = true;
            sideTarget.blockers.remove(leftGuard);
            sideTarget.blockers.remove(rightGuard);
            centerTarget.blockers.remove(leftGuard);
            centerTarget.blockers.remove(rightGuard);
            // sideTarget stays linked to centerTarget only if it is at x >= 0.5.
            if(centerTarget.blockers.contains(sideTarget) && sideTarget.position.x < 0.5F)
                centerTarget.blockers.remove(sideTarget);
            // The guards start over with empty lists and take the stored walkers as behaviors.
            leftGuard.blockers.clear();
            rightGuard.blockers.clear();
            leftGuard.behavior = leftBlocker;
            rightGuard.behavior = rightBlocker;
            // If sideTarget is already past x = 1.1, both guards list it straight away.
            if(sideTarget.position.x > 1.1F)
            {
                leftGuard.blockers.add(sideTarget);
                rightGuard.blockers.add(sideTarget);
            }
        }
        // && binds before ||, so the light test applies only to the first range. sideTarget is
        // linked into all three other lists inside -1.0 < x < -0.05 while the light lives, or past
        // x = 1.1 at any time; leftGuard's list marks the links as done. Example with the light
        // alive: x = -0.5 links it, x = 0.3 unlinks it in the next check, and x = 1.2 links it
        // again.
        if(sideTarget.position.x > -1.0F && sideTarget.position.x < -0.05F && lightSource.isAlive() && !leftGuard.blockers.contains(sideTarget) || sideTarget.position.x > 1.1F && !leftGuard.blockers.contains(sideTarget))
        {
            if(!leftGuard.blockers.contains(sideTarget))
                leftGuard.blockers.add(sideTarget);
            if(!rightGuard.blockers.contains(sideTarget))
                rightGuard.blockers.add(sideTarget);
            if(!centerTarget.blockers.contains(sideTarget))
                centerTarget.blockers.add(sideTarget);
        }
        // Between -0.05 and 1.1 sideTarget is taken out of all three lists. At exactly -0.05 or
        // 1.1 neither this check nor the one above changes anything.
        if(sideTarget.position.x > -0.05F && sideTarget.position.x < 1.1F && leftGuard.blockers.contains(sideTarget))
        {
            leftGuard.blockers.remove(sideTarget);
            rightGuard.blockers.remove(sideTarget);
            centerTarget.blockers.remove(sideTarget);
        }
        // A guard past x = 1.1 is added to the other three lists. Each add is checked against
        // contains first, so nothing is listed twice. rightGuard's list marks this as done for
        // leftGuard, and leftGuard's list does the same for rightGuard below.
        if(leftGuard.position.x > 1.1F && !rightGuard.blockers.contains(leftGuard))
        {
            if(!rightGuard.blockers.contains(leftGuard))
                rightGuard.blockers.add(leftGuard);
            if(!sideTarget.blockers.contains(leftGuard))
                sideTarget.blockers.add(leftGuard);
            if(!centerTarget.blockers.contains(leftGuard))
                centerTarget.blockers.add(leftGuard);
        }
        if(rightGuard.position.x > 1.1F && !leftGuard.blockers.contains(rightGuard))
        {
            if(!leftGuard.blockers.contains(rightGuard))
                leftGuard.blockers.add(rightGuard);
            if(!sideTarget.blockers.contains(rightGuard))
                sideTarget.blockers.add(rightGuard);
            if(!centerTarget.blockers.contains(rightGuard))
                centerTarget.blockers.add(rightGuard);
        }
    }
    
    @Override
    public float getZoom()
    {
        return 1.2F;
    }
    
    @Override
    public Vector2 createDefaultOffset()
    {
        return new Vector2(0.0F, -0.5F);
    }
    
    @Override
    public boolean hasMultiShot()
    {
        return true;
    }
    
    @Override
    public void shoot(Vector2 vector2, Weapon weapon, long l)
    {
        // The light is checked before the targets and dies only when hit with findBlockingTarget
        // returning null. It is not in targets, so the loops below never touch it.
        if(lightSource.isAlive() && lightSource.isHit(vector2))
        {
            Object blocker = findBlockingTarget(lightSource, vector2);
            if(blocker == null)
                lightSource.kill();
        }
        // This override does all shot bookkeeping itself, without the base shoot. shotCount and
        // shotCounter each rise by one per call, and shotsHit adds countVisibleTargets for this
        // point.
        shotCount++;
        shotCounter++;
        shotsHit = countVisibleTargets(vector2) + shotsHit;
        boolean missed;
        // With auto-kill on, every even shotCounter value (2nd, 4th, ...) kills each target that
        // is in activeTargets, with no hit test. The shot counts as a hit when any such target
        // exists.
        if(Settings.isAutoKillEnabled() && shotCounter % 2 == 0)
        {
            missed = true;
            for(Actor actor : targets)
            {
                if(activeTargets.contains(actor))
                {
                    actor.kill();
                    missed = false;
                }
            }
        } else
        {
            // Otherwise each live target that is hit and not blocked dies. So does every live
            // target whose blockers list contains it. This cascade is one step deep: a target that
            // only lists a cascade victim survives unless it is hit too.
            missed = true;
            for(Actor actor : targets)
            {
                if(actor.isAlive() && actor.isHit(vector2) && findBlockingTarget(actor, vector2) == null)
                {
                    actor.kill();
                    for(Actor other : targets)
                    {
                        if(other.blockers.contains(actor) && other.isAlive())
                            other.kill();
                    }
                    missed = false;
                }
            }
        }
        // After every shot, each live target whose behavior is a SuitcaseWeapon or a RobberEnemy
        // gets scaleSpeed(1.5) once.
        for(Actor actor : targets)
        {
            if(actor.isAlive() && (actor.behavior instanceof SuitcaseWeapon || actor.behavior instanceof RobberEnemy))
                actor.scaleSpeed(1.5F);
        }
        // checkResults runs last so it sees every kill from this shot.
        lastShotMissed = missed;
        checkResults(l);
    }
    
    @Override
    public Weapon adjustWeapon(Weapon weapon)
    {
        // A true isSilenceable() arms the incoming weapon. If isArmed() is false, that
        // weapon is then replaced by a new StealthM5aWeapon, so the arming is lost.
        if(weapon.isSilenceable())
            weapon.setArmed(true);
        if(!weapon.isArmed())
            weapon = new StealthM5aWeapon();
        return weapon;
    }
    
    /**
     * Renderer colors for updateScene: white for centerTarget and the groups it lists, opaque
     * black for the rest.
     */
    private static final Color blackColor = new Color(0.0F, 0.0F, 0.0F, 1.0F);
    private static final Color whiteColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
    
}
