/*
 * Sets up a distance level on a bridge background with one target running west and a suitcase
 * weapon heading east. init builds both with the speed left by Level.init, adds the target to the
 * drawables, targets and activeTargets lists, and sets ready last, so isRunning stays false until
 * setup is done. The remaining methods return fixed camera values, drawables and localized
 * strings; the achievement needs a win with the host's game time under 4000.
 */
package com.oblalio.snipershooter.levels.distance;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.ArrayList;
import java.util.List;

public class FarDistanceLevel extends Level {

    private SceneGroup target;
    private boolean ready = false;

    public FarDistanceLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(FarDistanceLevel.class));
    }

    @Override
    public float getOffsetX()
    {
        // Horizontal offset of 30, paired with the vertical offset of 1000 from getOffsetY.
        return 30;
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0.0f, 0.2f);
    }

    @Override
    public void init(GameRenderer host) {
        super.init(host);

        // The same speed value is given to the fall behaviour, the weapon and the target.
        float mSpeed = speed;

        FallBehavior fb = new FallBehavior(FallStyle.knee, true, true, context, renderer,0, mSpeed, SpriteType.st_normal);
        // The trail is switched off before the fall behaviour is handed to the target.
        fb.showTrail = false;
        List<MovingEntity> weapons = new ArrayList<MovingEntity>();
        // The weapon travels east along y = 0.35 from x = 0 to x = 10, starting where the target
        // starts.
        weapons.add(new SuitcaseWeapon(context, renderer, Direction.east, mSpeed, 1.05f, new Vector2(0, 0.35f),new Vector2(10, 0.35f)));

        target = SceneGroup.buildSingleRun(new Vector2(0.0f, 0.35f), Direction.west, mSpeed, fb, weapons, context, renderer, SpriteType.st_normal);
        drawables.add(target);
        targets.add(target);
        activeTargets.add(target);

        // Set only after the target is registered, so isRunning stays false during setup.
        ready = true;
    }

    public boolean hasIntro() {
        return false;
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.bridge_1024;
    }
    @Override
    public int getExtraFrameId()
    {
        // Extra frame drawable returned alongside the bridge background.
        return R.drawable.bridge_layers_1024;
    }

    @Override
    public float getZoom() {
        return 1.2f;
    }

    @Override
    public boolean isRunning() {
        return ready;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_far_distance_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_far_distance_lose);
    }

    @Override
    public boolean isAchievementMet(){
        // A win at game time 3999 earns the achievement; a game time of 4000 or more does not, and
        // neither does any other result.
        return result == LevelResult.r_win && host.getGameTime() < 4000;
    }

    @Override
    public String getHelpText(){
        return context.getString(R.string.level_far_distance_tip);
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_far_distance_mission_name);
    }

    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_far_distance_target_name);
    }

    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_far_distance_intel);
    }

    @Override
    public String getRewardText() {
        return context.getString(R.string.level_far_distance_objective);
    }

    @Override
    public boolean hasMovingCover() {
        return true;
    }

    @Override
    public float getOffsetY()
    {
        return 1000;
    }

}
