/*
 * Draws the end-of-level figure and its overlay effects at a fixed spot, choosing them from the
 * LevelResult passed to each onOutcome call. Each overlay is gated by its own ElapsedTimer:
 * playWhenElapsed adds the passed time to the timer and draws only once the total exceeds a
 * per-effect delay, so overlays start staggered. The overlay anchors are computed once in the
 * constructor from origin and scale. The offset overrides feed SceneObject's placement of the two
 * side sprites.
 */
package com.oblalio.snipershooter.endgame;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.enemy.BloodGroundSprite;
import com.oblalio.snipershooter.enemy.DyingHostageAndMenacerAnimation;
import com.oblalio.snipershooter.enemy.DyingHostageByPlayerAnimation;
import com.oblalio.snipershooter.enemy.DyingHostageSprite;
import com.oblalio.snipershooter.enemy.DyingMenacerAnimation;
import com.oblalio.snipershooter.enemy.MenacingHostageSprite;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.enemy.TripleHurtTarget;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;

public class EndgameEffects extends SceneObject {
    /**
     * trailRight runs on secondaryLoseTimer in both playPenaltyStart and playFailEnding, so time
     * added on either path counts toward both, and no method here resets any timer.
     */
    private ElapsedTimer fadeInTimer;
    private ElapsedTimer winTimer;
    private ElapsedTimer loseTimer;
    private ElapsedTimer secondaryLoseTimer;
    private ElapsedTimer exitTimer;
    private long idleTime;
    /**
     * -1 until setStartTime is called; onOutcome treats only values above 0 as set.
     */
    private long triggerTime;
    private DyingHostageSprite loseEffect;
    private MenacingHostageSprite defaultEffect;
    private DyingHostageByPlayerAnimation killedInnocentEffect;
    private DyingHostageAndMenacerAnimation innocentWithCriminalEffect;
    private DyingMenacerAnimation winEffect;
    private BloodGroundSprite flashEffect;
    private BloodGroundSprite smokeEffect;
    private TripleHurtTarget trailLeft;
    private TripleHurtTarget trailRight;
    private Vector2 leftAnchor;
    private Vector2 centerAnchor;
    private Vector2 rightAnchor;
    private Vector2 trailAnchor;

    public EndgameEffects(final Vector2 position, final float size, final SceneGroup leftSprite, final SceneGroup rightSprite, final Context context, final Renderer renderer) {
        super(position, size, leftSprite, rightSprite);
        this.fadeInTimer = new ElapsedTimer(this);
        this.winTimer = new ElapsedTimer(this);
        this.loseTimer = new ElapsedTimer(this);
        this.secondaryLoseTimer = new ElapsedTimer(this);
        this.exitTimer = new ElapsedTimer(this);
        this.triggerTime = -1L;
        this.defaultEffect = new MenacingHostageSprite(context, renderer, this.scale, 0L);
        this.loseEffect = new DyingHostageSprite(context, renderer, this.scale, 0L);
        this.killedInnocentEffect = new DyingHostageByPlayerAnimation(context, renderer, this.scale, 0L);
        this.innocentWithCriminalEffect = new DyingHostageAndMenacerAnimation(context, renderer, this.scale, 0L);
        this.winEffect = new DyingMenacerAnimation(context, renderer, this.scale, 0L);
        // Overlays are scaled relative to the figure: 0.8 of scale for the blood sprites and 0.5
        // for the trails.
        this.flashEffect = new BloodGroundSprite(context, renderer, 0.8f * this.scale, 0L);
        this.smokeEffect = new BloodGroundSprite(context, renderer, 0.8f * this.scale, 0L);
        this.trailLeft = new TripleHurtTarget(context, renderer, 0.5f * this.scale, 0L);
        this.trailRight = new TripleHurtTarget(context, renderer, 0.5f * this.scale, 0L);
        // With origin (1.0, 0.5) and scale 1, this gives left (0.9, 0.23), center (1.0, 0.3),
        // right (1.0, 0.6) and trail (1.01, 0.62); only left and center move with scale.
        this.leftAnchor = new Vector2(this.origin.x - 0.1f, this.origin.y - 0.07f - 0.2f * this.scale);
        this.centerAnchor = new Vector2(this.origin.x, this.origin.y - 0.2f * this.scale);
        this.rightAnchor = new Vector2(this.origin.x, this.origin.y + 0.1f);
        this.trailAnchor = new Vector2(this.origin.x + 0.01f, this.origin.y + 0.02f + 0.1f);
        this.fadeInTimer = new ElapsedTimer(this);
        this.winTimer = new ElapsedTimer(this);
        this.loseTimer = new ElapsedTimer(this);
        this.secondaryLoseTimer = new ElapsedTimer(this);
        this.exitTimer = new ElapsedTimer(this);
    }

