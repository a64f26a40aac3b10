/*
 * Shared state and requests behind the consultation post lists: a paged list request, image
 * upload, publishing, detail, comment, delete, follow and new-message calls, plus a one-shot
 * location fix. Replies are parsed into two instance maps, userInfos keyed by user id and datas
 * keyed by post id in insertion order, and posts and comments are linked to their authors from
 * userInfos as they are decoded. Each request ends by firing one event code with the status as a
 * string first, after which listeners read the updated maps through getData, getUserInfo and
 * getVehicleConsultation. Subclasses choose the list endpoint in getConsultations and may react to
 * follow changes in attentionHanlder.
 */
package com.renvenix.golo3.six.logic.consultation;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车档案界面选车咨询逻辑抽象类，其中整合了其他选车咨询的逻辑
 */
public abstract class BaseVehicleConsultationLogic extends BaseLogic
        implements PropertyListener {
    /**
     * Event codes, one per kind of request; every fired event's first arg is the status as a
     * string.
     */
    public static final int GET_DATA = 1;
    public static final int POST_FILE = 2;
    public static final int RELEASE = 3;
    public static final int COMMENT = 4;
    public static final int DELETE = 5;
    public static final int ATTENTATION = 6;
    public static final int DETAIL = 7;
    public static final int GET_LOCATION = 8;
    public static final int NEW_MESSAGE = 9;
    /**
     * Sent as size on every list request and also used by setIndex to derive the next page from
     * how many posts are held.
     */
    public static final int PAGE_SIZE = 18;
    /** 返回的用户数据 */
    protected Map<String, VehicleUserInfo> userInfos;
    /** 返回的车档案数据 */
    protected Map<String, VehicleConsultation> datas;
    /** 上次请求数据的页数 */
    private int index;
    /** 选车咨询发帖发的图片 */
    public JSONArray jsonArray;
    /** 发帖时定位获取手机位置 */
    private TrackClient trackClient;

    public BaseVehicleConsultationLogic(Context context) {
        super(context);
    }

    /** 定位 */
    public void location() {
        // The client is built and registered once; later calls only restart tracking, until
        // clearRelease drops it.
        if (trackClient == null) {
            L.d(BaseVehicleConsultationLogic.class
                            .getSimpleName(), "location",
                    "trackClient==null");
            trackClient = new TrackClient();
            trackClient.addListener(this, 1, 2);
        }
        trackClient.StartTrack(true);
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {
        // Tracking stops on the first message from the client, so each location() call yields at
        // most one GET_LOCATION event: what 1 passes its first arg on, and what 2 passes null.
        if (sender instanceof TrackClient) {
            trackClient.stopTrack();
            if (what == 1) {
                fireEvent(GET_LOCATION, new Object[]{args[0]});
            } else if (what == 2) {
                fireEvent(GET_LOCATION, new Object[]{null});
            }
        }
    }

    /** 获取基础的参数 */
    private Map<String, String> getBaseParams(boolean isNew,
                                              Map<String, String> params) {
        // setIndex must run first because it computes the index put in below; caller params are
        // added last, so a caller's own index or size replaces the computed ones.
        setIndex(isNew);
        Map<String, String> maps = new ArrayMap<>();
        maps.put("index", String.valueOf(index));
        maps.put("size", String.valueOf(PAGE_SIZE));
        if (params != null && !params.isEmpty()) {
            maps.putAll(params);
        }
        return maps;
    }

    /** 解析数据 */
    void decodeData(JSONObject json) {
        JSONArray userArray = json.optJSONArray("users");
        if (userArray != null) {
            int size = userArray.length();
            if (size > 0) {
                // A null or empty map is replaced with a fresh one; otherwise new users are merged
                // in, replacing any entry with the same user_id, so users from earlier pages stay
                // available.
                if (userInfos == null || userInfos.isEmpty()) {
                    userInfos = new ArrayMap<>();
                }
                for (int i = 0; i < size; i++) {
                    JSONObject temp = userArray.optJSONObject(i);
                    if (temp != null) {
                        String userId = temp.optString("user_id");
                        VehicleUserInfo info = FastJsonTools.parseObject(
                                temp.toString(), VehicleUserInfo.class);
                        userInfos.put(userId, info);
                    }
                }
            }
        }
        JSONArray postArray = json.optJSONArray("posts");
        if (postArray != null) {
            int size = postArray.length();
            if (size > 0) {
                // datas keeps insertion order, so getData lists posts in the order the pages
                // arrived; a post id already held keeps its position but gets the new object.
                if (datas == null || datas.isEmpty()) {
                    datas = new LinkedHashMap<>();
                }
                // Makes sure the author lookups below work even when the reply carried no users
                // array; authors not found in userInfos are left null.
                if (userInfos == null) {
                    userInfos = new ArrayMap<>();
                }
                for (int i = 0; i < size; i++) {
                    JSONObject temp = postArray.optJSONObject(i);
                    if (temp != null) {
                        String id = temp.optString("id");
                        VehicleConsultation consult = FastJsonTools
                                .parseObject(temp.toString(),
                                        VehicleConsultation.class);
                        // Links the post and each of its comments to their authors by uid and
                        // to_uid, using users from this reply and from any earlier one.
                        consult.releaseUser = userInfos.get(consult.uid);
                        List<VehicleConsultation.Comment> list = consult.getComments();
                        if (list != null && !list.isEmpty()) {
                            for (VehicleConsultation.Comment comment : list) {
                                comment.replyUser = userInfos
                                        .get(comment.uid);
                                comment.reciveUser = userInfos
                                        .get(comment.to_uid);
                            }
                        }
                        datas.put(id, consult);
                    }
                }
            }
        }
    }

    /**
     * 请求网络数据，传入url和参数；获取post数据和对应的用户信息数据，回调为HttpResponseEntityCallBack<JSONObject>
     */
    protected void requestData(String urls, boolean isNew,
                               Map<String, String> params) {
        getServer(urls, getBaseParams(isNew, params),
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String info,
                                           JSONObject data) {
                        // An empty successful reply is reported as -9996 and datas is left as it
                        // was, so listeners can tell "no data" apart from a parsed page.
                        if (status == 0) {
                            if (data == null || data.length() <= 0) {
                                fireEvent(GET_DATA, new Object[]{String.valueOf(-9996), info});
                            } else {
                                decodeData(data);
                                fireEvent(GET_DATA, new Object[]{String.valueOf(status), info});
                            }
                        } else {
                            fireEvent(GET_DATA, new Object[]{String.valueOf(status), info});
                        }
                    }
                });
    }

    /** 逐张上传图片，全部上传成功或上传失败时通知 */
    public void postImg(final List<File> imgs) {
        // Uploads one file per request and recurses from the callback, so uploads run strictly one
        // after another; three files give three requests and a single POST_FILE event after the
        // third success. The list is consumed: each success removes its head, so after a failure
        // imgs holds the files not yet uploaded.
        if (imgs == null || imgs.isEmpty()) {
            return;
        }
        Map<String, File> files = new ArrayMap<>();
        String key = "file";
        File file = imgs.get(0);
        files.put(key, file);
        Map<String, String> maps = new ArrayMap<>();
        maps.put("type", "1");
        postFileServer(InterfaceConfig.POST_FILE, maps, files,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, String info,
                                           JSONObject data) {
                        if (status == 0) {
                            imgs.remove(0);
                            // Pairs accumulate across calls until clearRelease resets jsonArray;
                            // two images give [[thumb1,url1],[thumb2,url2]].
                            if (jsonArray == null) {
                                jsonArray = new JSONArray();
                            }
                            // 缩略图和原图地址成对加入array的尾部
                            JSONArray array = new JSONArray();
                            array.put(data.optString("thumb"));
                            array.put(data.optString("url"));
                            jsonArray.put(array);
                            if (imgs.isEmpty()) {
                                fireEvent(POST_FILE, new Object[]{
                                        String.valueOf(status), info});
                            } else {
                                postImg(imgs);
                            }
                        } else {
                            fireEvent(POST_FILE, new Object[]{
                                    String.valueOf(status), info});
                        }
                    }
                });
    }

    /** 清理发布时新建的对象 */
    public void clearRelease() {
        // Removes this listener before dropping the client so the next location() builds and
        // registers a fresh one; the uploaded image pairs are also dropped before the next post.
        if (trackClient != null) {
            trackClient.removeListener(this);
            trackClient = null;
        }
        jsonArray = null;
    }

    /** 发布选车咨询 */
    public void post(Map<String, String> params) {
        postServer(InterfaceConfig.POST_PUBLISH, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String info,
                                           JSONObject data) {
                        // The reply body is ignored; listeners get only status and info.
                        fireEvent(RELEASE, new Object[]{
                                String.valueOf(status), info});
                    }
                });
    }

    /** 获得选车咨询详情 */
    public void detail(Map<String, String> params) {
        getServer(InterfaceConfig.MAINTENANCE_DETAILS, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String info,
                                           JSONObject data) {
                        // Decoded into the same maps as list pages, so the detailed post replaces
                        // any copy held under its id; DETAIL fires whatever the status.
                        if (status == 0) {
                            if (data != null) {
                                decodeData(data);
                            }
                        }
                        fireEvent(DETAIL,
                                new Object[]{String.valueOf(status), info});
                    }
                });
    }

    /** 选车咨询评论 */
    public void comment(final Map<String, String> params) {
        postServer(InterfaceConfig.EVENT_POST_COMMENT, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String info,
                                           JSONObject data) {
                        // On success the new comment is built locally from the request params and
                        // the reply's id and created time, so the post is updated without being
                        // reloaded.
                        if (status == 0) {
                            VehicleConsultation.Comment newComment = new VehicleConsultation.Comment();
                            newComment.id = data.optString("id");
                            newComment.created = data.optLong("created");
                            newComment.uid = params.get("uid");
                            VehicleUserInfo userInfo = getUserInfo(newComment.uid);
                            // A commenter not yet in userInfos is taken to be the signed-in user,
                            // filled in from UserInfoManager, and cached under the uid param for
                            // later lookups.
                            if (userInfo == null) {
                                userInfo = new VehicleUserInfo();
                                UserInfoManager mInfoManager = UserInfoManager
                                        .getInstance();
                                userInfo.user_id = mInfoManager.getUserId();
                                userInfo.nick_name = mInfoManager.getUserInfo().nick_name;
                                userInfo.face_url = mInfoManager.getUserInfo().face_url;
                                userInfos.put(newComment.uid, userInfo);
                            }
                            newComment.replyUser = userInfo;
                            newComment.content = params.get("content");
                            // Without a to_uid param the comment has no addressee: to_uid is set
                            // to "0" and reciveUser stays null.
                            if (params.containsKey("to_uid")) {
                                newComment.to_uid = params.get("to_uid");
                                newComment.reciveUser = getUserInfo(newComment.to_uid);
                            } else {
                                newComment.to_uid = "0";
                            }
                            // The comment is attached only if the post is already held; otherwise
                            // only the event reports success.
                            VehicleConsultation consult = getVehicleConsultation(params
                                    .get("post_id"));
                            if (consult != null) {
                                consult.addComment(newComment);
                            }
                        }
                        fireEvent(COMMENT,
                                new Object[]{String.valueOf(status), info});
                    }
                });
    }

    /** 删除选车咨询 */
    public void delete(final Map<String, String> params) {
        postServer(InterfaceConfig.POST_DELETE, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String info,
                                           JSONObject data) {
                        // On success the post is removed from datas by the post_id param, so
                        // getData no longer returns it; its users stay in userInfos.
                        if (status == 0) {
                            datas.remove(params.get("post_id"));
                        }
                        fireEvent(DELETE, new Object[]{
                                String.valueOf(status), info});
                    }
                });
    }

    /** 关注选车咨询 */
    public void attentation(final Map<String, String> params) {
        postServer(InterfaceConfig.CONSULATATION_AATENTATION, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String info,
                                           JSONObject data) {
                        final VehicleConsultation consultation;
                        // type "1" follows and any other value unfollows; the count is changed
                        // locally and kept at zero or above, so unfollowing at count 0 leaves 0.
                        if (status == 0) {
                            consultation = datas.get(params.get("post_id"));
                            String type = params.get("type");
                            if (type.equals("1")) {
                                consultation.concern_count++;
                                consultation.is_concern = 1;
                            } else {
                                consultation.concern_count--;
                                if (consultation.concern_count < 0) {
                                    consultation.concern_count = 0;
                                }
                                consultation.is_concern = 0;
                            }
                            // The subclass hook runs after the local update and before the event,
                            // so listeners already see any list change it makes.
                            attentionHanlder(consultation, type);
                        } else {
                            consultation = null;
                        }
                        // The third event arg is the updated post on success and null on failure.
                        fireEvent(ATTENTATION, new Object[]{
                                String.valueOf(status), info, consultation});
                    }
                });
    }

    /** 新消息 */
    public void getNewMsg(Map<String, String> params) {
        postServer(InterfaceConfig.MESSAGE_CAR_CONSULT, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int status, String info,
                                           JSONArray data) {
                        // A non-empty array is parsed into a message list sent as the third arg; a
                        // null or empty array on success is reported as -9996 with no list.
                        if (status == 0) {
                            if (data != null && data.length() > 0) {
                                List<VehicleConsultationMsg> list = FastJsonTools.parseArray(data.toString(), VehicleConsultationMsg.class);
                                fireEvent(NEW_MESSAGE, new Object[]{
                                        String.valueOf(status), info, list});
                            } else {
                                fireEvent(NEW_MESSAGE, new Object[]{
                                        String.valueOf(-9996), info});
                            }
                        } else {
                            fireEvent(NEW_MESSAGE, new Object[]{
                                    String.valueOf(status), info});
                        }
                    }
                });
    }

    /**
     * 当关注选车咨询后进行的其他操作过程，子类可能需要做其他操作，如加入某个列表中
     */
    protected void attentionHanlder(VehicleConsultation consultation,
                                    String type) {

    }

    /** 请求数据 */
    public abstract void getConsultations(boolean isNew, Map<String, String> params);

    /**
     * putData and removeData key by the post's own id, the same key decodeData uses, so they act
     * on the same entries as the list pages.
     */
    public void putData(VehicleConsultation data) {
        datas.put(data.id, data);
    }

    public void removeData(VehicleConsultation data) {
        datas.remove(data.id);
    }

    /** 设置请求的index */
    private void setIndex(boolean isNew) {
        // A fresh load, or one with no posts held, asks for page 1; otherwise the page comes from
        // the count held, e.g. 36 posts, two full pages of 18, give 36/18 = 2 plus one, so page 3
        // is requested.
        if (isNew) {
            index = 1;
        } else if (datas == null || datas.isEmpty()) {
            index = 1;
        } else {
            int size = datas.size();
            int mod = size % PAGE_SIZE;
            index = size / PAGE_SIZE;
            if (mod == 0) {
                index++;
            } else {
                index += 2;
            }
        }
    }

    /** 获取用户数据 */
    public VehicleUserInfo getUserInfo(String uid) {
        // Returns null for an empty uid or for a uid not in userInfos.
        if (StringUtils.isEmpty(uid)) {
            return null;
        }
        return userInfos.get(uid);
    }

    /** 获得选车咨询详情 */
    public VehicleConsultation getVehicleConsultation(String postId) {
        if (StringUtils.isEmpty(postId)) {
            return null;
        }
        return datas.get(postId);
    }

    public List<VehicleConsultation> getData() {
        // The returned list is a new ArrayList in the insertion order of datas, so callers can
        // reorder it without touching the cache; the post objects themselves are shared.
        return new ArrayList<>(datas.values());
    }

    /** 清除数据 */
    public void clear() {
        // Empties both maps but keeps them, and leaves jsonArray and the location client alone;
        // because datas is then empty, the next list request starts again from page 1.
        if (userInfos != null) {
            userInfos.clear();
        }
        if (datas != null) {
            datas.clear();
        }
    }
}
