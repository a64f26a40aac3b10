/*
 * Plays audio from a path with a MediaPlayer and keeps an optional frame animation in step with
 * playback. play stops any sound that is still running and resets the player. It then prepares the
 * source asynchronously and starts the sound once it is prepared, while the animation starts right
 * away. When playback completes, the player is released and the animation goes back to frame 0.
 * The public isPlay flag is set by playAnimition, stopPlay and onDestory. After onDestory, a later
 * play call creates a new player.
 */
package com.renvenix.golo3.friends.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import java.io.IOException;

public class VoicePlayImpl implements VoicePlayListener {
    private MediaPlayer mediaPlayer;
    private AnimationDrawable animaition;
    public boolean isPlay = false;


    public void setAnimaition(AnimationDrawable animaition) {
        this.animaition = animaition;
    }

    @Override
    public void play(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // This local shadows the field and holds the player's own playing state, not the animation
        // flag.
        boolean isPlay = false;
        try {
            // isPlaying throws if the player is in a state that cannot answer. The catch then
            // replaces it with a fresh player so the rest of play can still go ahead.
            isPlay = mediaPlayer.isPlaying();
        } catch (Exception e) {
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
        }
        // A sound that is still running is stopped and its player released before the new source
        // is loaded. The animation is also reset, so the start below begins from frame 0.
        if (isPlay) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            playAnimition(false);
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // prepareAsync returns before the source is ready, so the sound itself only starts
            // later, in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
            // The animation starts as soon as preparing begins, not when sound is first heard.
            // Failures in setDataSource or prepareAsync throw before this line, so the animation
            // is never started on those paths.
            playAnimition(true);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        // Releasing the player on completion means the next play call builds a new
                        // MediaPlayer at the top of the method.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        playAnimition(false);
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            // Each setup failure releases the player and sets the field to null. The next play
            // call then starts again with a new player.
            mediaPlayer.release();
            mediaPlayer = null;
            e.printStackTrace();
        } catch (SecurityException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            e.printStackTrace();
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            e.printStackTrace();
        }
    }

    public void playAnimition(boolean isStart) {
        if (animaition != null) {
            if (isStart) {
                // If the animation is already running, it is rewound to frame 0 first, so every
                // start shows the animation from its beginning.
                if (animaition.isRunning()) {
                    animaition.stop();
                    animaition.selectDrawable(0);
                }
                animaition.start();
                isPlay = true;
            } else {
                animaition.stop();
                animaition.selectDrawable(0);
                isPlay = false;
            }
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            playAnimition(false);
            // pause keeps the player and its loaded source. A following play call resets the
            // player anyway.
            mediaPlayer.pause();
            isPlay = false;
        }
    }

    public void onDestory() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (animaition != null) {
            animaition.stop();
            animaition = null;
        }
        isPlay = false;
    }

}
