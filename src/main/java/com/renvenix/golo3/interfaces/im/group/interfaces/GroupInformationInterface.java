/*
 * Converts group-profile JSON into GroupInfo objects and issues the group and friend requests used
 * by the messaging screens, all through the execute method inherited from BaseInterface. Most
 * request methods hand execute an ApiPaths key plus a task object built around this interface and
 * the caller's callback. The three action-key methods instead pass a RequestCallback that gets a
 * URL in searchActionSuccess, builds a parameter map, sends it and filters the reply before it
 * reaches the caller. parseGroupInfo flattens nested profile JSON into GroupInfo fields and lists,
 * and getMockGroupInfo and getCachedGroupInfo push an embedded JSON string through that same
 * parser. The class holds no mutable state of its own; its only declared fields are three constant
 * action keys.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.content.Context;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.renvenix.golo3.config.RequestCallback;

/**
 * Every request method here calls the inherited execute, so it works only on an instance built
 * with a Context; the two parsing methods use no instance state beyond calling each other.
 */
public class GroupInformationInterface extends BaseInterface {

    /**
     * These keys go to execute together with a RequestCallback rather than a prebuilt task; the
     * callback then gets a URL in searchActionSuccess, or searchActionFaile runs and no request is
     * sent.
     */
    public static final String APPLY_JOIN_GROUP = "group_information.apply_join_group";
    public static final String CANCEL_APPLY = "group_information.cancel_apply";
    /**
     * Used by requestGroupInfo, the only one of the three action methods that sends its parameters
     * through getJsonObject instead of postJsonObject.
     */
    public static final String REQUEST_GROUP_INFO = "group_information.request_group_info";

    /**
     * The Context goes straight to BaseInterface; this class sets up nothing further.
     */
    public GroupInformationInterface(Context context) {
        super(context);
    }

