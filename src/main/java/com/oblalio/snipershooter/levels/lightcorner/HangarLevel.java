/*
 * Runs a night-time hangar level with four shootable groups and a light that can be shot out. init
 * loads the extra textures, builds the four groups and the light, puts the four into targets and
 * activeTargets, and installs a HangarClickListener that flips nightVisionOn. On each frame,
 * updateScene passes nightVisionOn to the LightFader. It then draws the background, the targets,
 * the light, the green masks and the crosshairs, and ends with a window frame chosen from
 * nightVisionOn. Once the light is dead, its pulse and masks stop, the targets are drawn with
 * opaque black as the renderer color, and every update marks them hidden.
 */
package com.oblalio.snipershooter.levels.lightcorner;

import android.content.Context;
import android.content.res.Resources;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.NoAim;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.StillAim;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.TextureLoader;

public class HangarLevel extends Level
{
    
    /**
     * Opaque black, set as the renderer color for the four groups once lightTarget is dead.
     */
    private static final Color clearColor = new Color(0.0f, 0.0f, 0.0f, 1.0f);
    private Texture defaultBackground;
    /**
     * Frame shown while night vision is on; drawWindowFrame swaps windowFrame between this and
     * defaultBackground on every frame.
     */
    private Texture nightVisionBackground;
    /**
     * Drawn by drawBackground only while lightTarget is alive, after the pulsing lightEffect.
     */
    private Texture nightLightMask;
    private Texture lightEffect;
    /**
     * Drawn untinted as the bottom layer, under the background tinted with tintA.
     */
    private Texture greenBackground;
    private Texture greenLightMask;
    /**
     * The four shootable groups, held in both targets and activeTargets.
     */
    private SceneGroup leftTarget;
    private SceneGroup rightTarget;
    private SceneGroup centerTarget;
    private SceneGroup farTarget;
    /**
     * Left out of targets and activeTargets, so it gets no crosshair and shoot kills it itself;
     * whether it is alive switches the pulse, masks, target color and hiding.
     */
    private SceneGroup lightTarget;
    private boolean initialized;
    /**
     * Package-private so HangarClickListener can flip it; updateScene, drawObjective and
     * drawWindowFrame read it on every frame.
     */
    boolean nightVisionOn;
    
    /**
     * Receives nightVisionOn, the frame time, tintA and tintB on each frame; tintA then tints the
     * background.
     */
    private LightFader lightFader;
    private Color tintA;
    private Color tintB;
    /**
     * Reused on every frame for the pulsing white light effect; only its alpha changes.
     */
    private Color flashColor;
    
    public HangarLevel(Context context)
    {
        super(context, AchievementManager.getInstance().getAchievement(HangarLevel.class));
        initialized = false;
        nightVisionOn = false;
        lightFader = new LightFader(0.03f);
        tintA = new Color();
        tintB = new Color();
        flashColor = new Color();
    }
    
    @Override
    public int getBackgroundId()
    {
        return R.drawable.hangar_lightbg_night_1024;
    }
    
    @Override
    public boolean isRunning()
    {
        // Stays false until init has built the SceneGroups that the draw and update methods
        // dereference.
        return initialized;
    }
    
    @Override
    public String getMissionName()
    {
        return context.getString(R.string.level_light_hangar_mission_name);
    }
    
    @Override
    public String getPreviewText()
    {
        return context.getString(R.string.level_light_hangar_target_name);
    }
    
    @Override
    public String getLocalizedName()
    {
        return context.getString(R.string.level_light_hangar_intel);
    }
    
    @Override
    public String getRewardText()
    {
        return context.getString(R.string.level_light_hangar_objective);
    }
    
    @Override
    public String getMessage()
    {
        return context.getString(R.string.level_light_hangar_win);
    }
    
    @Override
    public String getCaption()
    {
        return context.getString(R.string.level_light_hangar_lose);
    }
    
    @Override
    public String getHelpText()
    {
        return context.getString(R.string.level_light_hangar_tip);
    }
    
