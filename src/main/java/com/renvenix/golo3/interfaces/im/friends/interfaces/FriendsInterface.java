/*
 * Wraps the friend-related server calls. Most request methods pass an ApiPaths endpoint and a
 * callback object built from their arguments to the inherited execute, and that object reports the
 * result to the caller's callback. answerFriendRequest is the exception: it posts through a new
 * GoloInterface instead. The class also reads the phone's address book into deduplicated
 * MobileEntity records, which uploadMobiles sends as one comma-joined string. Two parsers turn
 * organisation and technician user lists into ContactEntity objects with roster details, and a
 * TmdListener overload turns the callback's status and code pair into success or failure calls.
 */
package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.renvenix.golo3.interfaces.TmdListener;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.FriendEntity;
import com.renvenix.golo3.interfaces.im.friends.model.FriendsRankEntity;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友接口
 */
public class FriendsInterface extends BaseInterface {
    /** 接受 / 拒绝好友请求 (friend_id) */
    public static final String ACCEPT_FRIEND_REQUEST = "friend.accept_request";
    /**
     * answerFriendRequest sends one of these two method names, chosen by its accept flag, with
     * friend_id as the only parameter.
     */
    public static final String REFUSE_FRIEND_REQUEST = "friend.refuse_request";

    /**
     * Kept because answerFriendRequest builds a new GoloInterface from it on every call;
     * readPhoneContacts uses the inherited context field instead.
     */
    private final Context appContext;

    public FriendsInterface(Context context) {
        super(context);
        this.appContext = context;
    }

    /**
     * Answers a friend request of friend_id: accept or refuse; the callback gets the server's
     * code (0 on success), message and reply.
     */
    public void answerFriendRequest(String friendId, boolean accept,
            com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String> callback) {
        Map<String, String> params = new java.util.HashMap<String, String>();
        params.put("friend_id", friendId);
        // A fresh GoloInterface is made per call, and the callback is that class's own
        // HttpResponseEntityCallBack type, not the one imported here.
        new com.renvenix.golo3.six.interfaces.GoloInterface(appContext).postServer(
                accept ? ACCEPT_FRIEND_REQUEST : REFUSE_FRIEND_REQUEST, params, callback);
    }

    /**
     * <p>
     * Description: 获取好友列表
     * </p>
     * 
     * @param callback
     * @return void
     */
    public void getContacts(final HttpResponseEntityCallBack<List<ContactEntity>> callback) {

        execute(ApiPaths.CONTACTS, new ContactsCallback(this, callback));
    }

    /**
     * The address book is read synchronously on the calling thread before any request is made, so
     * the ContentResolver queries run wherever this method is called.
     */
    public void uploadMobiles(final HttpResponseEntityCallBack<List<MobileEntity>> callback) {

        List<MobileEntity> serachTels = readPhoneContacts();

        StringBuffer phones = new StringBuffer();
        // Null entities and empty numbers are skipped; for mobiles "111", "" and "222" the buffer
        // becomes "111,222,".
        for (MobileEntity entity : serachTels) {
            if (entity != null) {
                String mobile = entity.getMobile();
                if (mobile != null && !mobile.equals("")) {
                    phones.append(mobile).append(",");
                }
            }
        }
        // 有效数据
        if (phones.length() > 1) {
            // Drops the trailing comma, so "111,222," becomes "111,222". Any appended number
            // leaves at least two characters, so the length check above holds exactly when
            // something was appended.
            String mobiles = phones.substring(0, phones.length() - 1);

            execute(ApiPaths.UPLOAD_MOBILES, new UploadMobilesCallback(this, mobiles, serachTels, callback));

        } else {
            // Status 4 with code 0 and null data; a caller that reads status 4 with code 0 as
            // success, as the TmdListener adapter below does, must still expect null data here.
            callback.onResponse(4, 0, 0, "No Data", null);
        }
    }

    /**
     * 
     * <p>
     * Description: 申请添加好友
     * </p>
     * 
     * @param whoId
     * @param message
     * @param callback
     * @return void
     */
    public void sendFriendRequest(final String whoId, final String message, final HttpResponseCallBack callback) {
        execute(ApiPaths.SEND_FRIEND_REQUEST, new SendFriendRequestCallback(this, whoId, message, callback));
    }

