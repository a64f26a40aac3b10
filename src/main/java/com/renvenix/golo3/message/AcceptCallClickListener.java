/*
 * Click handler for the call button of the accept dialog. It closes eAcceptDialog on MessageDeal,
 * then opens the phone dialer prefilled with the "mobile" value from the message's "help" extras,
 * but only when that key is present. A missing "help" object only prints a stack trace, and no
 * dialer opens.
 */
package com.renvenix.golo3.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velneria.GoloApplication;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import message.model.ChatMessage;

import org.json.JSONException;

class AcceptCallClickListener implements View.OnClickListener {
    final MessageDeal messageDeal;
    final ChatMessage msg;

    AcceptCallClickListener(MessageDeal messageDeal, ChatMessage msg) {
        this.messageDeal = messageDeal;
        this.msg = msg;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        messageDeal.eAcceptDialog.dismiss();
        try {
            if (msg.getExtras().getJSONObject("help").has("mobile")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel",
                                msg.getExtras()
                                .getJSONObject("help")
                                .getString("mobile"), null));
                // The dialer is started from the application context rather than an activity, and
                // that kind of start needs FLAG_ACTIVITY_NEW_TASK to open at all.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GoloApplication.context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
