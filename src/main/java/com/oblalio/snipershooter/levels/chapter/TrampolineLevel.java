/*
 * Builds a park level with a trampoline group and two guard posts, all registered as active
 * targets, targets and drawables in init. shoot intercepts a hit on the trampoline: it marks both
 * posts killed and drops them from activeTargets before the base class handles the shot. The
 * achievement depends on the trampoline actor's direction as seen across successive
 * isAchievementMet calls, so it can only turn true on a later call than the one that saw the
 * direction.
 */
package com.oblalio.snipershooter.levels.chapter;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.DelayedShot;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.KeyframeRecoilWeapon;
import com.oblalio.snipershooter.actors.RecoilWeapon;
import com.oblalio.snipershooter.actors.SimpleRecoilWeapon;
import com.oblalio.snipershooter.actors.SpinningShot;
import com.oblalio.snipershooter.actors.TimedRecoilWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;

import java.util.Arrays;

public class TrampolineLevel extends Level {
    
    public TrampolineLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(TrampolineLevel.class));
    }

    private SceneGroup trampoline;
    private SceneGroup guardPost;
    private SceneGroup secondPost;

    @Override
    public void init(GameRenderer gameRenderer) {
        super.init(gameRenderer);
        float scale = speed;
        
        // The trampoline group's main behavior is a timed recoil and its second behavior a simple
        // recoil; a keyframe recoil and a plain recoil are added below as extra entities.
        TimedRecoilWeapon recoil = new TimedRecoilWeapon(context, renderer, scale);
        SimpleRecoilWeapon event = new SimpleRecoilWeapon(context, renderer, scale);
        trampoline = new SceneGroup(scale, new Vector2(0.3f,-0.95f), recoil, event, SpriteType.st_normal);
        

        KeyframeRecoilWeapon effect = new KeyframeRecoilWeapon(context, renderer, scale);
        trampoline.addEntity(effect);
        RecoilWeapon body = new RecoilWeapon(context, renderer, scale);
        trampoline.addEntity(body);
        
        // Both posts face south with 2 delayed shots each. They differ only in position and spin
        // interval: 60000 for the first, 90000 for the second.
        guardPost = createPost(new Vector2(-0.25f,-0.95f), Direction.south, 60000, 2, scale);
        secondPost = createPost(new Vector2(0.75f,-0.95f), Direction.south, 90000, 2, scale);
        
        // Unlike the levels that hold back a replacement target, all three groups go into all
        // three lists at once.
        activeTargets.addAll(Arrays.asList(trampoline, guardPost, secondPost));
        targets.addAll(Arrays.asList(trampoline, guardPost, secondPost));
        drawables.addAll(Arrays.asList(trampoline, guardPost, secondPost));
        
        initialized = true;
    }

    @Override
    public void shoot(Vector2 target, Weapon gun, long time) {
        // Hitting the trampoline takes both guards out as well
        if (trampoline.isHit(target)) {
            guardPost.killed = true;
            secondPost.killed = true;
            activeTargets.remove(guardPost);
            activeTargets.remove(secondPost);
        }
        super.shoot(target, gun, time);
    }

    /**
     * A post spins with its shot on the given interval, uses a beret fall body, and has a
     * DelayedShot escape that gets the shot count, a null argument and this level.
     */
    private SceneGroup createPost(Vector2 position, Direction fallDirection, long interval, int shots, float scale) {
        SpinningShot shot = new SpinningShot(fallDirection, scale, context, renderer, 0, scale, interval);
        DelayedShot dshot = new DelayedShot(fallDirection, scale, context, renderer, shots, null, this);
        FallBehavior body = new FallBehavior(FallStyle.sniper_beret, false, true, context, renderer, 0, scale, SpriteType.st_beret);
        SceneGroup post  = new SceneGroup(scale, position, shot, body, SpriteType.st_beret);
        post.addEscape(dshot);
        return post;
    }

    @Override
    public boolean usesDeathAnimation() {
        return true;
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.park_1024;
    }

    @Override
    public int getExtraFrameId() {
        return R.drawable.park_layers_1024;
    }

    @Override
    public boolean isRunning() {
        return initialized;
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_trampoline_mission_name);
    }
    
    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_trampoline_target_name);
    }
    
    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_trampoline_intel);
    }
    
    @Override
    public String getRewardText() {
        return context.getString(R.string.level_trampoline_objective);
    }
    
    @Override
    public String getMessage() {
        return context.getString(R.string.level_trampoline_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_trampoline_lose);
    }

    @Override
    public String getHelpText() {
        return context.getString(R.string.level_trampoline_tip);
    }
    
    /**
     * This defaults to false and is written only in isAchievementMet.
     */
    private boolean tripped;
    
    /**
     * Trace: the first call has tripped false, so it records whether the trampoline faces north
     * and returns false. If it was north and the trampoline is not dead, the next call returns
     * true. A dead trampoline always re-records and returns false.
     */
    @Override
    public boolean isAchievementMet() {
        // Remembers whether the trampoline actor faced north on the previous check
        if (trampoline.isDead()||!tripped) {
            tripped = trampoline.behavior.direction == Direction.north;
            return false;
        }
        return true;
    }
    
    @Override
    public float getZoom() {
        return 1.5f;
    }
    
    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0,-0.4f);
    }
    
    private boolean initialized = false;

}
