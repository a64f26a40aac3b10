package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * Request of FriendsInterface.getFriendInfo: once the address is resolved, sends the caller's values
 * (user_id) and hands the parsed reply to callback.
 * The same as FriendDetailCallback.
 */
class FriendInfoCallback extends FriendDetailCallback {
    FriendInfoCallback(FriendsInterface outer, String user_id, HttpResponseEntityCallBack<FriendInfo> callback) {
        super(outer, user_id, callback);
    }
}
