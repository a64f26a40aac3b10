/*
 * Sends group requests to the server and turns some replies into entities. Each public method
 * builds a string map from its arguments, leaving out null values. It then sends the map to a
 * named server action through the inherited postServer, getServer or postSyncServer, and hands the
 * reply to a callback. The group-detail path does the most work: it parses the GROUP_DETAIL reply
 * into a GroupEntity, copies the top flag and delete_* fields from the stored row, then asks for
 * the member list from a ThreadPoolManager task. setMemberEntity flattens that list into parallel
 * delimited strings on the entity, which is saved before the caller is answered.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.group.model.GroupFriendsEntity;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.DES;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.UserFaceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.renvenix.golo3.interfaces.im.group.model.MyCarGroupSettingEntity;
import com.renvenix.golo3.message.BaseEntity;

/**
 * destroy cancels whatever this instance still has pending, through the inherited cancelRequest.
 */
public class GroupInterface extends GoloInterface {

    /**
     * Action names passed as the first argument of postServer or getServer by the thin wrappers
     * further down; the detail, member and friends calls use addresses from InterfaceConfig
     * instead.
     */
    public static final String ANSWER_GROUP_APPLY = "group.answer_group_apply";
    public static final String APPLY_SHARE_CAR = "group.apply_share_car";
    public static final String DISMISS_GROUP = "group.dismiss_group";
    public static final String GET_GROUP_HONORS = "group.get_group_honors";
    public static final String GET_GROUP_SETTING = "group.get_group_setting";
    public static final String GET_GROUPS = "group.get_groups";
    public static final String GET_LIKE_USERS = "group.get_like_users";
    public static final String GET_LEVEL_SETTINGS = "group.get_level_settings";
    public static final String INVITE_GROUP_MEMBERS = "group.invite_members";
    public static final String KICK_GROUP_MEMBER = "group.kick_member";
    public static final String SET_GROUP_NOTIFY = "group.set_notify";
    public static final String SAVE_GROUP = "group.save_group";
    public static final String SUBMIT_GROUP = "group.submit_group";
    public static final String GET_RANK_LIST = "group.get_rank_list";
    public static final String GET_RECOMMEND_GROUPS = "group.get_recommend_groups";
    public static final String MODIFY_GROUP_INFO = "group.modify_group_info";
    public static final String QUIT_GROUP = "group.quit_group";
    public static final String SET_GROUP_MANAGER = "group.set_group_manager";
    public static final String SET_OPEN = "group.set_open";
    public static final String SET_SPACE_MODE = "group.set_space_mode";
    public static final String SHARE_CAR_TO_GROUP = "group.share_car_to_group";
    public static final String SUPPORT_RANK = "group.support_rank";
    public static final String UPDATE_GROUP_FIELD = "group.update_group_field";
    public static final String UPDATE_GROUP_INFO = "group.update_group_info";
    public static final String UPGRADE_GROUP = "group.upgrade_group";
    public static final String UPLOAD_GROUP_IMAGE = "group.upload_group_image";
    /**
     * Key and mode strings for DES.authcode; setMemberEntity passes DES_DECODE with this key for
     * each member text field it decodes.
     */
    public final static String DES_KEY = "0102030405060708";
    public final static String DES_ENCODE = "ENCODE";
    public final static String DES_DECODE = "DECODE";

    /**
     * The context is only passed on to GoloInterface.
     */
    public GroupInterface(Context context) {
        super(context);
    }

