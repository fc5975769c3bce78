/*
 * Builds a bank level that holds a seeded crowd of walking groups plus a bomberman group, which is
 * the only active target. Once the bomberman's behavior is a BombFall and more than 750 ms of
 * wall-clock time has passed since that behavior's last time, updateTargets hides every other
 * target once, and updateScene draws a growing white full-screen flash. The explosion sound is
 * created in init and released in release. The achievement needs a win with game time under 3000.
 */
package com.oblalio.snipershooter.levels.chapter8;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES10;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Color;
import com.oblalio.snipershooter.actors.BombFall;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.util.SoundPlayer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;

import java.util.Random;

public class BombermanLevel extends Level {
    
    public BombermanLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(BombermanLevel.class));
    }
    
    @Override
    public float getZoom() {
        return 1.5f;
    }
    
    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0,-0.4f);
    }
    
    @Override
    public void init(GameRenderer gameRenderer) {
        super.init(gameRenderer);
        float offset = -0.4f;
        
        float scale = this.speed;
        explosionSound = new SoundPlayer(context, R.raw.bomberman_explosion);
        // Fixed seed so the crowd layout is the same every time
        Random rand = new Random(123654887);
        // Each of the 64 draws picks a side by the parity of nextInt(). A negative odd value gives
        // -1, not 0, so only even values take the first branch.
        for (int i = 0; i <64; i++) {
            if (rand.nextInt()%2 == 0) {
                // Here x falls in [0.02, 8.02) and y in (offset - 1, offset]. The walker heads
                // west to x = -200, and its escape origin is x times 100, so x = 1.5 gives 150.
                Vector2 position = new Vector2(0.02f+rand.nextFloat()*8, offset-rand.nextFloat());
                Vector2 origin = new Vector2(position.x*100, position.y);
                Vector2 target = new Vector2(-200.0f, position.y);
                // gunScale falls in [0.45, 1.45); the walker uses half of it, and the suitcase
                // escape uses the full value.
                float gunScale = (rand.nextFloat()+0.45f);
                RandomItemWeapon gun = new RandomItemWeapon(context, renderer, Direction.west, scale, gunScale/2.0f, position, target);
                FallBehavior body = createKneeBody(scale);
                SceneGroup platform  = new SceneGroup(scale, position, gun, body, SpriteType.st_normal);
                platform.addEscape(new SuitcaseWeapon(context, renderer, Direction.east, scale, gunScale, new Vector2(), origin));
                targets.add(platform);
                drawables.add(platform);
            } else {
                // This mirrors the branch above: x falls in (-8.02, -0.02], the walker heads east
                // to x = 200, and the suitcase faces west.
                Vector2 position = new Vector2(-0.02f-rand.nextFloat()*8, offset-rand.nextFloat());
                Vector2 origin = new Vector2(position.x*100, position.y);
                Vector2 target = new Vector2(200.0f, position.y);
                float gunScale = (rand.nextFloat()+0.45f);
                RandomItemWeapon gun = new RandomItemWeapon(context, renderer, Direction.east, scale, gunScale/2.0f, position, target);
                FallBehavior body = createKneeBody(scale);
                SceneGroup platform  = new SceneGroup(scale, position, gun, body, SpriteType.st_normal);
                platform.addEscape(new SuitcaseWeapon(context, renderer, Direction.west, scale, gunScale, new Vector2(), origin));
                targets.add(platform);
                drawables.add(platform);
            }
        }
        
        Vector2 position = new Vector2(2.0f, offset);
        Vector2 goal = new Vector2(0, offset);
        float s = 0.4f;
        // The bomberman starts at (2, -0.4) and walks west to (0, -0.4) using the bomberman sprite
        // type.
        RandomItemWeapon gun = new RandomItemWeapon(context, renderer, Direction.west, scale, s, position, goal, SpriteType.st_bomberman);
        BombFall bomb = new BombFall(context, renderer, Direction.south, scale, explosionSound);
        FallBehavior body = new FallBehavior(FallStyle.fallBack, false, true, context, renderer, 0, scale, SpriteType.st_bomberman);
        this.bomb  = new SceneGroup(scale, new Vector2(2.0f, offset), gun, body, SpriteType.st_bomberman);
        // The same BombFall instance is registered both as an extra entity and as the escape
        // behavior.
        this.bomb.addEntity(bomb);
        this.bomb.addEscape(bomb);
        this.bomb.setScale(1.25f);
        targets.add(this.bomb);
        drawables.add(this.bomb);
        activeTargets.add(this.bomb);
        
        initialized = true;
    }

    /**
     * The flash opacity starts at 0 and only grows once the explosion condition holds.
     */
    private float flashAlpha;
    private SoundPlayer explosionSound;
    
    @Override
    public void release() {
        if (explosionSound != null) {
            explosionSound.release();
        }
        super.release();
    }
    
    @Override
    public void updateTargets(long lastTime, long time) {
        // Once the bomb has been going off for a moment, everyone else is hidden
        if (bomb.behavior instanceof BombFall && System.currentTimeMillis() - bomb.behavior.getLastTime() > 750) {
            if (canSpawn) {
                canSpawn = false;
                for (Actor p : targets) {
                    if (p!=bomb) {
                        p.hide();
                    }
                }
            }
        }
        
        // Targets are hidden before the base update, so that update already sees them hidden.
        super.updateTargets(lastTime, time);
    }
    
    @Override
    public void updateScene(long lastTime, long time) {
        super.updateScene(lastTime, time);
        // Fade the screen to white after the explosion
        if (bomb.behavior instanceof BombFall && System.currentTimeMillis() - bomb.behavior.getLastTime() > 750) {
            // Each qualifying frame adds 0.015, so after 67 frames the value reaches 1.005 and is
            // clamped to 1 after that frame's draw.
            flashAlpha += 0.015f;
            // Source-alpha blending is used only for the flash rect, then switched back to ONE,
            // ONE_MINUS_SRC_ALPHA so later draws do not inherit this mode.
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            // The rect spans -10 to 10 on both axes, well beyond the coordinates used for actors
            // here.
            renderer.draw(new RectF(-10,10,10,-10), new Color(1,1,1,flashAlpha));
            GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            if (flashAlpha > 1.0f) {
                flashAlpha = 1f;
            }
        }
    }

    

    private SceneGroup bomb;
    /**
     * This becomes false after the one-time hide pass in updateTargets.
     */
    private boolean canSpawn = true;

    @Override
    public long getDueTime() {
        return 2000;
    }
    
    private FallBehavior createKneeBody(float scale) {
        return createFallBody(scale, SpriteType.st_normal, FallStyle.knee);
    }
    
    /**
     * Every body built here has the same two flags (false, true); only the style and sprite type
     * vary.
     */
    private FallBehavior createFallBody(float scale, SpriteType type, FallStyle style) {
        return new FallBehavior(style, false, true, context, renderer, 0, scale, type);
    }

    @Override
    public boolean missedShot() {
        return false;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_bomberman_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_bomberman_lose);
    }
    
    @Override
    public String getHelpText() {
        return context.getString(R.string.level_bomberman_tip);
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_bomberman_mission_name);
    }
    
    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_bomberman_target_name);
    }
    
    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_bomberman_intel);
    }
    
    @Override
    public String getRewardText() {
        return context.getString(R.string.level_bomberman_objective);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.bank_1024;
    }

    @Override
    public boolean isRunning() {
        return initialized;
    }
    
    
    private boolean initialized = false;
    
    @Override
    public String getInnocentMessage() {
        return context.getString(R.string.level_bomberman_exploded);
    }
    
    @Override
    public boolean isAchievementMet() {
        // This holds only for a win reached while game time is still under 3000.
        return (result == LevelResult.r_win)&&host.getGameTime() < 3000;
    }
}
