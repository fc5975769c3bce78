/*
 * Builds a park scene of eleven scene groups in init, each made of a leading actor, a fall built
 * by makeKneeTarget or makeTarget, and an escape actor. All eleven go into targets and drawables
 * in one shared order, but only kneelingTarget goes into activeTargets. The woman and kneeling
 * groups are kept in fields because isAchievementMet checks that both are still alive. isRunning
 * turns true only at the end of init, and the text getters return localized resource strings.
 */
package com.oblalio.snipershooter.levels.chapter8;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.TimedRecoilAim;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

/**
 * Level whose goal check depends on two of its eleven groups staying alive, not on the active
 * target alone.
 */
public class JoggingLevel extends Level {
    // read under this name below; the same context Level keeps
    private final Context mContext = context;

    /**
     * Set only in init and read by isAchievementMet, so init must run before any achievement
     * check.
     */
    private SceneGroup kneelingTarget;
    private SceneGroup womanTarget;
    /**
     * Becomes true as the last step of init and is what isRunning reports, so a level whose init
     * stopped partway never reads as running.
     */
    private boolean initialized = false;

    public JoggingLevel(Context mContext) {
        // The achievement is looked up through the AchievementManager singleton, keyed by this
        // class.
        super(mContext, AchievementManager.getInstance().getAchievement(JoggingLevel.class));
    }

    @Override
    public float getZoom()
    {
        return 1.2f;
    }

    @Override
    public Vector2 createDefaultOffset(){
        // Works out to (0, -0.4) in float arithmetic.
        return new Vector2(0,-0.5f+.1f);
    }

