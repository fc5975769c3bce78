package com.oblalio.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.oblalio.geometry.Vector3;

/**
 * The accelerometer. The game screen registers it while it shows and unregisters it on pause;
 * the weapon reads the latest value from the GL thread.
 */
public class InputSensor implements SensorEventListener {

    private final SensorManager sensorManager;
    private final Vector3 latest = new Vector3();
    private boolean hasReading;

    public InputSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void register() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    /**
     * Copies the latest reading into out, in units of gravity and clamped to [-1, 1] so the
     * weapon's asin stays defined. False until the first reading arrives.
     */
    public synchronized boolean read(Vector3 out) {
        if (hasReading) {
            out.set(latest);
        }
        return hasReading;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        latest.set(clamp(event.values[0]), clamp(event.values[1]), clamp(event.values[2]));
        hasReading = true;
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value / SensorManager.GRAVITY_EARTH));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
