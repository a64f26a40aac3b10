/*
 * Delivers ContactEvents of type createForwardGroup to RecentlyChatActivity.createForwardFinish on
 * the looper given at construction, with the event's result and its data cast to a String group
 * id. Any other event is ignored. The activity registers this handler with EventBus in onCreate
 * and unregisters it in onDestroy.
 */
package com.renvenix.golo3.message.view;

import android.os.Looper;

import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;

class ForwardGroupEventHandler extends EventHandler {
    /** event type of the group that a forward to several people creates (CreateForwardGroupTask) */
    static final int createForwardGroup = 6;
    ForwardGroupEventHandler(RecentlyChatActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void onReceiveEvent(Event event) {
        if ((event instanceof ContactEvent))
            switch (((ContactEvent) event).getEventType()) {

                case createForwardGroup:
                    String groupId = (String) ((ContactEvent) event).getData();
                    this.activity
                            .createForwardFinish(
                                    ((ContactEvent) event).getResult(),
                                    groupId);

                    break;
                default:
                    break;
            }
    }

    final RecentlyChatActivity activity;
}
