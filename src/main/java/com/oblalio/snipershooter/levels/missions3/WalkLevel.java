/*
 * Runs a level with a single walking target that starts at x -1.95 and carries an item and an
 * escape along the line y -.6. updateTargets clears its invulnerable flag once it is past x 0.05.
 * isAchievementMet needs it downed past that same line. hasTargetOutOfBounds reports it off screen
 * only after game time exceeds 2000. walker is null until init, so updateTargets,
 * hasTargetOutOfBounds and isAchievementMet all need init to have run first.
 */
package com.oblalio.snipershooter.levels.missions3;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.MovingEntity;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.ArrayList;
import java.util.List;

public class WalkLevel extends Level {

    private boolean loaded = false;
    private SceneGroup walker;
    public WalkLevel(Context context) {
        super(context, AchievementManager.getInstance().getAchievement(WalkLevel.class));
    }

    @Override
    public float getZoom() {
        return 1.5f;
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0, -.7f);
    }

    @Override
    public void updateTargets(long elapsedTime, long totalGameTime) {
        super.updateTargets(elapsedTime, totalGameTime);
        // Once the walker has passed the centre while still alive, the flag is cleared.
        if(walker.body.position.x>0.05f && walker.isAlive())
            walker.setInvulnerable(false);
    }

    @Override
    public boolean hasTargetOutOfBounds(long elapsedTime, long totalGameTime) {
        // The time check keeps this false early on, even though the walker begins at x -1.95 and
        // may be off screen then.
        return host.getGameTime() > 2000 && this.isTargetOffscreen(walker);
    }

    @Override
    public void init(GameRenderer renderer) {
        super.init(renderer);
        Renderer scene = this.renderer;
        FallBehavior fall1 = new FallBehavior(FallStyle.knee, true, true, context, scene, 0,speed, SpriteType.st_normal);
        List<MovingEntity> weapons = new ArrayList<MovingEntity>();
        // The item and the escape both run from the walker's start point (-1.95, -.6) to x 10 at
        // the fixed speed .4. The walker itself uses the level's speed.
        weapons.add(new RandomItemWeapon(context, scene, Direction.east, .4f, .3f, new Vector2(-1.95f, -.6f), new Vector2(10, -.6f)));
        List<MovingEntity> items = new ArrayList<MovingEntity>();
        items.add(new RobberEnemy(context, scene, Direction.east, .4f, 1.5f, new Vector2(-1.95f, -.6f), new Vector2(10, -.6f)));

        // The walker goes into drawables, targets and activeTargets, so it is active from the
        // start.
        walker = new SceneGroup(speed, new Vector2(-1.95f, -.6f),weapons, items, 0, fall1, SpriteType.st_normal);
        drawables.add(walker);
        targets.add(walker);
        activeTargets.add(walker);

        loaded = true;
    }

    @Override
    public boolean isRunning() {
        return loaded;
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.level_walk_win_comment);
    }

    @Override
    public String getCaption() {
        return context.getString(R.string.level_walk_fail_message);
    }

    @Override
    public String getSubtitle() {
        return context.getString(R.string.level_walk_fail_message);
    }

    @Override
    public boolean isAchievementMet() {
        // Uses the same 0.05 threshold as updateTargets. A walker downed at x 0.02 gives false,
        // and one downed at x 0.3 gives true.
        return !walker.isAlive() && walker.body.position.x>0.05f;
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.graffitti_1024;
    }

    @Override
    public String getHelpText() {
        return context.getString(R.string.level_walk_fail_tip);
    }

    @Override
    public String getMissionName() {
        return context.getString(R.string.level_walk_mission_name);
    }

    @Override
    public String getPreviewText() {
        return context.getString(R.string.level_walk_target_name);
    }

    @Override
    public String getLocalizedName() {
        return context.getString(R.string.level_walk_intel);
    }

    @Override
    public String getRewardText() {
        return context.getString(R.string.level_walk_objective);
    }
}
