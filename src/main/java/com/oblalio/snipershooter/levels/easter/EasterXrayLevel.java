/*
 * Runs a suitcase scene in which six chained groups start moving east along one lane and change
 * sprite while inside a horizontal x-ray window; only suitcaseC is the active target. init loads
 * two mask textures for drawObjective, builds and enables the groups, registers them as targets
 * and drawables, and then sets levelReady. Each updateTargets call sets sprite and highlight from
 * x position, replays death animations while any suitcase is alive, and then runs the base update.
 * The end checks look at suitcaseC and at how many suitcases are still alive, and adjustWeapon
 * limits the weapon to five accepted classes.
 */
package com.oblalio.snipershooter.levels.easter;

import android.content.Context;
import android.content.res.Resources;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.BigBabyWeapon;
import com.oblalio.snipershooter.projectiles.PsychoSniperWeapon;
import com.oblalio.snipershooter.projectiles.ShotgunSniperWeapon;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.SuperRifleWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.Arrays;
import java.util.LinkedList;

public class EasterXrayLevel extends Level {

    // horizontal range of the x-ray view
    private static final double RED_HIGHLIGHT_MIN = -0.35;
    /**
     * Both bounds are exclusive in updateTargets, so a suitcase at exactly x = -0.35 or x = 0.45
     * counts as outside.
     */
    private static final double RED_HIGHLIGHT_MAX = 0.45;

    /* SCENES */
    /* Targets */
    private SceneGroup suitcaseA;
    /**
     * The start x values run from -1.80 (suitcaseA) to -2.75 (suitcaseF), all below
     * RED_HIGHLIGHT_MIN, so each suitcase must cross it before its sprite changes.
     */
    private SceneGroup suitcaseB;
    private SceneGroup suitcaseC;
    private SceneGroup suitcaseD;
    private SceneGroup suitcaseE;
    private SceneGroup suitcaseF;

    /* Objective */
    private Texture xrayMask;
    /**
     * Drawn over xrayMask, with overlayTint, in drawObjective.
     */
    private Texture xrayMaskAlt;
    /**
     * White tint whose fourth component is 0.5, used only for the second mask layer.
     */
    private final Color overlayTint = new Color(1f, 1f, 1f, 0.5f);

    /**
     * False until init completes; isRunning returns it.
     */
    private boolean levelReady = false;

    public EasterXrayLevel(Context context) {
        // Fetches this class's achievement from the shared AchievementManager instance and passes
        // it to Level.
        super(context, AchievementManager.getInstance().getAchievement(EasterXrayLevel.class));
    }

    @Override
    public float getZoom() {
        return 1.2f;
    }

    @Override
    public Vector2 createDefaultOffset() {
        return new Vector2(0f, 0f);
    }

    @Override
	public void init(GameRenderer renderer) {
        super.init(renderer);

        Resources res = this.context.getResources();
        // Both masks are loaded once per init, and drawObjective reuses the same two textures on
        // every frame.
        this.xrayMask = TextureLoader.load(R.drawable.xray_mask_1024, res, this.renderer);
        this.xrayMaskAlt = TextureLoader.load(R.drawable.xray_mask2_1024, res, this.renderer);

        // The groups move at 0.9 times speed; the 1.2 from getZoom() is the view zoom, not a speed.
        float timeScale = 0.9f * this.speed;

        Vector2 scratch = new Vector2();
        // -0.3 is both the y of every start position and the y component of both speed vectors.
        float lane = -0.3f;
        Vector2 eastSpeed = new Vector2(10f, lane);
        Vector2 westSpeed = new Vector2(-10f, lane);

        // The same list, ordered plain, egg, x-ray, is passed to every suitcase group; these are
        // the three sprite types updateTargets switches between.
        LinkedList<SpriteType> chain = new LinkedList<>(Arrays.asList(
                SpriteType.st_suitcase,
                SpriteType.st_suitcase_egg, SpriteType.st_suitcase_xray));

        // Each group is given eastSpeed with Direction.east first and westSpeed with
        // Direction.west as its second speed and direction.
        this.suitcaseA = SceneGroup.buildChained(
                scratch.set(-1.80f, lane),
                eastSpeed, Direction.east,
                timeScale, 0.265f,
                westSpeed, Direction.west,
                0.95f, FallStyle.fallBack,
                false, true,
                this.context, this.renderer,
                SpriteType.st_suitcase, chain);

        this.suitcaseB = SceneGroup.buildChained(
                scratch.set(-1.92f, lane),
                eastSpeed, Direction.east,
                timeScale, 0.255f,
                westSpeed, Direction.west,
                0.85f, FallStyle.fallBack,
                false, true,
                this.context, this.renderer,
                SpriteType.st_suitcase, chain);

        this.suitcaseC = SceneGroup.buildChained(
                scratch.set(-2.18f, lane),
                eastSpeed, Direction.east,
                timeScale, 0.26f,
                westSpeed, Direction.west,
                0.9f, FallStyle.fallBack,
                false, true,
                this.context, this.renderer,
                SpriteType.st_suitcase, chain);

        this.suitcaseD = SceneGroup.buildChained(
                scratch.set(-2.47f, lane),
                eastSpeed, Direction.east,
                timeScale, 0.265f,
                westSpeed, Direction.west,
                0.95f, FallStyle.fallBack,
                false, true,
                this.context, this.renderer,
                SpriteType.st_suitcase, chain);

        this.suitcaseE = SceneGroup.buildChained(
                scratch.set(-2.56f, lane),
                eastSpeed, Direction.east,
                timeScale, 0.255f,
                westSpeed, Direction.west,
                0.85f, FallStyle.fallBack,
                false, true,
                this.context, this.renderer,
                SpriteType.st_suitcase, chain);

        this.suitcaseF = SceneGroup.buildChained(
                scratch.set(-2.75f, lane),
                eastSpeed, Direction.east,
                timeScale, 0.26f,
                westSpeed, Direction.west,
                0.9f, FallStyle.fallBack,
                false, true,
                this.context, this.renderer,
                SpriteType.st_suitcase, chain);

        // All six groups get the same setSpeed(1.15f) after building and before they are
        // registered.
        this.suitcaseA.setSpeed(1.15f);
        this.suitcaseB.setSpeed(1.15f);
        this.suitcaseC.setSpeed(1.15f);
        this.suitcaseD.setSpeed(1.15f);
        this.suitcaseE.setSpeed(1.15f);
        this.suitcaseF.setSpeed(1.15f);

        this.targets.addAll(Arrays.asList(
                this.suitcaseA, this.suitcaseB, this.suitcaseC,
                this.suitcaseD, this.suitcaseE, this.suitcaseF));

        this.drawables.addAll(this.targets);

        // Only suitcaseC is active, so only it shows the egg sprite inside the window, and only
        // its going offscreen is checked by hasTargetOutOfBounds.
        this.activeTargets.add(this.suitcaseC);

        // enable all targets
        for (Actor actor : this.targets) {
            actor.enabled = true;
        }

        this.levelReady = true;
    }

