/*
 * Sets up a timed alley level with two gang members, one moving at 70% of the base speed and one
 * at full speed, placed among alley, backdrop and barrel scenery. init builds both groups and the
 * scenery, and makes both members targets and active targets. getTimeLabel then picks tutorial
 * lines by elapsed time while either member lives. adjustWeapon arms silenceable weapons and hands
 * out a new StealthM5aWeapon for any weapon still unarmed. The achievement requires a win before
 * game time 4000.
 */
package com.oblalio.snipershooter.levels.city;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.AlleyBackdrop;
import com.oblalio.snipershooter.model.AlleyLayer;
import com.oblalio.snipershooter.model.Barrel;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.StealthM5aWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.render.GameRenderer;

import java.util.Arrays;

public class GangLevel extends Level {
	private SceneGroup gangMemberA;
	private SceneGroup gangMemberB;
	private boolean ready;

	@Override
	public void init(GameRenderer renderer) {
		// Member A and its fall behavior use 70% of the base speed; for example, a base of 2.0
		// gives 1.4.
		float scaledSpeed = 0.7f * speed;
		super.init(renderer);

		gangMemberA = new SceneGroup(
				scaledSpeed,
				new Vector2(-0.5f, -0.2f),
				new WavingShot(Direction.east, scaledSpeed,
						context, this.renderer, 0,
						scaledSpeed),
				new FallBehavior(FallStyle.fallBack, false, true,
						context, this.renderer, 0,
						scaledSpeed,
						SpriteType.st_normal), SpriteType.st_normal);
		// Member B uses the unscaled speed, so it moves faster than member A; it is also placed
		// lower, at y -0.8 against -0.2.
		gangMemberB = new SceneGroup(
				speed,
				new Vector2(-0.6f, -0.8f),
				new WavingShot(Direction.east, speed, context,
						this.renderer, 0, speed),
				new FallBehavior(FallStyle.fallBack, false, true,
						context, this.renderer, 0, speed,
						SpriteType.st_normal), SpriteType.st_normal);

		// The three scenery pieces are created with their own scale and position and take part
		// only in drawing, never in targeting.
		AlleyLayer alley = new AlleyLayer(context, this.renderer, 0.7f, new Vector2(0.25f, -0.34f));
		AlleyBackdrop alleyBackdrop = new AlleyBackdrop(context, this.renderer, 0.55f, new Vector2(-0.55f, -0.55f));
		Barrel barrel = new Barrel(context, this.renderer, 0.3f, new Vector2(0.25f, -0.3f));

		targets.add(gangMemberA);

		targets.add(gangMemberB);
		// The list order puts the backdrop and barrel between the two members and the alley layer
		// last.
		drawables.addAll(Arrays.asList(gangMemberA, alleyBackdrop, barrel, gangMemberB, alley));

		activeTargets.add(gangMemberA);
		activeTargets.add(gangMemberB);
		ready = true;
	}
	
	@Override
	public String getTimeLabel(long time) {

		// Tutorial comments run only while at least one member lives. There is nothing up to time
		// 1000, then comment 2 below 6500, comment 3 below 12500 and comment 4 below 20500. After
		// that the result is null; for example, time 7000 yields comment 3.
		if (gangMemberA.isAlive() || gangMemberB.isAlive()) {
			if (time > 1000) {
				if (time < 6500) return context.getString(R.string.level_gang_tutor_comment_2);
				if (time < 12500) return context.getString(R.string.level_gang_tutor_comment_3);
				if (time < 20500) return context.getString(R.string.level_gang_tutor_comment_4);
			}
			return null;
		}

		// Once both members are dead, comment 1 is returned, whatever the time.
		return context.getString(R.string.level_gang_tutor_comment_1);
	}

	@Override
	public int getBackgroundId() {
		return R.drawable.alley_1024;
	}

	@Override
	public boolean isRunning() {
		return ready;
	}

	@Override
	public String getMessage() {
		return context.getString(R.string.level_gang_win);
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
	public String getSubtitle() { return context.getString(R.string.level_gang_enemy_escaped); }
	@Override
	public String getInnocentMessage() { return context.getString(R.string.level_gang_innocent_was_killed); }
	@Override
	public String getHintText() { return context.getString(R.string.level_gang_innocent_was_killed_with_criminal); }

	@Override
	public String getInnocentWarning() { return context.getString(R.string.level_gang_user_killed_innocent); }
	@Override
	public String getFooter() { return context.getString(R.string.level_gang_innocent_was_killed_by_criminal); }
	@Override
	public String getCaption() { return context.getString(R.string.level_gang_enemy_escaped); }
	/**
	 * Tip 1 covers a loss caused by time running out; every other result gets tip 2.
	 */
	@Override
	public String getHelpText() { return result == LevelResult.r_lose_timeElapsed ? context.getString(R.string.level_gang_tip_1) : context.getString(R.string.level_gang_tip_2);}

	@Override
	public String getMissionName() { return context.getString(R.string.level_gang_mission_name); }
	
	@Override
	public String getPreviewText() { return context.getString(R.string.level_gang_target_name); }

	@Override
	public String getLocalizedName() { return context.getString(R.string.level_gang_intel); }

	@Override
	public String getRewardText() { return context.getString(R.string.level_gang_objective); }
	
	@Override
	public float getZoom() { return 1.4f; }

	@Override
	public Vector2 createDefaultOffset() { return new Vector2(0, -0.5f); }

	@Override
	public boolean isTimedLevel() { return true; }
	
	/**
	 * If isSilenceable is true, the incoming weapon is armed. When it is still not armed,
	 * a new StealthM5aWeapon is returned instead of the incoming one.
	 */
	@Override
	public Weapon adjustWeapon(Weapon weapon) {
		if (weapon.isSilenceable()) weapon.setArmed(true);
		
		if (!weapon.isArmed()) return new StealthM5aWeapon();
		
		return weapon;
	}
	
	@Override
	public boolean isAchievementMet() {
		// Winning alone is not enough, because the host's game time must also be under 4000 when
		// this is checked.
		return (result == LevelResult.r_win && host.getGameTime() < 4000);
	}
	
	/**
	 * Passes null for both the context and the achievement, unlike the public constructors of the
	 * other levels here, which look the achievement up by class.
	 */
	protected GangLevel() {
		super(null, null);
	}
}
