/*
 * Reads and changes a user's privacy options: whether others may find the user by car, mail,
 * serial number, phone or user name; location and GPS sharing; verification; push and message
 * preferences; and blocked users. The single-flag ApiPaths setters all target
 * USER_SETTINGS_UPDATE, so only the callback class chosen decides which field changes. The
 * action-key methods wait for execute to give a URL, then build a map of their non-null arguments.
 * getPrivacySettings sends that map with a GET and every setter with a POST. The reply JSON is
 * passed back only when status is 4 and code is 0.
 */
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
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;
import java.util.Map;

public class PrivacyInterface extends BaseInterface {

    /**
     * Action keys for the JSON methods further down; each key is used by exactly one method.
     */
    public static final String GET_PRIVACY_SETTINGS = "privacy.get_privacy_settings";
    public static final String SET_CAR_LOCAL = "privacy.set_car_local";
    public static final String SET_CAR_VERIFY = "privacy.set_car_verify";
    public static final String SET_FIND_BY_CAR = "privacy.set_find_by_car";
    public static final String SET_FIND_BY_MAIL = "privacy.set_find_by_mail";
    public static final String SET_FIND_BY_SN = "privacy.set_find_by_sn";
    public static final String SET_FIND_BY_TEL = "privacy.set_find_by_tel";
    public static final String SET_FIND_BY_UNAME = "privacy.set_find_by_uname";
    public static final String SET_GPS_STATE = "privacy.set_gps_state";
    public static final String SET_GROUP_FRIEND = "privacy.set_group_friend";
    public static final String SET_SHOW_ALL = "privacy.set_show_all";
    public static final String SET_VERIFY = "privacy.set_verify";
    public static final String SUBMIT_SELECTED_IDS = "privacy.submit_selected_ids";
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
        // Normalises one field. A missing key, an empty string or the text "null" all give null:
        // {"a":"null"} gives null for a, while {"a":"0"} gives "0". getString turns a number into
        // text, so {"a":5} gives "5".
        try {
            if (obj.has(key)) {
                String value = obj.getString(key);
                return "null".equals(value) || "".equals(value) ? null : value;
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the method then falls through and returns null.
            e.printStackTrace();
        }
        return null;
    }

    public void getPrivacyInfo(HttpResponseEntityCallBack<PrivacyInfo> listener) {
        // Only the listener is passed; PrivacyInfoCallback builds the request and the PrivacyInfo
        // result.
        execute(ApiPaths.PRIVACY_INFO, new PrivacyInfoCallback(this, listener));
    }

    public void setPrivacyStatus(String rec_frd_visit, HttpResponseCallBack listener) {
        // The single-flag setters from here through setPrivacyShare share USER_SETTINGS_UPDATE.
        // Each parameter is named after the field it sets, here rec_frd_visit, and its value is
        // forwarded unchanged.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyStatusCallback(this, rec_frd_visit, listener));
    }

    public void setPrivacyVisibility(String is_location_visible, HttpResponseCallBack listener) {
        // is_location_visible goes to PrivacyVisibilityCallback. Like its neighbours, this reports
        // through a plain HttpResponseCallBack that carries no typed data.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyVisibilityCallback(this, is_location_visible, listener));
    }

    public void setPrivacyContact(String may_be_friend, HttpResponseCallBack listener) {
        // may_be_friend is the only value handed to PrivacyContactCallback.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyContactCallback(this, may_be_friend, listener));
    }

    public void setPrivacyLocation(String rec_push_showlocation, HttpResponseCallBack listener) {
        // Same endpoint as setPrivacyVisibility but a different field: rec_push_showlocation, via
        // PrivacyLocationCallback.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyLocationCallback(this, rec_push_showlocation, listener));
    }

    public void setPrivacyPhone(String is_phone_visible, HttpResponseCallBack listener) {
        // is_phone_visible is forwarded through PrivacyPhoneCallback.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyPhoneCallback(this, is_phone_visible, listener));
    }

    public void setPrivacyMessage(String rec_sys_msg, HttpResponseCallBack listener) {
        // Sends rec_sys_msg via PrivacyMessageCallback; this is a different field from
        // setPrivacyFriend's rec_frd_msg.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyMessageCallback(this, rec_sys_msg, listener));
    }

