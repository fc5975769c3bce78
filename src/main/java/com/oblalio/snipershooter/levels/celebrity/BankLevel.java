/*
 * Runs a level with two scene groups, a criminal and an innocent, and decides the result from
 * which of them is dead or from elapsed time. init builds both groups and an EndgameEffects scorer
 * that holds them, and sets the initialized flag last; updateScene draws nothing until that flag
 * is set. Each updateScene call draws the frame, passes the current result to the scorer and
 * checks for a timeout. Once a result is set, it reports a win or a loss to the host. A timeout
 * also schedules BankTimeoutTask, which plays a revolver sound 400 ms later on the Timer's thread.
 */
package com.oblalio.snipershooter.levels.celebrity;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.endgame.EndgameEffects;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Timer;

public class BankLevel extends Level {

    /**
     * Receives the result on every frame through onOutcome, and a start time once the result is
     * decided; it is built with references to both groups.
     */
    private EndgameEffects scorer;
    private SceneGroup innocent;
    private SceneGroup criminal;
    /**
     * Set only at the end of init; isRunning returns it.
     */
    private boolean initialized = false;

    public BankLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(BankLevel.class));
    }

    @Override
    public void init(GameRenderer gameRenderer) {
        super.init(gameRenderer);
        // Both groups use the same 0.405 factor that the scorer also receives.
        criminal = SceneGroup.createDefault(0.405f);
        innocent = SceneGroup.createDefault(0.405f);
        scorer = new EndgameEffects(new Vector2(0, - 0.450f), 0.405f, innocent, criminal, context, renderer);
        this.targets.add(criminal);
        this.targets.add(innocent);

        // Only the innocent group is active, so the aiming loop in updateScene draws its crosshair
        // over the innocent and not over the criminal.
        this.activeTargets.add(innocent);

        this.drawables.add(criminal);
        this.drawables.add(innocent);

        initialized = true;
    }

    @Override
    public void checkEscapeLose(long time, long elapsed) {
        if(result == LevelResult.r_unknown) {
            // This runs only while the result is undecided. Once elapsed passes 5000, the result
            // becomes r_lose_timeElapsed in the same call, so later calls skip the block and the
            // timer is scheduled once.
            if(elapsed > 5000) {
                // A new java.util.Timer runs BankTimeoutTask after 400 ms on its own thread, not
                // on the caller's.
                new Timer().schedule(new BankTimeoutTask(this), 400);
                this.result = LevelResult.r_lose_timeElapsed;
                scorer.initStartTime(elapsed);
            }
        }
    }

    @Override
    public void checkLoseCondition(long time) {
        // This only runs while the result is undecided, and the first call always settles it. Both
        // dead gives r_lose_innocentWasKilledWithCriminal. Only the innocent dead gives
        // r_lose_killedInnocent. Only the criminal dead gives r_win. Neither dead gives
        // r_lose_innocentWasKilledByCriminal.
        if(result == LevelResult.r_unknown) {
            if(innocent.isDead()) {
                if(criminal.isDead()) {
                    scorer.setStartTime(time);
                    innocent.setDead(true);
                    this.result = LevelResult.r_lose_innocentWasKilledWithCriminal;
                    scorer.initStartTime(time);
                } else {
                    this.result = LevelResult.r_lose_killedInnocent;
                    scorer.initStartTime(time);
                }
            } else if(criminal.isDead()) {
                this.result = LevelResult.r_win;
                scorer.initStartTime(time);
            } else {
                this.result = LevelResult.r_lose_innocentWasKilledByCriminal;
                scorer.initStartTime(time);
            }
        }
    }

    @Override
    public boolean missedShot() {
        return false;
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.bank_1024;
    }

    @Override
    public boolean isRunning() {
        return initialized;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_bank_win);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return context.getString(R.string.level_bank_target_escaped);
    }

    @Override
    public String getInnocentMessage() {
        return context.getString(R.string.level_bank_innocent_was_killed);
    }

    @Override
    public String getHintText() {
        return context.getString(R.string.level_bank_innocent_and_criminal_killed);
    }

    @Override
    public String getInnocentWarning() {
        return context.getString(R.string.level_bank_user_killed_innocent);
    }

    @Override
    public String getFooter() {
        return context.getString(R.string.level_bank_innocent_killed_by_criminal);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_bank_target_escaped);
    }

    @Override
    public String getHelpText() {
        // The first tip follows a timeout loss; every other result, including a win, gets the
        // second.
        if(result == LevelResult.r_lose_timeElapsed)
        {
            return context.getString(R.string.level_bank_tip_1);
        }
        else {
            return context.getString(R.string.level_bank_tip_2);
        }
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_bank_mission_name);
    }

    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_bank_target_name);
    }

    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_bank_intel);
    }

    @Override
    public String getRewardText() {
        return context.getString(R.string.level_bank_mission_objective);
    }

    @Override
    public float getZoom() {
        return 1.6f;
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(-0.5f, 0.6f);
    }

    /**
     * BankTimeoutTask calls this on the Timer's thread, 400 ms after the timeout loss is set.
     */
    final void onTimeout() {
        SoundManager.getInstance().playRevolver();
    }

    @Override
    public void updateScene(long time, long elapsed) {
        if(initialized) {
            drawBackground(time, elapsed);
            // The scorer receives the result, including r_unknown, before the timeout check below
            // can change it in this same call.
            scorer.onOutcome(result, time);
            this.checkEscapeLose(time, elapsed);

            if (aiming) {
                for (Actor a : this.activeTargets) {
                    if (a.isAlive()) {
                        // The crosshair goes at the body position minus the aim point scaled by
                        // the level offsets. It is passed 4.5 times the target's scale, and dead
                        // targets get no crosshair.
                        aimOffset.set(a.body.position.x - aimX * getOffsetX(), a.body.position.y - aimY * getOffsetY());
                        crosshair.draw(aimOffset, a.getScale() * 4.5f, elapsed);
                    }
                }
            }
            this.drawWindowFrame();
            this.checkFinish();
        }
        // This block sits outside the initialized check. Once a result is decided, it calls
        // notifyWin or notifyLose on every call.
        if(this.result != LevelResult.r_unknown) {
            if(this.result == LevelResult.r_win) {
                this.notifyWin(this.host);
            } else {
                this.notifyLose(this.host);
            }
        }
    }

    @Override
    public long getDueTime() {
        return 2900;
    }

    @Override
    public boolean allowsRetry() {
        return true;
    }

    @Override
    public boolean isAchievementMet() {
        // Met only when neither the criminal nor the innocent is dead at the time of the check.
        return !criminal.isDead() && !innocent.isDead();
    }
}
