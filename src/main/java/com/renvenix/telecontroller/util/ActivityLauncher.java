package com.renvenix.telecontroller.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Small helpers of the remote: opening a screen from anywhere (also from the service), whether
 * the device is a large screen (tablet), and the talk-line signal.
 */
public class ActivityLauncher {

	private static ToneGenerator tone;

	public static void launch(Context context, Class<?> screen) {
		Intent intent = new Intent(context, screen);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** A tablet-sized screen (smallest width of 600 dp or more). */
	public static boolean isLargeScreen() {
		return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
	}

	/**
	 * The talk-line signal: "lineok" an acknowledging beep (the line is ours), "lineno" an error
	 * beep (the line was refused); vibrate adds a short vibration.
	 */
	public static void notifyLine(Context context, String line, boolean vibrate) {
		try {
			synchronized (ActivityLauncher.class) {
				if (tone == null) {
					tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
				}
				tone.startTone("lineok".equals(line) ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_NACK, 200);
			}
		} catch (RuntimeException e) {
			// no tone on this device
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(100);
			}
		}
	}
}