    /**
     * Returns the value under column as a string, or null when the key is absent, the value is
     * empty, or the value is the text "null". Android's getString also gives that text for a JSON
     * null. Numbers and nested arrays come back as their text, e.g. {"count":5} gives "5". A
     * JSONException is printed and also ends in null. The caller must pass a non-null jsonObject.
     */
    private static String getJsonString(JSONObject jsonObject, String column) {
        try {
            if (jsonObject.has(column)) {
                String value = jsonObject.getString(column);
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
     * 获取群组详情
     *
     * @param group_id
     * @param hrc
     */
    public void getGroupDetail(String group_id,
                               final HttpResponseEntityCallBack<GroupEntity> hrc) {
        // With a null group_id the map itself stays null rather than empty; what postServer does
        // with a null map is decided in GoloInterface.
        Map<String, String> params = null;
        if (group_id != null) {
            params = new ArrayMap<>();
            params.put("group_id", group_id);
        }
        postServer(InterfaceConfig.GROUP_DETAIL, params,
                new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int resultCode, String reason,
                                           final JSONObject data) {
                        // With no reply body the caller gets the code and reason with a null
                        // group, and no database read, member request or save happens.
                        if (data == null) {
                            hrc.onResponse(resultCode, reason, null);
                            return;
                        }
                        final GroupEntity resultGroup;
                        // When MessageContent.getGroup already returns an entity for this id, that
                        // entity is filled in and returned; otherwise a fresh one is built from
                        // the id and the type.
                        if (MessageContent.getGroup(getJsonString(data, "group_id")) == null) {
                            resultGroup = new GroupEntity(getJsonString(data, "group_id"), data.optInt("type"));
                        } else {
                            resultGroup = MessageContent.getGroup(getJsonString(data, "group_id"));
                        }
                        // Type is set again because only a freshly built entity got it through the
                        // constructor; a missing type reads as 0 through optInt.
                        resultGroup.setType(data.optInt("type"));
                        // Unlike the optInt fields, these text setters receive null for a missing
                        // or empty value, so a reused entity loses its old text for that field.
                        resultGroup.setGroup_name(getJsonString(data, "group_name"));
                        resultGroup.setNumber(data.optInt("count_member"));
                        // count_car_share is parsed only when present and non-empty, so a reused
                        // entity otherwise keeps its old count; a non-numeric value makes
                        // Integer.parseInt throw NumberFormatException inside this callback.
                        if (data.has("count_car_share") && !StringUtils.isEmpty(data.optString("count_car_share"))) {
                            resultGroup.setCount_car_share(Integer.parseInt(data.optString("count_car_share")));
                        }
                        resultGroup.setLeader(getJsonString(data, "user_id"));
                        resultGroup.setDes(getJsonString(data, "des"));
                        resultGroup.setGroup_url(getJsonString(data, "avatar_thumb"));
                        resultGroup.setDrive_url(getJsonString(data, "avatar_drive"));
                        // optInt gives 0 when standard is missing, so the maximum becomes 0
                        // instead of keeping an earlier value.
                        resultGroup.setMax(data.optInt("standard"));

                        //群组标签存储到数据库
                        JSONArray jsonArray = data.optJSONArray("lable");
                        // The lable array is joined with commas and no trailing one, e.g.
                        // ["a","b","c"] becomes "a,b,c"; a missing or empty array leaves the label
                        // as it was.
                        if (jsonArray != null) {
                            if (jsonArray.length() > 0) {
                                StringBuilder sBuilder = new StringBuilder();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (i != jsonArray.length() - 1) {
                                        sBuilder.append(jsonArray.opt(i))
                                                .append(",");
                                    } else {
                                        sBuilder.append(jsonArray.opt(i));
                                    }
                                }
                                resultGroup.setLabel(sBuilder.toString());
                            }
                        }
                        resultGroup.setManage(getJsonString(data, "manage"));
                        resultGroup.setClassify(getJsonString(data, "classify"));
                        resultGroup.setLevel(getJsonString(data, "level"));
                        resultGroup.setCreate_address(getJsonString(data, "address"));
                        // created is read with optLong, so a missing value becomes 0.
                        resultGroup.setCreate_time(data.optLong("created"));

                        // 设置置顶
                        if (DaoMaster.getInstance() == null) {
                            // Without a database instance the parsed group is handed back at once,
                            // with no stored top flag or delete_* fields, no member list and no
                            // save.
                            hrc.onResponse(resultCode, reason, resultGroup);
                            return;
                        }
                        // The top flag and the delete_* fields are not read from the reply, so
                        // they are carried over from the stored row with the same id before the
                        // entity is saved again below.
                        GroupEntity linkedGroup = DaoMaster.getInstance().getSession().getGroupDao()
                                .queryGroup(resultGroup.getGroup_id());
                        if (linkedGroup != null) {
                            resultGroup.setTop(linkedGroup.getTop());
                            resultGroup.setDelete_id(linkedGroup.getDelete_id());
                            resultGroup.setDelete_name(linkedGroup.getDelete_name());
                            resultGroup.setDelete_face(linkedGroup.getDelete_face());
                            resultGroup.setDelete_signature(linkedGroup.getDelete_signature());
                            resultGroup.setDelete_carurl(linkedGroup.getDelete_carurl());
                            resultGroup.setDelete_carname(linkedGroup.getDelete_carname());
                            resultGroup.setDelete_user_manage(linkedGroup.getDelete_user_manage());
                            resultGroup.setDelete_total(linkedGroup.getDelete_total());
                            resultGroup.setDelete_address(linkedGroup.getDelete_address());
                            resultGroup.setDelete_rename(linkedGroup.getDelete_rename());
                            resultGroup.setDelete_cars(linkedGroup.getDelete_cars());
                        } else {
                            // A group with no stored row starts with top set to false; its
                            // delete_* fields keep whatever the entity already had.
                            resultGroup.setTop(false);
                        }
                        // update_stamp gets a new random UUID each time a reply is parsed, so two
                        // fetches of the same group get different stamps.
                        resultGroup.setUpdate_stamp(UUID.randomUUID().toString());
                        // getGroupMemberDetailNoThread sends through postSyncServer, so it is
                        // started from a pool task named after this class rather than from inside
                        // this callback.
                        ThreadPoolManager.getInstance(GroupInterface.class.getName()).startTaskThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the task's thread is interrupted before the member request or
                                // by the time its reply is handled, hrc is never called at all.
                                if (!Thread.currentThread().isInterrupted()) {
                                    getGroupMemberDetailNoThread(resultGroup, new HttpResponseEntityCallBack<GroupEntity>() {
                                        @Override
                                        public void onResponse(int resultCode, String reason, GroupEntity groupResult) {
                                            if (!Thread.currentThread().isInterrupted()) {
                                                // Only a zero code with a group saves and returns
                                                // the member-filled entity. Any other outcome skips
                                                // the save and returns resultGroup, which holds
                                                // member fields only if the member reply still had a
                                                // body.
                                                if (resultCode == 0 && groupResult != null) {
                                                    // The save comes before hrc, so a listener that
                                                    // reads the database from its callback finds the new
                                                    // row.
                                                    DaoMaster.getInstance().getSession().getGroupDao().saveGroup(groupResult);
                                                    hrc.onResponse(resultCode, reason, groupResult);
                                                } else {
                                                    hrc.onResponse(resultCode, reason, resultGroup);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 同步获取群组成员详情
     *
     * @param groupEntity
     * @param hrc
     */
    public void getGroupMemberDetailNoThread(final GroupEntity groupEntity,
                                             final HttpResponseEntityCallBack<GroupEntity> hrc) {
        // flag is always sent as "1" and group_id only when the entity has one; the request goes
        // out through postSyncServer.
        Map<String, String> params = new HashMap<>();
        if (groupEntity.getGroup_id() != null) {
            params.put("group_id", groupEntity.getGroup_id());
        }
        params.put("flag", "1");
        postSyncServer(InterfaceConfig.GROUP_MEMBER_DETAIL, params,
                new HttpResponseEntityCallBack<JSONArray>() {
                    @Override
                    public void onResponse(int resultCode, String reason,
                                           JSONArray data) {
                        // A null body gives hrc a null group. An empty array still returns the
                        // entity, but its member fields stay as they were, because setMemberEntity
                        // ignores an empty list.
                        if (data != null) {
                            // Members are collected in the order the server lists them, which
                            // fixes their positions in the joined strings.
                            List<NewMemberEntity> memberList = new ArrayList<>();
                            int length = data.length();
                            if (length > 0) {
                                NewMemberEntity newentity;
                                for (int i = 0; i < length; i++) {
                                    JSONObject json = data.optJSONObject(i);
                                    // Each member is keyed by its user_id and the group's id; the
                                    // user_id is null when missing or empty.
                                    newentity = new NewMemberEntity(getJsonString(json, "user_id"), groupEntity.getGroup_id());

                                    newentity.setName(getJsonString(json, "nick_name"));
                                    newentity.setSignature(getJsonString(json, "signature"));
                                    newentity.setRole(getJsonString(json, "roles"));

                                    // Only the text "1" gives true; "0", any other value or a
                                    // missing sex all give false.
                                    String sex = getJsonString(json, "sex");
                                    if ("1".equals(sex)) {
                                        newentity.setSex(true);
                                    } else {
                                        newentity.setSex(false);
                                    }
                                    newentity.setFace(getJsonString(json, "face_thumb"));
                                    newentity.setUser_manage(getJsonString(json, "manage"));
                                    // A single space is the placeholder for a member without a
                                    // default car, the same placeholder setMemberEntity writes for
                                    // missing values.
                                    String CarID = " ";
                                    String CarLogo = " ";
                                    String CarName = " ";
                                    // The car field is skipped when missing, empty or the text
                                    // "[]"; otherwise its raw JSON text is stored through setCar
                                    // as well as parsed below.
                                    if (json.has("car") && !StringUtils.isEmpty(json.optString("car"))
                                            && !"[]".equals(json.optString("car"))) {
                                        newentity.setCar(getJsonString(json, "car"));

                                        JSONArray car = json.optJSONArray("car");
                                        if (car != null && car.length() > 0) {
                                            // Each car marked is_default "1" overwrites the values
                                            // found so far, so with two default cars the later one
                                            // wins. For example, car_ids "7" then "9" leave CarID
                                            // as "9". A default car without a logo or name keeps
                                            // the earlier or placeholder value for that field.
                                            for (int h = 0; h < car.length(); h++) {
                                                JSONObject js = car.optJSONObject(h);
                                                if (js.has("is_default") && !StringUtils.isEmpty(js.optString("is_default")) && "1".equals(js.optString("is_default"))) {
                                                    if (js.has("car_id") && !StringUtils.isEmpty(js.optString("car_id"))) {
                                                        CarID = js.optString("car_id");
                                                    }
                                                    if (js.has("car_logo") && !StringUtils.isEmpty(js.optString("car_logo"))) {
                                                        CarLogo = js.optString("car_logo");
                                                    }
                                                    if (js.has("car_name") && !StringUtils.isEmpty(js.optString("car_name"))) {
                                                        CarName = js.optString("car_name");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    newentity.setCar_id(CarID);
                                    newentity.setCar_url(CarLogo);
                                    newentity.setCar_name(CarName);
                                    // total and address are read only for members whose manage
                                    // value is "2"; for the others they stay null and turn into "
                                    // " in setMemberEntity.
                                    if ("2".equals(newentity.getUser_manage())) {
                                        newentity.setTotal(getJsonString(json, "total"));
                                        newentity.setAddress(getJsonString(json, "address"));
                                    }
                                    memberList.add(newentity);
                                }
                            }
                            // The list is flattened onto the same entity that was passed in, and
                            // that entity is what hrc receives along with the server's code.
                            setMemberEntity(memberList, groupEntity);
                            hrc.onResponse(resultCode, reason, groupEntity);
                        } else {
                            hrc.onResponse(resultCode, reason, null);
                        }
                    }
                });
    }

    /**
     * Writes fifteen parallel strings onto the entity, one position per member in list order, so
     * position i of user_ids, user_names, car_ids and the rest describe the same member. Values
     * are joined with commas, except cars, whose car JSON text holds commas and is joined with
     * "@". Names, signatures, faces, addresses and renames are DES-decoded before joining; the
     * rest go in as stored. Positions stay aligned only while no value contains its separator. A
     * null or empty list leaves the entity unchanged.
     */
    public static void setMemberEntity(final List<NewMemberEntity> data, GroupEntity groupEntity) {
        if (data != null && data.size() > 0) {
            DES des = new DES();
            StringBuilder userStr = new StringBuilder();
            StringBuilder userNameStr = new StringBuilder();
            StringBuilder signaturesStr = new StringBuilder();
            StringBuilder userThumbsStr = new StringBuilder();
            StringBuilder carThumbsStr = new StringBuilder();
            StringBuilder refuseStr = new StringBuilder();
            StringBuilder carName = new StringBuilder();
            StringBuilder roles = new StringBuilder();
            StringBuilder sex = new StringBuilder();
            StringBuilder carIds = new StringBuilder();
            StringBuilder userManage = new StringBuilder();
            StringBuilder total = new StringBuilder();
            StringBuilder address = new StringBuilder();
            StringBuilder rename = new StringBuilder();
            StringBuilder cars = new StringBuilder();

            // These hold the current member's values and are reassigned on each pass before use.
            String user_id = null;
            String user_name = null;
            String signature = null;
            String face = null;
            String car_url = null;
            String refuseTemp = null;
            String car_name = null;
            String roleTemp = null;
            String sexTemp = null;
            String car_id = null;
            String user_manage = null;
            String total1 = null;
            String address1 = null;
            String rename1 = null;
            String cars1 = null;
            for (int i = 0; i < data.size(); i++) {
                // A missing id, name or other text field becomes a single space, so each member
                // still takes one position in every string.
                if (data.get(i).getId() != null) {
                    user_id = data.get(i).getId();
                } else {
                    user_id = " ";
                }

                if (data.get(i).getName() != null) {
                    user_name = data.get(i).getName();
                } else {
                    user_name = " ";
                }

                if (data.get(i).getSignature() != null) {
                    signature = data.get(i).getSignature();
                } else {
                    signature = " ";
                }

                if (data.get(i).getFace() != null) {
                    face = data.get(i).getFace();
                } else {
                    face = " ";
                }

                if (data.get(i).getCar_url() != null) {
                    car_url = data.get(i).getCar_url();
                } else {
                    car_url = " ";
                }

                // A missing refuse value becomes "0", not the space used for the other fields.
                if (data.get(i).getRefuse() != null) {
                    refuseTemp = data.get(i).getRefuse();
                } else {
                    refuseTemp = "0";
                }

                if (data.get(i).getCar_name() != null) {
                    car_name = data.get(i).getCar_name();
                } else {
                    car_name = " ";
                }

                if (data.get(i).getRole() != null) {
                    roleTemp = data.get(i).getRole();
                } else {
                    roleTemp = " ";
                }

                // The boolean sex is written back as "1" or "0", matching the text the member
                // parser reads.
                if (data.get(i).getSex()) {
                    sexTemp = "1";
                } else {
                    sexTemp = "0";
                }

                if (data.get(i).getCar_id() != null) {
                    car_id = data.get(i).getCar_id();
                } else {
                    car_id = " ";
                }

                if (data.get(i).getUser_manage() != null) {
                    user_manage = data.get(i).getUser_manage();
                } else {
                    user_manage = " ";
                }

                if (data.get(i).getTotal() != null) {
                    total1 = data.get(i).getTotal();
                } else {
                    total1 = " ";
                }

                if (data.get(i).getAddress() != null) {
                    address1 = data.get(i).getAddress();
                } else {
                    address1 = " ";
                }

                if (data.get(i).getRename() != null) {
                    rename1 = data.get(i).getRename();
                } else {
                    rename1 = " ";
                }

                if (data.get(i).getCar() != null) {
                    cars1 = data.get(i).getCar();
                } else {
                    cars1 = " ";
                }

                // The last member gets no trailing separator: three members with ids "5", "6", "7"
                // give "5,6,7", and their cars give "c5@c6@c7".
                if (i == data.size() - 1) {
                    userStr.append(user_id);
                    // authcode decodes one value at a time, and the separator is appended only
                    // after decoding, so separators never go through DES.
                    userNameStr.append(des.authcode(user_name, DES_DECODE,
                            DES_KEY));
                    signaturesStr.append(des.authcode(signature, DES_DECODE,
                            DES_KEY));
                    userThumbsStr
                            .append(des.authcode(face, DES_DECODE, DES_KEY));
                    carThumbsStr.append(car_url);
                    refuseStr.append(refuseTemp);
                    carName.append(car_name);
                    roles.append(roleTemp);
                    sex.append(sexTemp);
                    carIds.append(car_id);
                    userManage.append(user_manage);
                    total.append(total1);
                    address.append(des.authcode(address1, DES_DECODE, DES_KEY));
                    rename.append(des.authcode(rename1, DES_DECODE, DES_KEY));
                    cars.append(cars1);
                } else {
                    userStr.append(user_id + ",");
                    userNameStr.append(des.authcode(user_name, DES_DECODE,
                            DES_KEY)).append(",");
                    signaturesStr.append(des.authcode(signature, DES_DECODE,
                            DES_KEY)).append(",");
                    userThumbsStr.append(des.authcode(face, DES_DECODE, DES_KEY)).append(
                            ",");
                    carThumbsStr.append(car_url).append(",");
                    refuseStr.append(refuseTemp).append(",");
                    carName.append(car_name).append(",");
                    roles.append(roleTemp).append(",");
                    sex.append(sexTemp).append(",");
                    carIds.append(car_id).append(",");
                    userManage.append(user_manage).append(",");
                    total.append(total1).append(",");
                    address.append(des.authcode(address1, DES_DECODE, DES_KEY)).append(",");
                    rename.append(des.authcode(rename1, DES_DECODE, DES_KEY)).append(",");
                    cars.append(cars1).append("@");
                }
            }
            // All fifteen fields are replaced together, so after this call their positions all
            // come from the same member list.
            groupEntity.setUser_ids(userStr.toString());
            groupEntity.setUser_names(userNameStr.toString());
            groupEntity.setSignatures(signaturesStr.toString());
            groupEntity.setUser_thumbs(userThumbsStr.toString());
            groupEntity.setCar_urls(carThumbsStr.toString());
            groupEntity.setRefuse(refuseStr.toString());
            groupEntity.setMember_car_name(carName.toString());
            groupEntity.setRoles(roles.toString());
            groupEntity.setSexs(sex.toString());
            groupEntity.setCar_ids(carIds.toString());
            groupEntity.setUser_manage(userManage.toString());
            groupEntity.setTotal(total.toString());
            groupEntity.setAddress(address.toString());
            groupEntity.setRename(rename.toString());
            groupEntity.setCars(cars.toString());
        }
    }

    /**
     * 同步获群组详情
     *
     * @param group_id
     * @param hrc
     */
    public void getGroupDetailNoThread(String group_id,
                                       final HttpResponseEntityCallBack<GroupEntity> hrc) {
        // Parses the reply the same way as getGroupDetail, but the detail request itself goes
        // through postSyncServer. The member request is still started in a ThreadPoolManager task,
        // and hrc is called from that request's callback. A null group_id leaves the map null.
        Map<String, String> params = null;
        if (group_id != null) {
            params = new HashMap<>();
            params.put("group_id", group_id);
        }
        postSyncServer(InterfaceConfig.GROUP_DETAIL, params,
                new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(final int resultCode, String reason,
                                           final JSONObject data) {
                        // A null body gives hrc a null group and starts no member request.
                        if (data != null) {
                            final GroupEntity resultGroup;
                            // As in getGroupDetail, an entity that MessageContent already has for
                            // this id is updated instead of rebuilt, and each field below is read
                            // the same way.
                            if (MessageContent.getGroup(getJsonString(data, "group_id")) == null) {
                                resultGroup = new GroupEntity(getJsonString(data, "group_id"), data.optInt("type"));
                            } else {
                                resultGroup = MessageContent.getGroup(getJsonString(data, "group_id"));
                            }
                            resultGroup.setType(data.optInt("type"));
                            resultGroup.setGroup_name(getJsonString(data, "group_name"));
                            resultGroup.setNumber(data.optInt("count_member"));
                            if (data.has("count_car_share") && !StringUtils.isEmpty(data.optString("count_car_share"))) {
                                resultGroup.setCount_car_share(Integer.parseInt(data.optString("count_car_share")));
                            }
                            resultGroup.setLeader(getJsonString(data, "user_id"));
                            resultGroup.setDes(getJsonString(data, "des"));// 公告
                            resultGroup.setGroup_url(getJsonString(data, "avatar_thumb"));
                            resultGroup.setDrive_url(getJsonString(data, "avatar_drive"));
                            resultGroup.setMax(data.optInt("standard"));
                            // 群组标签存储到数据库
                            JSONArray jsonArray = data.optJSONArray("lable");
                            // Labels are joined with commas and no trailing one, e.g. ["x","y"]
                            // becomes "x,y"; a missing or empty array leaves the label alone.
                            if (jsonArray != null) {
                                if (jsonArray.length() > 0) {
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (i != jsonArray.length() - 1) {
                                            builder.append(jsonArray.opt(i))
                                                    .append(",");
                                        } else {
                                            builder.append(jsonArray.opt(i));
                                        }
                                    }
                                    resultGroup.setLabel(builder.toString());
                                }
                            }
                            resultGroup.setManage(getJsonString(data, "manage"));
                            resultGroup.setClassify(getJsonString(data, "classify"));
                            resultGroup.setLevel(getJsonString(data, "level"));
                            resultGroup.setCreate_address(getJsonString(data, "address"));
                            resultGroup.setCreate_time(data.optLong("created"));

                            // This path reads the stored row without checking
                            // DaoMaster.getInstance() for null, so a database instance must exist
                            // before this method is called.
                            GroupEntity linkedGroup = DaoMaster.getInstance().getSession().getGroupDao()
                                    .queryGroup(resultGroup.getGroup_id());
                            if (linkedGroup != null) {
                                resultGroup.setTop(linkedGroup.getTop());
                                resultGroup.setDelete_id(linkedGroup.getDelete_id());
                                resultGroup.setDelete_name(linkedGroup.getDelete_name());
                                resultGroup.setDelete_face(linkedGroup.getDelete_face());
                                resultGroup.setDelete_signature(linkedGroup.getDelete_signature());
                                resultGroup.setDelete_carurl(linkedGroup.getDelete_carurl());
                                resultGroup.setDelete_carname(linkedGroup.getDelete_carname());
                                resultGroup.setDelete_user_manage(linkedGroup.getDelete_user_manage());
                                resultGroup.setDelete_total(linkedGroup.getDelete_total());
                                resultGroup.setDelete_address(linkedGroup.getDelete_address());
                                resultGroup.setDelete_rename(linkedGroup.getDelete_rename());
                                resultGroup.setDelete_cars(linkedGroup.getDelete_cars());
                            } else {
                                resultGroup.setTop(false);
                            }
                            // A fresh random stamp is set for each parsed reply.
                            resultGroup.setUpdate_stamp(UUID.randomUUID().toString());
                            ThreadPoolManager.getInstance(GroupInterface.class.getName()).startTaskThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An interrupted pool thread ends the task silently, without
                                    // calling hrc.
                                    if (!Thread.currentThread().isInterrupted()) {
                                        getGroupMemberDetailNoThread(resultGroup, new HttpResponseEntityCallBack<GroupEntity>() {
                                            @Override
                                            public void onResponse(int memberCode, String reason, GroupEntity groupResult) {
                                                if (!Thread.currentThread().isInterrupted()) {
                                                    // A successful member reply saves the filled group
                                                    // before passing the member request's code on to
                                                    // hrc.
                                                    if (memberCode == 0 && groupResult != null) {
                                                        DaoMaster.getInstance().getSession().getGroupDao().saveGroup(groupResult);
                                                        hrc.onResponse(memberCode, reason, groupResult);
                                                    } else {
                                                        // falls back to the group detail's own result code
                                                        hrc.onResponse(resultCode, reason, resultGroup);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            hrc.onResponse(resultCode, reason, null);
                        }
                    }
                });
    }

    /**
     * 获取群共享信息
     *
     * @param offset
     * @param length
     * @param count
     * @param created
     * @param hrc
     */
    public void getGroupFriends(String offset, String length, String count, String created,
                                final HttpResponseEntityCallBack<List<GroupFriendsEntity>> hrc) {
        // Each paging value is sent only when non-null, as the text the caller gave, e.g. offset
        // "0" and length "20".
        Map<String, String> map = new ArrayMap<>();
        if (offset != null) {
            map.put("offset", offset);
        }
        if (length != null) {
            map.put("length", length);
        }
        if (count != null) {
            map.put("count", count);
        }
        if (created != null) {
            map.put("created", created);
        }
        postServer(InterfaceConfig.GROUP_GET_COME, map,
                new HttpResponseEntityCallBack<JSONArray>() {
                    @Override
                    public void onResponse(int resultCode, String reason, JSONArray data) {
                        // A non-zero code gives hrc that code with a null list.
                        if (resultCode == 0) {

                            // A zero code with a null or empty array is reported as -9996 with a
                            // null list, not as 0 with an empty one.
                            if (data != null && data.length() > 0) {
                                List<GroupFriendsEntity> resultList = new ArrayList<>();
                                // One GroupFriendsEntity is built per array element, in the
                                // server's order.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.optJSONObject(i);
                                    GroupFriendsEntity groupFriendsEntity = new GroupFriendsEntity();
                                    groupFriendsEntity.setUser_id(getJsonString(object, "user_id"));
                                    // sex stays an int here, 0 when missing, unlike the boolean
                                    // used for group members.
                                    groupFriendsEntity.setSex(object.optInt("sex"));
                                    groupFriendsEntity.setRole(getJsonString(object, "roles"));
                                    groupFriendsEntity.setNick_name(getJsonString(object, "nick_name"));
                                    groupFriendsEntity.setFace_ver(getJsonString(object, "face_ver"));
                                    groupFriendsEntity.setReg_zone(getJsonString(object, "reg_zone"));
                                    // The face URL is built from user_id, face_ver and reg_zone
                                    // read back from the entity, so those three setters must run
                                    // before this line.
                                    groupFriendsEntity.setFace_url(UserFaceUtils.getFaceThumbnailUrl(groupFriendsEntity.getUser_id(),
                                            groupFriendsEntity.getFace_ver(), groupFriendsEntity.getReg_zone()));
                                    groupFriendsEntity.setGroup_id(getJsonString(object, "group_id"));
                                    groupFriendsEntity.setGroup_url(getJsonString(object, "avatar_thumb"));
                                    groupFriendsEntity.setGroup_name(getJsonString(object, "group_name"));
                                    groupFriendsEntity.setCar_name(getJsonString(object, "car_name"));
                                    groupFriendsEntity.setCar_url(getJsonString(object, "car_logo"));
                                    groupFriendsEntity.setContent(getJsonString(object, "content"));
                                    // A missing created becomes 0 through optLong.
                                    groupFriendsEntity.setCreate_time(object.optLong("created"));
                                    groupFriendsEntity.setIn_group(getJsonString(object, "in_group"));// 是否已经在该汽车群

                                    groupFriendsEntity.setType(getJsonString(object, "type"));
                                    groupFriendsEntity.setIs_valid(getJsonString(object, "is_valid"));
                                    resultList.add(groupFriendsEntity);
                                }
                                hrc.onResponse(resultCode, reason, resultList);
                            } else {
                                hrc.onResponse(-9996, reason, null);
                            }
                        } else {
                            hrc.onResponse(resultCode, reason, null);
                        }
                    }
                });
    }

    /**
     * answerGroupApply: sends the caller's values to the ANSWER_GROUP_APPLY action and hands the reply to the callback.
     */
    public void answerGroupApply(String groupId, String result, String reason, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // As in each wrapper below, a null argument is left out of the map instead of being sent
        // as empty text.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        if (result != null) {
            reqParams.put("result", result);
        }
        if (reason != null) {
            reqParams.put("reason", reason);
        }
        // The reply goes to callBack unchanged.
        postServer(ANSWER_GROUP_APPLY, reqParams, callBack);
    }

    /**
     * applyShareCar: sends the caller's values to the APPLY_SHARE_CAR action and hands the reply to the callback.
     */
    public void applyShareCar(String groupId, String carId, String shareType, String arg3, String arg4, String arg5, String arg6, String arg7, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        if (carId != null) {
            reqParams.put("car_id", carId);
        }
        // shareType goes to the server under the key type.
        if (shareType != null) {
            reqParams.put("type", shareType);
        }
        postServer(APPLY_SHARE_CAR, reqParams, callBack);
    }

    /**
     * dismissGroup: sends the caller's values to the DISMISS_GROUP action and hands the reply to the callback.
     */
    public void dismissGroup(String groupId, String arg1, final HttpResponseEntityCallBack<BaseEntity> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        // Dismissal is sent with getServer rather than postServer.
        getServer(DISMISS_GROUP, reqParams, callBack);
    }

    /**
     * getGroupHonors: sends the caller's values to the GET_GROUP_HONORS action and hands the reply to the callback.
     */
    public void getGroupHonors(String targetId, int offset, int pageSize, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (targetId != null) {
            reqParams.put("target_id", targetId);
        }
        // offset and pageSize are always sent as decimal text, e.g. 0 and 20 become "0" and "20".
        reqParams.put("offset", String.valueOf(offset));
        reqParams.put("page_size", String.valueOf(pageSize));
        getServer(GET_GROUP_HONORS, reqParams, callBack);
    }

    /**
     * getGroupSetting: sends the caller's values to the GET_GROUP_SETTING action and hands the reply to the callback.
     */
    public void getGroupSetting(String groupId, final HttpResponseEntityCallBack<MyCarGroupSettingEntity> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        getServer(GET_GROUP_SETTING, reqParams, callBack);
    }

    /**
     * getGroups: sends the caller's values to the GET_GROUPS action and hands the reply to the callback.
     */
    public void getGroups(String type, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (type != null) {
            reqParams.put("type", type);
        }
        getServer(GET_GROUPS, reqParams, callBack);
    }

    /**
     * getLikeUsers: sends the caller's values to the GET_LIKE_USERS action and hands the reply to the callback.
     */
    public void getLikeUsers(Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The caller's map is copied into a new ArrayMap, so the caller's map is not changed here
        // and a null map is sent as an empty one.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        getServer(GET_LIKE_USERS, reqParams, callBack);
    }

    /**
     * getRankList: sends the caller's values to the GET_RANK_LIST action and hands the reply to the callback.
     */
    public void getRankList(int type, Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // type is put first, so a "type" key in params replaces it: type 1 with params {type: "3"}
        // sends "3".
        reqParams.put("type", String.valueOf(type));
        if (params != null) {
            reqParams.putAll(params);
        }
        getServer(GET_RANK_LIST, reqParams, callBack);
    }

    /**
     * getRecommendGroups: sends the caller's values to the GET_RECOMMEND_GROUPS action and hands the reply to the callback.
     */
    public void getRecommendGroups(Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Copying into a fresh map keeps the caller's map unchanged and turns null into an empty
        // request.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        getServer(GET_RECOMMEND_GROUPS, reqParams, callBack);
    }

    /**
     * modifyGroupInfo: sends the caller's values to the MODIFY_GROUP_INFO action and hands the reply to the callback.
     */
    public void modifyGroupInfo(String groupId, String arg1, String arg2, String nickname, String newNotify, String arg5, String arg6, String arg7, final HttpResponseEntityCallBack<BaseEntity> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        if (nickname != null) {
            reqParams.put("nickname", nickname);
        }
        // newNotify is sent under that camel-case key, unlike the snake-case keys used elsewhere.
        if (newNotify != null) {
            reqParams.put("newNotify", newNotify);
        }
        postServer(MODIFY_GROUP_INFO, reqParams, callBack);
    }

    /**
     * quitGroup: sends the caller's values to the QUIT_GROUP action and hands the reply to the callback.
     */
    public void quitGroup(String groupId, String arg1, final HttpResponseEntityCallBack<BaseEntity> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        postServer(QUIT_GROUP, reqParams, callBack);
    }

    /**
     * setGroupManager: sends the caller's values to the SET_GROUP_MANAGER action and hands the reply to the callback.
     */
    public void setGroupManager(String groupId, String user_id, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        if (user_id != null) {
            reqParams.put("user_id", user_id);
        }
        postServer(SET_GROUP_MANAGER, reqParams, callBack);
    }

    /**
     * setOpen: sends the caller's values to the SET_OPEN action and hands the reply to the callback.
     */
    public void setOpen(String groupId, String isOpen, final HttpResponseEntityCallBack<BaseEntity> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        // isOpen is sent as the given text under is_open; its value is not checked here.
        if (isOpen != null) {
            reqParams.put("is_open", isOpen);
        }
        postServer(SET_OPEN, reqParams, callBack);
    }

    /**
     * setSpaceMode: sends the caller's values to the SET_SPACE_MODE action and hands the reply to the callback.
     */
    public void setSpaceMode(String groupId, String spaceMode, final HttpResponseEntityCallBack<BaseEntity> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        // spaceMode is passed as given under space_mode, with no check of its value.
        if (spaceMode != null) {
            reqParams.put("space_mode", spaceMode);
        }
        postServer(SET_SPACE_MODE, reqParams, callBack);
    }

    /**
     * shareCarToGroup: sends the caller's values to the SHARE_CAR_TO_GROUP action and hands the reply to the callback.
     */
    public void shareCarToGroup(String shareType, String groupId, String manager, String userId, String carShare, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // Any of the five values may be absent and is then left out, e.g. only groupId and userId
        // given sends group_id and user_id.
        if (shareType != null) {
            reqParams.put("type", shareType);
        }
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        if (manager != null) {
            reqParams.put("manager", manager);
        }
        if (userId != null) {
            reqParams.put("user_id", userId);
        }
        if (carShare != null) {
            reqParams.put("car_share", carShare);
        }
        postServer(SHARE_CAR_TO_GROUP, reqParams, callBack);
    }

    /**
     * supportRank: sends the caller's values to the SUPPORT_RANK action and hands the reply to the callback.
     */
    public void supportRank(Map params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // params is a raw Map whose entries are copied as they are into the request map, which
        // goes out through getServer.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        getServer(SUPPORT_RANK, reqParams, callBack);
    }

    /**
     * updateGroupField: sends the caller's values to the UPDATE_GROUP_FIELD action and hands the reply to the callback.
     */
    public void updateGroupField(String groupId, String type, String value, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        // type names the field to change and value carries its new text; each is sent only when
        // non-null.
        if (type != null) {
            reqParams.put("type", type);
        }
        if (value != null) {
            reqParams.put("value", value);
        }
        postServer(UPDATE_GROUP_FIELD, reqParams, callBack);
    }

    /**
     * updateGroupInfo: sends the caller's values to the UPDATE_GROUP_INFO action and hands the reply to the callback.
     */
    public void updateGroupInfo(Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The caller's map is copied, so a null map becomes an empty request.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        postServer(UPDATE_GROUP_INFO, reqParams, callBack);
    }

    /**
     * upgradeGroup: sends the caller's values to the UPGRADE_GROUP action and hands the reply to the callback.
     */
    public void upgradeGroup(String groupId, String type, String upper, final HttpResponseEntityCallBack<BaseEntity> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        // Upgrading is sent with getServer, carrying group_id, type and upper when they are
        // present.
        if (type != null) {
            reqParams.put("type", type);
        }
        if (upper != null) {
            reqParams.put("upper", upper);
        }
        getServer(UPGRADE_GROUP, reqParams, callBack);
    }

    /**
     * uploadGroupImage: sends the caller's values to the UPLOAD_GROUP_IMAGE action and hands the reply to the callback.
     */
    public void uploadGroupImage(String groupId, String path, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (groupId != null) {
            reqParams.put("group_id", groupId);
        }
        // path goes out as a plain text parameter under the key path.
        if (path != null) {
            reqParams.put("path", path);
        }
        postServer(UPLOAD_GROUP_IMAGE, reqParams, callBack);
    }

    /**
     * 创建车友群, or upgrade a group chat to one (params carry its group_id): name, classify,
     * lable, level, des, face, des_image1.., lon, lat. The callback gets AppConfig.RESULT_SUCCESS
     * and the reply's data, or the code and reason of the failure.
     */
    public void submitGroup(Map<String, String> params, final com.renvenix.golo3.business.im.manager.ImMessageManager.ResultCallback callback) {
        // Copying keeps the caller's map unchanged and lets a null map be sent as an empty one.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        postServer(SUBMIT_GROUP, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int resultCode, String reason, JSONObject data) {
                // With a null callback the reply is dropped.
                if (callback != null) {
                    // Code 0 becomes AppConfig.RESULT_SUCCESS and any other code passes through
                    // unchanged; data and reason are passed in both cases.
                    callback.onResult(resultCode == 0 ? com.renvenix.golo3.config.AppConfig.RESULT_SUCCESS : resultCode, data, reason);
                }
            }
        });
    }

    /**
     * 加载群信息: the group's details (GROUP_DETAIL) handed to the handler as text; the handler
     * hears onStart first and sendAfter last.
     */
    public void loadGroupInfo(String groupId, final com.renvenix.golo3.message.view.SimpleResponseHandler handler) {
        Map<String, String> params = new ArrayMap<String, String>();
        if (groupId != null) {
            params.put("group_id", groupId);
        }
        // handler.start() runs before the request is posted, so the handler is already started
        // while the request is pending.
        handler.start();
        postServer(InterfaceConfig.GROUP_DETAIL, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int resultCode, String reason, JSONObject data) {
                // The last argument is true only for code 0 with a body; a missing body is
                // delivered as null, not as the text "null".
                handler.deliver(resultCode, reason, data == null ? null : data.toString(), resultCode == 0 && data != null);
            }
        });
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void destroy() {
        // Cancellation is done by the inherited cancelRequest.
        cancelRequest();
    }

    /**
     * 推荐车群（CarGroupRRCallBack 形式）：onNotify 的 bundle 中 result_content 为服务器返回的 data 文本
     */
    public void getRecommendGroups(Map<String, String> params, final CarGroupRRCallBack callBack) {
        // Unlike the map-copying overload above, params goes to getServer as given, null included,
        // and the reply is read as plain text.
        getServer(GET_RECOMMEND_GROUPS, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                // notifyResult gets true only for code 0, followed by the data text and the
                // message.
                callBack.notifyResult(code == 0, data, msg);
            }
        });
    }
}
