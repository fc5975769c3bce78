package com.oblalio.snipershooter.multiplayerui;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblalio.input.InputSensor;
import com.oblalio.snipershooter.chapter.ChapterRegistry;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.registry.Achievement;
import com.oblalio.snipershooter.render.GameRenderer;

/**
 * The game screen: the level named by its arguments, drawn by GameRenderer on a GLSurfaceView,
 * with the HUD over it. A skeleton with the members that GameRenderer and the levels call; its
 * views are built in code in their plainest form.
 */
public class GameActivity extends BaseFragment {
	public static final String ARG_CHAPTER = "GameFragment.chapter";
	public static final String ARG_LEVEL = "GameFragment.level";

	public View hud;
	public GLSurfaceView surfaceView;
	public TextView windLabel;
	public GameRenderer renderer;
	public Level level;
	private InputSensor sensor;
	private TextView timeLabel;
	private TextView statusLabel;
	private TextView messageLabel;
	private Button nightVisionButton;
	private Button zoomButton;

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int chapter = h().getInt(ARG_CHAPTER);
		level = ChapterRegistry.getChapter(chapter).createLevel(getCurrentLevel());
		sensor = new InputSensor(getActivity());
		renderer = new GameRenderer(this, sensor, chapter, getCurrentLevel(), level);

		FrameLayout root = new FrameLayout(getActivity());
		surfaceView = new GLSurfaceView(getActivity());
		surfaceView.setRenderer(renderer);
		root.addView(surfaceView);
		LinearLayout labels = new LinearLayout(getActivity());
		labels.setOrientation(LinearLayout.VERTICAL);
		timeLabel = addLabel(labels);
		statusLabel = addLabel(labels);
		messageLabel = addLabel(labels);
		windLabel = addLabel(labels);
		windLabel.setVisibility(View.GONE);
		nightVisionButton = addButton(labels, "Night vision");
		zoomButton = addButton(labels, "Zoom");
		hud = labels;
		root.addView(hud);
		renderer.startGame(surfaceView);
		return root;
	}

	private TextView addLabel(LinearLayout parent) {
		TextView label = new TextView(getActivity());
		parent.addView(label);
		return label;
	}

	private Button addButton(LinearLayout parent, String text) {
		Button button = new Button(getActivity());
		button.setText(text);
		button.setVisibility(View.GONE);
		parent.addView(button);
		return button;
	}

	@Override
	public void p() {
		sensor.register();
		renderer.resume();
	}

	@Override
	public void q() {
		sensor.unregister();
		if (renderer.weapon != null) {
			renderer.pause();
		}
	}

	@Override
	public void r() {
		renderer.release(surfaceView);
	}

	public int getCurrentLevel() {
		return h().getInt(ARG_LEVEL);
	}

	public void showWinScreen() {
		setMessage(level.getMessage());
	}

	public void showLoseScreen() {
		setMessage(level.getCaption());
	}

	public void showEndLevel() {
		showHudView();
	}

	public void showHudView() {
		runOnUi(new Runnable() {
			public void run() {
				hud.setVisibility(View.VISIBLE);
			}
		});
	}

	public void updateHud(String time, String status) {
		setLabel(timeLabel, time);
		setLabel(statusLabel, status);
	}

	public void onLevelUnlocked(Achievement achievement) {
		setMessage(achievement.getDescription());
	}

	public void setNightVisionButtonListener(View.OnClickListener listener) {
		showButton(nightVisionButton, listener);
	}

	public void setZoomListener(View.OnClickListener listener) {
		showButton(zoomButton, listener);
	}

	private void showButton(final Button button, final View.OnClickListener listener) {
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