    public void setPrivacyFriend(String rec_frd_msg, HttpResponseCallBack listener) {
        // rec_frd_msg goes through PrivacyFriendCallback here. setPrivacyMessageOption sends a
        // parameter with the same name to another ApiPaths key, via PrivacyMsgCallback.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyFriendCallback(this, rec_frd_msg, listener));
    }

    public void setPrivacyNotice(String rec_push_msg, HttpResponseCallBack listener) {
        // rec_push_msg is forwarded through PrivacyNoticeCallback.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyNoticeCallback(this, rec_push_msg, listener));
    }

    public void setPrivacyAlert(String rec_push_nearby, HttpResponseCallBack listener) {
        // rec_push_nearby is forwarded through PrivacyAlertCallback.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyAlertCallback(this, rec_push_nearby, listener));
    }

    public void setPrivacyTrack(String share_my_footprint, HttpResponseCallBack listener) {
        // share_my_footprint is forwarded through PrivacyTrackCallback.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyTrackCallback(this, share_my_footprint, listener));
    }

    public void setPrivacyShare(String is_alow_share, HttpResponseCallBack listener) {
        // is_alow_share goes via PrivacyShareCallback; this is the last setter aimed at
        // USER_SETTINGS_UPDATE.
        execute(ApiPaths.USER_SETTINGS_UPDATE, new PrivacyShareCallback(this, is_alow_share, listener));
    }

    public void getPrivacyFriends(HttpResponseEntityCallBack<List<FriendEntity>> listener) {
        // Returns a List of FriendEntity and takes no page argument, unlike getBlockedUsers.
        execute(ApiPaths.PRIVACY_FRIENDS, new PrivacyFriendListCallback(this, listener));
    }

    public void setPrivacyMessageOption(String rec_frd_msg, HttpResponseCallBack listener) {
        execute(ApiPaths.PRIVACY_MESSAGE_OPTION, new PrivacyMsgCallback(this, rec_frd_msg, listener));
    }

    public void getBlockedUsers(String page, HttpResponseEntityCallBack<List<FriendEntity>> listener) {
        // page is a String and reaches BlockedUsersCallback unchanged, so any number formatting is
        // up to the caller.
        execute(ApiPaths.BLOCKED_USERS, new BlockedUsersCallback(this, page, listener));
    }

    public void updatePrivacyPair(String user_id, String value, HttpResponseCallBack listener) {
        // Sets one value for one other user, identified by user_id, through PrivacyPairCallback.
        execute(ApiPaths.PRIVACY_PAIR_UPDATE, new PrivacyPairCallback(this, user_id, value, listener));
    }

    public void getPrivacyGroups(HttpResponseEntityCallBack<List<PrivacyGroup>> listener) {
        // Only the listener is passed; PrivacyGroupCallback produces the List of PrivacyGroup.
        execute(ApiPaths.PRIVACY_GROUPS, new PrivacyGroupCallback(this, listener));
    }

