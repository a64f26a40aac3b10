package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.List;
import java.util.Map;

/**
 * Request of FriendsInterface.searchFriends: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to callback.
 * The same as FriendsByFilterCallback.
 */
class SearchFriendsCallback extends FriendsByFilterCallback {
    SearchFriendsCallback(FriendsInterface outer, Map<String, String> params, HttpResponseEntityCallBack<List<FriendEntity>> callback) {
        super(outer, params, callback);
    }
}
