package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.interfaces.im.mine.model.PrivacyGroup;
import com.renvenix.golo3.interfaces.im.mine.model.PrivacyInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Privacy settings requests. Most setters below send a single flag to USER_SETTINGS_UPDATE through
 * their own callback, so each call changes one setting.
 */
public class PrivacyInterface extends BaseInterface {
    public PrivacyInterface(Context context) {
        super(context);
    }

    /**
     * 处理json格式
     *
     * @param obj
     * @param key
     * @return
     */
    private static String getJsonStringOrNull(JSONObject obj, String key) {
        // A missing key, an empty value and the literal text "null" all return null, so callers
        // handle one case for all three. A JSONException is printed and also yields null.
        try {
            if (obj.has(key)) {
                String value = obj.getString(key);
                return "null".equals(value) || "".equals(value) ? null : value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getPrivacyInfo(HttpResponseEntityCallBack<PrivacyInfo> listener) {
        execute(ApiPaths.PRIVACY_INFO, new PrivacyInfoCallback(this, listener));
    }

    public void setPrivacyStatus(String rec_frd_visit, HttpResponseCallBack listener) {
        // Each flag is passed as a String, as given; no value check happens here, and the callback
        // decides how it is sent.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyStatusCallback(this, rec_frd_visit, listener));
    }

    public void setPrivacyVisibility(String is_location_visible, HttpResponseCallBack listener) {
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyVisibilityCallback(this, is_location_visible, listener));
    }

    public void setPrivacyContact(String may_be_friend, HttpResponseCallBack listener) {
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyContactCallback(this, may_be_friend, listener));
    }

    public void setPrivacyLocation(String rec_push_showlocation, HttpResponseCallBack listener) {
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyLocationCallback(this, rec_push_showlocation, listener));
    }

    public void setPrivacyPhone(String is_phone_visible, HttpResponseCallBack listener) {
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyPhoneCallback(this, is_phone_visible, listener));
    }

    public void setPrivacyMessage(String rec_sys_msg, HttpResponseCallBack listener) {
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyMessageCallback(this, rec_sys_msg, listener));
    }

    public void setPrivacyFriend(String rec_frd_msg, HttpResponseCallBack listener) {
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyFriendCallback(this, rec_frd_msg, listener));
    }

    public void setPrivacyNotice(String rec_push_msg, HttpResponseCallBack listener) {
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyNoticeCallback(this, rec_push_msg, listener));
    }

    public void setPrivacyAlert(String rec_push_nearby, HttpResponseCallBack listener) {
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyAlertCallback(this, rec_push_nearby, listener));
    }

    public void setPrivacyTrack(String share_my_footprint, HttpResponseCallBack listener) {
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyTrackCallback(this, share_my_footprint, listener));
    }

    public void setPrivacyShare(String is_alow_share, HttpResponseCallBack listener) {
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyShareCallback(this, is_alow_share, listener));
    }

    public void getPrivacyFriends(HttpResponseEntityCallBack<List<FriendEntity>> listener) {
        execute(ApiPaths.PRIVACY_FRIENDS, new PrivacyFriendListCallback(this, listener));
    }

    public void setPrivacyMessageOption(String rec_frd_msg, HttpResponseCallBack listener) {
        // Same field name as setPrivacyFriend, but it goes to PRIVACY_MESSAGE_OPTION through a
        // different callback, so the two are not interchangeable.
        execute(ApiPaths.PRIVACY_MESSAGE_OPTION, new PrivacyMsgCallback(this, rec_frd_msg, listener));
    }

    public void getBlockedUsers(String page, HttpResponseEntityCallBack<List<FriendEntity>> listener) {
        // page is a String and is passed on unchanged; no range or number check happens here.
        execute(ApiPaths.BLOCKED_USERS, new BlockedUsersCallback(this, page, listener));
    }

    public void updatePrivacyPair(String user_id, String value, HttpResponseCallBack listener) {
        // Unlike the setters above, this one carries a user_id together with the value and uses
        // PRIVACY_PAIR_UPDATE.
        execute(ApiPaths.PRIVACY_PAIR_UPDATE, new PrivacyPairCallback(this, user_id, value, listener));
    }

    public void getPrivacyGroups(HttpResponseEntityCallBack<List<PrivacyGroup>> listener) {
        execute(ApiPaths.PRIVACY_GROUPS, new PrivacyGroupCallback(this, listener));
    }

}
