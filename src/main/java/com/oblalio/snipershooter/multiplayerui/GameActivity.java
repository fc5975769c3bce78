package com.oblalio.snipershooter.multiplayerui;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblalio.input.InputSensor;
import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.ads.AdsController;
import com.oblalio.snipershooter.chapter.Chapter;
import com.oblalio.snipershooter.chapter.ChapterRegistry;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.data.ShotStats;
import com.oblalio.snipershooter.dialog.RateDialog;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.levels.chapterMultiplayer.Button;
import com.oblalio.snipershooter.levels.chapterMultiplayer.GameHud;
import com.oblalio.snipershooter.registry.Achievement;
import com.oblalio.snipershooter.render.GameRenderer;

/**
 * The game screen: the level named by its arguments, drawn by GameRenderer on a GLSurfaceView,
 * with the HUD over it and the end screen once the renderer finishes the level. The renderer and
 * the levels call in from the GL thread, so view changes go through the UI thread.
 */
public class GameActivity extends BaseFragment {
	public static final String ARG_CHAPTER = "GameFragment.chapter";
	public static final String ARG_LEVEL = "GameFragment.level";
	/** The multiplayer match, which ends on the multiplayer result screen. */
	static final int MULTIPLAYER_CHAPTER = 99;
	static final int LEVELS_PER_CHAPTER = 5;

	/** The hint shown while the aim is held at its vertical limit. */
	public View hud;
	public GLSurfaceView surfaceView;
	public TextView windLabel;
	public GameRenderer renderer;
	public Level level;
	private InputSensor sensor;
	private int chapterId;
	private boolean alreadyWon;
	private int moneyAtStart;
	private View overlay;
	private TextView timeLabel;
	private TextView statusLabel;
	private TextView messageLabel;
	private View toggleButton;
	private View zoomButton;
	private View endScreen;
	private TextView achievementLabel;

