package com.renvenix.golo3.business.im.message.record;

import android.content.Context;

import com.renvenix.golo3.business.im.message.task.RecorderHelper;

import java.io.File;

/**
 * Records a voice message (AMR, in the user's voice folder) while the talk button is held, as the
 * chat's recorder (RecorderHelper) does; stopping returns the recorded file, or null when nothing
 * was recorded.
 */
public class VoiceRecorder extends RecorderHelper {

	public void start(Context context) {
		startRecording(context);
	}

	public void startRecord(Context context) {
		startRecording(context);
	}

	public File stop() {
		return stopRecording();
	}

	public File stopRecord() {
		return stopRecording();
	}
}
