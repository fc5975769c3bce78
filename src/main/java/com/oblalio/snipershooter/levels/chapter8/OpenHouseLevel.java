/*
 * Builds a heliport scene where every actor uses half of speed as its scale, with one main target
 * and four other groups. Only the main target is active; it walks east toward x 0.15, where every
 * escape in the file also ends. After 5000 of combined time, updateTargets marks the level lost if
 * the main target's body has reached x -0.1 while no result is set yet. drawObjective draws the
 * heliport, built in init, and isAchievementMet needs a win within 3000 of game time.
 */
package com.oblalio.snipershooter.levels.chapter8;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.DirectionalWeapon;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.RobberEnemy;
import com.oblalio.snipershooter.actors.SuitcaseWeapon;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.HeliportFar;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

public class OpenHouseLevel extends Level {
    // read under this name below; the same context Level keeps
    private final Context mContext = context;

    /**
     * Both fields are set only in init; updateTargets reads mainTarget and drawObjective reads
     * heliport.
     */
    SceneGroup mainTarget;
    HeliportFar heliport;

    private boolean initialized = false;

    public OpenHouseLevel(Context mContext) {
        super(mContext, AchievementManager.getInstance().getAchievement(OpenHouseLevel.class));
    }

    @Override
    public float getZoom()
    {
        return 1.6f;
    }

    @Override
    public Vector2 createDefaultOffset(){
        return new Vector2(-.5f,.6f);
    }
    @Override
    public void init(GameRenderer mRenderer) {
        super.init(mRenderer);

        // With speed 1.0 every actor below gets scale 0.5.
        float tempscale = speed * 0.5f;

        heliport = new HeliportFar(mContext, renderer);

        // The main target walks east from -1.4 to 0.15 with the country sprite, and its fall
        // passes false as its third argument where every other group's fall passes true.
        mainTarget = new SceneGroup(tempscale, new Vector2(-1.4f, 0.62f),
                new RandomItemWeapon(mContext, renderer, Direction.east, tempscale, 0.18f,
                        new Vector2(-1.4f, 0.62f), new Vector2(0.15f, 0.62f), SpriteType.st_country),
                new FallBehavior(FallStyle.fallBack,  false, false, mContext, renderer, 0, tempscale, SpriteType.st_country),
                SpriteType.st_country);

        // The wave is added after the leading walk; the escape uses the same start and end points
        // as that walk.
        mainTarget.addEntity(new WavingShot(Direction.east, tempscale, mContext, renderer, 0, tempscale, SpriteType.st_country));
        mainTarget.addEscape(new RobberEnemy(mContext, renderer, Direction.east, tempscale,
                0.75f, new Vector2(-1.4f, 0.62f), new Vector2(0.15f, 0.62f), SpriteType.st_country));

        drawables.add(mainTarget);
        targets.add(mainTarget);
        // The only active target; the other four groups are only drawn and listed as targets.
        activeTargets.add(mainTarget);

        SceneGroup twoTarget;

        // Built by buildTwoStep from two points (-0.85 and -0.3 on the same y) with the last
        // argument 0.11; its escape goes east to 0.15.
        twoTarget = SceneGroup.buildTwoStep(new Vector2(-0.85f, 0.62f), new Vector2(-0.3f, 0.62f), Direction.west, tempscale,
                new FallBehavior(FallStyle.fallBack,  false, true, mContext, renderer, 0, tempscale, SpriteType.st_normal),
                        mContext, renderer, SpriteType.st_normal, 0.11f);
        twoTarget.addEscape(new RobberEnemy(mContext, renderer, Direction.east, tempscale, 0.6f,
                        new Vector2(-0.85f, 0.62f), new Vector2(0.15f, 0.62f)));
        drawables.add(twoTarget);
        targets.add(twoTarget);

        // The second two-step group takes -0.6 and -1.4 as its points and 0.18 as its last
        // argument.
        twoTarget = SceneGroup.buildTwoStep(new Vector2(-0.6f, 0.62f), new Vector2(-1.4f, 0.62f), Direction.east, tempscale,
                new FallBehavior(FallStyle.fallBack, false, true, mContext, renderer, 0, tempscale, SpriteType.st_normal),
                        mContext, renderer, SpriteType.st_normal, 0.18f);
        twoTarget.addEscape(new SuitcaseWeapon(mContext, renderer, Direction.east, tempscale, 0.7f,
                        new Vector2(-1.4f, 0.62f), new Vector2(0.15f, 0.62f)));

        drawables.add(twoTarget);
        targets.add(twoTarget);

        // The last two groups are led by a DirectionalWeapon at x -1.1 facing east and at x -1.0
        // facing west.
        twoTarget = new SceneGroup(tempscale, new Vector2(-1.1f, 0.62f),
                new DirectionalWeapon(Direction.east, tempscale, mContext, renderer, 0, tempscale, SpriteType.st_normal),
                new FallBehavior(FallStyle.fallBack, false, true, mContext, renderer, 0, tempscale, SpriteType.st_normal),
                SpriteType.st_normal);
        twoTarget.addEscape(new RobberEnemy(mContext, renderer, Direction.east, tempscale, 0.8f,
                new Vector2(-1.1f, 0.62f), new Vector2(0.15f, 0.62f)));
        drawables.add(twoTarget);
        targets.add(twoTarget);


        twoTarget = new SceneGroup(tempscale, new Vector2(-1.0f, 0.62f),
                new DirectionalWeapon(Direction.west, tempscale, mContext, renderer, 0, tempscale, SpriteType.st_normal),
                new FallBehavior(FallStyle.fallBack, false, true, mContext, renderer, 0, tempscale, SpriteType.st_normal),
                SpriteType.st_normal);
        twoTarget.addEscape(new SuitcaseWeapon(mContext, renderer, Direction.east, tempscale, 0.7f,
                new Vector2(-1.0f, 0.62f), new Vector2(0.15f, 0.62f)));
        drawables.add(twoTarget);
        targets.add(twoTarget);
        // Set last so updateTargets never reads a half-built mainTarget.
        initialized = true;
    }

