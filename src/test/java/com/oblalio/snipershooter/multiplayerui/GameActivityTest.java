/*
 * Plays the game screen end to end from the main menu. Tests choose chapter and level buttons,
 * tilt a simulated accelerometer to aim and tap the surface to shoot. They then read the end
 * panel, money, stars, tracked events, rating dialogs, ad state and the multiplayer flow. Each
 * test starts with a fresh main activity that has an accelerometer added. play and
 * startTheShownLevel find the GameActivity fragment, bring up its renderer and run frames. Each
 * frame idles the main looper by 40 ms before drawing, so posted UI work and the game clock
 * advance together. Private fields of Level, AdsController and GameRenderer are read through
 * reflection.
 */
package com.oblalio.snipershooter.multiplayerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.ads.AdsController;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.render.GameRenderer;
import com.tfg.libs.analytics.AnalyticsTracker;
import com.tfg.libs.remoteconfig.RemoteSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays levels from the main menu. Robolectric's GL thread runs only queued events and there is no
 * accelerometer: the test calls the renderer as the GL thread would and sends the accelerometer's
 * readings. The game's own packages are instrumented so that their clock is Robolectric's, which
 * the frames advance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.oblalio")
public class GameActivityTest {
	/**
	 * Kept so that tests can pause, stop, start and resume the activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private SensorManager sensors;
	private GameActivity game;

	@Before
	public void startTheMenu() {
		ProcessRestart.simulate();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric reports no accelerometer unless one is added, and this one is added before
		// any level starts.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Chooses the chapter and level on the menu and starts the GL surface. */
	private void play(int chapterButton, int levelButton) {
		((ViewGroup) activity.findViewById(R.id.main_menu_chapters)).getChildAt(chapterButton).performClick();
		((ViewGroup) activity.findViewById(R.id.main_menu_levels)).getChildAt(levelButton).performClick();
		// Button indexes start at 0, so play(0, 1) opens chapter 1's second level.
		startTheShownLevel();
	}

	private void startTheShownLevel() {
		// Idling first lets the menu's fragment transaction finish, so the game fragment is in the
		// container when it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		game = (GameActivity) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		// A flat reading is sent before the surface comes up, so the first frames see a neutral
		// tilt.
		tilt(0f, 0f);
		game.renderer.onSurfaceCreated(null, null);
		game.renderer.onSurfaceChanged(null, 1280, 720);
		// Forty milliseconds makes exactly one frame.
		frames(40, null);
	}

