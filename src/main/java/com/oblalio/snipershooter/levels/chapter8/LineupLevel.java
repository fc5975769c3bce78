/*
 * Builds a staircase scene of four fixed groups plus nine walkers made in a loop driven by a
 * fixed-seed Random, so the layout is the same on every init. The walkers are also kept in their
 * own list, and only the fourth of them is the active target. hasTargetOutOfBounds ignores the
 * fixed groups and reports true only after 2000 and once every walker is off screen.
 * isAchievementMet needs at least three of the nine walkers alive.
 */
package com.oblalio.snipershooter.levels.chapter8;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class LineupLevel extends Level {
    // read under this name below; the same context Level keeps
    private final Context mContext = context;

    private boolean initialized = false;
    /**
     * Holds only the nine loop-built walkers, in creation order; index 3 is the active target and
     * the out-of-bounds and achievement checks read this list.
     */
    CopyOnWriteArrayList<SceneGroup> walkers = new CopyOnWriteArrayList<SceneGroup>();

    public LineupLevel(Context mContext) {
        super(mContext, AchievementManager.getInstance().getAchievement(LineupLevel.class));
    }
    @Override
    public float getZoom() {
        return 1.5f;
    }
    @Override
    public Vector2 createDefaultOffset(){
        return new Vector2(0,-.4f);
    }
    @Override
    public void init(GameRenderer mRenderer) {
        super.init(mRenderer);
        float tempscale;
        WavingShot temp;

        tempscale = speed;
        temp = new WavingShot(Direction.east, tempscale, mContext, renderer, 0, tempscale);
        SceneGroup buildTwoTarget = new SceneGroup(tempscale, new Vector2(0.3f, -.95f), temp,
                makeKneeTarget(tempscale), SpriteType.st_normal);

        // The escape runs from the group position to (10.3, -5.95), far to the right and well
        // below the stairs.
        buildTwoTarget.addEscape(new RobberEnemy(mContext, renderer, Direction.east, tempscale,
                1.5f, new Vector2(0.3f, -.95f), new Vector2(10.0f + 0.3f, -.95f - 5)));

        tempscale = speed;
        // Lowers this group one step: -0.95 - 0.055 = -1.005.
        float BIG_STAIR_RATIO = 0.055f;
        float shootingPlayerY = -.95f;
        temp = new WavingShot(Direction.east, tempscale, mContext, renderer, 0, tempscale);
        SceneGroup twoTarget = new SceneGroup(tempscale, new Vector2(-0.8f, shootingPlayerY - BIG_STAIR_RATIO), temp,
                makeKneeTarget(tempscale), SpriteType.st_normal);

        twoTarget.addEscape(new RobberEnemy(mContext, renderer, Direction.east, tempscale,
                1.5f, new Vector2(-0.8f, shootingPlayerY - BIG_STAIR_RATIO), new Vector2(-0.8f + 10.0f, shootingPlayerY - BIG_STAIR_RATIO - 5)));

        tempscale = speed;
        // Lowers the next group a bit further: -0.95 - 0.075 = -1.025, and its escape goes west to
        // x 1.8 - 100 = -98.2.
        float stairRatio2 = 0.075f;
        RandomItemWeapon walk = new RandomItemWeapon(mContext, renderer, Direction.west, tempscale, 0.35f, new Vector2(1.8f, shootingPlayerY - stairRatio2), new Vector2(1.8f - 10, shootingPlayerY - stairRatio2));
        SceneGroup buildTwoTarget1 = new SceneGroup(tempscale, new Vector2(1.8f, shootingPlayerY - stairRatio2), walk,
                makeKneeTarget(tempscale), SpriteType.st_normal);
        buildTwoTarget1.addEscape(new RobberEnemy(mContext, renderer, Direction.west, tempscale,
                1.5f, new Vector2(1.8f, shootingPlayerY - stairRatio2), new Vector2(1.8f - 100, shootingPlayerY - stairRatio2)));

        // dualTarget uses 0.7 * speed as its scale and passes 2000L to its leading wave, where the
        // later wave gets 3000L.
        tempscale = 0.7f;
        temp = new WavingShot(Direction.west, tempscale * speed, mContext, renderer, 0, tempscale * speed, 2000L);
        SceneGroup dualTarget = new SceneGroup(tempscale * speed, new Vector2(1.0f, -.4f), temp,
                makeKneeTarget(tempscale * speed), SpriteType.st_normal);
        // No other group in this level sets its body mirrored.
        dualTarget.body.mirrored = true;
        // The entities chain by their end points: a walk east from 1.0 to 1.25, a wave east, then
        // a walk back west to 1.0.
        dualTarget.addEntity(new RandomItemWeapon(mContext, renderer, Direction.east, tempscale * speed, 0.35f, new Vector2(1.0f, -.4f), new Vector2(1.25f, -.4f)));
        dualTarget.addEntity(new WavingShot(Direction.east, tempscale * speed, mContext, renderer, 0, tempscale * speed, 3000L));
        dualTarget.addEntity(new RandomItemWeapon(mContext, renderer, Direction.west, tempscale * speed, 0.35f, new Vector2(1.25f, -.4f), new Vector2(1.0f, -.4f)));
        dualTarget.addEscape(new RobberEnemy(mContext, renderer, Direction.east, tempscale * speed,
                1.5f, new Vector2(1.0f, -.4f), new Vector2(100, -.4f)));

        SceneGroup temp2;

        // The fixed seed makes every walker's size, escape kind and escape height repeat from play
        // to play.
        Random rand = new Random(19351);
        float minX = -2;
        float maxX = 4;
        float startY = -1.25f;

        for(int i = 0; i < 9; i++){
            // nextInt can be negative, so this gives -1, 0 or 1; only 0 picks the RobberEnemy
            // escape and both -1 and 1 pick the suitcase.
            int shooterWeaponTypeRand = rand.nextInt() % 2;

            // In the range 0.5 to just under 1.5, passed as the escape's size argument.
            float playerSize = 0.5f + rand.nextFloat();

            // Falls further each pass by an amount from 0 to just under 1, so later walkers escape
            // to lower points, between -1.25 and -10.25.
            startY -= rand.nextFloat();
            // Each walker walks east on the fixed line y -1.25 from minX to maxX, whatever startY
            // is.
            walk = new RandomItemWeapon(mContext, renderer, Direction.east, speed, 0.2f,
                    new Vector2(minX,-1.25f), new Vector2(maxX,-1.25f));
            temp2 = new SceneGroup(speed, new Vector2(minX, -1.25f), walk,
                    makeKneeTarget(speed), SpriteType.st_normal);

            if(shooterWeaponTypeRand == 0){
                temp2.addEscape(new RobberEnemy(mContext, renderer, Direction.east, speed,
                        playerSize, new Vector2(), new Vector2(20.0f, startY)));
            }else{
                temp2.addEscape(new SuitcaseWeapon(mContext, renderer, Direction.west, speed,
                        playerSize, new Vector2(), new Vector2(-20.0f, startY)));
            }

            // Walkers join targets and drawables before the four fixed groups, which are appended
            // after the loop.
            walkers.add(temp2);
            targets.add(temp2);
            drawables.add(temp2);

            // Each walker starts 0.15 further left than the last: walker 3 runs from -2.45 to
            // 3.55, and walker 8 runs from -3.2 to 2.8.
            minX = (float) (minX - 0.15);
            maxX = (float) (maxX - 0.15);
        }

        targets.addAll(Arrays.asList(
                buildTwoTarget, twoTarget, buildTwoTarget1, dualTarget
        ));
        drawables.addAll(Arrays.asList(
                buildTwoTarget, twoTarget, buildTwoTarget1, dualTarget
        ));
        // Index 3 exists because the loop always adds nine walkers.
        activeTargets.addAll(Arrays.asList(
                walkers.get(3)
        ));
        initialized = true;
    }

    private FallBehavior makeKneeTarget(float scale){
        return makeTarget(scale, SpriteType.st_normal, FallStyle.knee);
    }

    private FallBehavior makeTarget(float scale, SpriteType type, FallStyle style){
        return new FallBehavior(style, false, true, mContext, renderer,
                0, scale, type);
    }

    public boolean isTutorial() {
        return false;
    }

    @Override
    public String getMessage() {
        return mContext.getString(R.string.level_lineup_win);
    }

    @Override
    public String getCaption() {
        return mContext.getString(R.string.level_lineup_lose);
    }

    @Override
    public String getHelpText() {
        return mContext.getString(R.string.level_lineup_tip);
    }

    @Override
    public String getMissionName() {
        return mContext.getString(R.string.level_lineup_mission_name);
    }

    @Override
    public String getPreviewText()
    {
        return mContext.getString(R.string.level_lineup_target_name);
    }

    @Override
    public String getLocalizedName()
    {
        return mContext.getString(R.string.level_lineup_intel);
    }

    @Override
    public String getRewardText()
    {
        return mContext.getString(R.string.level_lineup_objective);
    }
    @Override
    public int getBackgroundId()
    {
        return R.drawable.stairs_1024;
    }
    @Override
    public int getExtraFrameId()
    {
        return R.drawable.stairs_layers_512;
    }

    @Override
    public boolean isRunning()
    {
        return initialized;
    }

    @Override
    public boolean hasTargetOutOfBounds(long diff, long combined){
        // The base result is discarded and only the walker check decides the answer.
        super.hasTargetOutOfBounds(diff, combined);

        // For the first 2000 of combined time this always returns false; after that, any walker
        // still on screen returns false at once.
        if(combined > 2000){
            for(int i = 0; i < walkers.size(); i++){
                if(!this.isTargetOffscreen(walkers.get(i))){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isAchievementMet() {
        // Counts live walkers only, so with nine walkers shooting six still meets the goal (three
        // left) but shooting seven does not.
        int targetCount = 0;

        for(Actor target : walkers){
            if(!target.isDead()){
                targetCount++;
            }
        }

        return targetCount >= 3;
    }
}