    @Override
    public String getMessage() {
        return mContext.getString(R.string.level_open_house_win);
    }

    @Override
    public String getCaption() {
        return mContext.getString(R.string.level_open_house_lose);
    }

    @Override
    public String getSubtitle()
    {
        // Returns the same lose string as getCaption.
        return mContext.getString(R.string.level_open_house_lose);
    }

    @Override
    public String getHelpText() {
        return mContext.getString(R.string.level_open_house_tip);
    }

    @Override
    public String getMissionName() {
        return mContext.getString(R.string.level_open_house_mission_name);
    }

    @Override
    public String getPreviewText()
    {
        return mContext.getString(R.string.level_open_house_target_name);
    }


    @Override
    public String getLocalizedName()
    {
        return mContext.getString(R.string.level_open_house_intel);
    }

    @Override
    public String getRewardText()
    {
        // Returns the description string, where the other levels use the objective string.
        return mContext.getString(R.string.level_open_house_description);
    }

    @Override
    public int getBackgroundId()
    {
        return R.drawable.heliport_1024;
    }

    @Override
    public void updateTargets(long diff, long combined){
        // The base update runs first, so the escape check below sees positions already updated.
        super.updateTargets(diff, combined);
        // The r_unknown test lets this set the result only if nothing has set it yet; e.g. at
        // combined 5200 a body at x -0.05 loses, while one at -0.2 does not.
        if(combined > 5000 && result == LevelResult.r_unknown && initialized){
            if (mainTarget.body.position.x >= -0.1f) {
                result = LevelResult.r_lose_enemyEscaped;
            }
        }
    }

    @Override
    protected void drawObjective(long diff, long combined){
        // Draws only the heliport, without calling the base implementation.
        heliport.draw(renderer);
    }

    @Override
    public boolean isRunning() {
        return initialized;
    }

    @Override
    public long getDueTime(){
        return 2500;
    }

    @Override
    public boolean allowsRetry(){
        return true;
    }

    @Override
    public boolean isAchievementMet() {
        // Needs a win with game time strictly below 3000: 2999 meets it and 3000 does not.
        return result == LevelResult.r_win && host.getGameTime() < 3000;
    }
}
