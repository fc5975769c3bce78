/*
 * Sets up a single-lane scene in which two robbers head east among seven east-bound and eight
 * west-bound guards, and supplies the Level base class with its texts, backdrop, zoom and end
 * checks. init builds all seventeen groups, registers every one as a target and a drawable, marks
 * only the two robbers as active targets, and then sets levelReady, which isRunning reports.
 * hasTargetOutOfBounds watches only the robbers. isAchievementMet combines the base result with a
 * latched flag that records whether robberLeft fell while robberRight was still alive. init must
 * run before hasTargetOutOfBounds or isAchievementMet, because both dereference groups that init
 * assigns.
 */
package com.oblalio.snipershooter.levels.easter;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

/**
 * Escort scene on a single lane. Two robbers and fifteen guards move along it, but only the
 * robbers go into activeTargets. Winning also depends on the order the robbers are defeated in
 * (see isAchievementMet).
 */
public class EasterRobbersLevel extends Level {

    /* SCENES */
    /* Targets */
    private SceneGroup robberLeft;
    /**
     * Built right after robberLeft, half a unit further west (-4 against -3.5) and with 0.7
     * instead of 0.75 as its fifth build argument; isAchievementMet needs it alive at the moment
     * robberLeft is found dead.
     */
    private SceneGroup robberRight;

    /**
     * West-bound guards, built with westSpeed and Direction.west; they are targets and drawables
     * but are never added to activeTargets.
     */
    private SceneGroup westGuardA;
    private SceneGroup westGuardB;
    private SceneGroup westGuardC;
    private SceneGroup westGuardD;
    private SceneGroup westGuardE;
    private SceneGroup westGuardF;
    private SceneGroup westGuardG;
    private SceneGroup westGuardH;

    /**
     * East-bound guards, moving the same way as the robbers; like the west-bound ones they are
     * only targets and drawables.
     */
    private SceneGroup eastGuardA;
    private SceneGroup eastGuardB;
    private SceneGroup eastGuardC;
    private SceneGroup eastGuardD;
    private SceneGroup eastGuardE;
    private SceneGroup eastGuardF;
    private SceneGroup eastGuardG;

    /**
     * Set to true in isAchievementMet the first time a call sees robberLeft dead and robberRight
     * alive; only init sets it back to false, so robberRight dying later does not undo it.
     */
    private boolean robberOneDefeated;

    /**
     * Stays false until init has built and registered every group; isRunning returns it.
     */
    private boolean levelReady = false;

    public EasterRobbersLevel(Context context) {
        // Fetches this class's achievement from the shared AchievementManager instance and passes
        // it to Level.
        super(context, AchievementManager.getInstance().getAchievement(EasterRobbersLevel.class));
    }

    @Override
    public float getZoom() {
        return 1.2f;
    }

    @Override
    public Vector2 createDefaultOffset() {
        // Shifts the view 0.2 vertically with no horizontal shift.
        return new Vector2(0f, 0.2f);
    }

