package com.renvenix.golo3.message;

import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;

import message.business.MessageParameters;
import message.manager.LaneTrackManager;
import message.manager.TrackSendManager;
import message.model.ChatMessage;

/**
 * Outcome of the own track shared back to a friend who invited the user (InviteAcceptClickListener):
 * once it went out, the friend's chat counts as sharing a track with the user.
 */
class TrackShareCallback implements TrackSendManager.SendCallback {
    final MessageDeal messageDeal;

    TrackShareCallback(MessageDeal messageDeal) {
        this.messageDeal = messageDeal;
    }

    @Override
    public void sendSuccessfully() {
        ChatMessage invite = messageDeal.inviteMessage;
        if (invite != null) {
            LaneTrackManager.getInstance().updateGroupLaneTrack(invite.getFromId(), "1",
                    MessageParameters.Type.single, System.currentTimeMillis());
        }
    }

    @Override
    public void sendFailed() {
        Toast.makeText(GoloApplication.context, R.string.share_faild, Toast.LENGTH_SHORT).show();
    }
}
