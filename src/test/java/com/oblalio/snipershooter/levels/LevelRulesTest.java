package com.oblalio.snipershooter.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.NoAim;
import com.oblalio.snipershooter.actors.StillAim;
import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.CarbineWeapon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules every level rests on, played through the game screen: which shot or frame wins, and
 * which loses with which result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.oblalio")
public class LevelRulesTest {
	// chapter 2 level 2: a gunman walks out past a bystander
	private static final int STICK_CHAPTER = 2, STICK = 2;

	private MainActivity activity;

	@Before
	public void start() {
		ProcessRestart.simulate();
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private static Actor bystander(Level level) {
		for (Actor target : level.targets) {
			if (!level.activeTargets.contains(target)) {
				return target;
			}
		}
		throw new AssertionError("no bystander");
	}

	@Test
	public void aDeathOutsideAShotLosesWithItsOwnResult() {
		LevelPlay play = new LevelPlay(activity, STICK_CHAPTER, STICK);
		play.frames(3);
		bystander(play.level).kill();
		play.frame();
		assertEquals(LevelResult.r_lose_innocentWasKilled, play.level.result);

		// no level in the game marks a client, so one stands beside the gunman here
		for (boolean shot : new boolean[] {true, false}) {
			play = new LevelPlay(activity, STICK_CHAPTER, STICK);
			play.frames(3);
			SceneGroup client = new SceneGroup(0.4f, new Vector2(0.5f, -0.7f), new StillAim(), new NoAim(), SpriteType.st_normal) {
				@Override
				public boolean isClient() {
					return true;
				}
			};
			play.level.targets.add(client);
			client.kill();
			if (shot) {
				play.shootAt(new Vector2(0f, 1.5f));
				assertEquals(LevelResult.r_lose_killedClient, play.level.result);
			} else {
				play.frame();
				assertEquals(LevelResult.r_lose_clientWasKilled, play.level.result);
			}
		}
	}

	@Test
	public void aTargetThatGetsAwayLoses() {
		// chapter 10 level 3: the gang member walks out of the scene
		LevelPlay play = new LevelPlay(activity, 10, 3);
		play.frames(2000);
		assertEquals(LevelResult.r_lose_enemyEscaped, play.level.result);

		// chapter 30 level 4: the sleigh takes off and flies away
		play = new LevelPlay(activity, 30, 4);
		play.frames(2000);
		play.frame();
		assertEquals(LevelResult.r_lose_timeElapsed, play.level.result);
	}

	@Test
	public void anAlarmAMissAndTheSnipersLoseWithTheirOwnResults() {
		// chapter 2 level 3: the jeep watches the camaro and the truck
		LevelPlay play = new LevelPlay(activity, 2, 3);
		play.frames(3);
		play.shootAt(play.level.activeTargets.get(0).body.position);
		play.frames(2);
		play.shootAt(play.level.activeTargets.get(1).body.position);
		assertEquals(LevelResult.r_lose_raisedAlarms, play.level.result);

		// chapter 1 level 4 counts a shot that kills nobody as missed
		play = new LevelPlay(activity, 1, 4);
		play.frames(3);
		play.shootAt(new Vector2(0f, 1.5f));
		assertEquals(LevelResult.r_lose_missedTheShot, play.level.result);

		// chapter 10 level 4: the snipers fire back when left alone
		play = new LevelPlay(activity, 10, 4);
		play.frames(600);
		assertEquals(LevelResult.r_lose_playerWasKilled, play.level.result);
	}

	@Test
	public void atTheBankAMissLetsTheRobberKillTheHostageAndAShotThroughBothKillsBoth() {
		// chapter 4 level 1: the robber holds the hostage; with a weapon that aims off the
		// camera, the crosshair follows her
		GameData.getInstance().setSelectedWeapon(new CarbineWeapon().getId());
		LevelPlay play = new LevelPlay(activity, 4, 1);
		play.frames(3);
		play.shootAt(new Vector2(0f, 1.5f));
		assertTrue(play.level.crosshair.getCurrentFrame() > 0);
		assertEquals(LevelResult.r_lose_innocentWasKilledByCriminal, play.level.result);

		play = new LevelPlay(activity, 4, 1);
		play.frames(3);
		play.shootAt(play.firstLiveTarget().body.position);
		assertEquals(LevelResult.r_lose_innocentWasKilledWithCriminal, play.level.result);
	}

	@Test
	public void theFirstWinOnAChapterWithStarsUnlocksTheLevelAndPays() {
		GameData data = GameData.getInstance();
		int money = data.getMoney();
		Level level = winStick();
		assertFalse(level.isAlreadyPassed());
		assertEquals(money, data.getMoney());

		data.setStarsOnChapter(STICK_CHAPTER, 1);
		level = winStick();
		assertTrue(level.isAlreadyPassed());
		assertEquals(money + level.getReward(), data.getMoney());
	}

	/** Shooting every target wins. */
	private Level winStick() {
		LevelPlay play = new LevelPlay(activity, STICK_CHAPTER, STICK);
		play.frames(3);
		play.shootAt(play.firstLiveTarget().body.position);
		play.frames(3);
		assertEquals(LevelResult.r_win, play.level.result);
		return play.level;
	}
}
