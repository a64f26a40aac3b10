package com.renvenix.telecontroller.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer of the link service: a shake of the phone (more than about 1.5 g above rest) asks
 * the radio for the next song (5015), at most once a second.
 */
class ServiceSensorListener implements SensorEventListener {

	private static final float SHAKE = 9.81f * 2.5f;

	private final WebService service;
	private long lastShake;

	ServiceSensorListener(WebService service) {
		this.service = service;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		float x = event.values[0], y = event.values[1], z = event.values[2];
		double g = Math.sqrt(x * x + y * y + z * z);
		long now = System.currentTimeMillis();
		if (g > SHAKE && now - lastShake > 1000 && !service.busy) {
			lastShake = now;
			service.sendPacket((short) 5015, null);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