	/** The device lies flat, turned by the given angles: y moves the aim right, x moves it down. */
	private void tilt(float right, float up) {
		// Gravity is split across the axes: an angle a puts 9.81·sin a on its axis, and z stays at
		// 7.8. For right = 0.5, the y reading is about 4.70. Tilting up gives a negative x.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {-(float) Math.sin(up) * 9.81f, (float) Math.sin(right) * 9.81f, 7.8f})
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** Frames of 40 ms for the given time; with a target, the device is turned toward it. */
	private void frames(long millis, Actor target) {
		// Whole 40 ms steps from 0: 1500 ms runs 38 frames (0, 40, …, 1480), and 40 ms runs one.
		for (long time = 0; time < millis; time += 40) {
			if (target != null) {
				Vector2 aim = game.renderer.weapon.getCameraPosition();
				// The tilt is four times the gap between the aim and the target, clamped to half a
				// radian. A gap of 0.05 tilts by 0.2, and any gap beyond 0.125 is capped.
				tilt(clamp(4 * (target.body.position.x - aim.x)), clamp(4 * (target.body.position.y - aim.y)));
			}
			// The looper moves 40 ms before the draw, so UI work posted by the previous frame runs
			// first.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			game.renderer.onDrawFrame(null);
		}
	}

	/** The level is won: the renderer takes the result at the next frame and ends the level. */
	private void winTheLevel() {
		// Setting the result directly skips playing. The 4500 ms of frames let the renderer take
		// the result and show the end panel.
		game.level.result = LevelResult.r_win;
		frames(4500, null);
	}

	private void playTheNextLevel() {
		game.getView().findViewById(R.id.game_next).performClick();
		startTheShownLevel();
	}

	private static int count(String event) {
		int count = 0;
		for (String tracked : AnalyticsTracker.getInstance().getEvents()) {
			// Only events that begin with the name followed by a space are counted, so a longer
			// name that merely shares the prefix is left out.
			count += tracked.startsWith(event + " ") ? 1 : 0;
		}
		return count;
	}

	private static int lastAdMission() throws Exception {
		Field field = AdsController.class.getDeclaredField("lastAdMission");
		field.setAccessible(true);
		return field.getInt(AdsController.getInstance());
	}

	private static float clamp(float angle) {
		return Math.max(-0.5f, Math.min(0.5f, angle));
	}

	private void aimAndShoot(Actor target) {
		// One and a half seconds of steering lets the aim settle on the target before the tap.
		frames(1500, target);
		View surface = game.surfaceView;
		// A press and release on the surface view fire the shot. The touch position plays no part,
		// since the tilt does the aiming.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@SuppressWarnings("unchecked")
	private List<Actor> targets(String list) throws Exception {
		// Looks up a Level list field by name; the tests pass "targets" or "activeTargets".
		Field field = Level.class.getDeclaredField(list);
		field.setAccessible(true);
		return (List<Actor>) field.get(game.level);
	}

	private String text(int id) {
		return ((TextView) game.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void aimingAtTheTargetAndShootingWinsTheLevel() throws Exception {
		// A chapter already played: the level's achievement can be earned.
		GameData.getInstance().setStarsOnChapter(1, 1);
		int money = GameData.getInstance().getMoney();
		play(0, 0);
		aimAndShoot(targets("activeTargets").get(0));
		// After 400 ms the shot has decided the level, but the end panel stays hidden until the
		// renderer's due time.
		frames(400, null);
		assertEquals(LevelResult.r_win, game.level.result);
		assertEquals(View.GONE, game.getView().findViewById(R.id.game_end).getVisibility());

		frames(4000, null);
		assertTrue(game.getView().findViewById(R.id.game_end).isShown());
		assertEquals("Mission accomplished", text(R.id.game_end_title));
		assertEquals(game.level.getMessage(), text(R.id.game_end_text));
		// The win pays its reward and earns the level's achievement, because chapter 1 already had
		// a star.
		assertEquals("Stars: 3", text(R.id.game_end_stars));
		int reward = game.level.getReward();
		assertEquals("Reward: " + reward, text(R.id.game_end_reward));
		assertEquals("Achievement: " + game.level.getLevelInfo().getDescription(), text(R.id.game_end_achievement));
		assertEquals(money + reward, GameData.getInstance().getMoney());
		assertTrue(game.level.isAlreadyPassed());
		List<String> events = AnalyticsTracker.getInstance().getEvents();
		String levelName = "{Param.Level.LevelName=" + game.level.getMissionName() + "}";
		// Both the start event and the first-win event carry the mission name as the level
		// parameter.
		assertTrue(events.contains("Comecou fase " + levelName) && events.contains("Venceu 1a vez fase " + levelName));

		game.getView().findViewById(R.id.game_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		game = (GameActivity) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		// Next moves on to level 2 of the same chapter.
		assertEquals(2, game.getCurrentLevel());
	}

	@Test
	public void winningTheChaptersLastLevelKeepsItsStarsAndPaysThem() throws Exception {
		int money = GameData.getInstance().getMoney();
		play(0, 4);
		// Shoots each live active target in turn, with a second of frames after each, until the
		// level reports a result. Targets already dead are skipped.
		while (game.level.result == LevelResult.r_unknown) {
			for (Actor target : targets("activeTargets")) {
				if (target.isAlive()) {
					aimAndShoot(target);
					frames(1000, null);
				}
			}
		}
		frames(4000, null);
		// No loss in the chapter's run: three stars, paying the whole of chapter 1's limit.
		assertEquals("Stars: 3", text(R.id.game_end_stars));
		// Five hundred is chapter 1's limit, paid in full for three stars.
		assertEquals("Reward: 500", text(R.id.game_end_reward));
		assertEquals(money + 500, GameData.getInstance().getMoney());
		assertEquals(3, GameData.getInstance().getStarsOnChapter(1));

		game.getView().findViewById(R.id.game_next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		game = (GameActivity) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		// Next after a chapter's last level opens the following chapter at its first level.
		assertEquals(2, game.getArguments().getInt(GameActivity.ARG_CHAPTER));
		assertEquals(1, game.getCurrentLevel());
	}

	@Test
	public void shootingAnInnocentLosesTheLevel() throws Exception {
		play(0, 1);
		// The innocents are the targets that aren't among the active ones.
		List<Actor> innocents = targets("targets");
		innocents.removeAll(targets("activeTargets"));
		aimAndShoot(innocents.get(0));
		frames(4500, null);
		assertEquals(LevelResult.r_lose_killedInnocent, game.level.result);
		assertEquals("Mission failed", text(R.id.game_end_title));
		assertEquals(game.level.getInnocentMessage(), text(R.id.game_end_text));
		assertEquals(game.level.getHelpText(), text(R.id.game_end_tip));
		// A loss hides Next, leaving Retry as the way on.
		assertEquals(View.GONE, game.getView().findViewById(R.id.game_next).getVisibility());

		game.getView().findViewById(R.id.game_retry).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GameActivity retry = (GameActivity) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		// Retry builds a new fragment for the same level, level 2 from button index 1.
		assertTrue(retry != game && retry.getCurrentLevel() == 2);
	}

	@Test
	public void anEscapedTargetLosesTheLevel() throws Exception {
		play(0, 2);
		// Nineteen seconds of frames without a shot gives the target time to leave the scene.
		frames(19000, null);
		assertEquals(LevelResult.r_lose_enemyEscaped, game.level.result);
		assertTrue(game.getView().findViewById(R.id.game_end).isShown());
		assertEquals(game.level.getCaption(), text(R.id.game_end_text));
	}

	@Test
	public void pauseAndResumeKeepTheGameClockAndBackReturnsToTheMenu() {
		play(0, 0);
		frames(1000, null);
		long before = game.renderer.getGameTime();
		controller.pause();
		frames(3000, null);
		controller.resume();
		frames(40, null);
		// Frames run while paused must not count. Across the three-second pause, game time grows
		// by at most two frames' worth (80 ms).
		assertTrue(game.renderer.getGameTime() - before <= 80);

		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.main_menu).isShown());
	}

	@Test
	public void leavingTheGameScreenReleasesTheLevelsMusicAndTheRenderer() throws Exception {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every source gets default media info, and each player is recorded in creation order, so
		// players.get(0) is the first level's music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		play(0, 4);
		assertTrue(players.get(0).isPlaying());
		GameRenderer renderer = game.renderer;

		game.getView().findViewById(R.id.game_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.main_menu).isShown());
		// Leaving through the menu button brings the music player to END and sets the renderer's
		// private released flag.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		Field released = GameRenderer.class.getDeclaredField("released");
		released.setAccessible(true);
		assertTrue(released.getBoolean(renderer));

		play(0, 4);
		game.getView().findViewById(R.id.game_retry).performClick();
		startTheShownLevel();
		// Two starts and a retry create three players in all, and only the retry's player is still
		// playing.
		assertEquals(3, players.size());
		assertEquals(1, players.stream().filter(MediaPlayer::isPlaying).count());
	}

	@Test
	public void aChristmasLevelLeftBeforeItsFirstFrameCloses() {
		// Each chapter 30 level is opened and left before the renderer has drawn a frame, and each
		// must return to the menu.
		for (int level = 1; level <= 5; level++) {
			GameActivity.play(activity, 30, level);
			shadowOf(Looper.getMainLooper()).idle();
			activity.findViewById(R.id.game_menu).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.findViewById(R.id.main_menu).isShown());
		}
	}

	@Test
	public void theRatePopupShowsOnceFromItsLevelItsYesOpensTheStoreAndTheAdGateOpens() throws Exception {
		// Interstitials are on with no wait between them, so time doesn't hold an ad back.
		RemoteSettings.getInstance().set("InterstitialsMissionResultEnable", "true");
		RemoteSettings.getInstance().set("InterstitialsTimeMili", "0");
		// chapter 2's first level is the game's sixth, below the pop-up's default level 7
		play(1, 0);
		// Chapter 2's first level is won without a rating pop-up.
		winTheLevel();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		playTheNextLevel();
		// Winning the game's seventh level, the pop-up's default, shows the pop-up.
		winTheLevel();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popup.isShowing());
		assertEquals("Rate message", shadowOf(popup).getMessage());
		assertEquals(1, count("Event.RatingPopup.Displayed"));
		assertTrue(GameData.getInstance().hasRateDialogAppeared());
		// this result's ad asked before the pop-up showed: the gate was still closed
		assertEquals(0, lastAdMission());
		// Yes records its event and starts a view intent for the free app's store page.
		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count("Event.RatingPopup.Yes"));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.oblalio.snipershooter.free", store.getDataString());
		// back from the store, then away and back again: counted once
		controller.pause().stop().start().resume().pause().stop().start().resume();
		// The return is counted once, even though the activity went away and came back twice.
		assertEquals(1, count("Event.RatingPopup.UserCameBack"));

		playTheNextLevel();
		winTheLevel();
		// The pop-up isn't shown again: the latest dialog is still the same one.
		assertEquals(popup, ShadowAlertDialog.getLatestAlertDialog());
		// With the pop-up shown, the gate is open, and the last ad mission moves from 0 to 3.
		assertEquals(3, lastAdMission());
	}