    @Override
    public boolean isAchievementMet()
    {
        // shotCount must be exactly 4 and all four groups dead; the light need not be shot.
        return shotCount == 4 && !leftTarget.isAlive() && !rightTarget.isAlive() && !centerTarget.isAlive() && !farTarget.isAlive();
    }
    
    @Override
    public void init(GameRenderer gameRenderer)
    {
        // renderer and windowFrame are read only after super.init has run.
        super.init(gameRenderer);
        Resources resources = context.getResources();
        // Keeps the frame set by super.init, so drawWindowFrame can switch back to it when
        // night vision is turned off.
        defaultBackground = windowFrame;
        nightVisionBackground = TextureLoader.load(Integer.valueOf(R.drawable.window_frame_night_vision), resources, renderer);
        nightLightMask = TextureLoader.load(Integer.valueOf(R.drawable.hangar_lightmask_night_1024), resources, renderer);
        lightEffect = TextureLoader.load(Integer.valueOf(R.drawable.hangar_lighteffect_512), resources, renderer);
        greenBackground = TextureLoader.load(Integer.valueOf(R.drawable.hangar_lightbg_green_1024), resources, renderer);
        greenLightMask = TextureLoader.load(Integer.valueOf(R.drawable.hangar_lightmask_green_1024), resources, renderer);
        // f is the level speed times a per-group factor; with speed 1.0 the left and right groups
        // get 1.45, the centre 1.38 and the far one 1.5.
        float f = 1.45F * speed;
        // One Vector2 instance is passed as each group's start point, then moved with set for the
        // next group.
        Vector2 vector2 = new Vector2(-1.2F, -0.85F);
        DirectionalWeapon directionalWeapon = new DirectionalWeapon(Direction.east, f, context, renderer, 0L, f, SpriteType.st_normal);
        FallBehavior fallBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0L, f, SpriteType.st_normal, true);
        leftTarget = new SceneGroup(f, vector2, directionalWeapon, fallBehavior, SpriteType.st_normal);
        // The escape starts at the group's point and heads west to x = -10 on the same row; the
        // right group's escape goes east to x = 10.
        leftTarget.addEscape(new RobberEnemy(context, renderer, Direction.west, f, 1.1F, vector2, new Vector2(-10F, -0.85F)));
        vector2.set(-0.9F, -0.85F);
        directionalWeapon = new DirectionalWeapon(Direction.west, f, context, renderer, 0L, f, SpriteType.st_normal);
        fallBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0L, f, SpriteType.st_normal, true);
        rightTarget = new SceneGroup(f, vector2, directionalWeapon, fallBehavior, SpriteType.st_normal);
        rightTarget.addEscape(new RobberEnemy(context, renderer, Direction.east, f, 1.1F, vector2, new Vector2(10F, -0.85F)));
        f = 1.38F * speed;
        vector2.set(-0.45F, -0.78F);
        WavingShot wavingShot = new WavingShot(Direction.east, f, context, renderer, 0L, f);
        fallBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0L, f, SpriteType.st_normal, true);
        centerTarget = new SceneGroup(f, vector2, wavingShot, fallBehavior, SpriteType.st_normal);
        centerTarget.addEscape(new RobberEnemy(context, renderer, Direction.west, f, 0.9F, vector2, new Vector2(-10F, -0.78F)));
        f = 1.5F * speed;
        vector2.set(-0.1F, -0.88F);
        Vector2 exitPoint = new Vector2(-10F, -0.88F);
        // The walker and its escape share exitPoint, x = -10 on the far group's row.
        RandomItemWeapon randomItemWeapon = new RandomItemWeapon(context, renderer, Direction.west, f, 0.2F, vector2, exitPoint);
        fallBehavior = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0L, f, SpriteType.st_normal, true);
        farTarget = new SceneGroup(f, vector2, randomItemWeapon, fallBehavior, SpriteType.st_normal);
        farTarget.addEscape(new RobberEnemy(context, renderer, Direction.west, f, 1.0F, vector2, exitPoint));
        vector2.set(-1.05F, 0.33F);
        // StillAim and NoAim are used for the light, which stays out of both lists below.
        lightTarget = new SceneGroup(1.0F, vector2, new StillAim(), new NoAim(), SpriteType.st_normal);
        // Both lists hold the same four groups in different orders; the crosshair loop walks
        // activeTargets.
        targets.add(centerTarget);
        targets.add(leftTarget);
        targets.add(rightTarget);
        targets.add(farTarget);
        activeTargets.add(leftTarget);
        activeTargets.add(rightTarget);
        activeTargets.add(centerTarget);
        activeTargets.add(farTarget);
        gameRenderer.activity.setNightVisionButtonListener(new HangarClickListener(this));
        initialized = true;
    }
    
    @Override
    protected void updateScene(long l, long l1)
    {
        // Runs before drawBackground, which tints the background with tintA.
        lightFader.fade(nightVisionOn, l, tintA, tintB);
        drawBackground(l, l1);
        // Renderer color for the four groups: null while the light is alive, opaque black after it
        // is shot out.
        Color color;
        if(lightTarget.isAlive())
            color = null;
        else
            color = clearColor;
        renderer.setColor(color);
        leftTarget.draw(renderer);
        rightTarget.draw(renderer);
        centerTarget.draw(renderer);
        farTarget.draw(renderer);
        // Reset so the light and every layer after it are drawn without the black color.
        renderer.setColor(null);
        lightTarget.draw(renderer);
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
        // Drawn last so the frame covers everything else.
        drawWindowFrame();
    }
    
    @Override
    protected void drawObjective(long l, long l1)
    {
        // The same mask is drawn three times in a row.
        if(nightVisionOn && lightTarget.isAlive())
        {
            renderer.drawTexture(fullRect, greenLightMask);
            renderer.drawTexture(fullRect, greenLightMask);
            renderer.drawTexture(fullRect, greenLightMask);
        }
    }
    
    @Override
    protected void drawBackground(long l, long l1)
    {
        renderer.drawTexture(fullRect, greenBackground);
        renderer.drawTexture(fullRect, background, tintA);
        if(lightTarget.isAlive())
        {
            // Pulse the light effect's alpha over an 800 ms cycle
            float f = Math.min(Math.max(2.0F - Math.abs(0.4F - l1 % 800L / 1000.0F) * 2.8F / 0.4F, 0.2F), 1.0F);
            // Worked values: with l1 % 800 = 400 the raw value is 2 and clamps to 1; at 200 it is
            // 2 - 0.2 * 7 = 0.6; at 0 it is -0.8 and clamps to 0.2. The alpha is therefore full
            // from about 257 to 543 ms and sits at the 0.2 floor below about 143 or above 657 ms.
            flashColor.set(1.0F, 1.0F, 1.0F, f);
            renderer.begin();
            renderer.setColor(flashColor);
            renderer.drawTexture(fullRect, lightEffect, flashColor);
            renderer.setColor(null);
            renderer.end();
            // Drawn after end, outside the pulsing pass.
            renderer.drawTexture(fullRect, nightLightMask);
        }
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
        // Runs on every update after the light is shot and before the base update; nothing here
        // sets hidden back to false.
        if(!lightTarget.isAlive())
        {
            leftTarget.hidden = true;
            rightTarget.hidden = true;
            centerTarget.hidden = true;
            farTarget.hidden = true;
        }
        super.updateTargets(l, l1);
    }
    
    @Override
    public float getZoom()
    {
        return 1.2F;
    }
    
    @Override
    public Vector2 createDefaultOffset()
    {
        return new Vector2(-0.7F, 0.4F);
    }
    
    @Override
    public boolean hasMultiShot()
    {
        return true;
    }
    
    @Override
    public void shoot(Vector2 vector2, Weapon weapon, long l)
    {
        // The base handling runs first; after that the light dies only if it is alive, is hit at
        // this point and findBlockingTarget returns null.
        super.shoot(vector2, weapon, l);
        if(lightTarget.isAlive() && lightTarget.isHit(vector2) && findBlockingTarget(lightTarget, vector2) == null)
            lightTarget.kill();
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
    
}
