/*
 * Click handler for the accept button of a track invite dialog. It closes eNotifyDialog and posts
 * DIALOG_TIMEUP with arg1 1 to move the queue on. It then shares a track back to the inviter
 * through MessageSender.shareTrack. The share text is the user's nick name, or a localized
 * fallback, followed by the shared-track phrase. The sn, id and starttime come from the message's
 * "invitetrack" extras, and MessageDeal.callback receives the result.
 */
package com.renvenix.golo3.message;

import android.view.View;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.logic.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONException;

class InviteAcceptClickListener implements View.OnClickListener {
    final MessageDeal messageDeal;
    final ChatMessage msg;

    InviteAcceptClickListener(MessageDeal messageDeal, ChatMessage message) {
        this.messageDeal = messageDeal;
        msg = message;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        messageDeal.eNotifyDialog.dismiss();
        messageDeal.mHandler.obtainMessage(257, 1, 0)
                .sendToTarget();
        String track_co = "";
        String co2 = ServiceLocator.get(
                UserLogic.class).getNickName();
        // When the nick name is empty, the mine_main string stands in front of the shared-track
        // phrase instead.
        if (!StringUtils.isEmpty(co2)) {
            track_co = co2
                    + GoloApplication.context
                    .getString(R.string.somebody_shared_track);
        } else {
            track_co = GoloApplication.context
                    .getString(R.string.mine_main)
                    + GoloApplication.context
                    .getString(R.string.somebody_shared_track);
        }

        List<String> track_id = new ArrayList<String>();

        // The inviter, the message's sender, is the only recipient.
        track_id.add(msg.getFromId());

        MessageSender sender = new MessageSender();
        try {
            messageDeal.inviteMessage = msg;

            // The share is sent as a single chat with "1". A missing sn, id or starttime throws
            // JSONException before sending; that and any other failure are only logged.
            sender
                    .shareTrack(
                            track_id,
                            track_co,
                            msg.getExtras().getJSONObject("invitetrack").getString(
                                    "sn"),
                            msg.getExtras().getJSONObject("invitetrack").getString(
                                    "id"),
                            msg.getExtras().getJSONObject("invitetrack").getString(
                                    "starttime"), MessageParameters.Type.single, "1",
                            messageDeal.callback);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