	@Test
	public void aNoToTheFirstOfTwoStepsEndsTheRating() {
		// Two-step rating from level 1, so winning the first level shows the first step.
		RemoteSettings.getInstance().set("RateType2", "two_steps");
		RemoteSettings.getInstance().set("RatePopupMinLevel", "1");
		play(0, 0);
		winTheLevel();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count("Event.TwoStepRating.First.No"));
		assertEquals(first, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, count("Event.TwoStepRating.Second.Displayed"));
		// No on the first step shows no second step and starts no activity.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void starsBelowTheGoodRateEndTheRating() {
		RemoteSettings.getInstance().set("RateType2", "starred");
		RemoteSettings.getInstance().set("RatePopupMinLevel", "1");
		play(0, 0);
		winTheLevel();
		AlertDialog stars = ShadowAlertDialog.getLatestAlertDialog();
		((RatingBar) ((ViewGroup) shadowOf(stars).getView()).getChildAt(0)).setRating(4);
		// Four stars on the dialog's rating bar is logged as First.Four and ends the rating
		// without a second step.
		stars.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count("Event.StaredTwoStepRating.First.Four"));
		assertEquals(stars, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, count("Event.StaredTwoStepRating.Second.Displayed"));
	}

	@Test
	public void aMatchTurnsWithTheButtonsAndEndsOnTheMultiplayerResultScreen() {
		// A second of idling lets the multiplayer button's match set up and show the game screen
		// at level 1.
		activity.findViewById(R.id.main_menu_multiplayer).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		game = (GameActivity) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		assertEquals(1, game.getCurrentLevel());
		tilt(0f, 0f);
		game.renderer.onSurfaceCreated(null, null);
		game.renderer.onSurfaceChanged(null, 1280, 720);
		frames(2000, null);
		// Holding the right button turns the player: the aim's bounds follow.
		float maxX = game.renderer.weapon.maxX;
		// Holding the right button through a second of frames turns the player and raises the
		// aim's maxX.
		View right = game.getView().findViewById(R.id.game_right);
		right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		frames(1000, null);
		right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(game.renderer.weapon.maxX > maxX);

		// The peer leaving ends the match, and a few frames later the result screen replaces the
		// game.
		activity.getGamesClient().peerLeaves();
		shadowOf(Looper.getMainLooper()).idle();
		frames(200, null);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MultiplayerResultFragment);
	}
}