    // Accumulates the frame time and draws the animation once the delay has passed.
    private void playWhenElapsed(final SpriteAnimation animation, final Vector2 position, final long delta, final long delay, final ElapsedTimer timer) {
        timer.addElapsed(delta);
        // The comparison is strict. With delay 1800 and 16 per call, the total first exceeds it at
        // 1808, on the 113th call. With delay 0, a first call with zero time draws nothing.
        if (timer.getElapsed() > delay) {
            animation.draw(position, Direction.south, delta);
        }
    }

    public void setStartTime(final long startTime) {
        this.triggerTime = startTime;
    }

    @Override
    public Vector2 getUpperOffset() {
        // Both overrides reuse the one anchorPoint vector, so each call overwrites the last
        // result, which SceneObject copies into workPoint at once. They run from the superclass
        // constructor, so they may touch only inherited state.
        return this.anchorPoint.set(-0.1f, 0.25f);
    }

    @Override
    public Vector2 getLowerOffset() {
        return this.anchorPoint.set(0.0f, 0.2f);
    }

    /**
     * The time argument is both the animation time passed to draw and the amount added to every
     * gated timer on each call. Results not tested here draw nothing.
     */
    public void onOutcome(final LevelResult levelResult, final long time) {
        if (levelResult == LevelResult.r_unknown) {
            this.idleTime = 0L;
            // A trigger time of 0, or the initial -1, keeps the default figure drawn.
            if (this.triggerTime > 0L) {
                this.playPenaltyStart(time);
            } else {
                this.defaultEffect.draw(this.origin, Direction.south, time);
            }
        } else if (levelResult == LevelResult.r_lose_innocentWasKilledByCriminal || levelResult == LevelResult.r_lose_innocentWasKilled || levelResult == LevelResult.r_lose_timeElapsed) {
            this.playFailEnding(time);
            this.loseEffect.draw(this.origin, Direction.south, time);
        } else if (levelResult == LevelResult.r_lose_killedInnocent) {
            this.playPenaltyStart(time);
            this.killedInnocentEffect.draw(this.origin, Direction.south, time);
        } else if (levelResult == LevelResult.r_lose_innocentWasKilledWithCriminal) {
            // This result plays both the transition and the penalty overlays, so each call
            // advances four timers.
            this.playTransition(time);
            this.playPenaltyStart(time);
            this.innocentWithCriminalEffect.draw(this.origin, Direction.south, time);
        } else if (levelResult == LevelResult.r_win) {
            this.playTransition(time);
            this.winEffect.draw(this.origin, Direction.south, time);
        }
    }

    public void playPenaltyStart(final long time) {
        // smokeEffect waits 1800 here but 1950 on the fail path, each with its own timer, and
        // trailRight starts at once.
        this.playWhenElapsed(this.smokeEffect, this.leftAnchor, time, 1800L, this.fadeInTimer);
        this.playWhenElapsed(this.trailRight, this.rightAnchor, time, 0L, this.secondaryLoseTimer);
    }

    public void playFailEnding(final long time) {
        this.playWhenElapsed(this.smokeEffect, this.leftAnchor, time, 1950L, this.loseTimer);
        this.playWhenElapsed(this.trailRight, this.rightAnchor, time, 450L, this.secondaryLoseTimer);
    }

    public void playTransition(final long time) {
        // flashEffect appears at the center after 900, and trailLeft appears at trailAnchor from
        // the first call with positive time.
        this.playWhenElapsed(this.flashEffect, this.centerAnchor, time, 900L, this.winTimer);
        this.playWhenElapsed(this.trailLeft, this.trailAnchor, time, 0L, this.exitTimer);
    }
}
