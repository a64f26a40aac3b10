/*
 * Completion callback that turns the shared MediaPlayer into a queue player. When a clip finishes
 * it plays the next one, taking voice_list_wait, the clips deferred during recording, ahead of
 * voice_list. Each started clip is marked played in the chat database and reported to the
 * animation listeners and, for group chats, the car-mode listeners. When both lists are empty it
 * reports the end, releases the player and clears isAutoVoiceNoti.
 */
package com.renvenix.golo3.message;

import android.media.MediaPlayer;

import com.renvenix.golo3.db.DaoMaster;

import java.io.IOException;

import message.business.MessageParameters;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener { // 播放语音完毕
    // 队列 下 一条
	final MessageDeal messageDeal;

    PlaybackCompletionListener(MessageDeal messageDeal) {
        this.messageDeal = messageDeal;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The waiting list is always drained first, so a backlog from a recording finishes before
        // newer queued clips.
        if (MessageDeal.voice_list_wait.size() != 0) {
            try {
                messageDeal.mPlayer.reset();
                messageDeal.mPlayer.setDataSource(
                        MessageDeal.voice_list_wait.get(0).getVoicePath());
                messageDeal.mPlayer.setOnCompletionListener(
                        messageDeal.playListener);
                messageDeal.mPlayer.prepare();
                messageDeal.mPlayer.start();
                MessageDeal.voice_list_wait.get(0).setPlayed(true);
                DaoMaster.getInstance().getSession().getChatDao().updateMessage(
                        MessageDeal.voice_list_wait.get(0));
                messageDeal.notifyLineTrackListener(true);
                if (MessageDeal.voice_list_wait.get(0).getChatType().equals(MessageParameters.Type.group.name()))
                    messageDeal.notifyCarModeListener(true, MessageDeal.voice_list_wait.get(0).getFromId());
            } catch (IOException e1) {
                // A clip that cannot be opened is dropped, and the method calls itself for the
                // next one. Each failure shrinks a list, so the chain ends once both are empty.
                e1.printStackTrace();
                MessageDeal.voice_list_wait.remove(0);
                onCompletion(mediaPlayer);
                return;
            }
            // The head is removed only after it started and the listeners have read it.
            MessageDeal.voice_list_wait.remove(0);
        } else {
            if (MessageDeal.voice_list.size() != 0) {
                try {
                    messageDeal.mPlayer.reset();
                    messageDeal.mPlayer.setDataSource(
                            MessageDeal.voice_list.get(0).getVoicePath());
                    messageDeal.mPlayer.setOnCompletionListener(
                            messageDeal.playListener);
                    messageDeal.mPlayer.prepare();
                    messageDeal.mPlayer.start();
                    MessageDeal.voice_list.get(0).setPlayed(true);
                    DaoMaster.getInstance().getSession().getChatDao().updateMessage(
                            MessageDeal.voice_list.get(0));
                    messageDeal.notifyLineTrackListener(true);
                    if (MessageDeal.voice_list.get(0).getChatType().equals(MessageParameters.Type.group.name()))
                        messageDeal.notifyCarModeListener(true, MessageDeal.voice_list.get(0).getFromId());
                } catch (IOException e1) {
                    e1.printStackTrace();
                    MessageDeal.voice_list.remove(0);
                    onCompletion(mediaPlayer);
                    return;
                }
                MessageDeal.voice_list.remove(0);

            } else {
                messageDeal.notifyLineTrackListener(false);
                messageDeal.notifyCarModeListener(false, null);
                // The player is released and the field nulled, so the next user, autoVoice,
                // startWaitVoice or PlayMusic, creates a new one and isPlaying reports false.
                mediaPlayer.release();
                messageDeal.mPlayer = null;
                messageDeal.isAutoVoiceNoti = false;
            }

        }
    }
}
