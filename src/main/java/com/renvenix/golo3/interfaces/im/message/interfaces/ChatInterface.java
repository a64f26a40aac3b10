/*
 * Wraps chat-related server requests and local group lookups for the messaging screens. Each
 * network method builds a parameter map and sends it through the inherited postServer or
 * getServer, using either an action constant declared here or an InterfaceConfig entry. Replies go
 * back to the caller through its own callback, through a RequestHandler adapter, or through an
 * adapter for the old five-argument callback. Stranger lookups write the parsed profile to the
 * roster DAO and to MessageContent.rosterList, then wake the message-history listeners. Group
 * lookups read comma-separated parallel lists from the GroupEntity returned by
 * MessageContent.getGroup, where position i in every list belongs to the i-th member id.
 */
package com.renvenix.golo3.interfaces.im.message.interfaces;

import java.util.ArrayList;
import message.model.ChatRoom;
import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.car.vehicle.activity.RequestHandler;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.DES;
import com.renvenix.golo3.tools.UserFaceUtils;

import java.util.HashMap;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.task.SharePreferenceMsgUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state of its own; everything besides the constants comes from
 * GoloInterface or from the shared MessageContent and DaoMaster singletons.
 */
public class ChatInterface extends GoloInterface {

    /**
     * Action names passed as the first argument of postServer or getServer; the methods below send
     * requests under these names.
     */
    public static final String ADD_BLACKLIST = "chat.add_blacklist";
    public static final String GET_WARN_SWITCH = "chat.get_warn_switch";
    public static final String QUERY_CAR_INFO = "chat.query_car_info";
    public ChatInterface(Context context) {
        super(context);
    }


    /**
     * Static so that code without a ChatInterface instance can raise an event. The code, data and
     * result are set on a fresh ContactEvent before sendToTarget dispatches it.
     */
    public static void sendEvent(ContactEvent.Code code, ContactEvent.Result rsult, Object object) {
        ContactEvent contactEvent = new ContactEvent(code);
        contactEvent.setData(object);
        contactEvent.setResult(rsult);
        contactEvent.sendToTarget();
    }

