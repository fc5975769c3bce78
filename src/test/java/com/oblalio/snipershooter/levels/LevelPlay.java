package com.oblalio.snipershooter.levels;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.multiplayerui.GameActivity;
import com.oblalio.snipershooter.render.GameRenderer;

import java.time.Duration;

/**
 * Shows a chapter's level on the game screen inside MainActivity and runs its frames as the GL
 * thread would. The tests instrument the game's classes, so the game clock is Robolectric's and
 * each frame advances it by FRAME.
 */
class LevelPlay {
	static final long FRAME = 33;

	final GameActivity screen;
	final GameRenderer renderer;
	final Level level;

	LevelPlay(MainActivity activity, int chapter, int number) {
		screen = new GameActivity();
		Bundle args = new Bundle();
		args.putInt(GameActivity.ARG_CHAPTER, chapter);
		args.putInt(GameActivity.ARG_LEVEL, number);
		screen.setArguments(args);
		activity.getFragmentManager().beginTransaction().replace(R.id.main_fragment_container, screen).commitNow();
		renderer = screen.renderer;
		level = screen.level;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1920, 1080);
	}

	void frame() {
		renderer.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
	}

	void frames(int count) {
		for (int i = 0; i < count && level.result == LevelResult.r_unknown; i++) {
			frame();
		}
	}

	/**
	 * Aims so that the weapon's shot lands on point, which may move, and holds the trigger until
	 * the renderer has fired, once the weapon is ready.
	 */
	void shootAt(Vector2 point) {
		int shots = level.shotCount;
		for (int i = 0; i < 100 && level.shotCount == shots; i++) {
			Vector2 pan = renderer.toWorldPoint(new Vector2());
			renderer.weapon.getCameraPosition().set(point.x - pan.x, point.y - pan.y);
			renderer.setAimEnabled(true, true);
			frame();
		}
	}

	Actor firstLiveTarget() {
		for (Actor target : level.activeTargets) {
			if (target.isAlive()) {
				return target;
			}
		}
		return null;
	}
}