    @Override
    public void init(GameRenderer mRenderer) {
        // The base init runs before any group is built, since every actor below reads the
        // inherited speed and renderer.
        super.init(mRenderer);

        // Groups one to seven and the woman and kneeling groups use speed directly as their scale;
        // from twoTarget on, tempscale becomes a factor multiplied by speed.
        float tempscale = speed;
        // The leading actor starts at the group position (-3.5, -0.67) and heads east to x 10 on
        // the same y; the fifth argument is 0.9 * 0.7 = 0.63.
        TimedRecoilAim temp = new TimedRecoilAim(mContext, renderer, Direction.east, tempscale, 0.9f * 0.7f, new Vector2(-3.5f, -0.67f), new Vector2(10.0f,-.67f));
        SceneGroup shootingTarget1 = new SceneGroup(tempscale, new Vector2(-3.5f, -0.67f), temp,
                makeKneeTarget(tempscale), SpriteType.st_normal);
        // The escape gets a zero start vector and heads west to x -10 at the group's y, away from
        // the leading actor's direction.
        shootingTarget1.addEscape(new SuitcaseWeapon(mContext, renderer, Direction.west, tempscale,
                1.2f, new Vector2(), new Vector2(-10.0f, -0.67f)));

        temp = new TimedRecoilAim(mContext, renderer, Direction.east, tempscale, 0.65f * 0.7f, new Vector2(-1.2f, -0.64f), new Vector2(10.0f,-.64f));
        SceneGroup shootingTarget2 = new SceneGroup(tempscale, new Vector2(-1.2f, -0.64f), temp,
                makeKneeTarget(tempscale), SpriteType.st_normal);
        shootingTarget2.addEscape(new SuitcaseWeapon(mContext, renderer, Direction.west, tempscale,
                0.8f, new Vector2(), new Vector2(-10.0f, -0.64f)));

        // Here the fifth argument is a plain 0.3f, and the escape below is a RobberEnemy going
        // east rather than a suitcase going west.
        temp = new TimedRecoilAim(mContext, renderer, Direction.east, tempscale, 0.3f, new Vector2(-0.6f, -0.58f), new Vector2(10.0f,-.58f));
        SceneGroup shootingTarget3 = new SceneGroup(tempscale, new Vector2(-0.6f, -0.58f), temp,
                makeKneeTarget(tempscale), SpriteType.st_normal);
        shootingTarget3.addEscape(new RobberEnemy(mContext, renderer, Direction.east, tempscale,
                1.0f, new Vector2(), new Vector2(10.0f, -.58f)));

        //jogging woman
        temp = new TimedRecoilAim(mContext, renderer, Direction.east, tempscale, 0.65f * 0.7f, new Vector2(-2.59f, -0.62f), new Vector2(10.0f,-.62f), SpriteType.st_woman);
        // The woman group uses st_woman for its leading actor, its fall, its escape and the group
        // itself, and falls with fallBack instead of knee.
        womanTarget = new SceneGroup(tempscale,
                new Vector2(-2.59f, -0.62f), temp,
                makeTarget(tempscale, SpriteType.st_woman, FallStyle.fallBack),
                SpriteType.st_woman);
        womanTarget.addEscape(new RobberEnemy(mContext, renderer, Direction.east, tempscale,
                0.85f, new Vector2(), new Vector2(10.0f, -.62f), SpriteType.st_woman));
        // Only the woman and kneeling groups get a setSpeed call, 1.2 here and 1.5 below.
        womanTarget.setSpeed(1.2f);

        temp = new TimedRecoilAim(mContext, renderer, Direction.east, tempscale, 0.65f * 0.7f, new Vector2(-2.45f, -0.62f), new Vector2(10.0f,-.62f));
        // Placed at x -2.45, close to the woman at -2.59, on the same y of -0.62.
        kneelingTarget = new SceneGroup(tempscale, new Vector2(-2.45f, -0.62f), temp,
                makeKneeTarget(tempscale), SpriteType.st_normal);
        kneelingTarget.addEscape(new SuitcaseWeapon(mContext, renderer, Direction.west, tempscale,
                0.85f, new Vector2(), new Vector2(-10.0f, -0.62f)));
        kneelingTarget.setSpeed(1.5f);

        // Group four is led by a RandomItemWeapon going west from x 1.4, so its escape goes east.
        RandomItemWeapon walk = new RandomItemWeapon(mContext, renderer, Direction.west, tempscale, 0.3f, new Vector2(1.4f,-.63f), new Vector2(-10.0f,-.63f));
        SceneGroup shootingTarget4 = new SceneGroup(tempscale, new Vector2(1.4f,-.63f), walk,
                makeKneeTarget(tempscale), SpriteType.st_normal);
        shootingTarget4.addEscape(new SuitcaseWeapon(mContext, renderer, Direction.east, tempscale,
                0.9f, new Vector2(), new Vector2(10.0f, -0.63f)));

        // Groups five to seven also start by heading west and escape east to x 10.
        temp = new TimedRecoilAim(mContext, renderer, Direction.west, tempscale, 0.8f * 0.7f, new Vector2(2.0f,-.65f), new Vector2(-10.0f,-.65f));
        SceneGroup shootingTarget5 = new SceneGroup(tempscale, new Vector2(2.0f,-0.65f), temp,
                makeKneeTarget(tempscale), SpriteType.st_normal);
        shootingTarget5.addEscape(new SuitcaseWeapon(mContext, renderer, Direction.east, tempscale,
                0.9f, new Vector2(), new Vector2(10.0f, -.65f)));

        temp = new TimedRecoilAim(mContext, renderer, Direction.west, tempscale, 0.73f * 0.7f, new Vector2(4.0f,-.6f), new Vector2(-10.0f,-.6f));
        SceneGroup shootingTarget6 = new SceneGroup(tempscale, new Vector2(4.0f, -0.6f), temp,
                makeKneeTarget(tempscale), SpriteType.st_normal);
        shootingTarget6.addEscape(new SuitcaseWeapon(mContext, renderer, Direction.east, tempscale,
                0.8f, new Vector2(), new Vector2(10.0f, -.6f)));

        temp = new TimedRecoilAim(mContext, renderer, Direction.west, tempscale, 0.65f * 0.7f, new Vector2(1f,-.66f), new Vector2(-10.0f,-.66f));
        SceneGroup shootingTarget7 = new SceneGroup(tempscale, new Vector2(1f,-0.66f), temp,
                makeKneeTarget(tempscale), SpriteType.st_normal);
        shootingTarget7.addEscape(new SuitcaseWeapon(mContext, renderer, Direction.east, tempscale,
                0.75f, new Vector2(), new Vector2(10.0f, -.66f)));

        // From here scales are speed * tempscale; with speed 1.0 this group uses 0.78 and
        // closeTarget uses 0.83.
        tempscale = 0.78f;
        WavingShot wave = new WavingShot(Direction.east, speed * tempscale, mContext, renderer, 0, speed * tempscale, 3000L);
        // The escape ends at y -0.34 - 0.2 = -0.54, below the group's own y.
        SceneGroup twoTarget = new SceneGroup(speed * tempscale, new Vector2(-0.7f, -0.34f), wave,
                makeKneeTarget(speed * tempscale), SpriteType.st_normal);
        twoTarget.addEscape(new RobberEnemy(mContext, renderer, Direction.east, speed * tempscale,
                0.71f, new Vector2(), new Vector2(10.0f, -.34f - 0.2f)));
        // The extra entities chain by their end points: from -0.7 a walk east to 1.55, a wave
        // facing west, then a walk from 1.55 back to -0.7.
        twoTarget.addEntity(new RandomItemWeapon(mContext, renderer, Direction.east, speed * tempscale, 0.3f,
                new Vector2(-0.7f, -0.34f), new Vector2(1.55f, -0.34f)));
        twoTarget.addEntity(new WavingShot(Direction.west, speed * tempscale, mContext, renderer, 0, speed * tempscale, 3000L));
        twoTarget.addEntity(new RandomItemWeapon(mContext, renderer, Direction.west, speed * tempscale, 0.3f,
                new Vector2(1.55f, -.34f), new Vector2(-0.7f, -.34f)));

        // closeTarget mirrors twoTarget: it starts at 1.2 facing west, walks to -0.9, waves east,
        // walks back to 1.2, and escapes west to (-10, -0.6).
        tempscale = 0.83f;
        wave = new WavingShot(Direction.west, speed * tempscale, mContext, renderer, 0, speed * tempscale, 3000L);
        SceneGroup closeTarget = new SceneGroup(speed * tempscale, new Vector2(1.2f, -.4f), wave,
                makeKneeTarget(speed * tempscale), SpriteType.st_normal);
        closeTarget.addEscape(new RobberEnemy(mContext, renderer, Direction.west, speed * tempscale,
                0.66f, new Vector2(), new Vector2(-10.0f, -.4f - 0.2f)));
        closeTarget.addEntity(new RandomItemWeapon(mContext, renderer, Direction.west, speed * tempscale, 0.24f,
                new Vector2(1.2f, -.4f), new Vector2(-0.9f, -.4f)));
        closeTarget.addEntity(new WavingShot(Direction.east, speed * tempscale, mContext, renderer, 0, speed * tempscale, 3000L));
        closeTarget.addEntity(new RandomItemWeapon(mContext, renderer, Direction.east, speed * tempscale, 0.24f,
                new Vector2(-0.9f, -.4f), new Vector2(1.2f, -.4f)));

        // targets and drawables get the same eleven groups in the same order.
        targets.addAll(Arrays.asList(
                twoTarget, closeTarget, shootingTarget3, shootingTarget6, womanTarget, kneelingTarget,
                shootingTarget4, shootingTarget2, shootingTarget5, shootingTarget7, shootingTarget1
        ));
        drawables.addAll(Arrays.asList(
                twoTarget, closeTarget, shootingTarget3, shootingTarget6, womanTarget, kneelingTarget,
                shootingTarget4, shootingTarget2, shootingTarget5, shootingTarget7, shootingTarget1
        ));
        // Only the kneeling man is listed as active, although the woman also counts in
        // isAchievementMet.
        activeTargets.addAll(Arrays.asList(
                kneelingTarget
        ));
        initialized = true;
    }

