/*
 * Confirm-button handler for the notify dialog built by showNotifyDialog. It logs the user out
 * through UserLogic and clears every ServiceLocator registration. When appType is "141" it also
 * broadcasts the login action. Finally it dismisses the dialog and opens LoginActivity with
 * "clearAll" set to true.
 */
package com.renvenix.golo3.message;

import android.content.Intent;
import android.view.View;

import com.velneria.GoloApplication;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LogoutClickListener implements View.OnClickListener {
    final MessageDeal messageDeal;

    LogoutClickListener(MessageDeal messageDeal) {
        this.messageDeal = messageDeal;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);

        // UserLogic is fetched from the locator before ServiceLocator.clear empties it.
        ServiceLocator.get(UserLogic.class).logout();
        // 清空
        ServiceLocator.clear();

        if ("141".equals(AppConfig.appType)) {
            // 发送登出广播
            GoloApplication.context.sendBroadcast(new Intent(
                    "android.intent.action.goloLogin"));
        }
        // The dialog is dismissed but notifyDialog keeps its reference, so the next
        // showNotifyDialog reuses it with its first text.
        messageDeal.notifyDialog.dismiss();
        Intent intent = new Intent(GoloApplication.context,
                LoginActivity.class);
        intent.putExtra("clearAll", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GoloApplication.context.startActivity(intent);

    }
}
