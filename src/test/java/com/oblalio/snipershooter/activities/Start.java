package com.oblalio.snipershooter.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.multiplayerui.GameActivity;
import com.oblalio.snipershooter.render.GameRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The README's start: launches MainActivity under Robolectric (the Android host here), prints what
 * its screen shows, then plays chapter 1, level 1 from the menu. Robolectric has no GL thread and
 * no accelerometer, so this does their part: it brings the surface up, draws the frames, turns the
 * device toward the target and taps. The game's packages are instrumented so that their clock is
 * Robolectric's, which the frames advance. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.oblalio")
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		System.out.println("MainActivity shows:");
		print(activity.getWindow().getDecorView(), "  ");

		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		((ViewGroup) activity.findViewById(R.id.main_menu_chapters)).getChildAt(0).performClick();
		((ViewGroup) activity.findViewById(R.id.main_menu_levels)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GameActivity game = (GameActivity) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		GameRenderer renderer = game.renderer;
		tilt(sensors, 0f, 0f);
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1280, 720);
		frame(renderer);

		// The player looks for the target on the screen and turns the device toward it.
		@SuppressWarnings("unchecked")
		Actor target = ((List<Actor>) field(Level.class, game.level, "activeTargets")).get(0);
		for (int i = 0; i < 40; i++) {
			Vector2 aim = renderer.weapon.getCameraPosition();
			tilt(sensors, 4 * (target.body.position.x - aim.x), 4 * (target.body.position.y - aim.y));
			frame(renderer);
		}
		System.out.println("Chapter 1, level 1, aiming at the target:");
		print(activity.getWindow().getDecorView(), "  ");

		game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		for (int i = 0; i < 125; i++) {
			frame(renderer);
		}
		System.out.println("After the shot:");
		print(activity.getWindow().getDecorView(), "  ");
	}

	/** The device lies flat, turned by the given angles: y moves the aim right, x moves it down. */
	private static void tilt(SensorManager sensors, float right, float up) {
		right = Math.max(-0.5f, Math.min(0.5f, right));
		up = Math.max(-0.5f, Math.min(0.5f, up));
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {-(float) Math.sin(up) * 9.81f, (float) Math.sin(right) * 9.81f, 7.8f})
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** 40 ms pass, then the GL thread draws. */
	private static void frame(GameRenderer renderer) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		renderer.onDrawFrame(null);
	}

	/** The level's targets, which it keeps to itself. */
	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
