package com.renvenix.golo3.business.im.message.task;

import android.content.Context;
import android.media.MediaRecorder;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.FileTool;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message (AMR) into the user's voice folder. State 1 means recording, 0 idle.
 */
public class RecorderHelper {

	public static final int IDLE_STATE = 0;
	public static final int RECORDING_STATE = 1;

	public static final int SDCARD_ACCESS_ERROR = 1;
	public static final int INTERNAL_ERROR = 2;

	public interface OnStateChangedListener {
		void onStateChanged(int state);

		void onError(int error);
	}

	private OnStateChangedListener listener;
	private MediaRecorder recorder;
	private File sampleFile;
	private int state = IDLE_STATE;

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	/** The file of the last recording. */
	public File sampleFile() {
		return sampleFile;
	}

	public int getState() {
		return state;
	}

	public void startRecording(Context context) {
		stopRecording();
		File dir = userDir("voice");
		if (!dir.exists() && !dir.mkdirs()) {
			error(SDCARD_ACCESS_ERROR);
			return;
		}
		sampleFile = new File(dir, System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(sampleFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			release();
			error(SDCARD_ACCESS_ERROR);
			return;
		} catch (RuntimeException e) {
			release();
			error(INTERNAL_ERROR);
			return;
		}
		setState(RECORDING_STATE);
	}

	/** Stops the recording and returns its file (null when nothing was recorded). */
	public File stopRecording() {
		if (recorder == null) {
			return sampleFile;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stopped before any sound was recorded
			if (sampleFile != null) {
				sampleFile.delete();
			}
		}
		release();
		setState(IDLE_STATE);
		return sampleFile != null && sampleFile.exists() ? sampleFile : null;
	}

	public void deleteFile() {
		if (sampleFile != null) {
			sampleFile.delete();
		}
		sampleFile = null;
	}

	/** Loudest level since the last call, 0 when not recording. */
	public int getMaxAmplitude() {
		if (recorder == null) {
			return 0;
		}
		try {
			return recorder.getMaxAmplitude();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private void release() {
		if (recorder != null) {
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}

	private void setState(int state) {
		if (this.state != state) {
			this.state = state;
			if (listener != null) {
				listener.onStateChanged(state);
			}
		}
	}

	private void error(int error) {
		if (listener != null) {
			listener.onError(error);
		}
	}

	/**
	 * The user's folder of that name on the storage card (FileTool's), or in the app's own files
	 * when no card is mounted; created when missing.
	 */
	public static File userDir(String name) {
		String path = FileTool.getUserid4NamePath(name);
		File dir = path.length() > 0 && new File(path).isAbsolute() ? new File(path)
				: new File(new File(ApplicationConfig.context.getFilesDir(), String.valueOf(ApplicationConfig.getUserId())), name);
		dir.mkdirs();
		return dir;
	}
}
