package com.renvenix.golo3.friends.activity;

/**
 * Plays a voice clip given by a local path or url.
 */
public interface VoicePlayListener {
	void play(String path);
}
