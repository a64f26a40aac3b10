package com.renvenix.golo3.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Phone calls and the remote-refuse broadcast: during a call (ringing, dialling or talking) no
 * message notice sounds, and an incoming call is noted with its number; the remote side's refusal
 * closes the notice dialog in front.
 */
class PhoneStateReceiver extends BroadcastReceiver {
    final MessageDeal messageDeal;

    PhoneStateReceiver(MessageDeal messageDeal) {
        this.messageDeal = messageDeal;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("remote_refuse_stop_dismiss_dialog".equals(action)) {
            messageDeal.mHandler.obtainMessage(257, 1, 0).sendToTarget();
        } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            messageDeal.isCalling = true;
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                messageDeal.isCalling = true;
                messageDeal.inNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                messageDeal.showNotification();
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                messageDeal.isCalling = true;
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                messageDeal.isCalling = false;
            }
        }
    }
}
