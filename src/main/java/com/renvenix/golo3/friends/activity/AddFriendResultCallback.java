package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * The friend list after an answered request (event 4384, args of the event): the requests are
 * shown again, now with the new friend's state.
 */
class AddFriendResultCallback implements HttpResponseEntityCallBack<List<ContactEntity>> {

    final NewFriendsActivity activity;
    final Object[] args;

    AddFriendResultCallback(NewFriendsActivity activity, Object[] args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void onResponse(int action, int httpCode, int status, String msg, List<ContactEntity> result) {
        LoadingDialog.dismiss(activity);
        activity.loadFriends();
    }
}
