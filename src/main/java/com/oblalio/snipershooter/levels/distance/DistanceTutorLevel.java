/*
 * Sets up a tutorial level with a single running target that carries a suitcase weapon, and
 * supplies its texts, camera values and timed hints. init builds the target after Level.init has
 * run, puts it into the drawables, targets and activeTargets lists, and only then marks the level
 * as running. getTimeLabel maps elapsed time to a hint string, and the achievement needs a win
 * with the host's game time under 3000.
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

public class DistanceTutorLevel extends Level {

    private SceneGroup tutorTarget;

    /**
     * Stays false until init has registered the target, so isRunning reports false before setup is
     * complete.
     */
    private boolean tutorReady = false;

    public DistanceTutorLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(DistanceTutorLevel.class));
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0.25f, -0.6f);
    }

    @Override
    public void init(GameRenderer host) {
        super.init(host);

        // speed is read after super.init, and this one value is passed to the fall behaviour, the
        // weapon and the target.
        float mSpeed = speed;

        FallBehavior fb = new FallBehavior(FallStyle.knee, true, true, context, renderer,0, mSpeed, SpriteType.st_normal);
        // The trail is switched off on the fall behaviour before it is handed to the target.
        fb.showTrail = false;
        List<MovingEntity> weapons = new ArrayList<MovingEntity>();
        // The weapon starts at the target's own start point (0.55, -1.15) and heads east toward
        // (30, -2), while the target runs west.
        weapons.add(new SuitcaseWeapon(context, renderer, Direction.east, mSpeed, 1.0f,new Vector2(0.55f, -1.15f),new Vector2(30, -2)));

        tutorTarget = SceneGroup.buildSingleRun(new Vector2(0.55f, -1.15f), Direction.west, mSpeed, fb, weapons, context, renderer, SpriteType.st_normal);
        // The same target object goes into all three lists.
        drawables.add(tutorTarget);
        targets.add(tutorTarget);
        activeTargets.add(tutorTarget);

        tutorReady = true;
    }

    public boolean hasIntro() {
        return false;
    }


    @Override
    public int getBackgroundId() {
        return R.drawable.corner_1024;
    }

    @Override
    public boolean isRunning() {
        return tutorReady;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_distance_win);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_distance_lose);
    }

    @Override
    public String getTimeLabel(long t) {
        // Tutorial hint for the elapsed time
        String toReturn=null;
        // Hints follow t. Up to 1000, hint 1 shows. After that, hint 2 covers 1000 < t < 6500,
        // hint 3 covers t < 12500 and hint 4 covers t < 17500.
        if(t<=1000){
            toReturn=context.getString(R.string.level_distance_tutor_comment_1);

        } else if(t>1000){

            if(t<6500){
                toReturn=context.getString(R.string.level_distance_tutor_comment_2);

            }else if(t<12500){
                toReturn=context.getString(R.string.level_distance_tutor_comment_3);

            } else if(t<17500){
                toReturn=context.getString(R.string.level_distance_tutor_comment_4);
            }
        }

        // At t of 17500 or more no branch sets a hint, so null is returned; t = 7000 fails t <
        // 6500 and returns hint 3, and a negative t gets hint 1.
        return toReturn;
    }

    @Override
    public float getZoom() {
        return 1.5f;
    }

    @Override
    public boolean isAchievementMet(){
        // Any result other than a win fails; a win at game time 2999 qualifies, while 3000 does
        // not.
        return result==LevelResult.r_win && host.getGameTime()<3000;
    }

    @Override
    public String getHelpText(){
        return context.getString(R.string.level_distance_tip);
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_distance_mission_name);
    }

    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_distance_target_name);
    }

    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_distance_intel);
    }

    @Override
    public String getRewardText() {
        return context.getString(R.string.level_distance_objective);
    }

    @Override
    public float getOffsetY()
    {
        // Fixed vertical offset, the same 1000 that FarDistanceLevel returns.
        return 1000;
    }

    @Override
    public boolean hasMovingCover() {
        return true;
    }
}
