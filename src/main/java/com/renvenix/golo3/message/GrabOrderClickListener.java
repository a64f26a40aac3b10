/*
 * Click handler for the accept button of a help dialog. It closes eNotifyDialog, posts
 * DIALOG_TIMEUP with arg1 1 so the queue moves on, resets the match state to 0 and fires event 8
 * with "grab_order" on EmergencyLogic. It then starts a location fix and attaches a
 * LocationResultListener that holds this listener's help payload and message, so the position can
 * be submitted once a fix arrives.
 */
package com.renvenix.golo3.message;

import android.view.View;

import com.velneria.GoloApplication;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import message.manager.LaneTrackManager;
import message.model.ChatMessage;

import org.json.JSONObject;

class GrabOrderClickListener implements View.OnClickListener {
    final MessageDeal messageDeal;
    final JSONObject help;
    final ChatMessage msg;

    GrabOrderClickListener(MessageDeal messageDeal, JSONObject jsonobject,
                        ChatMessage message) {
        this.messageDeal = messageDeal;
        help = jsonobject;
        msg = message;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        messageDeal.eNotifyDialog.dismiss();
        messageDeal.mHandler.obtainMessage(257, 1, 0)
                .sendToTarget();
        // 匹配远程
        LaneTrackManager.getInstance().setMatchState(0);
        ServiceLocator.get(EmergencyLogic.class)
                .fireEvent(
                        8,
                        new Object[] { "grab_order" });
        // 获取当前位置
        if (messageDeal.mapLocation == null) {
            messageDeal.mapLocation = new LocationManager();
        }
        messageDeal.mapLocation.startLocation(GoloApplication.context,
                0);
        messageDeal.mapLocation
                .setLocationListener(new LocationResultListener(this));
    }
}
