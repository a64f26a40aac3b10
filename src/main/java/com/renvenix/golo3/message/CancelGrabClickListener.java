/*
 * Click handler for the cancel button of a help dialog. It resets the lane track match state to 0
 * and fires event 8 with "cancle" on EmergencyLogic when that service is registered. It then
 * dismisses eNotifyDialog and posts DIALOG_TIMEUP with arg1 1, so the current head is dropped from
 * the queue and the next message gets its dialog.
 */
package com.renvenix.golo3.message;

import android.view.View;

import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import message.manager.LaneTrackManager;

class CancelGrabClickListener implements View.OnClickListener {
    final MessageDeal messageDeal;

    CancelGrabClickListener(MessageDeal messageDeal) {
        super();
        this.messageDeal = messageDeal;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        LaneTrackManager.getInstance().setMatchState(0);
        // The lookup is null-checked so cancel still closes the dialog when no EmergencyLogic is
        // registered.
        if (ServiceLocator.get(EmergencyLogic.class) != null) {
            ServiceLocator.get(EmergencyLogic.class).fireEvent(
                    8,
                    new Object[] { "cancle" });
        }
        messageDeal.eNotifyDialog.dismiss();
        messageDeal.mHandler.obtainMessage(257, 1, 0)
                .sendToTarget();
    }
}