    @Override
    protected void drawObjective(long now, long lastFrame) {
        // The base mask is drawn over fullRect first and the tinted alternate mask after it, so
        // the alternate mask sits on top.
        this.renderer.drawTexture(this.fullRect, this.xrayMask);
        this.renderer.drawTexture(this.fullRect, this.xrayMaskAlt, this.overlayTint);
    }

    @Override
    public void updateTargets(long now, long lastFrame) {
        // show the x-ray sprite for targets inside the view, the plain suitcase elsewhere
        boolean hasLiveTargets = false;
        for (Actor actor : this.targets) {
            // Example: suitcaseC at x = 0.1 gets st_suitcase_egg, suitcaseA at x = 0.1 gets
            // st_suitcase_xray, and either at x = 0.5 goes back to st_suitcase.
            if (actor.position.x > RED_HIGHLIGHT_MIN && actor.position.x < RED_HIGHLIGHT_MAX) {
                if (this.activeTargets.contains(actor)) {
                    actor.setSpriteType(SpriteType.st_suitcase_egg);
                } else {
                    actor.setSpriteType(SpriteType.st_suitcase_xray);
                }
                actor.setHighlighted(true); // in view
            } else {
                actor.setSpriteType(SpriteType.st_suitcase);
                actor.setHighlighted(false);
            }
            // Liveness is collected in the same pass, so the death-animation loop below starts
            // only after every sprite has been set.
            if (!actor.isDead()) {
                hasLiveTargets = true;
            }
        }
        // While any suitcase is alive, every dead one has playDeathAnimation called again on each
        // update; once all are dead the calls stop.
        if (hasLiveTargets) {
            for (Actor actor : this.targets) {
                if (actor.isDead()) {
                    actor.playDeathAnimation();
                }
            }
        }
        // The base update runs last, so it sees the sprite and highlight changes made above.
        super.updateTargets(now, lastFrame);
    }

	@Override
	public String getMessage() {
		return context.getString(R.string.level_easter_xray_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_easter_xray_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_easter_xray_tip);
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_easter_xray_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_easter_xray_target_name);
	}

    @Override
    public String getLocalizedName() {
        return this.context.getString(R.string.level_easter_xray_intel);
    }

    @Override
    public String getRewardText() {
        return this.context.getString(R.string.level_easter_xray_objective);
    }

    @Override
    public int getBackgroundId() {
        return R.drawable.xray_bg_1024;
    }

	@Override
	public boolean isRunning() {
		return this.levelReady;
	}

    @Override
    public boolean hasTargetOutOfBounds(long now, long lastFrame) {
        // Returns false while lastFrame is 4000 or less, wherever suitcaseC is; after that it
        // returns true as soon as suitcaseC is offscreen. Other suitcases leaving the screen never
        // count.
        return (lastFrame > 4000) && isTargetOffscreen(this.suitcaseC);
    }

    @Override public boolean isAchievementMet() {
        // Counts the living suitcases out of the six targets.
        int target_count = 0;
        for (Actor actor : this.targets) {
            if (!actor.isDead()) {
                target_count++;
            }
        }
        // Example: four suitcases shot including suitcaseC leaves two alive and returns true; four
        // shot with suitcaseC among the two survivors returns false.
        if (target_count == 2 && this.suitcaseC.isDead()) {
            return true;
        }
        // Three or more alive returns true whether or not suitcaseC is dead; one or none alive
        // returns false.
        return target_count >= 3;
    }

    /**
     * Any weapon outside the five listed classes becomes a new StealthM5aWeapon. The arming step
     * below runs on the result, so the replacement is armed too when its isSilenceable is true.
     */
    @Override
    public Weapon adjustWeapon(Weapon newWeapon) {
        // limit weapons here...
        if (!(newWeapon instanceof  StealthM5aWeapon)
                && !(newWeapon instanceof BigBabyWeapon)
                && !(newWeapon instanceof ShotgunSniperWeapon)
                && !(newWeapon instanceof SuperRifleWeapon)
                && !(newWeapon instanceof PsychoSniperWeapon)) {
            newWeapon = new StealthM5aWeapon();
        }
        // Applies to kept and substituted weapons alike; a weapon whose isSilenceable is false is
        // returned without setArmed being called.
        if (newWeapon.isSilenceable()) {
            newWeapon.setArmed(true);
        }
        return newWeapon;
    }
}
