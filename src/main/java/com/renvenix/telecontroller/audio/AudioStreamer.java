package com.renvenix.telecontroller.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.renvenix.telecontroller.util.log.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Push-to-talk audio: while talking, the microphone is recorded and sent in buffers of the
 * radio's size to the target address; otherwise the thread waits. Stopping keeps what was
 * recorded last when asked (a long press), or drops it (a tap).
 */
public class AudioStreamer implements Runnable {

	private final AudioConfig config;
	private volatile String target;
	private volatile boolean talking;
	private volatile boolean keepTail;
	private volatile int bufferSize;

	public AudioStreamer(AudioConfig config) {
		this.config = config;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public void setTalking(boolean talking) {
		synchronized (this) {
			this.talking = talking;
			if (talking) {
				keepTail = true;
			}
			notifyAll();
		}
	}

	/** Talking on or off; off with keepTail false drops the last unsent buffer. */
	public void setTalkingState(boolean talking, boolean keepTail) {
		this.keepTail = keepTail;
		setTalking(talking);
	}

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			synchronized (this) {
				while (!talking) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			stream();
		}
	}

	private void stream() {
		int min = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.encoding);
		int size = Math.max(min, bufferSize > 0 ? bufferSize : 1024);
		AudioRecord recorder = null;
		DatagramSocket socket = null;
		boolean ended = false;
		try {
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, config.channelConfig,
					config.encoding, size);
			socket = new DatagramSocket();
			InetAddress address = target != null && target.length() > 0 ? InetAddress.getByName(target) : null;
			recorder.startRecording();
			byte[] buffer = new byte[size];
			while (talking) {
				int read = recorder.read(buffer, 0, buffer.length);
				if (read > 0 && address != null && (talking || keepTail)) {
					socket.send(new DatagramPacket(buffer, read, address, config.port));
				}
			}
			ended = true;
		} catch (IOException e) {
			Logger.info("talk audio: " + e);
		} catch (RuntimeException e) {
			Logger.info("talk audio: " + e);
		} finally {
			if (recorder != null) {
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					// never started
				}
				recorder.release();
			}
			if (socket != null) {
				socket.close();
			}
			synchronized (this) {
				if (!ended) {
					talking = false;
				}
			}
		}
	}
}
