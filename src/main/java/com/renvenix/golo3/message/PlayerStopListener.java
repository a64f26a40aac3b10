package com.renvenix.golo3.message;

import android.media.MediaPlayer;

/**
 * The alert sound of a notice dialog has ended: the player is reset for the next sound.
 */
class PlayerStopListener implements MediaPlayer.OnCompletionListener {
    final MessageDeal messageDeal;

    PlayerStopListener(MessageDeal messageDeal) {
        this.messageDeal = messageDeal;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.reset();
    }
}
