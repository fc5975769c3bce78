/*
 * Builds a single enemy sniper group that is the level's only drawable, target and active target.
 * A Sentry layer is drawn on top after the base scene each frame. init must run before
 * updateScene, because sentry is assigned only there. The achievement needs a win with game time
 * under 3000.
 */
package com.oblalio.snipershooter.levels.chapter8;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.DelayedShot;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.SpinningShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.Sentry;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;

public class EnemySniperLevel extends Level {
    

    
    public EnemySniperLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(EnemySniperLevel.class));
    }


    @Override
    public void init(GameRenderer gameRenderer) {
        super.init(gameRenderer);
        
        float s = 0.2f;
        // Here scale is fixed at 0.2 rather than taken from the base speed value.
        float scale = s;
        // The sniper spins on a 2000 interval. Its DelayedShot, with 3 shots and this level, is
        // added as an entity rather than an escape.
        SpinningShot shot = new SpinningShot(Direction.south, scale, context, renderer, 0, scale, 2000);
        DelayedShot dshot = new DelayedShot(Direction.south, scale, context, renderer, 3, null, this);
        // Unlike the guard posts elsewhere, this fall body passes true then false for its two
        // flags.
        FallBehavior body = new FallBehavior(FallStyle.sniper_beret, true, false, context, renderer, 0, scale, SpriteType.st_normal);
        enemySniper  = new SceneGroup(scale, new Vector2(-0.725f,0.82f), shot, body, SpriteType.st_beret);
        enemySniper.addEntity(dshot);
        
        drawables.add(enemySniper);
        targets.add(enemySniper);
        activeTargets.add(enemySniper);
        
        initialized = true;
        
        // The sentry is created after initialized is set, so isRunning can report true a moment
        // before sentry exists.
        sentry = new Sentry(context, renderer, 0.67f, new Vector2(-0.75f,0.885f));
    }
    
    
    private Sentry sentry;
    
    @Override
    public void updateScene(long lastTime, long time) {
        super.updateScene(lastTime, time);
        // The sentry is drawn after the base scene so it appears over it.
        sentry.draw(renderer);
    }

    @Override
    public float getZoom() {
        return 1.6f;
    }


    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0.65f,-0.25f);
    }

    private SceneGroup enemySniper;

    @Override
    public long getDueTime() {
        return 1000;
    }

    @Override
    public boolean usesDeathAnimation() {
        return true;
    }

    @Override
    public boolean missedShot() {
        return false;
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.corner_1024;
    }

    @Override
    public boolean isRunning() {
        return initialized;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_enemy_sniper_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_enemy_sniper_lose);
    }

    @Override
    public String getHelpText() {
        return context.getString(R.string.level_enemy_sniper_tip);
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_enemy_sniper_mission_name);
    }
    
    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_enemy_sniper_target_name);
    }
    
    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_enemy_sniper_intel);
    }
    
    @Override
    public String getRewardText() {
        return context.getString(R.string.level_enemy_sniper_objective);
    }
    
    @Override
    public boolean isAchievementMet() {
        // This is false for any result other than a win, or for a win at 3000 or more.
        return (result == LevelResult.r_win)&&host.getGameTime() < 3000;
    }
    
    private boolean initialized = false;

}
