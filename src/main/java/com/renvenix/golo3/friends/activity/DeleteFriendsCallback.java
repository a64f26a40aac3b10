package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The server answered for the friends to delete: they are removed with their chats (the screen's
 * deleteContacts); a failed call leaves them and only ends the wait (message 3).
 */
class DeleteFriendsCallback implements HttpResponseEntityCallBack<FriendInfo> {

    final FriendsManagerActivity activity;
    final String ids;

    DeleteFriendsCallback(FriendsManagerActivity activity, String ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    public void onResponse(int action, int httpCode, int status, String msg, FriendInfo result) {
        if (action == 4 && status == 0) {
            activity.deleteContacts(ids);
        } else {
            activity.handler.obtainMessage(3, msg).sendToTarget();
        }
    }
}
