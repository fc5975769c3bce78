/*
 * Sets up a level with one moving target built by SceneGroup.buildTriple, plus fixed scenery of
 * six walls, two soldiers and two civilians. The scenery is never added to drawables or targets
 * and is drawn by hand: the first wall in drawBackground, the other walls and the figures in
 * drawObjective. The level is lost once the target passes the right edge, and the achievement
 * needs a win while the target is still left of x -0.9.
 */
package com.oblalio.snipershooter.levels.easter;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.FakeCivilian;
import com.oblalio.snipershooter.model.FakeSoldier;
import com.oblalio.snipershooter.model.FakeWall;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.render.GameRenderer;

public class EasterFakeLevel extends Level {

	private SceneGroup fakeTarget;
	
	private FakeWall firstWall;
	private FakeWall secondWall;
	private FakeWall thirdWall;
	private FakeWall fourthWall;
	private FakeWall fifthWall;
	private FakeWall sixthWall;

	private FakeSoldier firstSoldier;
	private FakeCivilian firstCivilian;
	private FakeSoldier secondSoldier;
	private FakeCivilian secondCivilian;

	/**
	 * Set only as the last step of init; isRunning returns it.
	 */
	private boolean loaded = false;
	
	public EasterFakeLevel(Context context) {
		super(context, AchievementManager.getInstance()
				.getAchievement(EasterFakeLevel.class));
	}

	@Override
	public float getZoom() {
		return 1.2F;
	}
	
	/**
	 * Scratch vector that is set just before each wall, soldier and civilian is built.
	 */
	private Vector2 origin = new Vector2();

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0.5F, -0.5F);
	}
	
	@Override
	public long getDueTime() {
		return 2500L;
	}

	@Override
	public void init(GameRenderer r) {
		super.init(r);

		// Negative insets grow fullRect in place, keeping its aspect ratio: 0.02 on each side in
		// x, and 0.02 scaled by height/width in y. For example, a 4 by 2 rect becomes 4.04 by
		// 2.02.
		fullRect.inset(-0.02F, -0.02F * fullRect.height() / fullRect.width());
		
		// All walls share y -0.64 and scale 1; after a first gap of 0.85 they step 0.6 in x.
		firstWall = new FakeWall(context, renderer, 1F, origin.set(-1.35F, -0.64F));
		secondWall = new FakeWall(context, renderer, 1F, origin.set(-0.5F, -0.64F));
		thirdWall = new FakeWall(context, renderer, 1F, origin.set(0.1F, -0.64F));
		fourthWall = new FakeWall(context, renderer, 1F, origin.set(0.7F, -0.64F));
		fifthWall = new FakeWall(context, renderer, 1F, origin.set(1.3F, -0.64F));
		sixthWall = new FakeWall(context, renderer, 1F, origin.set(1.9F, -0.64F));

		// Soldiers and civilians alternate along y -0.5 at scale 1.5.
		firstSoldier = new FakeSoldier(context, renderer, 1.5F, origin.set(0.2F, -0.5F));
		firstCivilian = new FakeCivilian(context, renderer, 1.5F, origin.set(0.7F, -0.5F));
		secondSoldier = new FakeSoldier(context, renderer, 1.5F, origin.set(1.5F, -0.5F));
		secondCivilian = new FakeCivilian(context, renderer, 1.5F, origin.set(2.0F, -0.5F));
		
		fakeTarget = SceneGroup
				.buildTriple(new Vector2(-1.8F, -0.335F),
						new Vector2(-1.1F, -0.31F),
						new Vector2(-0.9F, -0.285F),
						new Vector2(4.0F, -0.285F),
						Direction.east, 0.33F, new Vector2(4.0F, -0.19F), Direction.east, 1F,
						speed, FallStyle.fallBack, false, true, context, renderer,
						SpriteType.st_coelho_fake);
		// The target is the only entry added to drawables, targets and activeTargets.
		fakeTarget.setSpeed(1.08F);
		drawables.add(fakeTarget);
		
		targets.add(fakeTarget);
		activeTargets.add(fakeTarget);
		loaded = true;
	}

	@Override
	protected void drawBackground(long currentTime, long elapsedTime) {
		super.drawBackground(currentTime, elapsedTime);
		// Only the first wall is drawn in the background pass; the other five follow in
		// drawObjective.
		firstWall.draw(renderer);
	}

	@Override
	protected void drawObjective(long currentTime, long elapsedTime) {
		secondWall.draw(renderer);
		thirdWall.draw(renderer);
		fourthWall.draw(renderer);
		fifthWall.draw(renderer);
		sixthWall.draw(renderer);
		firstSoldier.draw(renderer);
		firstCivilian.draw(renderer);
		secondSoldier.draw(renderer);
		secondCivilian.draw(renderer);
	}

	@Override
	public boolean hasTargetOutOfBounds(long currentTime, long elapsedTime) {
		return isPastRightEdge(fakeTarget);
	}

	@Override
	public String getMessage() {
		return context
				.getString(R.string.level_easter_fake_win);
	}

	@Override
	public String getCaption() {
		return context
				.getString(R.string.level_easter_fake_lose);
	}

	@Override
	public String getHelpText() {
		return context
				.getString(R.string.level_easter_fake_tip);
	}

	@Override
	public String getMissionName() {
		return context
				.getString(R.string.level_easter_fake_mission_name);
	}

	@Override
	public String getPreviewText() {
		return context
				.getString(R.string.level_easter_fake_target_name);
	}

	@Override
	public String getLocalizedName() {
		return context
				.getString(R.string.level_easter_fake_intel);
	}

	@Override
	public String getRewardText() {
		return context
				.getString(R.string.level_easter_fake_objective);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.coelhofake_bg_1024;
	}

	@Override
	public boolean isRunning() {
		return loaded;
	}

	@Override
	public boolean isAchievementMet() {
		// -0.9 is the x of the third point given to buildTriple. A win with the target at x -1.0
		// earns the achievement, and a win at x -0.8 does not.
		return result == LevelResult.r_win && fakeTarget.position.x < -0.9F;
	}

	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		// The same weapon is returned; only silenceable ones are armed.
		if (weapon.isSilenceable()) {
			weapon.setArmed(true);
		}
		return weapon;
	}
}
