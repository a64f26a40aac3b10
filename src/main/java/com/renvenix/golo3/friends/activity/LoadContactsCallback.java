package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The friend groups arrived: the screen keeps them and lists the stored friends (message 1 of its
 * handler); without an answer the stored friends are listed all the same.
 */
class LoadContactsCallback implements HttpResponseEntityCallBack<List<Map<String, String>>> {

    final FriendsManagerActivity activity;

    LoadContactsCallback(FriendsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int action, int httpCode, int status, String msg, List<Map<String, String>> groups) {
        activity.contactMaps = groups;
        List<ContactEntity> friends = null;
        if (DaoMaster.getInstance() != null) {
            friends = DaoMaster.getInstance().getSession().getContactDao().getFriendsList();
        }
        activity.handler.obtainMessage(1, friends == null ? new ArrayList<ContactEntity>() : friends).sendToTarget();
    }
}