	/** Shows the given level in place of the screen that asks for it. */
	static void play(Activity activity, int chapter, int level) {
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_CHAPTER, chapter);
		bundle.putInt(ARG_LEVEL, level);
		GameActivity fragment = new GameActivity();
		fragment.setArguments(bundle);
		activity.getFragmentManager().beginTransaction()
			.replace(R.id.main_fragment_container, fragment)
			.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.game, container, false);
		chapterId = getArguments().getInt(ARG_CHAPTER);
		level = ChapterRegistry.getChapter(chapterId).createLevel(getCurrentLevel());
		sensor = new InputSensor(getActivity());
		// The mode is the level's slot in the chapter: its losses count there and set the stars.
		renderer = new GameRenderer(this, sensor, chapterId, getCurrentLevel(), level);

		surfaceView = (GLSurfaceView) rootView.findViewById(R.id.game_surface);
		surfaceView.setRenderer(renderer);
		surfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching arms a held-trigger weapon; letting go fires the others.
				if (renderer.weapon != null) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						renderer.setAimEnabled(false, true);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						renderer.setAimEnabled(true, false);
					}
				}
				return true;
			}
		});
		hud = rootView.findViewById(R.id.game_hint);
		overlay = rootView.findViewById(R.id.game_overlay);
		timeLabel = (TextView) rootView.findViewById(R.id.game_time);
		statusLabel = (TextView) rootView.findViewById(R.id.game_status);
		messageLabel = (TextView) rootView.findViewById(R.id.game_message);
		windLabel = (TextView) rootView.findViewById(R.id.game_wind);
		toggleButton = rootView.findViewById(R.id.game_toggle);
		zoomButton = rootView.findViewById(R.id.game_zoom);
		endScreen = rootView.findViewById(R.id.game_end);
		achievementLabel = (TextView) rootView.findViewById(R.id.game_end_achievement);
		rootView.findViewById(R.id.game_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		rootView.findViewById(R.id.game_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(getActivity(), chapterId, getCurrentLevel());
			}
		});
		rootView.findViewById(R.id.game_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getCurrentLevel() < LEVELS_PER_CHAPTER) {
					play(getActivity(), chapterId, getCurrentLevel() + 1);
				} else {
					play(getActivity(), nextChapter(chapterId), 1);
				}
			}
		});

		GameData gameData = GameData.getInstance();
		if (chapterId == MULTIPLAYER_CHAPTER) {
			holdToTurn(rootView.findViewById(R.id.game_left), Button.LEFT);
			holdToTurn(rootView.findViewById(R.id.game_right), Button.RIGHT);
		} else {
			// A chapter's run starts at its first level, and so does the count of losses that sets
			// its stars.
			if (getCurrentLevel() == 1) {
				gameData.setCurrentInGameStats(new ShotStats(gameData));
			}
			alreadyWon = level.isAlreadyPassed();
			AnalyticsManager.getInstance().logLevelStart(chapterId, getCurrentLevel(), level.getMissionName(), alreadyWon);
		}
		moneyAtStart = gameData.getMoney();
		renderer.startGame(surfaceView);
		return rootView;
	}

	/** In a match the player turns while holding the button. */
	private static void holdToTurn(View view, final Button button) {
		view.setVisibility(View.VISIBLE);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					GameHud.getInstance().setButtonActive(button, action == MotionEvent.ACTION_DOWN);
				}
				return true;
			}
		});
	}

	/** The chapter after the given one, skipping the registry's empty slots; 0 after the last. */
	static int nextChapter(int chapter) {
		for (int id = chapter + 1; id <= ChapterRegistry.count(); id++) {
			if (ChapterRegistry.getChapter(id) != null) {
				return id;
			}
		}
		return 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		sensor.register();
		renderer.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		sensor.unregister();
		if (renderer.weapon != null) {
			renderer.pause();
		}
	}

	/**
	 * The release runs as the screen goes away (menu, back, retry, next), while the view is still in
	 * its window, since the GL thread ends once the view leaves it; it returns once the GL thread has
	 * run it, and the worker's end it posts runs next on the UI thread.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		renderer.release(surfaceView);
	}

	public int getCurrentLevel() {
		return getArguments().getInt(ARG_LEVEL);
	}

	/**
	 * The stars count the losses of the chapter's run so far; the chapter's last level keeps them
	 * and pays the stars it earned beyond the best kept before.
	 */
	public void showWinScreen() {
		if (chapterId == MULTIPLAYER_CHAPTER) {
			showMultiplayerResult();
			return;
		}
		GameData gameData = GameData.getInstance();
		Chapter chapter = ChapterRegistry.getChapter(chapterId);
		int stars = chapter.starsFor(gameData.getCurrentInGameStats().getShotCountTotal());
		boolean chapterCompleted = getCurrentLevel() == LEVELS_PER_CHAPTER;
		if (chapterCompleted) {
			int previousStars = gameData.getStarsOnChapter(chapterId);
			gameData.addMoney(chapter.computeScore(previousStars, stars));
			if (stars > previousStars) {
				gameData.setStarsOnChapter(chapterId, stars);
			}
		}
		if (!alreadyWon) {
			AnalyticsManager.getInstance().logLevelFirstWin(chapterId, getCurrentLevel(), level.getMissionName());
		}
		SoundManager.getInstance().playMissionAccomplished();
		boolean hasNext = !chapterCompleted || nextChapter(chapterId) != 0;
		showEndScreen(R.string.game_mission_accomplished, level.getMessage(), null, stars,
				gameData.getMoney() - moneyAtStart, hasNext, chapterCompleted);
	}

	/** Tells why the level was lost: the level's own text, or that an innocent was killed. */
	public void showLoseScreen() {
		if (chapterId == MULTIPLAYER_CHAPTER) {
			showMultiplayerResult();
			return;
		}
		LevelResult result = level.result;
		boolean innocentKilled = result == LevelResult.r_lose_killedInnocent || result == LevelResult.r_lose_innocentWasKilled
				|| result == LevelResult.r_lose_innocentWasKilledWithCriminal || result == LevelResult.r_lose_innocentWasKilledByCriminal;
		SoundManager.getInstance().playMissionFailed();
		showEndScreen(R.string.game_mission_failed, innocentKilled ? level.getInnocentMessage() : level.getCaption(),
				level.getHelpText(), -1, -1, false, false);
	}

	/**
	 * Stars and reward show on a win only; a lost level passes -1 for them. The ad follows: the
	 * chapter's, or the mission result's; then, on a win, the rate pop-up, which numbers the
	 * level by its chapter's id, five levels to a chapter.
	 */
	private void showEndScreen(final int title, final String text, final String tip, final int stars,
			final int reward, final boolean hasNext, final boolean chapterCompleted) {
		runOnUi(new Runnable() {
			public void run() {
				View rootView = getView();
				((TextView) rootView.findViewById(R.id.game_end_title)).setText(title);
				((TextView) rootView.findViewById(R.id.game_end_text)).setText(text);
				((TextView) rootView.findViewById(R.id.game_end_tip)).setText(tip);
				if (stars >= 0) {
					((TextView) rootView.findViewById(R.id.game_end_stars)).setText(getString(R.string.game_stars, stars));
					((TextView) rootView.findViewById(R.id.game_end_reward)).setText(getString(R.string.game_reward, reward));
				}
				rootView.findViewById(R.id.game_next).setVisibility(hasNext ? View.VISIBLE : View.GONE);
				overlay.setVisibility(View.GONE);
				endScreen.setVisibility(View.VISIBLE);
				if (chapterCompleted) {
					AdsController.getInstance().showChapterCompleted();
				} else {
					AdsController.getInstance().showMissionResult(getCurrentLevel());
				}
				if (stars >= 0) {
					RateDialog.showAfterWin(getActivity(), (chapterId - 1) * LEVELS_PER_CHAPTER + getCurrentLevel());
				}
			}
		});
	}

	/** A match ends at once, without waiting for the level's due time. */
	public void showEndLevel() {
		if (chapterId == MULTIPLAYER_CHAPTER) {
			showMultiplayerResult();
		}
	}

	private void showMultiplayerResult() {
		runOnUi(new Runnable() {
			public void run() {
				android.app.FragmentManager fm = getFragmentManager();
				if (fm != null && isResumed()) {
					fm.beginTransaction().replace(R.id.main_fragment_container, new MultiplayerResultFragment()).commit();
				}
			}
		});
	}

	public void showHudView() {
		runOnUi(new Runnable() {
			public void run() {
				endScreen.setVisibility(View.GONE);
				overlay.setVisibility(View.VISIBLE);
			}
		});
	}

	public void updateHud(String time, String status) {
		setLabel(timeLabel, time);
		setLabel(statusLabel, status);
	}

	/** The level's achievement, kept by the level as it posts this. */
	public void onLevelUnlocked(Achievement achievement) {
		SoundManager.getInstance().playAchievement();
		achievementLabel.setText(getString(R.string.game_achievement, achievement.getDescription()));
	}

	/** The levels' night vision, light and TV switch. */
	public void setNightVisionButtonListener(View.OnClickListener listener) {
		showButton(toggleButton, listener);
	}

	public void setZoomListener(View.OnClickListener listener) {
		showButton(zoomButton, listener);
	}

	private void showButton(final View button, final View.OnClickListener listener) {
		runOnUi(new Runnable() {
			public void run() {
				button.setOnClickListener(listener);
				button.setVisibility(View.VISIBLE);
			}
		});
	}

	public void setMessage(String message) {
		setLabel(messageLabel, message);
	}

	public void hideMessage() {
		setMessage(null);
	}

	public void setProgress(boolean visible, int passed, int total) {
		setLabel(statusLabel, visible ? passed + "/" + total : null);
	}

	public void showRemaining(int remaining, int total, boolean green) {
		setLabel(statusLabel, remaining + "/" + total);
	}

	public void updateTimer(long time) {
		setLabel(timeLabel, String.valueOf(time / 1000));
	}

	private void setLabel(final TextView label, final String text) {
		runOnUi(new Runnable() {
			public void run() {
				label.setText(text);
			}
		});
	}

	private void runOnUi(Runnable task) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(task);
		}
	}
}
