/*
 * EventBus handler that MessageDeal registers to react to XmppEvent types on its looper. A
 * password error or a conflict fires UserLogic event 5 and runs MessageDeal.exit. It then opens
 * RushingToBoardActivity when the app is in the foreground. start_noti clears the current
 * notification, then calls startNoti when ContactSorter allows notifications. It also fires
 * dispatcher event 153 and resets ContactSorter. Other event types are ignored.
 */
package com.renvenix.golo3.message;

import android.content.Intent;
import android.os.Looper;

import com.velneria.GoloApplication;
import com.renvenix.golo3.business.im.message.handler.ChatNotifier;
import com.renvenix.golo3.business.im.message.logic.ContactSorter;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.message.view.RushingToBoardActivity;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ServiceLocator;

import message.business.EventDispatcher;
import message.event.XmppEvent;
import message.model.ChatMessage;
import message.util.DebugLog;

class XmppEventListener extends EventHandler {
    final MessageDeal messageDeal;

    XmppEventListener(MessageDeal messageDeal, Looper looper) {
        super(looper);
        this.messageDeal = messageDeal;
    }

    @Override
    public void onReceiveEvent(Event event) {
        if (event instanceof XmppEvent) {
            // 监听连接结果
            LogUtils.log("MessageDeal",
                    "MessageDeal555:" + ((XmppEvent) event).getType());

            switch (((XmppEvent) event).getType()) {
                case pwd_error:
                    // 连接失败 密码错误
                    DebugLog.log("MessageDeal_pwd_error", "pwd_error");
                    // UserLogic is told first, before exit runs its teardown and releases
                    // MessageDeal.
                    ServiceLocator.get(UserLogic.class).fireEvent(5);

                    messageDeal.exit();
                    // The foreground check runs after exit; in the background no screen is opened.
                    if (ChatNotifier.getInstance().isInForeground()) {
                        Intent intent = new Intent(GoloApplication.context,
                                RushingToBoardActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GoloApplication.context.startActivity(intent);
                    }

                    break;
                case conflict:
                    DebugLog.log("MessageDeal_conflict", "conflict");
                    // Unlike the pwd_error branch, this path catches and logs any exception from
                    // the teardown, so the handler returns normally either way.
                    try {
                        ServiceLocator.get(UserLogic.class).fireEvent(5);

                        messageDeal.exit();
                        if (ChatNotifier.getInstance().isInForeground()) {
                            Intent intent = new Intent(GoloApplication.context,
                                    RushingToBoardActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            GoloApplication.context.startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case start_noti:
                    // The old notification is cleared whether or not startNoti runs for this
                    // message.
                    ChatNotifier.getInstance().clearNotify();
                    ChatMessage msg = ((XmppEvent) event).getMessage();
                    ContactSorter cs = new ContactSorter();
                    if (cs.isNotifyEnabled()) {
                        messageDeal.startNoti(msg);
                    }

                    ServiceLocator.get(EventDispatcher.class).fireEvent(153);

                    // ContactSorter.reset runs only after isNotifyEnabled was read and the
                    // dispatcher was told.
                    ContactSorter.reset();

                    break;
                default:
                    break;

            }

        }
    }

}