    /**
     * Posts FRIEND_SERVICE_SET_CONF for the LITTLE_HELP_MSG target. When column is null, only
     * target_id is sent.
     */
    public void ignoreLittleHelpMessage(String column) {
        Map<String, String> paramsFriends = new ArrayMap<>();
        paramsFriends.put("target_id", MessageParameters.LITTLE_HELP_MSG);
        if (column != null) {
            paramsFriends.put("column", column);
        }
        // The callback body is empty, so neither success nor an error code reaches the caller.
        postServer(InterfaceConfig.FRIEND_SERVICE_SET_CONF, paramsFriends, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String msg,
                                   JSONObject object) {
            }
        });
    }


    /**
     * Reads the LITTLE_HELP_MSG settings from the server and stores each one as a local
     * notification preference. For every msg_rank entry, columns 1 to 4 select the alarm, trip,
     * fence and "my" preference, and the value saved is true only when rank is "0". Each rank is
     * appended to the reply string in array order, so entries {column 1, rank 0} then {column 4,
     * rank 1} save alarm=true and my=false and return "0,1".
     */
    public void getLittleHelpMessage(final BaseInterface.HttpResponseEntityCallBack<String> callBack) {
        Map<String, String> paramsFriends = new ArrayMap<>();
        paramsFriends.put("target_id", MessageParameters.LITTLE_HELP_MSG);
        postServer(InterfaceConfig.FRIEND_SERVICE_GET_CONF, paramsFriends,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int errorCode, String msg, JSONObject object) {
                        if (errorCode == 0) {
                            JSONArray jsonArray = null;
                            try {
                                // When the reply has no msg_rank array, the exception leaves
                                // jsonArray null. The loop then does not run and the callback
                                // receives an empty string.
                                jsonArray = object.getJSONArray("msg_rank");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                jsonArray = null;
                            }
                            StringBuffer stringBuffer = new StringBuffer();
                            // The null check sits in the loop condition, so a missing array simply
                            // ends the loop.
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                JSONObject json = null;
                                try {
                                    json = jsonArray.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    json = null;
                                }

                                String column = getJsonString(json, "column");
                                String rank = getJsonString(json, "rank");
                                // Any column value outside 1 to 4 matches no case. Such an entry
                                // changes no preference and adds nothing to the string.
                                switch (Integer.parseInt(column)) {
                                    case 1:
                                        // rank "0" is stored as true; any other rank text, such as
                                        // "1", is stored as false.
                                        SharePreferenceMsgUtils.getInstance().saveNotiAlarmSetting(rank.equals("0"));
                                        stringBuffer.append(rank + ",");
                                        break;
                                    case 2:
                                        SharePreferenceMsgUtils.getInstance().saveNotiTripSetting(rank.equals("0"));
                                        stringBuffer.append(rank + ",");
                                        break;
                                    case 3:
                                        SharePreferenceMsgUtils.getInstance().saveNotiFenceSetting(rank.equals("0"));
                                        stringBuffer.append(rank + ",");
                                        break;
                                    case 4:
                                        SharePreferenceMsgUtils.getInstance().saveNotiMySetting(rank.equals("0"));
                                        // Only column 4 is appended without a trailing comma, so
                                        // the string ends in a comma unless the last entry handled
                                        // is column 4.
                                        stringBuffer.append(rank);
                                        break;
                                }
                            }
                            // On success the callback is optional and skipped when null.
                            if (callBack != null) {
                                callBack.onResponse(errorCode, msg, stringBuffer.toString());
                            }
                        } else {
                            // On a non-zero error code the callback receives the code and message
                            // with null data.
                            callBack.onResponse(errorCode, msg, null);
                        }
                    }
                });
    }

    /**
     * When user_id is null, nothing is sent and the callback is never invoked. On success the
     * profile is saved as a single-chat roster entry. In both outcomes the callback receives only
     * the error code and message, never data.
     */
    public void getStrangerInfo(String user_id,
                                final ChatMessage message, final BaseInterface.HttpResponseEntityCallBack<String> callback) {
        if (user_id != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("target_id", user_id);
            postServer(InterfaceConfig.FRIEND_DETAIL_CAR_LOGO, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                @Override
                public void onResponse(int errorCode, String msg, JSONObject t) {
                    if (errorCode == 0) {
                        RosterEntity strangerEntity;
                        // This local variable hides the parameter, so the entity uses the id the
                        // server returns rather than the one requested.
                        String user_id = getJsonString(t, "user_id");
                        String sex = getJsonString(t, "sex");
                        String nick_name = getJsonString(t, "nick_name");
                        int roster_type = MessageParameters.ROSTER_STRANGER;
                        // The branch applies only when the message content carries pub_name but
                        // not diag_uid; it rewrites the nick name and sets ROSTER_PRO.
                        if (message != null && message.getContentJsonObject().has("pub_name") &&
                                !message.getContentJsonObject().has("diag_uid")) { //公众号消息
                            StringBuffer stringBuffer = new StringBuffer();
                            // A nick longer than 10 characters keeps its first 11 characters plus
                            // "...", with pub_name appended directly. "abcdefghijkl" with pub_name
                            // "Club" becomes "abcdefghijk...Club", while "Tom" becomes "Tom-Club".
                            // The length test guarantees substring(0, 11) stays in range.
                            if (nick_name.length() > 10) {
                                stringBuffer.append(nick_name.substring(0, 11));
                                stringBuffer.append("...");
                            } else {
                                stringBuffer.append(nick_name);
                                stringBuffer.append("-");
                            }
                            stringBuffer.append(message.getContentJsonObject().optString("pub_name"));
                            nick_name = stringBuffer.toString();
                            roster_type = MessageParameters.ROSTER_PRO;
                        }
                        // Each of these values is null when its key is absent, empty or the text
                        // "null", because getJsonString filters those cases.
                        String user_name = getJsonString(t, "user_name");
                        String mobile = getJsonString(t, "mobile");
                        String email = getJsonString(t, "email");
                        String signature = getJsonString(t, "signature");
                        // The local face_large holds the server's avatar_thumb, and cutfaceHD
                        // holds its face_large. The first feeds setFace_url and the second feeds
                        // setFace_large.
                        String face_large = getJsonString(t, "avatar_thumb");
                        String cutfaceHD = getJsonString(t, "face_large");
                        String facedrive = getJsonString(t, "face_drive");
                        String rename = getJsonString(t, "rename");
                        int roles = Integer.parseInt(getJsonString(t, "roles"));
                        // A public-account message keeps ROSTER_PRO. Otherwise only the exact
                        // values 2 and 16 are matched here; anything else goes to
                        // the bitmask mapping, so 16 gives ROSTER_EXPERT but 18 gives
                        // ROSTER_PUBLIC.
                        if (roster_type == MessageParameters.ROSTER_PRO) {
                            // type already set from the message content
                        } else if (roles == 2) {
                            roster_type = MessageParameters.ROSTER_PUBLIC;
                        } else if (roles == 16) {
                            roster_type = MessageParameters.ROSTER_EXPERT;
                        } else {
                            roster_type = CRolesToRRoles(roles);
                        }

                        // Strangers are always stored with the single chat type, whatever roster
                        // type was chosen above.
                        strangerEntity = new RosterEntity(user_id, MessageParameters.Type.single.name());
                        strangerEntity.setSex(sex);
                        strangerEntity.setNick_name(nick_name);
                        strangerEntity.setUser_name(user_name);
                        strangerEntity.setMobile(mobile);
                        strangerEntity.setEmail(email);
                        strangerEntity.setSignature(signature);
                        // When avatar_thumb is absent, the face URL is built by
                        // UserFaceUtils.getFaceHDUrl from the id, face_ver and reg_zone.
                        if (face_large != null) {
                            strangerEntity.setFace_url(face_large);
                        } else {
                            strangerEntity.setFace_url(UserFaceUtils.getFaceHDUrl(user_id, getJsonString(t, "face_ver"), getJsonString(t, "reg_zone")));
                        }
                        strangerEntity.setFace_large(cutfaceHD);
                        strangerEntity.setFace_drive(facedrive);
                        strangerEntity.setRename(rename);
                        strangerEntity.setRoster_roles(roster_type);
                        // The entity is saved to the DAO before it is cached, and it is cached
                        // before listeners run. Listeners woken by notifyMessageHistoryListener
                        // therefore find it in MessageContent.rosterList, keyed by the string form
                        // of its id.
                        DaoMaster.getInstance().getSession().getRosterDao().saveRoster(strangerEntity);
                        MessageContent.rosterList.put(String.valueOf(strangerEntity.getId()), strangerEntity);
                        WorkTask.notifyMessageHistoryListener();
                    }
                    // The callback runs after the local save, so a caller reacting to code 0 can
                    // already read the new roster entry.
                    if (callback != null) {
                        callback.onResponse(errorCode, msg, null);
                    }
                }
            });
        }
    }

    /**
     * 用户角色转换为好友角色
     */
    private int CRolesToRRoles(int roles) {
        // Bit 2 is tested before bit 1, so roles 3 gives ROSTER_PUBLIC, roles 1 gives ROSTER_VMT,
        // and roles 0 or 4 gives ROSTER_FRIEND.
        if ((roles & 2) == 2) {
            return MessageParameters.ROSTER_PUBLIC;
        } else if ((roles & 1) == 1) {
            return MessageParameters.ROSTER_VMT;
        } else {
            return MessageParameters.ROSTER_FRIEND;
        }


    }


    /**
     * Returns null for a missing key, an empty value, the literal text "null", or a JSONException.
     * Callers therefore get either real text or null. obj is dereferenced directly, so it must not
     * be null.
     */
    private static String getJsonString(JSONObject obj, String key) {
        String result = null;
        try {
            if (obj.has(key)) {
                String value = obj.getString(key);
                if (!"null".equals(value) && !"".equals(value)) {
                    result = value;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 查询成员，包括已删除
     *
     * @param user_id
     * @return
     */
    public NewMemberEntity queryMemberWithDelete(String gid, String user_id) {
        // Looks up a member first among a group's current ids and then among its deleted ids. It
        // returns null when user_id is null, the group is unknown, its user_ids list is null, or
        // the id is in neither list.
        NewMemberEntity member = null;
        if (user_id == null) {
            return null;
        }
        GroupEntity group = MessageContent.getGroup(gid);
        DES des = new DES();
        if (group != null) {
            String memberids = group.getUser_ids();
            if (memberids != null) {
                // Linear search for the id's position, which is the index used in every parallel
                // list below.
                String[] ids = memberids.split(",");
                int i = -1;
                for (int index = 0; index < ids.length; index++) {
                    if (user_id.equals(ids[index])) {
                        i = index;
                        break;
                    }
                }
                // Each field is read at position i of its list, re-splitting the list on every
                // access. With user_ids "a,b,c", user_names "x,y" and user_id "c", i is 2 and the
                // names list has only 2 entries, so the name stays unset.
                if (i >= 0) { //未删除
                    member = new NewMemberEntity(user_id, gid);
                    if (!TextUtils.isEmpty(group.getUser_names())) {
                        if (group.getUser_names().split(",").length > i) {
                            // Names, signatures, thumbnails, addresses and renames pass through
                            // des.authcode with the fixed key before they are stored. Car URLs,
                            // refuse flags, car names and user_manage values are stored as read.
                            member.setName(des.authcode(group.getUser_names().split(",")[i], "ENCODE", "0102030405060708"));
                        }
                    }
                    if (!TextUtils.isEmpty(group.getSignatures())) {
                        if (group.getSignatures().split(",").length > i) {
                            member.setSignature(des.authcode(group.getSignatures().split(",")[i], "ENCODE", "0102030405060708"));
                        }
                    }
                    if (!TextUtils.isEmpty(group.getUser_thumbs())) {
                        if (group.getUser_thumbs().split(",").length > i) {
                            member.setFace(des.authcode(group.getUser_thumbs().split(",")[i], "ENCODE", "0102030405060708"));
                        }
                    }
                    if (!TextUtils.isEmpty(group.getCar_urls())) {
                        if (group.getCar_urls().split(",").length > i) {
                            member.setCar_url(group.getCar_urls().split(",")[i]);
                        }
                    }

                    if (!TextUtils.isEmpty(group.getRefuse())) {
                        if (group.getRefuse().split(",").length > i) {
                            member.setRefuse(group.getRefuse().split(",")[i]);
                        }
                    }

                    if (!TextUtils.isEmpty(group.getMember_car_name())) {
                        if (group.getMember_car_name().split(",").length > i) {
                            member.setCar_name(group.getMember_car_name().split(",")[i]);
                        }
                    }

                    // Roles, car ids and totals are only null-checked, and a list too short for i
                    // yields "" instead of leaving the field unset. An empty string splits into
                    // one empty entry, so index 0 also yields "".
                    if (group.getRoles() != null) {
                        member.setRole(group.getRoles().split(",").length > i ? group
                                .getRoles().split(",")[i] : "");
                    }

                    // Sex is true only when the entry is exactly "1"; a short list gives "" and
                    // therefore false.
                    if (group.getSexs() != null) {
                        member.setSex("1".equals(group.getSexs().split(",").length > i ? group
                                .getSexs().split(",")[i] : ""));
                    }

                    if (group.getCar_ids() != null) {
                        member.setCar_id(group.getCar_ids().split(",").length > i ? group
                                .getCar_ids().split(",")[i] : "");
                    }

                    if (!TextUtils.isEmpty(group.getUser_manage())) {
                        if (group.getUser_manage().split(",").length > i) {
                            member.setUser_manage(group.getUser_manage().split(",")[i]);
                        }
                    }

                    if (group.getTotal() != null) {
                        member.setTotal(group.getTotal().split(",").length > i ? group
                                .getTotal().split(",")[i] : "");
                    }
                    if (!TextUtils.isEmpty(group.getAddress())) {
                        if (group.getAddress().split(",").length > i) {
                            member.setAddress(des.authcode(group.getAddress().split(",")[i], "ENCODE", "0102030405060708"));
                        }
                    }
                    if (!TextUtils.isEmpty(group.getRename())) {
                        if (group.getRename().split(",").length > i) {
                            member.setRename(des.authcode(group.getRename().split(",")[i], "ENCODE", "0102030405060708"));
                        }
                    }

                } else { //删除了
                    // Deleted members come from the delete_* lists, indexed by the id's position j
                    // in delete_id.
                    String deleteids = group.getDelete_id();
                    if (deleteids != null) {
                        String[] deleteIdArray = deleteids.split(",");
                        int j = -1;
                        for (int index = 0; index < deleteIdArray.length; index++) {
                            if (user_id.equals(deleteIdArray[index])) {
                                j = index;
                                break;
                            }
                        }
                        if (j >= 0) {
                            member = new NewMemberEntity(user_id, gid);
                            if (group.getDelete_name() != null) {
                                // When the list is too short, "" is passed to authcode rather than
                                // the name being skipped. The same applies to the face below.
                                member.setName(des.authcode(group.getDelete_name().split(",").length > j ? group
                                        .getDelete_name().split(",")[j] : "", "ENCODE", "0102030405060708"));
                            }
                            if (group.getDelete_face() != null) {
                                member.setFace(des.authcode(group.getDelete_face().split(",").length > j ? group
                                        .getDelete_face().split(",")[j] : "", "ENCODE", "0102030405060708"));
                            }
                            if (group.getDelete_carurl() != null) {
                                member.setCar_url(group.getDelete_carurl().split(",").length > j ? group
                                        .getDelete_carurl().split(",")[j] : "");
                            }
                            if (group.getDelete_carname() != null) {
                                member.setCar_name(group.getDelete_carname().split(",").length > j ? group
                                        .getDelete_carname().split(",")[j] : "");
                            }
                            if (group.getDelete_roles() != null) {
                                member.setRole(group.getDelete_roles().split(",").length > j ? group
                                        .getDelete_roles().split(",")[j] : "");
                            }
                            // Unlike the other deleted fields, sex is left unset when its list is
                            // too short.
                            if (group.getDelete_sexs() != null && group.getDelete_sexs().split(",").length > j) {
                                member.setSex("1".equals(group.getDelete_sexs().split(",")[j]));
                            }
                            if (group.getDelete_car_ids() != null) {
                                member.setCar_id(group.getDelete_car_ids().split(",").length > j ? group
                                        .getDelete_car_ids().split(",")[j] : "");
                            }
                            // Every deleted member gets refuse "0", since the deleted lists carry
                            // no refuse values.
                            member.setRefuse("0");

                        }
                    }
                }
            }
        }
        return member;
    }

    /**
     * addBlacklist: sends the caller's values to the ADD_BLACKLIST action and hands the reply to the callback.
     */
    public void addBlacklist(String jid, final HttpResponseEntityCallBack<String> callBack) {
        // When jid is null, an empty map is posted. The caller's callback is handed straight to
        // postServer, so its type decides how the reply is delivered.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (jid != null) {
            reqParams.put("jid", jid);
        }
        postServer(ADD_BLACKLIST, reqParams, callBack);
    }

    /**
     * getWarnSwitch: sends the caller's values to the GET_WARN_SWITCH action and hands the reply to the callback.
     */
    public void getWarnSwitch(final HttpResponseEntityCallBack<String> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // Uses GET with an empty parameter map; the reply text goes straight to the caller's
        // callback.
        getServer(GET_WARN_SWITCH, reqParams, callBack);
    }

    /**
     * queryCarInfo: sends the caller's values to the QUERY_CAR_INFO action and hands the reply to the callback.
     */
    public void queryCarInfo(String arg0, String mine_car_id, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Only mine_car_id is placed in the request, and it is omitted when null. The callback's
        // JSONObject type determines the reply form.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (mine_car_id != null) {
            reqParams.put("mine_car_id", mine_car_id);
        }
        getServer(QUERY_CAR_INFO, reqParams, callBack);
    }

    /**
     * Action names for the two fire-and-forget switch updates below.
     */
    public static final String UPDATE_MESSAGE_SWITCH = "chat.update_message_switch";
    public static final String SET_WARN_SWITCH = "chat.set_warn_switch";

    /**
     * 保存与某个会话对象的消息开关：是否提醒（switch_notify）、是否拒收（switch_reject）。结果不回调。
     */
    public void updateMessageSwitch(String userId, String targetId, String switchNotify, String switchReject) {
        // All four values are put unconditionally, null included, and a null callback is passed,
        // so the caller cannot tell whether the switch was saved.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("user_id", userId);
        params.put("target_id", targetId);
        params.put("switch_notify", switchNotify);
        params.put("switch_reject", switchReject);
        postServer(UPDATE_MESSAGE_SWITCH, params, null);
    }

    /**
     * 保存车辆预警消息开关（JSON 文本，各预警项的开关）。结果不回调。
     */
    public void setWarnSwitch(String switches) {
        Map<String, String> params = new ArrayMap<String, String>();
        // The whole switch set travels as one text parameter; this method does not check its
        // format.
        params.put("switches", switches);
        postServer(SET_WARN_SWITCH, params, null);
    }

    /**
     * Action names for reading and changing the oil tank volume.
     */
    public static final String QUERY_OIL_TANK_VOLUME = "chat.query_oil_tank_volume";
    public static final String UPDATE_OIL_TANK_VOLUME = "chat.update_oil_tank_volume";

    /**
     * 查询车辆油箱容积，成功时回调服务器返回的文本
     */
    public void queryOilTankVolume(String userId, String mineCarId, final RequestHandler<String> handler) {
        // user_id is optional, but mine_car_id is always put. The reply reaches the handler
        // through HandlerCallBack.
        Map<String, String> params = new ArrayMap<String, String>();
        if (userId != null) {
            params.put("user_id", userId);
        }
        params.put("mine_car_id", mineCarId);
        getServer(QUERY_OIL_TANK_VOLUME, params, new HandlerCallBack(handler));
    }

    /**
     * 修改车辆油箱容积
     */
    public void updateOilTankVolume(String oilTankVolume, String mineCarId, String userId, final RequestHandler<String> handler) {
        // The volume is sent as text without checking. user_id is added only when non-null.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("oil_tank_volume", oilTankVolume);
        params.put("mine_car_id", mineCarId);
        if (userId != null) {
            params.put("user_id", userId);
        }
        postServer(UPDATE_OIL_TANK_VOLUME, params, new HandlerCallBack(handler));
    }

    /**
     * Hands a reply to a RequestHandler: the reply text on success, the code and message
     * otherwise.
     */
    private static class HandlerCallBack implements HttpResponseEntityCallBack<String> {
        /**
         * Called without a null check, so each HandlerCallBack needs a non-null handler.
         */
        private final RequestHandler<String> handler;

        HandlerCallBack(RequestHandler<String> handler) {
            this.handler = handler;
        }

        @Override
        public void onResponse(int code, String msg, String data) {
            // Only code 0 counts as success; any other code, negative ones included, goes to
            // onFailure with the server message.
            if (code == 0) {
                handler.onSuccess(data);
            } else {
                handler.onFailure(code, msg);
            }
        }
    }

    /**
     * The group chat of a car group, when the group is known locally and the user is one of its
     * members; otherwise null.
     */
    public ChatRoom getChatRoom(String groupId, String userId) {
        // Returns null when the group is not in MessageContent.
        GroupEntity group = MessageContent.getGroup(groupId);
        if (group == null) {
            return null;
        }
        // Membership is checked only when both userId and the group's id list are non-null;
        // otherwise the room is returned unchecked. With ids "7,9" and userId "8", the result is
        // null.
        if (userId != null && group.getUser_ids() != null) {
            boolean member = false;
            for (String id : group.getUser_ids().split(",")) {
                if (userId.equals(id)) {
                    member = true;
                    break;
                }
            }
            if (!member) {
                return null;
            }
        }
        // The room takes its title from the group's stored name and always has the group type.
        return new ChatRoom(groupId, group.getGroup_name(), MessageParameters.Type.group);
    }

    /**
     * The current members of a locally known group, read from the group's member lists (ids,
     * names, thumbnails, roles and signatures at the same position); empty when the group is
     * unknown.
     */
    public ArrayList<ChatMember> getGroupMembers(String groupId) {
        // A new list is built on every call, so callers may change it freely. An unknown group or
        // an empty id list yields an empty list, not null.
        ArrayList<ChatMember> members = new ArrayList<ChatMember>();
        GroupEntity group = MessageContent.getGroup(groupId);
        if (group == null || TextUtils.isEmpty(group.getUser_ids())) {
            return members;
        }
        DES des = new DES();
        // The id list is known non-empty here. The other lists go through split, which turns null
        // or empty into a zero-length array.
        String[] ids = group.getUser_ids().split(",");
        String[] names = split(group.getUser_names());
        String[] thumbs = split(group.getUser_thumbs());
        String[] roles = split(group.getRoles());
        String[] signatures = split(group.getSignatures());
        for (int i = 0; i < ids.length; i++) {
            // Empty ids are skipped, but their position is still consumed. With ids "1,,3", member
            // "3" takes names[2], not names[1].
            if (TextUtils.isEmpty(ids[i])) {
                continue;
            }
            // A member whose name list is too short still gets added, with the name "". Names,
            // thumbnails and signatures pass through des.authcode with the fixed key.
            String name = i < names.length ? des.authcode(names[i], "ENCODE", "0102030405060708") : "";
            ChatMember member = new ChatMember(ids[i], name);
            if (i < thumbs.length) {
                member.setFaceUrl(des.authcode(thumbs[i], "ENCODE", "0102030405060708"));
            }
            if (i < roles.length) {
                member.setRole(roles[i]);
            }
            if (i < signatures.length) {
                member.setSignature(des.authcode(signatures[i], "ENCODE", "0102030405060708"));
            }
            members.add(member);
        }
        return members;
    }

    /**
     * Returning a zero-length array for null or empty text lets the index checks in
     * getGroupMembers fail cleanly instead of reading a stray empty entry.
     */
    private static String[] split(String list) {
        return TextUtils.isEmpty(list) ? new String[0] : list.split(",");
    }

    /**
     * Action names for the two friend operations answered in the old callback form.
     */
    public static final String ADD_TO_BLACKLIST = "chat.add_to_blacklist";
    public static final String DELETE_FRIEND = "chat.delete_friend";

    /**
     * 拉黑好友，结果以旧式回调 (4, 0, 业务码, 提示, 文本) 返回；请求未到达服务器时第一个参数为 8
     */
    public void addToBlacklist(String targetId, com.renvenix.golo3.message.HttpResponseEntityCallBack<String> callBack) {
        // target_id is put even when null. The reply is converted by OldStackCallBack before it
        // reaches the caller.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("target_id", targetId);
        postServer(ADD_TO_BLACKLIST, params, new OldStackCallBack(callBack));
    }

    /**
     * 删除好友，结果回调同 addToBlacklist
     */
    public void deleteFriend(String targetId, com.renvenix.golo3.message.HttpResponseEntityCallBack<String> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("target_id", targetId);
        postServer(DELETE_FRIEND, params, new OldStackCallBack(callBack));
    }

    /**
     * Hands a reply on in the old callback form.
     */
    private static class OldStackCallBack implements HttpResponseEntityCallBack<String> {
        /**
         * Used without a null check in onResponse, so it must be non-null.
         */
        private final com.renvenix.golo3.message.HttpResponseEntityCallBack<String> callBack;

        OldStackCallBack(com.renvenix.golo3.message.HttpResponseEntityCallBack<String> callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onResponse(int code, String msg, String data) {
            // A negative code becomes 8 as the first argument, and any other code becomes 4. The
            // second argument is always 0, and the original code moves to the third. Code -1 gives
            // (8, 0, -1, msg, data), and code 0 gives (4, 0, 0, msg, data).
            callBack.onResponse(code < 0 ? 8 : 4, 0, code, msg, data);
        }
    }

    /**
     * Action name constant; createGroup below does not send it but delegates to IMService.
     */
    public static final String CREATE_GROUP = "chat.create_group";

    /**
     * 创建群聊：成员 id（逗号分隔）与群名，在调用线程上（非主线程）。新群存入本地，结果以
     * ContactEvent.Code.createGroup 事件发出，成功时数据为新群 id，失败时为提示文本。
     */
    public void createGroup(String userIds, String groupName) {
        // A new IMService is created for each call. Group name and user ids are passed in a
        // different order than this method takes them, with null for the second and third
        // arguments and "0" for the fourth.
        new com.renvenix.golo3.business.im.message.IMService().createGroup(groupName, null, null, "0", userIds);
    }

    /**
     * The member userId of group groupId as stored on the phone (its nick name and head), or null
     * when it is unknown or no user is logged in.
     */
    public com.renvenix.golo3.business.im.message.model.ChatTargetInfo getChatTarget(String groupId, String userId) {
        // DaoMaster.getInstance() is checked for null before its session is used.
        DaoMaster master = DaoMaster.getInstance();
        if (master == null || groupId == null || userId == null) {
            return null;
        }
        // Reads the member from the local group DAO; no network request is made.
        ChatMember member = master.getSession().getGroupDao().queryMember(groupId, userId);
        if (member == null) {
            return null;
        }
        // The nick name is used when non-empty, otherwise the plain name.
        String name = TextUtils.isEmpty(member.getNickName()) ? member.getName() : member.getNickName();
        // The third ChatTargetInfo argument is always null here.
        return new com.renvenix.golo3.business.im.message.model.ChatTargetInfo(name, member.getAvatar(), null);
    }
}