    /**
     * <p>
     * Description: 获取好友详情
     * </p>
     * 
     * @param user_id
     * @param callback
     * @return void
     */
    public void getFriendInfo(final String user_id, final HttpResponseEntityCallBack<FriendInfo> callback) {
        execute(ApiPaths.FRIEND_INFO, new FriendInfoCallback(this, user_id, callback));
    }

    /**
     * <p>
     * Description: 获取好友详细信息
     * </p>
     * 
     * @param user_id
     * @param callback
     * @return void
     */
    public void getFriendDetail(final String user_id, final HttpResponseEntityCallBack<FriendInfo> callback) {
        // Same result type as getFriendInfo, but sent to the FRIEND_DETAIL endpoint with its own
        // callback class.
        execute(ApiPaths.FRIEND_DETAIL, new FriendDetailCallback(this, user_id, callback));
    }

    /**
     * <p>
     * Description: 从我的好友列表中删除好友
     * </p>
     * 
     * @param user_id
     * @param callback
     * @return void
     */
    public void removeFriend(final String user_id, final HttpResponseCallBack callback) {
        execute(ApiPaths.REMOVE_FRIEND, new RemoveFriendCallback(this, user_id, callback));
    }

    /**
     * 
     * <p>
     * Description: 搜索好友
     * </p>
     * 
     * @param params
     *            参数
     * @param callback
     * @return void
     */
    public void searchFriends(final Map<String, String> params, final HttpResponseEntityCallBack<List<FriendEntity>> callback) {
        execute(ApiPaths.SEARCH_FRIENDS, new SearchFriendsCallback(this, params, callback));
    }