    /**
     * 安全取jsonObject中的值，不存在、为空或为"null"时返回null
     */
    static String getNonEmptyString(JSONObject jo, String name) {
        try {
            // A missing key falls through to the final return null, and a JSONException is logged
            // and also yields null, so a caller cannot tell a failed read from an absent field.
            // Examples: {"a":""} and {"a":"null"} give null, {"a":"x"} gives "x".
            if (jo.has(name)) {
                String d = jo.getString(name);
                // The match is exact on the text, so "null" is treated as missing while "NULL" or
                // " " are returned as they are.
                return "null".equals(d) || "".equals(d) ? null : d;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 将群资料JSON解析为GroupInfo，解析出错时返回null
     */
    GroupInfo parseGroupInfo(JSONObject jobject) {
        // A scalar field is set only when its key exists and StringUtils.isEmpty rejects its
        // string value; an absent or empty field keeps the GroupInfo default. All reads share this
        // one try block, so a single malformed part, such as a non-array where an array is read, a
        // non-object array item, or a required key missing inside a list item, throws, and the
        // catch below throws away the whole object and returns null rather than a partial result.
        GroupInfo groupInfo = new GroupInfo();
        try {
            if (jobject.has("group_id")) {
                if (!StringUtils.isEmpty(jobject.getString("group_id")))
                    groupInfo.setGroupId(jobject.getString("group_id"));
            }
            if (jobject.has("nick_name")) {
                if (!StringUtils.isEmpty(jobject.getString("nick_name"))) {
                    String nickname = jobject.getString("nick_name");
                    // Line breaks are removed, not turned into spaces: "Road\nTrip" becomes
                    // "RoadTrip". Only "\n" is stripped; a "\r" stays in the name.
                    if (nickname.contains("\n"))
                        groupInfo.setNickName(nickname.replace("\n", ""));
                    else
                        groupInfo.setNickName(jobject.getString("nick_name"));
                }
            }
            if (jobject.has("group_name")) {
                if (!StringUtils.isEmpty(jobject.getString("group_name")))
                    groupInfo.setGroupName(jobject.getString("group_name"));
            }

            if (jobject.has("sex")) {
                if (!StringUtils.isEmpty(jobject.getString("sex")))
                    groupInfo.setSex(jobject.getString("sex"));
            }
            if (jobject.has("signature")) {
                if (!StringUtils.isEmpty(jobject.getString("signature")))
                    groupInfo.setSignature(jobject.getString("signature"));
            }
            if (jobject.has("des")) {
                if (!StringUtils.isEmpty(jobject.getString("des")))
                    groupInfo.setDes(jobject.getString("des"));
            }
            // Stored as the raw string with no numeric check, so "102" stays "102" and a
            // non-number is kept as well.
            if (jobject.has("count_member")) {
                if (!StringUtils.isEmpty(jobject.getString("count_member")))
                    groupInfo.setCountMember(jobject.getString("count_member"));
            }
            if (jobject.has("user_id")) {
                if (!StringUtils.isEmpty(jobject.getString("user_id")))
                    groupInfo.setUserId(jobject.getString("user_id"));
            }
            if (jobject.has("user_face")) {
                if (!StringUtils.isEmpty(jobject.getString("user_face")))
                    groupInfo.setUserFace(jobject.getString("user_face"));
            }
            if (jobject.has("roles")) {
                if (!StringUtils.isEmpty(jobject.getString("roles")))
                    groupInfo.setRoles(jobject.getString("roles"));
            }
            if (jobject.has("avatar_thumb")) {
                if (!StringUtils.isEmpty(jobject.getString("avatar_thumb")))
                    groupInfo.setAvatarThumb(jobject.getString("avatar_thumb"));
            }

            if (jobject.has("qrcode_content")) {
                if (!StringUtils.isEmpty(jobject.getString("qrcode_content")))
                    groupInfo.setQrcodeContent(jobject.getString("qrcode_content"));
            }

            if (jobject.has("avatar_drive")) {
                if (!StringUtils.isEmpty(jobject.getString("avatar_drive")))
                    groupInfo.setAvatarDrive(jobject.getString("avatar_drive"));
            }
            if (jobject.has("updated")) {
                if (!StringUtils.isEmpty(jobject.getString("updated")))
                    groupInfo.setUpdated(jobject.getString("updated"));
            }

            // The value under "created" is stored through setCreate_time; both timestamps stay as
            // the strings received.
            if (jobject.has("created")) {
                if (!StringUtils.isEmpty(jobject.getString("created")))
                    groupInfo.setCreate_time(jobject.getString("created"));
            }

            if (jobject.has("level")) {
                if (!StringUtils.isEmpty(jobject.getString("level")))
                    groupInfo.setLevel(jobject.getString("level"));
            }

            if (jobject.has("type")) {
                if (!StringUtils.isEmpty(jobject.getString("type")))
                    groupInfo.setType(jobject.getString("type"));
            }

            if (jobject.has("classify")) {
                if (!StringUtils.isEmpty(jobject.getString("classify")))
                    groupInfo.setClassify(jobject.getString("classify"));
            }
            if (jobject.has("count_car_share")) {
                if (!StringUtils.isEmpty(jobject.getString("count_car_share")))
                    groupInfo.setCountCarShare(jobject.getString("count_car_share"));
            }

            if (jobject.has("address")) {
                if (!StringUtils.isEmpty(jobject.getString("address")))
                    groupInfo.setAddress(jobject.getString("address"));
            }
            if (jobject.has("in_group")) {
                if (!StringUtils.isEmpty(jobject.getString("in_group")))
                    groupInfo.setInGroup(jobject.getString("in_group"));
            }
            if (jobject.has("is_apply")) {
                if (!StringUtils.isEmpty(jobject.getString("is_apply")))
                    groupInfo.setIsApply(jobject.getString("is_apply"));
            }
            if (jobject.has("lable")) {
                // lable must be a JSON array; getJSONArray throws for any other type, and that
                // exception turns the whole result into null.
                if (jobject.getJSONArray("lable") != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < jobject.getJSONArray("lable").length(); i++) {
                        stringBuffer.append(jobject.getJSONArray("lable").getString(i));
                        // Every element is followed by a comma and the last one is cut off below:
                        // ["a","b","c"] builds "a,b,c," and stores "a,b,c".
                        stringBuffer.append(",");
                    }
                    // An empty array leaves the buffer empty, so the label stays unset rather than
                    // becoming "".
                    if (stringBuffer.toString().length() > 0)
                        groupInfo.setLabel(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                }

            }

            // 以下是群图片列表
            ArrayList<UserFace> list = new ArrayList<UserFace>();
            // Each des_image entry is an object with one url_prefix and an img_name array, and
            // each name gives one UserFace, so the list length is the sum of all img_name lengths.
            // Example: prefix "p/" with names ["a","b"] gives full URLs "p/a" and "p/b" with
            // thumbs "p/a.thumb" and "p/b.thumb". An empty des_image array still sets an empty
            // list.
            if (jobject.has("des_image")) {
                if (jobject.getJSONArray("des_image") != null) {
                    JSONArray imgArray = jobject.getJSONArray("des_image");
                    for (int i = 0; i < imgArray.length(); i++) {
                        // A non-object entry makes this cast throw ClassCastException, which the
                        // general Exception handler catches, so the method returns null.
                        JSONObject obj = (JSONObject) imgArray.get(i);
                        String url_prefix = obj.getString("url_prefix");
                        JSONArray img_name = obj.getJSONArray("img_name");
                        for (int j = 0; j < img_name.length(); j++) {
                            UserFace face = new UserFace();
                            face.setThumb_url(url_prefix + img_name.getString(j) + ".thumb");
                            face.setFace_url(url_prefix + img_name.getString(j));
                            list.add(face);
                        }
                    }
                    groupInfo.setDesImages(list);
                }
            }

            // 以下是成员头像列表
            ArrayList<UserInfo> memberlist = new ArrayList<UserInfo>();
            if (jobject.has("member_image")) {
                if (jobject.getJSONArray("member_image") != null) {
                    JSONArray imgArray = jobject.getJSONArray("member_image");
                    for (int i = 0; i < imgArray.length(); i++) {
                        UserInfo info = new UserInfo();
                        JSONObject obj = (JSONObject) imgArray.get(i);
                        // Each member entry must carry user_id, face_ver and reg_zone; getString
                        // throws when any of them is missing and the whole parse returns null. The
                        // list keeps the array's order.
                        info.setUser_id(obj.getString("user_id"));
                        info.setFace_ver(obj.getString("face_ver"));
                        info.setReg_zone(obj.getString("reg_zone"));
                        memberlist.add(info);
                    }
                    groupInfo.setMemberImages(memberlist);
                }
            }

            ArrayList<UserFace> carlist = new ArrayList<UserFace>();
            if (jobject.has("car_logo")) {
                // getString on an array gives its JSON text, so "[]" is not empty here and an
                // empty car_logo array still sets an empty list; duplicate URLs are kept, one
                // UserFace each.
                if (!StringUtils.isEmpty(jobject.getString("car_logo"))) {
                    if (jobject.getJSONArray("car_logo") != null) {
                        JSONArray carArray = jobject.getJSONArray("car_logo");
                        for (int i = 0; i < carArray.length(); i++) {
                            UserFace face = new UserFace();
                            // The array holds one URL per car, so that same URL fills both the
                            // thumb and the full-size URL.
                            face.setThumb_url(carArray.getString(i));
                            face.setFace_url(carArray.getString(i));
                            carlist.add(face);
                        }
                    }
                    groupInfo.setCarLogos(carlist);
                }
            }

            if (jobject.has("activity")) {
                // The test runs on the JSON text of activity, so it passes whenever the text
                // contains "content" anywhere; getJSONObject and getJSONArray below then need
                // activity to be an object with a "content" array, or the parse returns null.
                if (!StringUtils.isEmpty(jobject.getString("activity")) && jobject.getString("activity").contains("content")) {
                    JSONObject activityJO = jobject.getJSONObject("activity");
                    ArrayList<HashMap<String, String>> activityList = new ArrayList<HashMap<String, String>>();
                    JSONArray contentJA = activityJO.getJSONArray("content");
                    if (contentJA != null) {
                        for (int j = 0; j < contentJA.length(); j++) {
                            // A map is added for every content item, even when it has none of id,
                            // name or img, so the activities list is as long as the content array;
                            // missing keys are simply absent from that map, and present ones get
                            // the activity_ prefix.
                            HashMap<String, String> map = new HashMap<String, String>();
                            JSONObject content = contentJA.getJSONObject(j);
                            if (content != null) {
                                if (content.has("id")) {
                                    if (!StringUtils.isEmpty(content.getString("id"))) {
                                        map.put("activity_id", content.getString("id"));
                                    }
                                }
                                if (content.has("name")) {
                                    if (!StringUtils.isEmpty(content.getString("name"))) {
                                        map.put("activity_name", content.getString("name"));
                                    }
                                }
                                if (content.has("img")) {
                                    if (!StringUtils.isEmpty(content.getString("img"))) {
                                        map.put("activity_img", content.getString("img"));
                                    }
                                }
                                activityList.add(map);
                            }
                        }
                        groupInfo.setActivities(activityList);
                    }
                    // The count is read on its own, apart from the content list, and kept as a
                    // string; in the embedded sample it is "4" while the list holds three items.
                    if (activityJO.has("count")) {
                        if (!StringUtils.isEmpty(activityJO.getString("count"))) {
                            groupInfo.setActivityCount(activityJO.getString("count"));
                        }
                    }

                }
            }

            if (jobject.has("message_board")) {
                if (!StringUtils.isEmpty(jobject.getString("message_board"))) {
                    JSONObject messageObj = jobject.getJSONObject("message_board");
                    if (messageObj.has("users")) {
                        // Each user object must contain user_id, nick_name and face_thumb, or
                        // getString throws and the parse returns null; any other user keys are
                        // ignored.
                        JSONArray userArray = messageObj.getJSONArray("users");
                        // An empty users array leaves the message-board users unset, while empty
                        // des_image and car_logo arrays set empty lists.
                        if (userArray != null && userArray.length() > 0) {
                            List<Map<String, String>> messageList = new ArrayList<Map<String, String>>();
                            for (int k = 0; k < userArray.length(); k++) {
                                Map<String, String> usermap = new HashMap<String, String>();
                                JSONObject object = userArray.getJSONObject(k);
                                usermap.put("user_id", object.getString("user_id"));
                                usermap.put("nick_name", object.getString("nick_name"));
                                usermap.put("face_thumb", object.getString("face_thumb"));
                                messageList.add(usermap);
                            }
                            groupInfo.setMessageBoardUsers(messageList);
                        }
                    }
                    if (messageObj.has("count")) {
                        if (!StringUtils.isEmpty(messageObj.getString("count"))) {
                            groupInfo.setMessageBoardCount(messageObj.getString("count"));
                        }
                    }
                }
            }

            if (jobject.has("honor")) {
                if (!StringUtils.isEmpty(jobject.getString("honor"))) {
                    groupInfo.setHonor(jobject.getString("honor"));
                }
            }

            if (jobject.has("drive_lable")) {
                if (!StringUtils.isEmpty(jobject.getString("drive_lable"))) {
                    // A non-empty drive_lable must be an object; each of the four tags is optional
                    // and set on its own, so a missing time_range_tag leaves only that field
                    // unset.
                    JSONObject driveObj = jobject.getJSONObject("drive_lable");
                    if (driveObj.has("tag_mileage")) {
                        if (!StringUtils.isEmpty(driveObj.getString("tag_mileage"))) {
                            groupInfo.setTagMileage(driveObj.getString("tag_mileage"));
                        }
                    }
                    if (driveObj.has("tag_speed")) {
                        if (!StringUtils.isEmpty(driveObj.getString("tag_speed"))) {
                            groupInfo.setTagSpeed(driveObj.getString("tag_speed"));
                        }
                    }
                    if (driveObj.has("time_tag")) {
                        if (!StringUtils.isEmpty(driveObj.getString("time_tag"))) {
                            groupInfo.setTimeTag(driveObj.getString("time_tag"));
                        }
                    }
                    if (driveObj.has("time_range_tag")) {
                        if (!StringUtils.isEmpty(driveObj.getString("time_range_tag"))) {
                            groupInfo.setTimeRangeTag(driveObj.getString("time_range_tag"));
                        }
                    }
                }
            }


        } catch (Exception e) {
            // Catching Exception also covers ClassCastException from the casts and a
            // NullPointerException when jobject itself is null, so every failure ends as a null
            // return.
            groupInfo = null;
            e.printStackTrace();
        }

        return groupInfo;

    }

    /**
     * 用内置的示例数据构造群资料
     */
    public GroupInfo getMockGroupInfo() {
        // This object is replaced on both paths below, so the caller never receives it.
        GroupInfo groupInfo = new GroupInfo();
        // Traced through parseGroupInfo, this string gives 5 member images, 23 car logos with
        // duplicates kept, an empty des image list, a label of three entries joined by commas, 3
        // activities with activity count "4", 5 message-board users with count "68", and three
        // drive tags with the time range tag unset. classify is skipped because its value is
        // empty, and keys such as car_series, province, city, standard, manage and is_close_notice
        // are present but never read.
        String group = "{\"group_id\":\"110342\",\"group_name\":\"示例车友群\",\"count_car_share\":\"25\",\"count_member\":\"102\",\"user_id\":\"900771\",\"nick_name\":\"张三\",\"sex\":\"1\",\"roles\":\"32\",\"user_face\":\"http:\\/\\/cdn.example\\/face\\/17\\/70\\/09\\/900771.thumb?2\",\"avatar_thumb\":\"http:\\/\\/cdn.example\\/group\\/24\\/30\\/11\\/110342.thumb?170\",\"avatar_drive\":\"http:\\/\\/cdn.example\\/group\\/24\\/30\\/11\\/110342210?170\",\"signature\":\"去体验\",\"des\":\"广丰小凯吃喝玩乐纵队\",\"updated\":\"1435577783\",\"is_close_notice\":\"\",\"created\":\"1420011848\",\"member_image\":[{\"user_id\":\"900771\",\"reg_zone\":\"1\",\"face_ver\":\"2\"},{\"user_id\":\"1067271\",\"reg_zone\":\"1\",\"face_ver\":\"1400057941\"},{\"user_id\":\"1000831\",\"reg_zone\":\"1\",\"face_ver\":\"3\"},{\"user_id\":\"1447301\",\"reg_zone\":\"1\",\"face_ver\":\"116\"},{\"user_id\":\"1028761\",\"reg_zone\":\"1\",\"face_ver\":\"54\"}],\"des_image\":[],\"car_logo\":[\"http:\\/\\/cdn.example\\/auto_logos\\/20.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/45.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/89.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/42.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/20.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/1.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/6.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/18.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/44.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/42.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/18.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/18.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/18.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/8.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/134.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/46.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/1.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/18.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/18.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/8.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/42.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/18.png\",\"http:\\/\\/cdn.example\\/auto_logos\\/48.png\"],\"car_share\":[],\"car_series\":[\"宝马\",\"现代\",\"奇瑞\",\"奔驰\",\"宝马\",\"奥迪\",\"本田\",\"丰田\",\"福特\",\"奔驰\",\"丰田\",\"丰田\",\"丰田\",\"别克\",\"宝骏\",\"标致\",\"奥迪\",\"丰田\",\"丰田\",\"别克\",\"奔驰\",\"丰田\",\"吉普\"],\"standard\":\"250\",\"province\":\"示例省\",\"city\":\"示例市\",\"address\":\"示例省示例市示例区示例路1号\",\"type\":\"2\",\"honor\":\"522\",\"in_group\":\"0\",\"lable\":[\"自驾游\",\"美食天下\",\"电影欣赏\"],\"classify\":\"\",\"level\":\"50车群(250人）\",\"drive_lable\":{\"tag_mileage\":\"短跑选手(<30km)\",\"tag_speed\":\"顺风车(≥20km\\/h,≤60km\\/h)\",\"time_tag\":\"居家客(<1h)\"},\"message_board\":{\"users\":[{\"user_id\":\"900899\",\"nick_name\":\"李四\",\"roles\":\"32\",\"sex\":\"1\",\"signature\":\"无一叶 无扁舟 无一河 无洪流\",\"face_url\":\"http:\\/\\/cdn.example\\/face\\/99\\/80\\/09\\/900899?9\",\"face_thumb\":\"http:\\/\\/cdn.example\\/face\\/99\\/80\\/09\\/900899.thumb?9\",\"car_logo\":\"http:\\/\\/cdn.example\\/auto_logos\\/15.png\",\"car_series_name\":\"日产\"},{\"user_id\":\"1564315\",\"nick_name\":\"示例汽车店\",\"roles\":\"2\",\"sex\":\"2\",\"signature\":\"没有做不到只有想不到\",\"face_url\":\"http:\\/\\/cdn.example\\/face\\/51\\/34\\/65\\/1564315?27\",\"face_thumb\":\"http:\\/\\/cdn.example\\/face\\/51\\/34\\/65\\/1564315.thumb?27\"},{\"user_id\":\"1426755\",\"nick_name\":\"王五\",\"roles\":\"32\",\"sex\":\"1\",\"signature\":\"Fight\",\"face_url\":\"http:\\/\\/cdn.example\\/face\\/55\\/76\\/24\\/1426755?1\",\"face_thumb\":\"http:\\/\\/cdn.example\\/face\\/55\\/76\\/24\\/1426755.thumb?1\",\"car_logo\":\"http:\\/\\/cdn.example\\/auto_logos\\/1.png\",\"car_series_name\":\"奥迪\"},{\"user_id\":\"1270972\",\"nick_name\":\"赵六\",\"roles\":\"33\",\"sex\":\"0\",\"signature\":\"はに\",\"face_url\":\"http:\\/\\/cdn.example\\/face\\/27\\/90\\/72\\/1270972?80\",\"face_thumb\":\"http:\\/\\/cdn.example\\/face\\/27\\/90\\/72\\/1270972.thumb?80\",\"car_logo\":\"http:\\/\\/cdn.example\\/auto_logos\\/20.png\",\"car_series_name\":\"宝马\"},{\"user_id\":\"1080212\",\"nick_name\":\"钱七\",\"roles\":\"0\",\"sex\":\"0\",\"signature\":\"为了golo不择手段，为了golo不吃不饭，为了golo不休不眠，为了golo不说不谈，为了golo\",\"face_url\":\"http:\\/\\/cdn.example\\/face\\/21\\/20\\/80\\/1080212?1\",\"face_thumb\":\"http:\\/\\/cdn.example\\/face\\/21\\/20\\/80\\/1080212.thumb?1\",\"car_logo\":\"http:\\/\\/cdn.example\\/auto_logos\\/1.png\",\"car_series_name\":\"奥迪\"}],\"count\":\"68\"},\"manage\":\"\",\"activity\":{\"content\":[{\"id\":\"798423\",\"name\":\"周末游泳\",\"img\":\"http:\\/\\/static.example\\/images\\/events\\/default.png\"},{\"id\":\"534276\",\"name\":\"海边游泳\",\"img\":\"http:\\/\\/cdn.example\\/share\\/pic\\/23\\/4b\\/0e\\/2c\\/234b0e2cb9f382628b17051132336018_209878_1\"},{\"id\":\"267560\",\"name\":\"清明假期爬山活动\",\"img\":\"http:\\/\\/cdn.example\\/share\\/pic\\/4a\\/04\\/ad\\/3e\\/4a04ad3ecadc008ce43392e9435bd6ac_101671_1\"}],\"count\":\"4\"}}";
        try {
            // NBSJSONObjectInstrumentation.init turns the string into a JSONObject, and its
            // JSONException is caught here, while errors inside parseGroupInfo are caught there;
            // either way the caller gets null.
            groupInfo = parseGroupInfo(NBSJSONObjectInstrumentation.init(group));
        } catch (JSONException e) {
            e.printStackTrace();
            groupInfo = null;
        }
        return groupInfo;

    }

    public void getGroupInfo(String groupid, String userid, HttpResponseEntityCallBack<GroupInfo> callBack) {
        // The task gets this interface, both ids and the callback, and execute gets it under
        // ApiPaths.GROUP_INFO; the caller sees the result only through callBack.
        execute(ApiPaths.GROUP_INFO, new GroupInfoTask(this, groupid, userid, callBack));
    }

    public void updateGroupInfo(String groupid, String field_code, String value, HttpResponseCallBack callBack) {
        // field_code names the profile field to change and value is its new content; both go to
        // UpdateGroupTask unchanged.
        execute(ApiPaths.UPDATE_GROUP, new UpdateGroupTask(this, groupid, field_code, value, callBack));
    }

    public void quitGroup(String userid, HttpResponseCallBack callBack) {
        // Only a user id is passed; no group id reaches QuitGroupTask.
        execute(ApiPaths.QUIT_GROUP, new QuitGroupTask(this, userid, callBack));
    }

    public void sendGroupRequest(String groupid, String userid, HttpResponseCallBack callBack) {
        // GroupRequestTask takes userid before groupid, the reverse of this method's parameter
        // order, so keep the two in step when changing either signature.
        execute(ApiPaths.GROUP_REQUEST, new GroupRequestTask(this, userid, groupid, callBack));
    }

    public void getGroupMembers(String groupid, HttpResponseEntityCallBack<ArrayList<FriendInfo>> callBack) {
        execute(ApiPaths.GROUP_MEMBERS, new GroupMembersTask(this, groupid, callBack));
    }

    public void getFriendList(String userid, HttpResponseEntityCallBack<ArrayList<FriendInfo>> callBack) {
        execute(ApiPaths.FRIEND_LIST, new FriendListTask(this, userid, callBack));
    }

    public void inviteMembers(String groupid, String userid, List<String> users, String message, HttpResponseCallBack callBack) {
        // InviteMembersTask takes its arguments in a different order from this method: users and
        // message first, then userid, then groupid.
        execute(ApiPaths.INVITE_MEMBERS, new InviteMembersTask(this, users, message, userid, groupid, callBack));
    }

    public void getGroupList(String userid, String type, HttpResponseEntityCallBack<List<GroupEntity>> callBack) {
        // type goes to GroupListTask unchanged, and the reply comes back as a list of GroupEntity.
        execute(ApiPaths.GROUP_LIST, new GroupListTask(this, userid, type, callBack));
    }

    public void postParams(HashMap<String, String> params, HttpResponseEntityCallBack<JSONObject> callBack) {
        // The map is passed as given and the reply reaches the caller as a raw JSONObject through
        // PostParamsTask.
        execute(ApiPaths.POST_PARAMS, new PostParamsTask(this, params, callBack));

    }

    /**
     * applyJoinGroup: sends the caller's values to the APPLY_JOIN_GROUP action and hands the reply to the callback.
     */
    public void applyJoinGroup(final String groupId, final String edit, final String selectedCarId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // searchActionSuccess gets the URL for APPLY_JOIN_GROUP and sends the request;
        // searchActionFaile runs instead when execute takes its failure path.
        execute(APPLY_JOIN_GROUP, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // Null arguments are left out of the request rather than sent as empty values, so
                // a null selectedCarId sends only group_id and edit.
                if (groupId != null) {
                    reqParams.put("group_id", groupId);
                }
                if (edit != null) {
                    reqParams.put("edit", edit);
                }
                if (selectedCarId != null) {
                    reqParams.put("selected_car_id", selectedCarId);
                }
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        // Data is passed on only for status 4 with code 0 and non-null data; any
                        // other reply still reaches callBack with its status, HTTP code, code and
                        // message but null data, so callers must check data before use. Example:
                        // status 4 with code 1 gives null data.
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // No request is sent on this path; callBack gets status 8, HTTP code 0, code -1, a
                // null message and null data, the same values used by the other two action
                // methods.
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * cancelApply: sends the caller's values to the CANCEL_APPLY action and hands the reply to the callback.
     */
    public void cancelApply(final String groupId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(CANCEL_APPLY, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // Follows the same steps as applyJoinGroup with group_id as the only parameter; a
                // null groupId sends an empty map.
                if (groupId != null) {
                    reqParams.put("group_id", groupId);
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
     * requestGroupInfo: sends the caller's values to the REQUEST_GROUP_INFO action and hands the reply to the callback.
     */
    public void requestGroupInfo(final String groupId, final String flag, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(REQUEST_GROUP_INFO, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (groupId != null) {
                    reqParams.put("group_id", groupId);
                }
                if (flag != null) {
                    reqParams.put("flag", flag);
                }
                // Uses getJsonObject where the other two action methods post, while the reply is
                // filtered by the same status 4 and code 0 rule.
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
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
     * Requests already handed to the request manager finish on their own; nothing else is held.
     */
    public void release() {
    }

    /**
     * The group profile shown while offline: the built-in sample group.
     */
    public GroupInfo getCachedGroupInfo() {
        // Parses the embedded JSON again on every call, so each call returns a new GroupInfo, or
        // null if parsing fails, and changes made to one result do not carry over to the next.
        return getMockGroupInfo();
    }
}