    /**
     * getPrivacySettings: sends the caller's values to the GET_PRIVACY_SETTINGS action and hands the reply to the callback.
     */
    public void getPrivacySettings(final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The only JSON method here that reads with getJsonObject; all the setters below post.
        execute(GET_PRIVACY_SETTINGS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                // The map stays empty because the settings read takes no caller parameters.
                Map<String, String> reqParams = new HashMap<String, String>();
                
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        // Reply data is passed on only for status 4, code 0 and a non-null body;
                        // otherwise callBack still runs, with null data.
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // If execute finds no URL for the action, no request goes out and callBack gets
                // status 8, httpCode 0, code -1 and nulls.
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setCarLocal: sends the caller's values to the SET_CAR_LOCAL action and hands the reply to the callback.
     */
    public void setCarLocal(final String carLocal, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Posts car_local when it is given; a null carLocal posts an empty map instead of failing.
        execute(SET_CAR_LOCAL, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (carLocal != null) {
                    reqParams.put("car_local", carLocal);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setCarVerify: sends the caller's values to the SET_CAR_VERIFY action and hands the reply to the callback.
     */
    public void setCarVerify(final String carVerify, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // car_verify is posted as the exact string given, so "1" arrives as car_verify=1; the
        // value is not checked here.
        execute(SET_CAR_VERIFY, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (carVerify != null) {
                    reqParams.put("car_verify", carVerify);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        // callBack runs once for each reply, with the server's status, code and
                        // message kept even when the data is dropped.
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setFindByCar: sends the caller's values to the SET_FIND_BY_CAR action and hands the reply to the callback.
     */
    public void setFindByCar(final String findByCar, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // find_by_car is included only when findByCar is non-null.
        execute(SET_FIND_BY_CAR, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (findByCar != null) {
                    reqParams.put("find_by_car", findByCar);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setFindByMail: sends the caller's values to the SET_FIND_BY_MAIL action and hands the reply to the callback.
     */
    public void setFindByMail(final String findByMail, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Posts find_by_mail. A null findByMail sends the request with no fields rather than
        // skipping it.
        execute(SET_FIND_BY_MAIL, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (findByMail != null) {
                    reqParams.put("find_by_mail", findByMail);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setFindBySn: sends the caller's values to the SET_FIND_BY_SN action and hands the reply to the callback.
     */
    public void setFindBySn(final String findBySn, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // find_by_sn carries whatever string the caller passes; no format check happens before
        // posting.
        execute(SET_FIND_BY_SN, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (findBySn != null) {
                    reqParams.put("find_by_sn", findBySn);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setFindByTel: sends the caller's values to the SET_FIND_BY_TEL action and hands the reply to the callback.
     */
    public void setFindByTel(final String findByTel, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // find_by_tel follows the same rule: present only when findByTel is non-null.
        execute(SET_FIND_BY_TEL, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (findByTel != null) {
                    reqParams.put("find_by_tel", findByTel);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setFindByUname: sends the caller's values to the SET_FIND_BY_UNAME action and hands the reply to the callback.
     */
    public void setFindByUname(final String findByUname, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Posts find_by_uname with the caller's value. As in every setter here, the map is built
        // only after execute has supplied the URL.
        execute(SET_FIND_BY_UNAME, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (findByUname != null) {
                    reqParams.put("find_by_uname", findByUname);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setGpsState: sends the caller's values to the SET_GPS_STATE action and hands the reply to the callback.
     */
    public void setGpsState(final String serial_no, final String gpsState, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Two fields: serial_no and gps_state. Each is left out on its own when null, so a null
        // serial_no still posts gps_state.
        execute(SET_GPS_STATE, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (serial_no != null) {
                    reqParams.put("serial_no", serial_no);
                }
                if (gpsState != null) {
                    reqParams.put("gps_state", gpsState);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setGroupFriend: sends the caller's values to the SET_GROUP_FRIEND action and hands the reply to the callback.
     */
    public void setGroupFriend(final String groupFriend, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // group_friend is posted when groupFriend is non-null.
        execute(SET_GROUP_FRIEND, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (groupFriend != null) {
                    reqParams.put("group_friend", groupFriend);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setShowAll: sends the caller's values (show_all with stealth_strange) to the SET_SHOW_ALL action and hands the reply to the callback.
     */
    public void setShowAll(final String showAll, final String stealthStrange, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // show_all and stealth_strange are posted together. Passing only one leaves the other out
        // of the map, so the server receives a single field.
        execute(SET_SHOW_ALL, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (showAll != null) {
                    reqParams.put("show_all", showAll);
                }
                if (stealthStrange != null) {
                    reqParams.put("stealth_strange", stealthStrange);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * setVerify: sends the caller's values to the SET_VERIFY action and hands the reply to the callback.
     */
    public void setVerify(final String isVerify, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Posts is_verify with the caller's value, unchecked.
        execute(SET_VERIFY, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (isVerify != null) {
                    reqParams.put("is_verify", isVerify);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * submitSelectedIds: sends the caller's values to the SUBMIT_SELECTED_IDS action and hands the reply to the callback.
     */
    public void submitSelectedIds(final String sn, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The caller supplies sn as one ready-made string; no list handling happens here.
        execute(SUBMIT_SELECTED_IDS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (sn != null) {
                    reqParams.put("sn", sn);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }
}
