/*
 * Timer task that PlayMusic schedules every second until DialogTimeupHandler cancels the timer.
 * Each run advances the shared MessageDeal.second counter. For help dialogs it polls the help id's
 * state every fifth second through EmergencyInterface with an EmergencyStateCallback. At second 59
 * it posts the remote-reset and timeout codes, so an unanswered dialog closes by itself.
 */
package com.renvenix.golo3.message;

import com.velneria.GoloApplication;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;

import java.util.TimerTask;

import message.model.ChatMessage;

import org.json.JSONException;

class DialogCountdownTask extends TimerTask {
    final MessageDeal messageDeal;
    final ChatMessage message;

    DialogCountdownTask(MessageDeal messageDeal, ChatMessage message) {
        this.messageDeal = messageDeal;
        this.message = message;
    }

    @Override
    public void run() {
        messageDeal.second++;
        // With second counting 1, 2, 3 and so on, polling happens at 5, 10, 15 and so on, but only
        // while emergency_type is 1, the value showEmergencyNotifyDialog sets for non-invite
        // messages.
        if (messageDeal.second % 5 == 0 && messageDeal.emergency_type == 1) {
            try {
                String id = message.getExtras().getJSONObject("help").getString(
                        "id");
                new EmergencyInterface(
                        GoloApplication.context)
                        .queryEmergencyState(
                                id,
                                new EmergencyStateCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 1分钟时间到，自动remote 重置
        if (messageDeal.second == 59) {
            // Timer runs on its own thread, so the work is handed to mHandler.
            // DIALOG_TIMEUP_RESET_REMOTE goes first so it still finds the current message at the
            // head of messageQueue; DIALOG_TIMEUP, handled after it, removes that head.
            messageDeal.mHandler.obtainMessage(
                    259, 1, 0).sendToTarget();
            messageDeal.mHandler.obtainMessage(
                    257, 1, 0).sendToTarget();
        }
    }
}
