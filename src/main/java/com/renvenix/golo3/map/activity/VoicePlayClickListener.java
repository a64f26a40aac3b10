/*
 * Plays the order's voice source on the detail screen's shared player, which is reused and reset
 * rather than recreated. Preparation is asynchronous: playback and the bubble animation start only
 * once the player reports it is prepared. A tap during playback stops it, and completionListener
 * handles both stopping and failure.
 */
package com.renvenix.golo3.map.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;

/**
 * A tap on the order's voice bubble plays the requester's voice note (the bubble animates until
 * the end); a tap while it plays stops it.
 */
class VoicePlayClickListener implements View.OnClickListener {

	private final EmergencyOrderDetailActivity activity;
	private final EmergencyMy order;

	VoicePlayClickListener(EmergencyOrderDetailActivity activity, EmergencyMy order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		try {
			if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.stop();
				// stop() does not fire onCompletion, so the listener is called directly to reset
				// the bubble and the player.
				activity.completionListener.onCompletion(activity.mediaPlayer);
				return;
			}
			if (activity.mediaPlayer == null) {
				activity.mediaPlayer = new MediaPlayer();
			}
			// reset puts a reused player back in its idle state, which setDataSource requires.
			activity.mediaPlayer.reset();
			activity.mediaPlayer.setDataSource(order.getVoice());
			activity.mediaPlayer.setOnCompletionListener(activity.completionListener);
			activity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					if (activity.voiceAnimation != null) {
						activity.voiceAnimation.start();
					}
				}
			});
			// prepareAsync returns at once; nothing plays until onPrepared runs.
			activity.mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// An exception from reset, setDataSource or prepareAsync stops the bubble animation
			// and resets the player through the completion listener.
			e.printStackTrace();
			activity.completionListener.onCompletion(activity.mediaPlayer);
		}
	}
}
