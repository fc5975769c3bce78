/*
 * Builds a level of ten SceneGroup targets (psyHost, four groups tagged st_psy_woman and five
 * WavingShot groups), plus a PsyRadio that is only drawn. All of them go into the inherited
 * targets and drawables collections, with only psyHost put in activeTargets at the start. init
 * also creates a looping music player. release frees that player. isAchievementMet reads only the
 * four women, so init must run before it. The loaded flag lets isRunning report whether init has
 * reached its end.
 */
package com.oblalio.snipershooter.levels.missions3;

import android.content.Context;
import android.media.MediaPlayer;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.DualPsyRifle;
import com.oblalio.snipershooter.actors.DualPsyRifleMirrored;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.PsyRadio;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.AnalyticsManager;

import java.util.Arrays;

public class PsyLevel extends Level {

    /**
     * The four woman groups are kept as fields because isAchievementMet checks them after init.
     * The other groups live only in the inherited collections.
     */
    private SceneGroup psyHost, womanA, womanB, womanC, womanD;
    /**
     * Set at the very end of init, after the music block, so a music failure still leaves the
     * level running.
     */
    private boolean loaded = false;
    /**
     * Null until init runs. Each call to init replaces it with a new player.
     */
    private MediaPlayer musicPlayer;

    public PsyLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(PsyLevel.class));
    }

    @Override
    public void init(GameRenderer renderer) {
        super.init(renderer);
        Renderer scene = this.renderer;
        // Every group scales this base value by its own factor. For example, psyHost uses speed *
        // .9 * 1.4, which is 1.26 * speed.
        float correctedSpeed = speed * .9f;

        // Within each group in init, the actors, the fall behaviour, the escape and the SceneGroup
        // itself all get the same speed value. Keep them equal when tuning one group.
        DualPsyRifle dualmac = new DualPsyRifle(context, scene, Direction.south, correctedSpeed * 1.4f);
        FallBehavior fall1 = new FallBehavior(FallStyle.fallBack, false, true, context, scene, 0, correctedSpeed * 1.4f, SpriteType.st_psy);
        psyHost = new SceneGroup(correctedSpeed * 1.4f, new Vector2(.5f, -.42f), dualmac, fall1, SpriteType.st_psy);
        // The escape keeps the group's own y of -.42. Its second point has x 10, far beyond every
        // start x in this level, which span -.7 to 1.45.
        psyHost.addEscape(new RobberEnemy(context, scene, Direction.east, correctedSpeed * 1.4f, .69f, new Vector2(), new Vector2(10, -.42f), SpriteType.st_psy));
        // psyHost is drawn at 1.3 while the four women use 1.4.
        psyHost.setScale(1.3f);

        // Women A and D use the 1.27 factor, which is speed * 1.143. B and C use 1.14, which is
        // speed * 1.026. They start at x .9, .7, .3 and .1 on the shared y of -.42.
        DualPsyRifleMirrored dualmac2 = new DualPsyRifleMirrored(Direction.south, correctedSpeed * 1.27f, context, scene, 0, correctedSpeed * 1.27f);
        FallBehavior fall2 = new FallBehavior(FallStyle.fallBack, false, false, context, scene, 0, correctedSpeed * 1.27f, SpriteType.st_psy_woman);
        womanA = new SceneGroup(correctedSpeed * 1.27f, new Vector2(.9f, -.42f), dualmac2, fall2, SpriteType.st_psy_woman);
        // The escape y is nudged up by .02 here and in womanD (giving -.40), and by .04 for B and
        // C (giving -.38). This separates the four escape lines.
        womanA.addEscape(new RobberEnemy(context, scene, Direction.east, correctedSpeed * 1.27f, .55f, new Vector2(), new Vector2(10, -.42f + .02f), SpriteType.st_psy_woman));
        womanA.setScale(1.4f);

        DualPsyRifleMirrored dualmac3 = new DualPsyRifleMirrored(Direction.south, correctedSpeed * 1.14f, context, scene, 0, correctedSpeed * 1.14f);
        FallBehavior fall3 = new FallBehavior(FallStyle.fallBack, false, false, context, scene, 0, correctedSpeed * 1.14f, SpriteType.st_psy_woman);
        womanB = new SceneGroup(correctedSpeed * 1.14f, new Vector2(.7f, -.42f), dualmac3, fall3, SpriteType.st_psy_woman);
        womanB.addEscape(new RobberEnemy(context, scene, Direction.east, correctedSpeed * 1.14f, .64f, new Vector2(), new Vector2(10, -.42f + .04f), SpriteType.st_psy_woman));
        womanB.setScale(1.4f);

        DualPsyRifleMirrored dualmac4 = new DualPsyRifleMirrored(Direction.south, correctedSpeed * 1.14f, context, scene, 0, correctedSpeed * 1.14f);
        FallBehavior fall4 = new FallBehavior(FallStyle.fallBack, false, false, context, scene, 0, correctedSpeed * 1.14f, SpriteType.st_psy_woman);
        womanC = new SceneGroup(correctedSpeed * 1.14f, new Vector2(.3f, -.42f), dualmac4, fall4, SpriteType.st_psy_woman);
        womanC.addEscape(new RobberEnemy(context, scene, Direction.east, correctedSpeed * 1.14f, .6f, new Vector2(), new Vector2(10, -.42f + .04f), SpriteType.st_psy_woman));
        womanC.setScale(1.4f);

        DualPsyRifleMirrored dualmac5 = new DualPsyRifleMirrored(Direction.south, correctedSpeed * 1.27f, context, scene, 0, correctedSpeed * 1.27f);
        FallBehavior fall5 = new FallBehavior(FallStyle.fallBack, false, false, context, scene, 0, correctedSpeed * 1.27f, SpriteType.st_psy_woman);
        womanD = new SceneGroup(correctedSpeed * 1.27f, new Vector2(.1f, -.42f), dualmac5, fall5, SpriteType.st_psy_woman);
        womanD.addEscape(new RobberEnemy(context, scene, Direction.east, correctedSpeed * 1.27f, .75f, new Vector2(), new Vector2(10, -.42f + .02f), SpriteType.st_psy_woman));
        womanD.setScale(1.4f);

        // mw2 faces west from x 1.15, and its escape also heads west to x -10. mw3 and mw4 face
        // east and escape toward x 10.
        WavingShot mw2 = new WavingShot(Direction.west, correctedSpeed * 1.15f, context, scene, 0, correctedSpeed * 1.15f);
        FallBehavior fallmw2 = new FallBehavior(FallStyle.fallBack, false, true, context, scene, 0, correctedSpeed * 1.15f, SpriteType.st_normal);
        SceneGroup badGuyMw2 = new SceneGroup(correctedSpeed * 1.15f, new Vector2(1.15f, -.6f), mw2, fallmw2, SpriteType.st_normal);
        RobberEnemy r2 = new RobberEnemy(context, scene, Direction.west, correctedSpeed * 1.15f, .8f, new Vector2(), new Vector2(-10, -.6f));
        badGuyMw2.addEscape(r2);

        WavingShot mw3 = new WavingShot(Direction.east, correctedSpeed * 1.15f, context, scene, 0, correctedSpeed * 1.15f);
        FallBehavior fallmw3 = new FallBehavior(FallStyle.fallBack, false, true, context, scene, 0, correctedSpeed * 1.15f, SpriteType.st_normal);
        SceneGroup badGuyMw3 = new SceneGroup(correctedSpeed * 1.15f, new Vector2(-.25f, -.63f), mw3, fallmw3, SpriteType.st_normal);
        RobberEnemy r3 = new RobberEnemy(context, scene, Direction.east, correctedSpeed * 1.15f, .72f, new Vector2(), new Vector2(10, -.63f));
        badGuyMw3.addEscape(r3);

        WavingShot mw4 = new WavingShot(Direction.east, correctedSpeed * 1.05f, context, scene, 0, correctedSpeed * 1.05f);
        FallBehavior fallmw4 = new FallBehavior(FallStyle.fallBack, false, true, context, scene, 0, correctedSpeed * 1.05f, SpriteType.st_normal);
        SceneGroup badGuyMw4 = new SceneGroup(correctedSpeed * 1.05f, new Vector2( -.55f, -.5f), mw4, fallmw4, SpriteType.st_normal);
        RobberEnemy r4 = new RobberEnemy(context, scene, Direction.east, correctedSpeed * 1.05f, .76f, new Vector2(), new Vector2(10, -.5f));
        badGuyMw4.addEscape(r4);

        // badGuyMw5 faces west, but its escape, moving items and second shot all head east or come
        // back.
        WavingShot mw5 = new WavingShot(Direction.west, correctedSpeed * 0.78f, context, scene, 0, correctedSpeed * 0.78f, 200);
        FallBehavior fallmw5 = new FallBehavior(FallStyle.fallBack, false, true, context, scene, 0, correctedSpeed * 0.78f, SpriteType.st_normal);
        SceneGroup badGuyMw5 = new SceneGroup(correctedSpeed * 0.78f, new Vector2(-.7f, -.34f), mw5, fallmw5, SpriteType.st_normal);
        // The escape y is -.34 - .2, which is -.54, so it leaves lower than the group's start y of
        // -.34.
        RobberEnemy r5 = new RobberEnemy(context, scene, Direction.east, correctedSpeed * 0.78f, .71f, new Vector2(), new Vector2(10, -.34f-.2f));
        // This item runs from the group's start point (-.7, -.34) to (1.85, -.34). The item added
        // two lines below uses the same two points swapped, so it makes the return trip.
        RandomItemWeapon wakeup = new RandomItemWeapon(context, scene, Direction.east, correctedSpeed * 0.78f, .3f, new Vector2(-.7f, -.34f), new Vector2(1.85f, -.34f));
        badGuyMw5.addEscape(r5);
        // Entities are added in this order: the item outward, then a second WavingShot, then the
        // item back.
        badGuyMw5.addEntity(wakeup);
        badGuyMw5.addEntity(new WavingShot(Direction.east, correctedSpeed * 0.78f, context, scene, 0, correctedSpeed * 0.78f, 2000));
        badGuyMw5.addEntity(new RandomItemWeapon(context, scene, Direction.west, correctedSpeed * 0.78f, .3f, new Vector2(1.85f, -.34f), new Vector2(-.7f, -.34f)));


        // badGuyMw6 mirrors badGuyMw5 with every direction flipped. It starts at x 1.45, moves
        // items between 1.45 and -.9 with size .24 instead of .3, and its escape heads to x -10.
        WavingShot mw6 = new WavingShot(Direction.east, correctedSpeed * 0.78f, context, scene, 0, correctedSpeed * 0.78f, 200);
        FallBehavior fallmw6 = new FallBehavior(FallStyle.fallBack, false, true, context, scene, 0, correctedSpeed * 0.78f, SpriteType.st_normal);
        SceneGroup badGuyMw6 = new SceneGroup(correctedSpeed * 0.78f, new Vector2(1.45f, -.34f), mw6, fallmw6, SpriteType.st_normal);
        RobberEnemy r6 = new RobberEnemy(context, scene, Direction.west, correctedSpeed * 0.78f, .66f, new Vector2(), new Vector2(-10, -.34f-.2f));
        RandomItemWeapon wakeup2 = new RandomItemWeapon(context, scene, Direction.west, correctedSpeed * 0.78f, .24f, new Vector2(1.45f, -.34f), new Vector2(  -.9f, -.34f));
        badGuyMw6.addEscape(r6);
        badGuyMw6.addEntity(wakeup2);
        badGuyMw6.addEntity(new WavingShot(Direction.west, correctedSpeed * 0.78f, context, scene, 0, correctedSpeed * 0.78f, 2000));
        badGuyMw6.addEntity(new RandomItemWeapon(context, scene, Direction.east, correctedSpeed * 0.78f, .24f, new Vector2(-.9f, -.34f), new Vector2(1.45f, -.34f)));

        // The radio goes only into drawables, so it is drawn but never counted as a target.
        PsyRadio radio = new PsyRadio(context, scene, .15f, new Vector2(.43f, -.53f));
        targets.addAll(Arrays.asList(badGuyMw5, badGuyMw6, psyHost, womanA, womanB, womanC, womanD, badGuyMw4, badGuyMw2, badGuyMw3));

        // The radio is listed first, ahead of every target group.
        drawables.addAll(Arrays.asList(radio, badGuyMw5, badGuyMw6, psyHost, womanA, womanB, womanC, womanD, badGuyMw4, badGuyMw2, badGuyMw3));
        // Only psyHost is active at the start. The other nine groups sit in targets without being
        // active.
        activeTargets.addAll(Arrays.asList(psyHost));

        // Any earlier player is released before a new one is created, so calling init again
        // does not leave the old player allocated.
        try{
            if(musicPlayer!=null){
                musicPlayer.release();
            }
            // MediaPlayer.create returns null when it fails. The following setLooping call then
            // throws a NullPointerException, which the Exception branch logs.
            musicPlayer = MediaPlayer.create(context, R.raw.gangnamstyle);
            musicPlayer.setLooping(true);
            // The music setting is read only here. Looping is set even when playback is not
            // started.
            if(GameData.getInstance().getMusicSettings()){
                musicPlayer.start();
            }
        } catch(Exception e){
            AnalyticsManager.getInstance().logError("LevelPsyLoadMediaPlayer","mediaplayer load error", e);
        } catch(Error e){
            AnalyticsManager.getInstance().logError("LevelPsyLoadMediaPlayer","mediaplayer load error", e);
        }
        loaded = true;
    }

    @Override
    public Vector2 createDefaultOffset() {
        // The camera starts lowered by .4 and, from getZoom, shows the scene at 1.4.
        return new Vector2(0, -.4f);
    }

    @Override
    public float getZoom() {
        return 1.4f;
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.park_1024;
    }

    @Override
    public int getTargetIconId() {
        return R.drawable.briefing_psy;
    }

    /**
     * Only valid after init, because before that the four woman fields are null.
     */
    @Override
    public boolean isAchievementMet() {
        // More than two of the four women must be down.
        int countdead = 0;
        if(!womanA.isAlive()) countdead++;
        if(!womanB.isAlive()) countdead++;
        if(!womanC.isAlive()) countdead++;
        if(!womanD.isAlive()) countdead++;
        // Three or four downed women pass, two do not. For example, A, B and C down gives 3 > 2,
        // which is true. psyHost's state plays no part.
        return countdead > 2;
    }

    @Override
    public boolean isRunning() {
        // Stays false until init has built every group.
        return loaded;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_psy_win);
    }

    @Override
    public String getCaption() {
        // Returns the same lose string as getSubtitle.
        return context.getString(R.string.level_psy_lose);
    }

    @Override
    public String getHelpText() {
        return context.getString(R.string.level_psy_tip);
    }

    @Override
    public String getSubtitle() {
        return context.getString(R.string.level_psy_lose);
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_psy_mission_name);
    }

    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_psy_target_name);
    }

    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_psy_intel);
    }

    @Override
    public String getRewardText() {
        return context.getString(R.string.level_psy_objective);
    }

    /**
     * This always releases the player. A released MediaPlayer cannot be started again, so
     * music only returns when init creates a new one. If no player exists, the resulting
     * exception is logged and nothing else happens.
     */
    @Override
    public void release() {
        // The base cleanup runs first, so a failure in the player release below cannot skip it.
        super.release();
        try{
            musicPlayer.release();
        }
        catch(Exception e){
            AnalyticsManager.getInstance().logError("LevelPsyReleaseMediaPlayer","mediaplayer release error", e);
        }
        catch(Error e){
            // Errors are logged the same way as exceptions, so release never throws from the
            // player step.
            AnalyticsManager.getInstance().logError("LevelPsyReleaseMediaPlayer","mediaplayer release error", e);
        }
    }
}
