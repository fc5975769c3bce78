/*
 * Builds a two-figure house scene: a standing figure, and an assassin given an eastward route from
 * x -0.8 to -0.25 whose TimedDrop is tied to that figure. Only the assassin is put in
 * activeTargets. init also loads a second overlay texture, which drawObjective paints after the
 * base drawing once the level is running. The achievement needs a win while the host's game time
 * is still under 3000.
 */
package com.oblalio.snipershooter.levels.extraterrestrial;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.ParachuteDrop;
import com.oblalio.snipershooter.actors.RandomDrop;
import com.oblalio.snipershooter.actors.TimedDrop;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.TextureLoader;

public class HouseLevel extends Level {
	
	/**
	 * Second layer texture, separate from the one named by getExtraFrameId. It is loaded in init
	 * and painted by drawObjective after the base class draws.
	 */
	private Texture layerImage;
	private boolean ready = false;

	public HouseLevel(Context context) {
		super(context, AchievementManager.getInstance().getAchievement(HouseLevel.class));
	}

	@Override
	public int getExtraFrameId() {
		return R.drawable.casa_verde_layer01_1024;
	}
	
	@Override
	public int getBackgroundId() {
		return R.drawable.casa_verde_1024;
	}

	@Override
	public boolean isRunning() {
		return ready;
	}

	@Override
	public String getMissionName() {
		return context.getString(R.string.level_nightvision_house_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context.getString(R.string.level_nightvision_house_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context.getString(R.string.level_nightvision_house_intel);
	}

	@Override
	public String getRewardText() {
		return context.getString(R.string.level_nightvision_house_objective);
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_nightvision_house_win);
	}

	@Override
	public String getCaption() {
		return context.getString(R.string.level_nightvision_house_lose);
	}

	@Override
	public String getHelpText() {
		return context.getString(R.string.level_nightvision_house_tip);
	}

	@Override
	public boolean isAchievementMet() {
		// Both parts must hold, with the game time read when this is asked: a win with the host at
		// 2800 counts, and one at 3100 does not.
		return result == LevelResult.r_win && host.getGameTime() < 3000;
	}

	@Override
	public void init(GameRenderer gameRenderer) {
		super.init(gameRenderer);
		
		layerImage = TextureLoader.load(R.drawable.casa_verde_layer02_1024, context.getResources(), renderer);
		
		// target 1 - normal figure, not an active target
		float escapeSpeed = speed;
		WavingShot behavior = new WavingShot(Direction.west, escapeSpeed, context, renderer, 0, escapeSpeed);
		FallBehavior death = new FallBehavior(FallStyle.knee, false, false, context, renderer, 0, escapeSpeed, SpriteType.st_normal);
		SceneGroup target1 = new SceneGroup(escapeSpeed, new Vector2(0.07f, -0.15f), behavior, death, SpriteType.st_normal);
		
		// target 2 - assassin aiming at target 1
		float dropSpeed = speed;
		// The same vector serves as the RandomDrop start and as target2's position, so the
		// assassin is built at the start of its route.
		Vector2 startPoint = new Vector2(-0.8f, -0.38599998f);
		RandomDrop behavior2 = new RandomDrop(context, renderer, Direction.east, dropSpeed, 0.1f, startPoint, new Vector2(-0.25f, -0.38599998f));
		// Receives target1 itself, linking the assassin's attack to the figure that is not an
		// active target.
		TimedDrop attack = new TimedDrop(Direction.east, dropSpeed, context, renderer, target1, 0);
		ParachuteDrop fall = new ParachuteDrop(false, false, context, renderer, 0, dropSpeed);
		SceneGroup target2 = new SceneGroup(dropSpeed, startPoint, behavior2, fall, SpriteType.st_assassin);
		// A third entity, added beyond the two behaviors the SceneGroup constructor takes.
		target2.addEntity(attack);
		
		drawables.add(target1);
		targets.add(target1);
		drawables.add(target2);
		targets.add(target2);
		activeTargets.add(target2);
		
		// Set last, so isRunning, and with it the overlay drawing in drawObjective, turns on only
		// after layerImage and both targets exist.
		ready = true;
	}

	@Override
	public long getDueTime() {
		return 1000;
	}
	
	@Override
	public float getZoom() {
		return 1.5f;
	}
	
	@Override
	public Vector2 createDefaultOffset() {
		// Starts the view shifted by (0.5, -0.5), unlike the zero offset BankLevel uses.
		return new Vector2(0.5f, -0.5f);
	}

	@Override
	protected void drawObjective(long elapsed, long gameTime) {
		super.drawObjective(elapsed, gameTime);
		
		// isRunning is false until init finishes, so this check keeps layerImage from being drawn
		// before it is loaded.
		if (isRunning()) {
			renderer.drawTexture(fullRect, layerImage);
		}
	}
	
	@Override
	public boolean hasMultiShot() {
		return true;
	}

}
