/*
 * Click handler for the refuse button of the lane track dialog. It closes lNotifyDialog and posts
 * DIALOG_TIMEUP with arg1 1 to drop this message. For messages without a "lanetrack" extra, it
 * also clears the room status and sends a "refuse" action with the localized refusal text. When
 * the room has a share user, it then reports status "2" for that id through
 * RemoteDiagInterface.startRemoteSession, with no callback.
 */
package com.renvenix.golo3.message;

import android.content.res.Resources;
import android.view.View;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.logic.MessageSender;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.remote.RemoteDiagInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

import message.manager.LaneTrackManager;
import message.model.ChatMessage;

class LaneTrackRefuseClickListener implements View.OnClickListener {
    final MessageDeal messageDeal;
    final ChatMessage msg;

    LaneTrackRefuseClickListener(MessageDeal messageDeal, ChatMessage message) {
        this.messageDeal = messageDeal;
        msg = message;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        messageDeal.lNotifyDialog.dismiss();
        messageDeal.mHandler.obtainMessage(257, 1, 0)
                .sendToTarget();
        // For a "lanetrack" share nothing is sent; refusing only dismisses it.
        if (!msg.getExtras().has("lanetrack")) {

            MessageSender sender = new MessageSender();
            // The room status key is the current user id joined to the room id, the same key
            // DialogTimeupHandler clears when a type-10 dialog times out.
            try {
                // 置 远程服务
                LaneTrackManager.getInstance().setRoomStatus(AppConfig.getUserId() +
                        msg.getRoomId(), "");

                sender.sendAction(msg.getRoomId(),
                        "refuse",
                        GoloApplication.context.getResources().getString(R.string.remote_diagnose_refuse));

                String shareUid = LaneTrackManager.getInstance().getShareUser(msg.getRoomId());

                // The session report is skipped when no share user is stored for the room.
                // Resource and any other failures in this block are only logged, after the parts
                // that already ran.
                if (!StringUtils.isEmpty(shareUid)) {
                    Map<String, String> remoteMap = new HashMap<String, String>();
                    remoteMap.put("id", shareUid);
                    remoteMap.put("status", "2");
                    RemoteDiagInterface remoteDiagInterface = new RemoteDiagInterface(AppConfig.context);
                    remoteDiagInterface.startRemoteSession(remoteMap, null);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
