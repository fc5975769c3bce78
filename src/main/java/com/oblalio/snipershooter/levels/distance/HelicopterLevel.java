/*
 * Runs a level in which a vehicle group, moving at half the base speed, heads west along y = 0.62
 * and must be stopped before it passes x = -1.18. init builds the group from two RandomItemWeapon
 * legs, a WavingShot and an escape SuitcaseWeapon, then hides its fall behaviour and scales it. On
 * each update, updateTargets checks for two losing cases, and drawObjective draws the two heliport
 * sprites. The achievement needs a win with game time under 7000.
 */
package com.oblalio.snipershooter.levels.distance;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.HeliportFar;
import com.oblalio.snipershooter.model.HeliportNear;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

public class HelicopterLevel extends Level {
    SceneGroup vehicle;
    HeliportFar spotter;
    private HeliportNear helper;

    private boolean ready = false;

    public HelicopterLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(HelicopterLevel.class));
    }

    @Override
    public float getZoom() {
        return 1.6f;
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(-0.5f, 0.6f);
    }

    @Override
    public void init(GameRenderer host) {
        super.init(host);

        // Half the speed set by Level.init; every entity in the group receives this same value.
        float mSpeed = 0.5f * speed;

        helper = new HeliportNear(context, renderer);
        spotter = new HeliportFar(context, renderer);

        // The first leg runs west from the start (-0.10, 0.62) to (-1.2, 0.62); the second leg,
        // added below, continues from (-1.2, 0.62) up to (-1.2, 0.67).
        vehicle = new SceneGroup(mSpeed, new Vector2(-0.10f, 0.62f),
                new RandomItemWeapon(context, renderer, Direction.west, mSpeed, 0.05f, new Vector2(-0.10f, 0.62f),new Vector2(-1.2f, 0.62f), SpriteType.st_suitcase),
                new FallBehavior(FallStyle.fallBack, false, true, context, renderer,0, mSpeed, SpriteType.st_suitcase), SpriteType.st_suitcase);

        vehicle.addEntity(new RandomItemWeapon(context, renderer, Direction.west, mSpeed, 0.18f, new Vector2(-1.2f,0.62f),new Vector2(-1.2f, 0.67f), SpriteType.st_suitcase));

        vehicle.addEntity(new WavingShot(Direction.west, mSpeed, context, renderer,0,mSpeed ));
        // The escape entity heads east from a default Vector2 to the group's start point (-0.10,
        // 0.62).
        vehicle.addEscape(new SuitcaseWeapon(context, renderer, Direction.east, mSpeed, 0.5f, new Vector2(),new Vector2(-0.10f,0.62f), SpriteType.st_suitcase));


        // The fall behaviour stays attached but is not shown, and the whole group is drawn at
        // scale 2.20.
        vehicle.fallBehavior.visible = false;
        vehicle.setScale(2.20f);


        drawables.add(vehicle);
        targets.add(vehicle);
        activeTargets.add(vehicle);


        ready = true;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_helicopter_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_helicopter_lose);
    }

    @Override
    public String getSubtitle() {
        // Returns the same lose string as getCaption.
        return context.getString(R.string.level_helicopter_lose);
    }

    @Override
    public String getHelpText(){
        return context.getString(R.string.level_helicopter_tip);
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_helicopter_mission_name);
    }

    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_helicopter_target_name);
    }

    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_helicopter_intel);
    }

    @Override
    public String getRewardText() {
        return context.getString(R.string.level_helicopter_description);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.heliport_1024;
    }
    @Override
    public void updateTargets(long cTime, long dTime) {
        super.updateTargets(cTime, dTime);
        // Loses when dTime exceeds 4000 while no result is set yet, setup is done and the vehicle
        // is still at or right of x = -0.1, so it has not moved left of its start.
        if (dTime > 4000 && result == LevelResult.r_unknown && ready && vehicle.body.position.x >= -0.1f) {
            result = LevelResult.r_lose_enemyEscaped;
        }
        // Passing x = -1.18, just short of the -1.2 end of the first leg, marks the vehicle as
        // escaped and sets the loss, overwriting any result already set.
        if(vehicle.body.position.x<-1.18f){
            vehicle.escaped=true;
            result= LevelResult.r_lose_enemyEscaped;
        }
    }

    @Override
    protected void drawObjective(long cTime, long dTime) {
        // The far heliport is drawn first and the near one after it.
        spotter.draw(renderer);
        helper.draw(renderer);
    }

    @Override
    public boolean isRunning() {
        return ready;
    }

    @Override
    public long getDueTime(){
        return 1500;
    }
    @Override
    public float getOffsetY()
    {
        return 1500;
    }

    @Override
    public float getOffsetX() {
        return -30f;
    }

    @Override
    public boolean hasMovingCover() {
        return true;
    }

    @Override
    public boolean isAchievementMet(){
        // A win with game time 6999 qualifies; 7000 or more does not, and neither does any other
        // result.
        return result == LevelResult.r_win && host.getGameTime() < 7000;
    }
}
