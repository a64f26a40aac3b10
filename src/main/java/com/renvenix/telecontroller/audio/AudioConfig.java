package com.renvenix.telecontroller.audio;

import android.media.AudioFormat;

/** How talk audio is recorded and sent to the radio: 8 kHz mono 16-bit PCM over UDP. */
public class AudioConfig {

	public int sampleRate = 8000;
	public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	public int encoding = AudioFormat.ENCODING_PCM_16BIT;
	/** UDP port of the radio's audio input. */
	public int port = 8001;
}
