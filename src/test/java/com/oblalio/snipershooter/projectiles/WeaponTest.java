/*
 * Robolectric tests of Weapon aiming and firing. Setup adds a shadow accelerometer before an
 * InputSensor registers on it, and starts a GameView whose handler looper drives the weapon's
 * timed effects; tilt sends gravity-scaled readings to the sensor listeners. The first test feeds
 * poses and frame times into updateAim and checks the aim against the level limits and the stopped
 * flag. The second marks three sounds loaded in the shared SoundPool and fires each weapon id from
 * 0 to 12 plus two other weapon classes, advancing the view's looper through zoom, flash and
 * recoil.
 */
package com.oblalio.snipershooter.projectiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.input.InputSensor;
import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.graphics.GameView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WeaponTest {

	private MainActivity activity;
	private SensorManager sensors;
	private Sensor accelerometer;
	private InputSensor inputSensor;
	private final Renderer renderer = new Renderer();
	private final GameView view = new GameView();

	@Before
	public void startTheGame() {
		ProcessRestart.simulate();
		activity = Robolectric.setupActivity(MainActivity.class);
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The sensor must be added before InputSensor registers, or there is no accelerometer for
		// it to listen to.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		inputSensor = new InputSensor(activity);
		inputSensor.register();
		view.start();
	}

	@After
	public void stop() {
		// Undoes startTheGame in reverse order, stopping the view's looper before the sensor
		// listener goes.
		view.shutdown();
		inputSensor.unregister();
	}

	/** Device tilt in units of gravity, as the accelerometer reports it. */
	private void tilt(float x, float y, float z) {
		// Readings are in m/s², so each axis is multiplied by standard gravity; tilt(0, 0, 1)
		// reports one g along z.
		float g = SensorManager.GRAVITY_EARTH;
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x * g, y * g, z * g }).setTimestamp(1).build());
	}

	private Weapon setUp(Weapon weapon) {
		// The level's limits: x from -1 to 2, y within ±0.5.
		weapon.setup(activity, inputSensor, renderer, 2f, 0.5f, -1f);
		return weapon;
	}

	@Test
	public void tiltMovesTheAimFromTheCapturedPoseAndStopsAtTheLevelsLimits() {
		Weapon weapon = setUp(new OldWarRifleWeapon());
		Vector2 aim = weapon.getCameraPosition();
		// No reading yet: the weapon waits for its reference pose and the aim stays.
		weapon.updateAim(16, 16);
		// With no reading at all, updateAim leaves x at 0.
		assertEquals(0f, aim.x, 0f);

		// The first reading becomes the reference pose, so the aim does not move yet.
		tilt(0f, 0f, 1f);
		weapon.updateAim(16, 32);
		assertEquals(0f, aim.x, 0f);
		// A y tilt of 0.3 moves the aim along x; after one 16 ms frame x lies between 0.01 and
		// 0.03 and y stays within 1e-6 of 0.
		tilt(0f, 0.3f, 0.95f);
		weapon.updateAim(16, 48);
		assertTrue(aim.x > 0.01f && aim.x < 0.03f);
		assertEquals(0f, aim.y, 1e-6f);
		// 300 frames of 16 ms, 4.8 seconds of the same tilt, end with x exactly at the limit 2, so
		// the aim is clamped rather than overshooting.
		for (int frame = 0; frame < 300; frame++) {
			weapon.updateAim(16, 64 + 16 * frame);
		}
		assertEquals(2f, aim.x, 0f);

		// Far past the device's range the reading is clamped, and the aim stops at the other side.
		tilt(-3f, -3f, 0.1f);
		for (int frame = 0; frame < 300; frame++) {
			weapon.updateAim(16, 5000 + 16 * frame);
		}
		// x stops at the lower limit -1 and y at its bound 0.5.
		assertEquals(-1f, aim.x, 0f);
		assertEquals(0.5f, aim.y, 0f);

		// Paused, nothing moves.
		weapon.stopped = true;
		tilt(0f, 0.3f, 0.95f);
		weapon.updateAim(16, 10000);
		assertEquals(-1f, aim.x, 0f);
	}

	private static SoundPool soundPool() throws Exception {
		Field field = SoundManager.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		// Reads the private soundPool of the SoundManager instance by reflection, so the test can
		// mark sounds loaded and check what played.
		return (SoundPool) field.get(SoundManager.getInstance());
	}

	private void advance(long millis) {
		// Zero or negative durations, such as a quarter of a very short zoom, skip idling.
		if (millis > 0) {
			shadowOf(view.handler.getLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
		}
	}

	@Test
	public void eachWeaponFiresZoomsFlashesRecoilsAndRearms() throws Exception {
		ShadowSoundPool sounds = shadowOf(soundPool());
		// Marking the three sounds loaded lets the shadow pool record their plays.
		for (int raw : new int[] { R.raw.tiro_9_menor, R.raw.silenced_sniper, R.raw.loading_10_2 }) {
			sounds.notifyResourceLoaded(raw, true);
		}
		List<Weapon> weapons = new ArrayList<Weapon>();
		// Every id from 0 to 12 goes through fromId; the two classes after the loop are built
		// directly.
		for (int id = 0; id <= 12; id++) {
			weapons.add(Weapon.fromId(id));
		}
		weapons.add(new AssaultBucko21ChapterNineWeapon());
		weapons.add(new MassivePsychoWeapon());
		for (Weapon weapon : weapons) {
			String name = weapon.getClass().getSimpleName();
			setUp(weapon);
			// Clearing the played list means the sound checks only see this weapon's shot.
			sounds.clearPlayed();
			weapon.setAimEnabled(true, true);
			assertTrue(name, weapon.hasPendingShot());
			weapon.fire(view);
			assertFalse(name, weapon.hasPendingShot());
			// Weapons that report isArmed are expected to play the silenced shot sound, the others
			// the plain one.
			assertTrue(name, sounds.wasResourcePlayed(weapon.isArmed() ? R.raw.silenced_sniper : R.raw.tiro_9_menor));

			// Halfway through the zoom-in the scope is scaled up by part of the weapon's kick.
			advance(weapon.getZoomDuration() / 4);
			// Only checked when the zoom scales up and lasts at least 40 ms, so the quarter step
			// is long enough to land inside it.
			if (weapon.getZoomScale() > 1f && weapon.getZoomDuration() >= 40) {
				assertTrue(name, weapon.scale > 1f && weapon.scale < weapon.getZoomScale());
			}
			// After zoom-in, zoom-out and the flash: the reload sound, the scope back to its size.
			advance(weapon.getZoomDuration() * 3 / 4 + weapon.getFlashDuration() + 20);
			assertTrue(name, sounds.wasResourcePlayed(R.raw.loading_10_2));
			assertEquals(name, 1f, weapon.scale, 0f);
			// Halfway through the recoil the scope is turned.
			advance(weapon.getRecoilDuration() / 4);
			// Only checked for a positive recoil angle lasting over 80 ms.
			if (weapon.getRecoilAngle() > 0 && weapon.getRecoilDuration() > 80) {
				assertTrue(name, weapon.rotation > 0f);
			}
			// This waits well past the recoil's end, a quarter plus the full duration plus 100 ms,
			// so the rotation must be back to 0.
			advance(weapon.getRecoilDuration() + 100);
			assertEquals(name, 0f, weapon.rotation, 0f);
			// Re-armed: the next touch aims again.
			weapon.setAimEnabled(true, true);
			assertTrue(name, weapon.hasPendingShot());
		}
	}
}
