/*
 * Detects shakes from the accelerometer: readings are compared at most once every 70 ms, the
 * change since the previous reading is turned into a speed, and OnShakeListener fires when it
 * reaches 3000. The constructor registers with the sensor at once, so stop must be called to
 * unregister; start registers again.
 */
package com.renvenix.golo3.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度变化超过阈值时回调
 */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	private static final int SPEED_THRESHOLD = 3000;
	/**
	 * Minimum gap in milliseconds between two readings that are compared.
	 */
	private static final int INTERVAL = 70;

	private final Context context;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	/**
	 * Starts at 0, so the first event passes the interval check, but its huge time gap makes the
	 * computed speed near zero.
	 */
	private long lastTime;

	public ShakeListener(Context context) {
		this.context = context;
		start();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void start() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		long diff = now - lastTime;
		if (diff < INTERVAL) {
			return;
		}
		lastTime = now;
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// A change of 25 on one axis over 80 ms gives 25 / 80 * 10000 = 3125, a shake; the same
		// change over 100 ms gives 2500, no shake.
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / diff * 10000;
		if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