    /**
     * Every knee fall in this level comes from here, with the standard sprite.
     */
    private FallBehavior makeKneeTarget(float scale){
        return makeTarget(scale, SpriteType.st_normal, FallStyle.knee);
    }

    /**
     * All falls share the fixed false, true and 0 arguments; only style, scale and sprite vary.
     */
    private FallBehavior makeTarget(float scale, SpriteType type, FallStyle style){
        return new FallBehavior(style, false, true, mContext, renderer,
                0, scale, type);
    }

    public boolean isTutorial() {
        return false;
    }


    @Override
    public String getMessage() {
        // Returns the win text; getCaption below returns the lose text.
        return mContext.getString(R.string.level_jogging_win);
    }


    @Override
    public String getCaption() {
        return mContext.getString(R.string.level_jogging_lose);
    }

    @Override
    public String getHelpText() {
        return mContext.getString(R.string.level_jogging_tip);
    }

    @Override
    public String getMissionName() {
        return mContext.getString(R.string.level_jogging_mission_name);
    }

    @Override
    public String getPreviewText()
    {
        return mContext.getString(R.string.level_jogging_target_name);
    }

    @Override
    public String getLocalizedName()
    {
        // Returns the intel string, and getRewardText below returns the objective string.
        return mContext.getString(R.string.level_jogging_intel);
    }

    @Override
    public String getRewardText()
    {
        return mContext.getString(R.string.level_jogging_objective);
    }

    @Override
    public int getBackgroundId()
    {
        return R.drawable.park_1024;
    }

    @Override
    public boolean isRunning() {
        return initialized;
    }

    @Override
    public boolean isAchievementMet() {
        // True only while neither group is dead, so shooting either the woman or the kneeling man
        // fails the achievement.
        return !kneelingTarget.isDead()
                && !womanTarget.isDead();
    }
}