    @Override
	public void init(GameRenderer renderer) {
        super.init(renderer);

        // Reset on each init so a later run does not inherit the order flag from an earlier one.
        robberOneDefeated = false;

        // Every group is built with this time scale; with speed 1.0 it is 1.2, with speed 0.5 it
        // is 0.6.
        float timeScale = 1.2f * this.speed;

        // Reused for every start position through set instead of allocating one Vector2 per group.
        Vector2 scratch = new Vector2();
        // lane1 is both the y of every start position and the y component of the speed vector, so
        // every group is placed on the same line.
        float lane1 = 0.33f;
        Vector2 eastSpeed = new Vector2(10f, lane1);

        // The robbers are built with buildPair and FallStyle.knee, while every guard uses
        // buildStaggered with FallStyle.fallBack.
        this.robberLeft = SceneGroup.buildPair(
                scratch.set(-3.5f, lane1),
                eastSpeed, Direction.east,
                timeScale, 0.75f,
                FallStyle.knee, false, false,
                this.context, this.renderer,
                SpriteType.st_easter_robber);

        // setSpeed(1.2f) is applied only to the two robbers; the guards keep whatever speed their
        // build call gives them.
        this.robberLeft.setSpeed(1.2f);

        this.robberRight = SceneGroup.buildPair(
                scratch.set(-4f, lane1),
                eastSpeed, Direction.east,
                timeScale, 0.7f,
                FallStyle.knee, false, false,
                this.context, this.renderer,
                SpriteType.st_easter_robber);

        this.robberRight.setSpeed(1.2f);

        // Six of the seven east-bound guards start east of both robbers (x from -3.0 to 1.4);
        // eastGuardG at -3.9 starts between robberRight at -4 and robberLeft at -3.5.
        this.eastGuardA = SceneGroup.buildStaggered(
                scratch.set(1.4f, lane1),
                eastSpeed, Direction.east,
                timeScale, 0.19f,
                eastSpeed, Direction.east,
                0.8f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.eastGuardB = SceneGroup.buildStaggered(
                scratch.set(-3.0f, lane1),
                eastSpeed, Direction.east,
                timeScale, 0.23f,
                eastSpeed, Direction.east,
                0.9f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.eastGuardC = SceneGroup.buildStaggered(
                scratch.set(0.4f, lane1),
                eastSpeed, Direction.east,
                timeScale, 0.19f,
                eastSpeed, Direction.east,
                0.8f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.eastGuardD = SceneGroup.buildStaggered(
                scratch.set(-2.3f, lane1),
                eastSpeed, Direction.east,
                timeScale, 0.2f,
                eastSpeed, Direction.east,
                0.7f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.eastGuardE = SceneGroup.buildStaggered(
                scratch.set(-1.3f, lane1),
                eastSpeed, Direction.east,
                timeScale, 0.22f,
                eastSpeed, Direction.east,
                0.8f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.eastGuardF = SceneGroup.buildStaggered(
                scratch.set(-0.5f, lane1),
                eastSpeed, Direction.east,
                timeScale, 0.2f,
                eastSpeed, Direction.east,
                0.7f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.eastGuardG = SceneGroup.buildStaggered(
                scratch.set(-3.9f, lane1),
                eastSpeed, Direction.east,
                timeScale, 0.17f,
                eastSpeed, Direction.east,
                0.8f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        // the west-bound guards reuse the same speed vector, turned around
        Vector2 westSpeed = eastSpeed.set(-10f, lane1);

        // The west-bound guards start between x -1.6 and 4.3, all east of both robbers, and move
        // toward them.
        this.westGuardA = SceneGroup.buildStaggered(
                scratch.set(1.1f, lane1),
                westSpeed, Direction.west,
                timeScale, 0.18f,
                westSpeed, Direction.west,
                0.7f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.westGuardB = SceneGroup.buildStaggered(
                scratch.set(2.1f, lane1),
                westSpeed, Direction.west,
                timeScale, 0.23f,
                westSpeed, Direction.west,
                0.9f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.westGuardC = SceneGroup.buildStaggered(
                scratch.set(0.2f, lane1),
                westSpeed, Direction.west,
                timeScale, 0.2f,
                westSpeed, Direction.west,
                0.8f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.westGuardD = SceneGroup.buildStaggered(
                scratch.set(2.9f, lane1),
                westSpeed, Direction.west,
                timeScale, 0.21f,
                westSpeed, Direction.west,
                0.9f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.westGuardE = SceneGroup.buildStaggered(
                scratch.set(-0.7f, lane1),
                westSpeed, Direction.west,
                timeScale, 0.23f,
                westSpeed, Direction.west,
                0.8f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.westGuardF = SceneGroup.buildStaggered(
                scratch.set(-1.6f, lane1),
                westSpeed, Direction.west,
                timeScale, 0.26f,
                westSpeed, Direction.west,
                0.9f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.westGuardG = SceneGroup.buildStaggered(
                scratch.set(3.8f, lane1),
                westSpeed, Direction.west,
                timeScale, 0.2f,
                westSpeed, Direction.west,
                0.8f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        this.westGuardH = SceneGroup.buildStaggered(
                scratch.set(4.3f, lane1),
                westSpeed, Direction.west,
                timeScale, 0.23f,
                westSpeed, Direction.west,
                0.8f, FallStyle.fallBack,
                false, false,
                this.context, this.renderer,
                SpriteType.st_normal);

        // Seventeen groups in total: two robbers, seven east-bound guards and eight west-bound
        // guards, with the robbers listed first.
        this.targets.addAll(Arrays.asList(
                this.robberLeft, this.robberRight,
                this.eastGuardA, this.eastGuardB, this.eastGuardC,
                this.eastGuardD, this.eastGuardE, this.eastGuardF,
                this.eastGuardG,
                this.westGuardA, this.westGuardB, this.westGuardC,
                this.westGuardD, this.westGuardE, this.westGuardF,
                this.westGuardG, this.westGuardH));

        // drawables receives every target, guards included, so the guards are drawn even though
        // they are never active.
        this.drawables.addAll(this.targets);

        // Only these two groups are active targets; the guards remain in targets without being
        // added here.
        this.activeTargets.addAll(Arrays.asList(this.robberLeft, this.robberRight));

        // Set last, so isRunning reports true only after all three lists are filled.
        this.levelReady = true;
	}

	@Override
	public String getMessage() {
		// Resource pairing: getMessage gives the win text, getCaption the lose text, getMissionName the
		// mission name, getPreviewText the target name, getLocalizedName the intel text and
		// getRewardText the objective.
		return context.getString(R.string.level_easter_robbers_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_easter_robbers_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_easter_robbers_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_easter_robbers_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_easter_robbers_target_name);
	}

    @Override
    public String getLocalizedName() {
        return this.context.getString(R.string.level_easter_robbers_intel);
    }

    @Override
    public String getRewardText() {
        return this.context.getString(R.string.level_easter_robbers_objective);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.bridge_1024;
    }

    @Override
    public int getExtraFrameId() {
        // bridge_1024 is the backdrop; this supplies the separate layered image,
        // bridge_layers_1024.
        return R.drawable.bridge_layers_1024;
    }

	@Override
	public boolean isRunning() {
		return this.levelReady;
	}

    @Override
    public boolean isAchievementMet() {
        // Example: a call that sees robberLeft dead and robberRight alive sets the flag. If both
        // robbers are already dead by the first call that sees robberLeft dead, the flag stays
        // false and the achievement cannot be earned.
        if (!this.robberOneDefeated && this.robberLeft.isDead() && !this.robberRight.isDead()) {
            this.robberOneDefeated = true;
        }
        // Both conditions are required: a win result from the base class and the latched order
        // flag. A win in which robberRight fell first returns false.
        return (this.result == LevelResult.r_win && this.robberOneDefeated);
    }

    @Override
    public boolean hasTargetOutOfBounds(long now, long lastFrame) {
        // Only the two robbers are checked; a guard crossing the right edge never triggers this.
        return isPastRightEdge(this.robberLeft) || isPastRightEdge(this.robberRight);
    }
}