    /**
     * 
     * <p>
     * Description: 读取手机通讯录
     * </p>
     * 
     * @return List<MobileEntity>
     */
    public List<MobileEntity> readPhoneContacts() {
        // 电话号码
        String phoneNumber;
        // 联系人名称
        String contactName;
        // Holds the numbers already kept, after normalisation. contains is a linear scan, so the
        // dedupe cost grows with the square of the number count. When two contacts share a number,
        // the first one's name wins.
        List<String> list = new ArrayList<String>(); // 防止手机通讯录返回重复数据
        // 得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        List<MobileEntity> serachTels = new ArrayList<MobileEntity>();
        // 查询所有联系人
        Cursor cursor = cr.query(Contacts.CONTENT_URI, new String[] { Contacts._ID, Contacts.HAS_PHONE_NUMBER, Contacts.DISPLAY_NAME }, null,
                null, null);
        // A null cursor from the provider gives an empty list rather than an error.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
                    int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
                    // Contacts flagged as having no phone number are skipped, which saves a
                    // per-contact Phone query.
                    if (hasPhoneNumber <= 0) {
                        continue;
                    }
                    // Selects only the phone rows of the current contact, using the id string read
                    // from the contacts row.
                    String condition = Phone.CONTACT_ID + "=" + contactId;
                    // 查找所有手机号码
                    Cursor phone = cr.query(Phone.CONTENT_URI, new String[] { Phone.NUMBER }, condition, null, null);
                    try {
                        while (phone.moveToNext()) {
                            phoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                            // 去掉电话号码中的所有空格，短横线
                            phoneNumber = phoneNumber.replaceAll("\\s*", "");
                            // Whitespace is removed first, then hyphens: "+86 138-0013-8000"
                            // becomes "+8613800138000", and the +86 step below turns it into
                            // "13800138000".
                            phoneNumber = phoneNumber.replaceAll("-", "");
                            // A number that is empty once stripped is skipped.
                            if (phoneNumber == null || "".equals(phoneNumber)) {
                                continue;
                            }

                            MobileEntity mobileEntity = new MobileEntity();
                            // 取得联系人名字
                            int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
                            // The name comes from the outer contact row, so every number of one
                            // contact carries the same name.
                            contactName = cursor.getString(nameFieldColumnIndex);
                            // Only the +86 prefix is stripped. The length guard leaves a bare
                            // "+86" as it is instead of reducing it to an empty string.
                            if (phoneNumber.startsWith("+86") && phoneNumber.length() > 3) {
                                phoneNumber = phoneNumber.substring(3);
                            }
                            // A contact without a display name uses the number itself as its nick
                            // name.
                            if (contactName == null || "".equals(contactName)) {
                                mobileEntity.setNick_name(phoneNumber);
                            } else {
                                mobileEntity.setNick_name(contactName);
                            }
                            mobileEntity.setMobile(phoneNumber);
                            // 防止手机通讯录返回重复数据
                            if (!list.contains(phoneNumber)) {
                                list.add(phoneNumber);
                                serachTels.add(mobileEntity);
                            }
                        }
                    } finally {
                        if (phone != null) {
                            // Each per-contact phone cursor is closed in its own finally, even if
                            // reading a row throws.
                            phone.close();
                        }
                    }
                }
            } finally {
                // The outer contacts cursor is closed even when the loop throws.
                if (cursor != null)
                    cursor.close();
            }
        }
        // Never null: the list is empty when there is no cursor, no contact with numbers, or no
        // number left after stripping.
        return serachTels;
    }

    /**
     * 
     * 按sort_key排序，sort_key为空时按"#"比较。
     */
    class SortKeyComparator implements Comparator {

        /**
         * The raw Comparator casts both arguments to MobileEntity, so sorting a list of any other
         * type throws ClassCastException.
         */
        @Override
        public int compare(Object arg0, Object arg1) {
            MobileEntity mobileEntity1 = (MobileEntity) arg0;
            MobileEntity mobileEntity2 = (MobileEntity) arg1;
            return compareSortKey(mobileEntity1, mobileEntity2);
        }

        public int compareSortKey(MobileEntity m1, MobileEntity m2) {
            String sk1 = m1.getSort_key();
            String sk2 = m2.getSort_key();

            // A null or empty key compares as "#", so such entries tie with each other and with a
            // literal "#". Because compareTo orders by character code and '#' is 0x23, they sort
            // before keys that start with a digit or a letter.
            if (sk1 == null || "".equals(sk1)) {
                sk1 = "#";
            }

            if (sk2 == null || "".equals(sk2)) {
                sk2 = "#";
            }

            return sk1.compareTo(sk2);
        }

    }

    /**
     * Returns null for a missing key, an empty value, the text "null" and a JSONException alike,
     * so callers cannot tell these apart. A real value "null" is lost too.
     */
    static String optNonEmptyString(JSONObject json, String name) {
        try {
            if (json.has(name)) {
                String value = json.getString(name);
                if (!"null".equals(value) && !"".equals(value)) {
                    return value;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 
     * <p>
     * Description: 筛选好友
     * </p>
     * 
     * @param params
     *            按条件组合
     * @param callback
     * @return void
     */
    public void getFriendsByFilter(final Map<String, String> params, final HttpResponseEntityCallBack<List<FriendEntity>> callback) {
        execute(ApiPaths.FRIENDS_BY_FILTER, new FriendsByFilterCallback(this, params, callback));
    }

    /**
     * <p>
     * Description: 获取附近用户
     * </p>
     * 
     * @param params
     * @param callback
     * @return void
     */
    public void getNearbyUsers(final Map<String, String> params, final HttpResponseEntityCallBack<List<LBSNearByUserInfo>> callback) {
        execute(ApiPaths.NEARBY_USERS, new NearbyUsersCallback(this, params, callback));
    }

    public void getReportItems(final Map<String, String> params, final HttpResponseEntityCallBack<List<ReportItem>> callback) {
        // Same execute pattern; the report items come back as ReportItem entries through the
        // callback.
        execute(ApiPaths.REPORT_ITEMS, new ReportItemsCallback(this, params, callback));
    }

    /**
     * <p>
     * Description: 通过经纬度获取附近用户
     * </p>
     * 
     * @param latitude
     * @param longitude
     * @param sorting_method
     * @param relation_range
     * @param visible_range
     * @param callback
     * @return void
     */
    public void getNearbyUsersByLocation(final String latitude, final String longitude, final String sorting_method, final int relation_range,
            final int visible_range, final HttpResponseEntityCallBack<List<LBSNearByUserInfo>> callback) {
        // Every argument, including both ranges, is handed to the callback object that builds the
        // request; this method only picks the endpoint.
        execute(ApiPaths.NEARBY_USERS_BY_LOCATION, new NearbyUsersByLocationCallback(this, latitude, longitude, sorting_method, relation_range,
                visible_range, callback));
    }

    public void getFriendGroups(final HttpResponseEntityCallBack<List<Map<String, String>>> callback) {
        execute(ApiPaths.FRIEND_GROUPS, new FriendGroupsCallback(this, callback));
    }

    /**
     * <p>
     * Description: 获取好友排名
     * </p>
     * 
     * @param index
     * @param callback
     * @return void
     */
    public void getFriendsRank(final String index, final HttpResponseEntityCallBack<List<FriendsRankEntity>> callback) {
        execute(ApiPaths.FRIENDS_RANK, new FriendsRankCallback(this, index, callback));
    }

    /**
     * <p>
     * Description: 获取机构用户列表 ==注意==参数必须包含key：userType
     * </p>
     * 
     * @param params
     *            请求的参数列表
     * @param callback
     */
    public void getContactsByUserType(final HashMap<String, String> params, final HttpResponseEntityCallBack<List<ContactEntity>> callback) {
        // A null map is reported as status 3 with http code -1, and no request is made.
        if (params != null) {
            String url = null;
            String userType = params.get("userType");
            // Only "1" and "2" select an endpoint. Any other value, a missing key included,
            // reports status 3 without a request.
            if ("1".equals(userType)) {
                url = ApiPaths.CONTACTS_BY_TYPE_1;
            } else if ("2".equals(userType)) {
                url = ApiPaths.CONTACTS_BY_TYPE_2;
            } else {
                callback.onResponse(3, -1, 0, null, null);
                return;
            }
            // Only "1" or "2" can reach this line, so the -1 default is never used here and
            // userTypeCode is 1 or 2.
            int userTypeCode = NetworkUtils.parseValue(userType, Integer.class, new Integer(-1));

            // The userType key is removed from the caller's own map, so a caller that reuses the
            // map must put it back before calling again.
            params.remove("userType");

            // The request gets its own copy of the remaining parameters, separate from the
            // caller's map.
            HashMap<String, String> requestParams = new HashMap<String, String>();
            requestParams.putAll(params);
            execute(url, new ContactsByUserTypeCallback(this, requestParams, callback, userTypeCode));
        } else {
            callback.onResponse(3, -1, 0, null, null);
        }
    }

    /**
     * <p>
     * Description: 解析机构用户列表
     * </p>
     * 
     * @param arr
     *            请求结果的数据数组
     * @return List<ContactEntity>
     */
    List<ContactEntity> parseContacts(JSONArray arr) {
        // A null or empty array gives null, not an empty list.
        if (arr != null) {
            int arrLen = arr.length();

            if (arrLen != 0) {
                try {
                    List<ContactEntity> entities = new ArrayList<ContactEntity>();
                    JSONArray contacts = null;

                    for (int i = 0; i < arrLen; i++) {
                        // The user_list of every element is merged into one flat list. An element
                        // without that array adds nothing.
                        contacts = decodeJsonArray(arr.getJSONObject(i), "user_list");

                        if (contacts != null) {
                            int contactslen = contacts.length();
                            if (contactslen != 0) {
                                JSONObject contact = null;
                                String contactId = null;
                                for (int j = 0; j < contactslen; j++) {
                                    contact = contacts.getJSONObject(j);
                                    contactId = decodeJsonString(contact, "user_id");

                                    ContactEntity entity = new ContactEntity(contactId);
                                    // Every organisation user gets role "32" on both the entity
                                    // and its roster.
                                    entity.setRoles("32");
                                    entity.setUpdateStamp(decodeJsonString(contact, "updated"));

                                    RosterEntity roster = new RosterEntity();
                                    roster.setUser_id(contactId);
                                    roster.setNick_name(decodeJsonString(contact, "nick_name"));
                                    roster.setSignature(decodeJsonString(contact, "note"));
                                    roster.setFace_url(decodeJsonString(contact, "user_face_url"));
                                    roster.setRoles("32");
                                    entity.setRoster(roster);
                                    // The entity's nick name is copied from the roster after the
                                    // roster is filled in.
                                    entity.setNick_name(roster.getNick_name());
                                    entities.add(entity);
                                }
                            }
                        }
                    }
                    // When every user_list is missing or empty, this is an empty list, not null.
                    return entities;
                } catch (Exception e) {
                    // Any exception during the parse drops the partial list, and the method
                    // returns null.
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * <p>
     * Description: 解析技工用户列表
     * </p>
     * 
     * @param json
     *            请求结果的数据
     * @return List<ContactEntity>
     */
    List<ContactEntity> parseTechContacts(JSONObject json) {
        // Stays null unless the tech array is present, non-empty and fully parsed.
        List<ContactEntity> entities = null;
        if (json != null) {
            JSONArray contacts = decodeJsonArray(json, "tech");

            if (contacts != null) {
                int contactslen = contacts.length();
                if (contactslen != 0) {
                    try {
                        List<ContactEntity> parsed = new ArrayList<ContactEntity>();
                        JSONObject contact = null;
                        String contactId = null;
                        String userName = null;
                        for (int j = 0; j < contactslen; j++) {
                            contact = contacts.getJSONObject(j);
                            // tech_id is used as the entity id, the contact id and the roster user
                            // id.
                            contactId = decodeJsonString(contact, "tech_id");
                            userName = decodeJsonString(contact, "user_name");

                            ContactEntity entity = new ContactEntity(contactId);
                            entity.setContactId(contactId);
                            entity.setUser_name(userName);
                            // Technicians get role "1" on both the entity and its roster.
                            entity.setRoles("1");

                            RosterEntity roster = new RosterEntity();
                            roster.setUser_id(contactId);
                            roster.setUser_name(userName);
                            roster.setNick_name(decodeJsonString(contact, "nick_name"));
                            roster.setFace_url(decodeJsonString(contact, "face_url"));
                            roster.setSex(decodeJsonString(contact, "sex"));
                            roster.setRoles("1");
                            entity.setRoster(roster);

                            parsed.add(entity);
                        }
                        // 全部解析成功才返回结果
                        entities = parsed;
                    } catch (Exception e) {
                        // A failed element leaves entities null, so the caller sees no partial
                        // result.
                        e.printStackTrace();
                    }
                }
            }
        }

        // A null json, a missing or empty tech array, or a parse failure all give null.
        return entities;
    }

    /**
     * Requests already handed to the request manager finish on their own; nothing else is held.
     */
    public void cancelRequests() {
    }

    /**
     * Requests already handed to the request manager finish on their own; nothing else is held.
     */
    public void destroy() {
    }

    /**
     * 附近的用户（TmdListener 形式，actionId 为 0）
     */
    public void getNearbyUsersByLocation(final String latitude, final String longitude, final String sorting_method,
            final int relation_range, final int visible_range, final TmdListener<List<LBSNearByUserInfo>> listener) {
        // Adapts the callback form; 0 is passed as the actionId for both success and failure.
        getNearbyUsersByLocation(latitude, longitude, sorting_method, relation_range, visible_range,
                new HttpResponseEntityCallBack<List<LBSNearByUserInfo>>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, List<LBSNearByUserInfo> data) {
                        // Success needs status 4 and code 0. Otherwise the error number is the
                        // server code when the status is 4, and the status when it is not. Status
                        // 4 with code 1003 gives onFailure(0, 1003, msg), while status 2 gives
                        // onFailure(0, 2, msg).
                        if (status == 4 && code == 0) {
                            listener.onSuccess(0, data);
                        } else {
                            listener.onFailure(0, status == 4 ? code : status, msg);
                        }
                    }
                });
    }
}
