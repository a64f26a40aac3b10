package com.renvenix.golo3.friends.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice clip at a time (a local file path or an http url) and runs the speaker
 * animation of the row that started it while the clip plays.
 */
public class VoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private MediaPlayer mediaPlayer;
	private AnimationDrawable animation;
	private String currentPath;

	/**
	 * The animation shown while the next clip plays. A running animation of an earlier clip is
	 * reset first.
	 */
	public void setAnimation(AnimationDrawable animation) {
		stopAnimation();
		this.animation = animation;
	}

	public void bindAnimation(AnimationDrawable animation) {
		setAnimation(animation);
	}

	public void setAnimationDrawable(AnimationDrawable animation) {
		setAnimation(animation);
	}

	/**
	 * Plays the clip. Playing the clip that is already playing stops it instead (tap again to
	 * stop); any other clip that is playing is stopped first.
	 */
	public void play(String path) {
		if (path == null || path.length() == 0) {
			return;
		}
		if (isPlaying() && path.equals(currentPath)) {
			stop();
			return;
		}
		stopPlayer();
		AnimationDrawable anim = animation;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			currentPath = path;
			if (anim != null) {
				anim.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	public boolean isPlaying() {
		try {
			return mediaPlayer != null && mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** Stops the clip and resets the animation to its first frame. */
	public void stop() {
		stopPlayer();
		stopAnimation();
	}

	/** Stops and frees the player; call when the screen goes away. */
	public void release() {
		stop();
		animation = null;
	}

	private void stopPlayer() {
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		currentPath = null;
	}

	private void stopAnimation() {
		if (animation != null) {
			animation.stop();
			animation.selectDrawable(0);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		return true;
	}
}
