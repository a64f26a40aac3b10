/*
 * Tells the recruit screen to stop its voice animation once the media player reports that the
 * recorded clip has finished playing.
 */
package com.renvenix.golo3.cargroup.activity;

import android.media.MediaPlayer;

/**
 * The recorded voice finished playing: its animation stops.
 */
class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    final CarGroupRecruitAty activity;

    VoiceCompletionListener(CarGroupRecruitAty activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.stopVoiceAnimation();
    }
}
