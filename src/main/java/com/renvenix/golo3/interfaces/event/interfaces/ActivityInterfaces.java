/*
 * Wraps an event service's network calls and turns the JSON it returns into event, user, comment
 * and image models. Each public request method pairs an ApiPaths constant with a request object
 * built from this instance, the arguments and the caller's callback, and passes both to the
 * inherited execute. The parse helpers build EventInfo, EventUserInfo and EventCommentInfo
 * objects, copying only keys that are present and non-empty, and they rely on one another:
 * parseEventInfo and parseComments call parseUserInfo and parseImageUrls. uploadImages and
 * uploadImage collect image uploads into a JSONObject under "img" and report it through
 * JsonResultCallback. The upload counters are instance fields, and each uploadImages call resets
 * them.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventListInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request object gets this instance as its first argument, so it can reach the
 * package-visible parse helpers and counters declared here.
 */
public class ActivityInterfaces extends BaseInterface {

	public ActivityInterfaces(Context mApplicationContext) {
		super(mApplicationContext);
	}

	/**
	 * 创建活动
	 * 
	 * @param event
	 *            活动对象
	 * @param callBack
	 *            回调
	 */
	public void createEvent(EventInfo event, HttpResponseEntityCallBack<String> callBack) {
		// Creation requests return a String result. The path constant picks the endpoint, and
		// EventCreateRequest carries the event fields and the callback.
		execute(ApiPaths.CREATE_EVENT, new EventCreateRequest(this, event, callBack));
	}

	/**
	 * 上传图片
	 */
	public void uploadFile(String type, String image_str, File file, HttpResponseEntityCallBack<Map<String, String>> callBack) {
		// Plain uploads always pass false for the Base64 flag. Only uploadImages sets it to true,
		// and only for the first local path.
		uploadFileWithFlag(type,image_str, file, false, callBack);
	}
	/**
	 * Routes the upload to UPLOAD_FILE. Callers here pass either a File with image_str null (type
	 * "0") or a path string with file null (type "1").
	 */
	public void uploadFileWithFlag(String type,final String image_str, File file, boolean isBase64Flag, HttpResponseEntityCallBack<Map<String, String>> callBack) {
		execute(ApiPaths.UPLOAD_FILE, new UploadFileRequest(this, type,image_str, file, isBase64Flag, callBack));
	}

	/**
	 * These counters track one uploadImages run: totalCount is the number of expected images,
	 * httpImageCount the number already given as remote URLs, localFileCount the number that need
	 * uploading, listSize the number of inner lists, and offsetCount is added to httpImageCount in
	 * the completion test.
	 */
	int offsetCount = 0;
	int httpImageCount = 0;
	int localFileCount = 0;
	int listSize=0;
	int totalCount = 0;

	/**
	 * Each inner list holds the strings for one image. When its first string starts with "http",
	 * its first two strings are copied into the result at once. Otherwise the first string is
	 * uploaded as a local path through the shared ImageUploadTask. A non-null file adds one more
	 * upload of type "0".
	 */
	public void uploadImages(final List<List<String>> imagesUrlList, final File file, final String index, final JsonResultCallback callBack) {
		// Resets the shared counters first so totals from an earlier call on the same instance do
		// not leak into this one.
		totalCount = 0;
		httpImageCount = 0;
		localFileCount = 0;
		offsetCount = 0;
		listSize=0;
		// jsonArray gathers one inner array per image, jsonObject is the object that goes to the
		// callback, and urlList goes only to the task. All three are shared with the task so that
		// uploads finishing later add to the same result.
		final JSONArray jsonArray = new JSONArray();
		final JSONArray urlList = new JSONArray();
		final JSONObject jsonObject = new JSONObject();
		// The same task instance handles the standalone file and every local path, so each upload
		// result it receives lands in the same jsonArray and jsonObject.
		final ImageUploadTask task = new ImageUploadTask(this, jsonArray, index, urlList, callBack, jsonObject, file);
		try {
			// The file is counted and sent before the list is scanned. For example, a file plus
			// two lists gives totalCount 1 and then 3.
			if (file != null) {
				totalCount++;
				uploadFile("0", null, file, task);
			}
			// totalCount grows by the number of inner lists whatever their kind, so remote and
			// local entries share one total.
			if (imagesUrlList != null && imagesUrlList.size() > 0) {
				totalCount += imagesUrlList.size();
				listSize=imagesUrlList.size();
				for (int imgI = 0; imgI < imagesUrlList.size(); imgI++) {
					JSONArray imageJSONArray = new JSONArray();
					// The first string of each inner list decides the branch. Only "http"-prefixed
					// entries are finished here without a network call.
					if (imagesUrlList.get(imgI).get(0).startsWith("http")) {
						httpImageCount++;
						// Copies the first string and, when present, the second, so a remote entry
						// becomes an array of one or two strings. For example, a list holding a
						// full URL and a thumbnail URL yields a two-element array.
						if (null != imagesUrlList && !imagesUrlList.isEmpty()) {
							if (null != imagesUrlList.get(imgI) && !imagesUrlList.get(imgI).isEmpty()) {
								if (imagesUrlList.get(imgI).size() > 0) {
									imageJSONArray.put(imagesUrlList.get(imgI).get(0));
								}

							}
						}
						if (null != imagesUrlList && !imagesUrlList.isEmpty()) {
							if (null != imagesUrlList.get(imgI) && !imagesUrlList.get(imgI).isEmpty()) {
								if (imagesUrlList.get(imgI).size() > 1) {
									imageJSONArray.put(imagesUrlList.get(imgI).get(1));
								}
							}
						}
						// Remote entries are added to jsonArray in list order, while uploaded
						// entries are added whenever the task finishes them.
						jsonArray.put(imageJSONArray);
						// Reports right away once every expected image was remote. For example,
						// two remote lists and no file give httpImageCount 2 and totalCount 2, so
						// the callback receives {"img":[[...],[...]]}. With a file present,
						// totalCount is one higher, so the check fails and no report is made here.
						if (httpImageCount == totalCount) {
							callBack.onResult(jsonObject.put("img", jsonArray));
						} else if (httpImageCount + offsetCount == totalCount)
							callBack.onResult(jsonObject.put("img", jsonArray));
					} else {
						// Recomputed on each local entry as the images still expected beyond the
						// remote ones counted so far. With totalCount 3 and one remote entry
						// already seen, it becomes 2.
						localFileCount = totalCount - httpImageCount;
						// Only the first list index uploads with the Base64 flag set to true.
						// Later local paths go through uploadFile with the flag set to false.
						if (imgI == 0)
							uploadFileWithFlag("1", imagesUrlList.get(imgI).get(0), null, true, task);
						else {
							// The 20 ms sleep runs on the calling thread before each later upload,
							// so a long list blocks the caller for about 20 ms per extra local
							// image.
							try {
								Thread.sleep(20);
								uploadFile("1", imagesUrlList.get(imgI).get(0), null, task);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			// Empty input, meaning no file and a null or empty list, reports null at once, so the
			// callback always fires for that case.
			if (file == null && (imagesUrlList == null || imagesUrlList.size() <= 0)) {
				callBack.onResult(null);
			}
		} catch (JSONException e) {
			callBack.onResult(null);
		}
	}

	/**
	 * 获取活动详情
	 * 
	 * @param event
	 *            活动对象
	 * @param callBack
	 *            回调
	 */
	public void getEventDetail(EventInfo event, HttpResponseEntityCallBack<JSONObject> callBack) {
		// Detail results come back as a raw JSONObject. Turning them into models is left to the
		// request object or the caller, for example through parseEventInfo.
		execute(ApiPaths.EVENT_DETAIL, new EventDetailRequest(this, event, callBack));
	}

	/**
	 * Fetches a single event by id, with the callback typed to EventInfo.
	 */
	public void getEventInfo(String eventId, HttpResponseEntityCallBack<EventInfo> callBack) {
		execute(ApiPaths.EVENT_INFO, new EventInfoRequest(this, eventId, callBack));
	}

	/**
	 * 附近活动
	 */
	public void queryEventsAt(String radius, double longitude, double latitude, String cityNo, HttpResponseCallBack callBack) {
		// Coordinates are passed as doubles, while radius and cityNo are passed as the given
		// strings, so any formatting happens in EventLocationRequest.
		execute(ApiPaths.EVENTS_AT_LOCATION, new EventLocationRequest(this, radius, longitude, latitude, cityNo, callBack));
	}

	/**
	 * 获取活动列表
	 * 
	 * @param type
	 *            列表类型，决定请求路径
	 * @param callBack
	 *            回调
	 */
	public void getEventList(int type, Map<String, String> typeValues, HttpResponseEntityCallBack<EventListInfo> callBack) {
		// The type picks the path and also, at the check below, the request class. For example,
		// type 7 maps to EVENT_LIST_ALT with EventListByTypeRequest, and type 2 maps to
		// EVENT_LIST_CREATED with EventListRequest. Types outside 0–10 leave path null.
		String path = null;
		switch (type) {
		case 1:
			path = ApiPaths.EVENT_LIST_ALT;
			break;
		case 2:
			path = ApiPaths.EVENT_LIST_CREATED;
			break;
		case 3:
			path = ApiPaths.EVENT_LIST_APPLIED;
			break;
		case 4:
		case 0:
			path = ApiPaths.EVENT_LIST;
			break;
		case 5:
			path = ApiPaths.EVENT_LIST_FINISHED;
			break;
		case 6:
			path = ApiPaths.EVENT_LIST_NEARBY;
			break;
		case 7:
		case 8:
			path = ApiPaths.EVENT_LIST_ALT;
			break;
		case 9:
		case 10:
			path = ApiPaths.EVENT_LIST;
			break;
		}
		// Types 1, 6, 7 and 8 use EventListByTypeRequest. Types 1, 7 and 8 all share
		// EVENT_LIST_ALT, so only the request class and typeValues separate them from one another.
		if (type == 1 || type == 6 || type == 7 || type == 8) {
			execute(path, new EventListByTypeRequest(this, typeValues, callBack));
		} else {
			execute(path, new EventListRequest(this, typeValues, callBack));
		}
	}

	/**
	 * 加载示例活动列表
	 */
	public EventListInfo loadSampleEventList() {
		// Builds a one-event list from a built-in JSON literal without any network call, using the
		// same parseEventInfo as live responses.
		EventListInfo eventListInfo = new EventListInfo();
		try {
			String jsonStr = "{\"events\":[{\"uid\":\"590007134\",\"cat\":\"1\",\"subject\":\"一起运动吧\",\"img\":[\"http:\\/\\/images.example:8008\\/share\\/images\\/events\\/default.png\",\"http:\\/\\/images.example:8008\\/share\\/images\\/events\\/default.png\"],\"state\":\"5\",\"visit\":\"1\",\"addr\":\"示例省示例市示例区示例路1号\",\"type\":\"1\",\"id\":\"175644\",\"end_date\":\"3173616000\",\"created\":\"1437967676\",\"description\":\"我创建了一个很有趣的活动，快来报名吧！\",\"cycle_end\":\"45000\",\"lat\":\"22.560144\",\"group_name\":\"示例团队群\",\"lon\":\"113.955341\",\"replys\":\"2\",\"des_lon\":\"113.955341\",\"label_id\":null,\"label\":null,\"open_range\":\"1\",\"cycle_start\":\"41400\",\"channel_id\":\"0\",\"des_lat\":\"22.560144\",\"create_info\":\"我创建的\",\"applied\":\"0\",\"gid\":\"103062\",\"start_date\":\"1437926400\"}]}";
			// The literal's "img" value is an array of two strings, so parseEventInfo stores it as
			// one inner list of two URLs.
			JSONObject respJson = NBSJSONObjectInstrumentation.init(jsonStr);
			 JSONArray jsonArray = respJson.getJSONArray("events");
			// A LinkedHashMap keeps events in array order and keys them by id, so a later event
			// with a duplicate id replaces the earlier one but keeps its position.
			LinkedHashMap<String, EventInfo> eventInfos = new LinkedHashMap<String, EventInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonEventInfo = jsonArray.getJSONObject(i);
				EventInfo eventInfo = parseEventInfo(jsonEventInfo);
				eventInfos.put(eventInfo.getId(), eventInfo);
			}
			eventListInfo.setEventInfos(eventInfos);
		} catch (JSONException e) {
			// On a parse failure the method returns null, not an empty EventListInfo, so callers
			// must check for null.
			eventListInfo = null;
			e.printStackTrace();
		}
		return eventListInfo;
	}

	/**
	 * 提交活动动作
	 */
	public void submitEventAction(String eventId, String action, HttpResponseCallBack callBack) {
		// The action string goes to the server as given. Cancellation has its own endpoint below.
		execute(ApiPaths.EVENT_ACTION_SUBMIT, new EventActionRequest(this, eventId, action, callBack));
	}

	/**
	 * 取消参加活动
	 * 
	 * @param eventId
	 *            活动ID
	 * @param callBack
	 *            回调
	 */
	public void cancelEventAction(String eventId, HttpResponseCallBack callBack) {
		execute(ApiPaths.EVENT_ACTION_CANCEL, new EventCancelRequest(this, eventId, callBack));
	}

	/**
	 * 发表评论
	 * 
	 * @param eventId
	 *            活动ID
	 * @param toUserId
	 *            被评论者的userId
	 * @param callBack
	 *            回调
	 */
	public void addEventComment(String eventId, String toUserId, UserInfo userInfo, int type, List<List<String>> imagePaths, HttpResponseEntityCallBack<EventCommentInfo> callBack) {
		// Comment images are passed in the same list-of-lists shape that parseImageUrls produces,
		// along with the poster's UserInfo and a comment type.
		execute(ApiPaths.EVENT_COMMENT_ADD, new EventCommentRequest(this, imagePaths, eventId, toUserId, userInfo, type, callBack));
	}

	/**
	 * 搜索活动
	 * 
	 * @param callBack
	 *            回调
	 */
	public void searchEvents(Map<String, String> typeValues, HttpResponseEntityCallBack<List<EventInfo>> callBack) {
		execute(ApiPaths.EVENT_SEARCH, new EventSearchRequest(this, typeValues, callBack));
	}

	/**
	 * Same shape as searchEvents but sent to EVENT_SEARCH_ALT through EventSearchAltRequest.
	 */
	public void searchEventsAlt(Map<String, String> typeValues, HttpResponseEntityCallBack<List<EventInfo>> callBack) {
		execute(ApiPaths.EVENT_SEARCH_ALT, new EventSearchAltRequest(this, typeValues, callBack));
	}

	/**
	 * 获取活动用户列表
	 * 
	 * @param callBack
	 *            回调
	 */
	public void getEventUsers(Map<String, String> typeValues, HttpResponseEntityCallBack<List<EventUserInfo>> callBack) {
		execute(ApiPaths.EVENT_USERS, new EventUsersRequest(this, typeValues, callBack));
	}

	/**
	 * 获取活动评论列表
	 * 
	 * @param callBack
	 *            回调
	 */
	public void getEventComments(Map<String, String> typeValues, HttpResponseEntityCallBack<List<EventCommentInfo>> callBack) {
		execute(ApiPaths.EVENT_COMMENTS, new EventCommentsRequest(this, typeValues, callBack));
	}

	/**
	 * 解析eventinfo
	 */
	EventInfo parseEventInfo(JSONObject jsonObject) throws JSONException {
		// Each field is copied only when its key exists and StringUtils.isEmpty rejects its string
		// form, so absent keys keep the EventInfo defaults. A null argument returns an empty
		// EventInfo.
		EventInfo eventInfo = new EventInfo();
		if (jsonObject != null) {
			if (jsonObject.has("gid") && !StringUtils.isEmpty(jsonObject.getString("gid"))) {
				eventInfo.setGid(jsonObject.getString("gid"));
			}
			if (jsonObject.has("group_name") && !StringUtils.isEmpty(jsonObject.getString("group_name"))) {
				eventInfo.setGroup_name(jsonObject.getString("group_name"));
			}
			if (jsonObject.has("lat") && !StringUtils.isEmpty(jsonObject.getString("lat"))) {
				eventInfo.setLat(jsonObject.getString("lat"));
			}
			if (jsonObject.has("lon") && !StringUtils.isEmpty(jsonObject.getString("lon"))) {
				eventInfo.setLon(jsonObject.getString("lon"));
			}
			if (jsonObject.has("des_lat") && !StringUtils.isEmpty(jsonObject.getString("des_lat"))) {
				eventInfo.setDes_lat(jsonObject.getString("des_lat"));
			}
			if (jsonObject.has("des_lon") && !StringUtils.isEmpty(jsonObject.getString("des_lon"))) {
				eventInfo.setDes_lon(jsonObject.getString("des_lon"));
			}
			// Numeric fields are checked as strings and then read with getLong or getInt, so a
			// non-numeric value such as "abc" throws JSONException to the caller.
			if (jsonObject.has("start_date") && !StringUtils.isEmpty(jsonObject.getString("start_date"))) {
				eventInfo.setStart_date(jsonObject.getLong("start_date"));
			}
			if (jsonObject.has("id") && !StringUtils.isEmpty(jsonObject.getString("id"))) {
				eventInfo.setId(jsonObject.getString("id"));
			}
			if (jsonObject.has("uid") && !StringUtils.isEmpty(jsonObject.getString("uid"))) {
				eventInfo.setUid(jsonObject.getString("uid"));
			}
			if (jsonObject.has("description") && !StringUtils.isEmpty(jsonObject.getString("description"))) {
				eventInfo.setDescription(jsonObject.getString("description"));
			}
			if (jsonObject.has("created") && !StringUtils.isEmpty(jsonObject.getString("created"))) {
				eventInfo.setCreated(jsonObject.getLong("created"));
			}
			if (jsonObject.has("subject") && !StringUtils.isEmpty(jsonObject.getString("subject"))) {
				eventInfo.setSubject(jsonObject.getString("subject"));
			}
			if (jsonObject.has("end_date") && !StringUtils.isEmpty(jsonObject.getString("end_date"))) {
				eventInfo.setEnd_date(jsonObject.getLong("end_date"));
			}
			if (jsonObject.has("type") && !StringUtils.isEmpty(jsonObject.getString("type"))) {
				eventInfo.setType(jsonObject.getInt("type"));
			}
			if (jsonObject.has("limit") && !StringUtils.isEmpty(jsonObject.getString("limit"))) {
				eventInfo.setLimit(jsonObject.getString("limit"));
			}
			if (jsonObject.has("state") && !StringUtils.isEmpty(jsonObject.getString("state"))) {
				eventInfo.setState(jsonObject.getInt("state"));
			}
			if (jsonObject.has("state_code") && !StringUtils.isEmpty(jsonObject.getString("state_code"))) {
				eventInfo.setState_code(jsonObject.getString("state_code"));
			}
			if (jsonObject.has("applied") && !StringUtils.isEmpty(jsonObject.getString("applied"))) {
				eventInfo.setApplied(jsonObject.getInt("applied"));
			}
			if (jsonObject.has("visit") && !StringUtils.isEmpty(jsonObject.getString("visit"))) {
				eventInfo.setVisit(jsonObject.getInt("visit"));
			}
			if (jsonObject.has("cycle_end") && !StringUtils.isEmpty(jsonObject.getString("cycle_end"))) {
				eventInfo.setCycle_end(jsonObject.getLong("cycle_end"));
			}
			if (jsonObject.has("cycle_start") && !StringUtils.isEmpty(jsonObject.getString("cycle_start"))) {
				eventInfo.setCycle_start(jsonObject.getLong("cycle_start"));
			}
			if (jsonObject.has("label") && !StringUtils.isEmpty(jsonObject.getString("label"))) {
				eventInfo.setLabel(jsonObject.getString("label"));
			}
			if (jsonObject.has("replys") && !StringUtils.isEmpty(jsonObject.getString("replys"))) {
				eventInfo.setReplys(jsonObject.getInt("replys"));
			}
			if (jsonObject.has("city_no") && !StringUtils.isEmpty(jsonObject.getString("city_no"))) {
				eventInfo.setCity_no(jsonObject.getString("city_no"));
			}
			if (jsonObject.has("addr") && !StringUtils.isEmpty(jsonObject.getString("addr"))) {
				eventInfo.setAddr(jsonObject.getString("addr"));
			}
			if (jsonObject.has("open_range") && !StringUtils.isEmpty(jsonObject.getString("open_range"))) {
				eventInfo.setOpen_range(jsonObject.getInt("open_range"));
			}
			if (jsonObject.has("need_car") && !StringUtils.isEmpty(jsonObject.getString("need_car"))) {
				eventInfo.setNeed_car(jsonObject.getInt("need_car"));
			}
			if (jsonObject.has("car_no") && !StringUtils.isEmpty(jsonObject.getString("car_no"))) {
				eventInfo.setCar_no(jsonObject.getString("car_no"));
			}
			if (jsonObject.has("dis") && !StringUtils.isEmpty(jsonObject.getString("dis"))) {
				eventInfo.setDis(jsonObject.getString("dis"));
			}
			if (jsonObject.has("cat") && !StringUtils.isEmpty(jsonObject.getString("cat"))) {
				eventInfo.setCat(jsonObject.getInt("cat"));
			}
			if (jsonObject.has("classify") && !StringUtils.isEmpty(jsonObject.getString("classify"))) {
				eventInfo.setClassify(jsonObject.getString("classify"));
			}
			// Both "imgs" and "img" fill the same images field. When both are non-empty, "img" is
			// read second and wins. getString on an array returns its JSON text, so an empty array
			// "[]" is skipped.
			if (jsonObject.has("imgs") && jsonObject.getJSONArray("imgs") != null && !jsonObject.getString("imgs").equals("[]")) {
				eventInfo.setImages(parseImageUrls(jsonObject.getJSONArray("imgs")));
			}
			if (jsonObject.has("img") && jsonObject.getJSONArray("img") != null && !jsonObject.getString("img").equals("[]")) {
				eventInfo.setImages(parseImageUrls(jsonObject.getJSONArray("img")));
			}
			if (jsonObject.has("chat_id") && !StringUtils.isEmpty(jsonObject.getString("chat_id"))) {
				eventInfo.setChat_id(jsonObject.getString("chat_id"));
			}
			// Each message becomes an EventUserInfo for its sender, with the message text attached
			// as an EventCommentInfo. Messages without "from_user" are dropped.
			if (jsonObject.has("messages") && jsonObject.getJSONArray("messages") != null && !jsonObject.getString("messages").equals("[]")) {
				JSONArray messagesArray = jsonObject.getJSONArray("messages");
				List<EventUserInfo> messages = new ArrayList<EventUserInfo>();
				for (int j = 0; j < messagesArray.length(); j++) {
					JSONObject messageJsonObject = messagesArray.optJSONObject(j);
					EventCommentInfo eventCommentInfo = new EventCommentInfo();
					EventUserInfo messageInfo = null;
					if (messageJsonObject.has("from_user")) {
						messageInfo = parseUserInfo(messageJsonObject.getJSONObject("from_user"));
					}
					if (messageInfo != null) {
						if (messageJsonObject.has("created") && !StringUtils.isEmpty(messageJsonObject.getString("created"))) {
							messageInfo.setT_created(messageJsonObject.getLong("created"));
						}
						if (messageJsonObject.has("content") && !StringUtils.isEmpty(messageJsonObject.getString("content"))) {
							eventCommentInfo.setContent(messageJsonObject.getString("content"));
						}
						// The message's "created" value is written to both the sender's T_created
						// and the comment's created time.
						if (messageJsonObject.has("created") && !StringUtils.isEmpty(messageJsonObject.getString("created"))) {
							eventCommentInfo.setCreated(messageJsonObject.getLong("created"));
						}
						if (messageJsonObject.has("user") && messageJsonObject.getJSONObject("user") != null) {
							// Only the recipient's user_id is kept from "user". getString throws
							// if that key is missing.
							eventCommentInfo.setTo_uid(messageJsonObject.getJSONObject("user").getString("user_id"));
						}
						// "extends" must be non-empty text and also parse as an object holding
						// "img" before its images are attached to the comment.
						if (messageJsonObject.has("extends") && !StringUtils.isEmpty(messageJsonObject.getString("extends"))
								&& messageJsonObject.getJSONObject("extends") != null
								&& messageJsonObject.getJSONObject("extends").has("img")) {
							eventCommentInfo.setImage(parseImageUrls(messageJsonObject.getJSONObject("extends").getJSONArray("img")));
						}
						messageInfo.setCommentInfo(eventCommentInfo);
						messages.add(messageInfo);
					}
				}
				eventInfo.setUserList(messages);
			}
			// Builds a map from each applicant's user_id to nick_name. A repeated user_id keeps
			// the last nick_name, and a missing nick_name throws JSONException.
			if (jsonObject.has("apply_users") && jsonObject.getJSONArray("apply_users") != null
					&& !jsonObject.getString("apply_users").equals("[]")) {
				JSONArray toUserInfos = jsonObject.getJSONArray("apply_users");
				Map<String, String> appliedMap = new HashMap<String, String>();
				for (int j = 0; j < toUserInfos.length(); j++) {
					JSONObject applied = toUserInfos.getJSONObject(j);
					if (applied != null) {
						appliedMap.put(applied.getString("user_id"), applied.getString("nick_name"));
					}
				}
				eventInfo.setAppliedMap(appliedMap);
			}
		}
		return eventInfo;
	}

	/**
	 * Returns null when "apply_users" is absent or "[]". Otherwise it returns a list with one
	 * entry per item that has a "user" object, filled by parseUserInfo and then the item's own
	 * post, type, state, time and distance fields.
	 */
	final List<EventUserInfo> parseApplyUsers(JSONObject jsonObject) throws JSONException {
		List<EventUserInfo> userInfos = null;
		if (jsonObject.has("apply_users") && jsonObject.getJSONArray("apply_users") != null
				&& !jsonObject.getString("apply_users").equals("[]")) {
			JSONArray toUserInfos = jsonObject.getJSONArray("apply_users");
			userInfos = new ArrayList<EventUserInfo>();
			for (int j = 0; j < toUserInfos.length(); j++) {
				JSONObject toUserObject = toUserInfos.getJSONObject(j);
				if (toUserObject.has("user") && toUserObject.getJSONObject("user") != null) {
					EventUserInfo userInfo = parseUserInfo(toUserObject.getJSONObject("user"));
					if (userInfo != null) {
						if (toUserObject.has("post_id") && !StringUtils.isEmpty(toUserObject.getString("post_id"))) {
							userInfo.setPost_id(toUserObject.getString("post_id"));
						}
						if (toUserObject.has("type") && !StringUtils.isEmpty(toUserObject.getString("type"))) {
							userInfo.setType(toUserObject.getString("type"));
						}
						if (toUserObject.has("state") && !StringUtils.isEmpty(toUserObject.getString("state"))) {
							userInfo.setState(toUserObject.getInt("state"));
						}
						if (toUserObject.has("created") && !StringUtils.isEmpty(toUserObject.getString("created"))) {
							userInfo.setT_created(toUserObject.getLong("created"));
						}
						if (toUserObject.has("opera_time") && !StringUtils.isEmpty(toUserObject.getString("opera_time"))) {
							userInfo.setT_opera(toUserObject.getLong("opera_time"));
						}
						// The item's "dis" is stored as the user's distance string without being
						// converted.
						if (toUserObject.has("dis") && !StringUtils.isEmpty(toUserObject.getString("dis"))) {
							userInfo.setDistance(toUserObject.getString("dis"));
						}
						userInfos.add(userInfo);
					}
				}
			}
		}
		return userInfos;
	}

	/**
	 * Each "car_info" item is read directly as a flat user-plus-car record, not through
	 * parseUserInfo. Car fields such as series, sub-type and plate number are copied only here.
	 */
	final List<EventUserInfo> parseCarInfoUsers(JSONObject jsonObject) throws JSONException {
		List<EventUserInfo> userInfos = null;
		if (jsonObject.has("car_info") && jsonObject.getJSONArray("car_info") != null && !jsonObject.getString("car_info").equals("[]")) {
			JSONArray carInfos = jsonObject.getJSONArray("car_info");
			userInfos = new ArrayList<EventUserInfo>();
			for (int j = 0; j < carInfos.length(); j++) {
				JSONObject carInfoObject = carInfos.getJSONObject(j);
				EventUserInfo userInfo = new EventUserInfo();
				UserFace userFace = new UserFace();
				// user_id is read unconditionally, so an item without it throws JSONException and
				// stops the whole parse.
				userInfo.setUser_id(carInfoObject.getString("user_id"));
				if (carInfoObject.has("face_thumb") && !StringUtils.isEmpty(carInfoObject.getString("face_thumb"))) {
					userFace.setThumb_url(carInfoObject.getString("face_thumb"));
				}
				if (carInfoObject.has("face_url") && !StringUtils.isEmpty(carInfoObject.getString("face_url"))) {
					userFace.setFace_url(carInfoObject.getString("face_url"));
				}
				userInfo.setUserFace(userFace);
				if (carInfoObject.has("sex") && !StringUtils.isEmpty(carInfoObject.getString("sex"))) {
					userInfo.setSex(carInfoObject.getString("sex"));
				}
				if (carInfoObject.has("signature") && !StringUtils.isEmpty(carInfoObject.getString("signature"))) {
					userInfo.setSignature(carInfoObject.getString("signature"));
				}
				if (carInfoObject.has("logo_url") && !StringUtils.isEmpty(carInfoObject.getString("logo_url"))) {
					userInfo.setCarLogo(carInfoObject.getString("logo_url"));
				}
				if (carInfoObject.has("user_id") && !StringUtils.isEmpty(carInfoObject.getString("user_id"))) {
					userInfo.setUser_id(carInfoObject.getString("user_id"));
				}
				if (carInfoObject.has("nick_name") && !StringUtils.isEmpty(carInfoObject.getString("nick_name"))) {
					userInfo.setNick_name(carInfoObject.getString("nick_name"));
				}
				if (carInfoObject.has("roles") && !StringUtils.isEmpty(carInfoObject.getString("roles"))) {
					userInfo.setRole(carInfoObject.getString("roles"));
				}
				if (carInfoObject.has("mine_car_id") && !StringUtils.isEmpty(carInfoObject.getString("mine_car_id"))) {
					userInfo.setMine_car_id(carInfoObject.getString("mine_car_id"));
				}
				if (carInfoObject.has("car_series_id") && !StringUtils.isEmpty(carInfoObject.getString("car_series_id"))) {
					userInfo.setCar_series_id(carInfoObject.getString("car_series_id"));
				}
				if (carInfoObject.has("car_series_name") && !StringUtils.isEmpty(carInfoObject.getString("car_series_name"))) {
					// The server's "car_series_name" is stored in the share_car_series_name field.
					userInfo.setShare_car_series_name(carInfoObject.getString("car_series_name"));
				}
				if (carInfoObject.has("car_sub_type_name") && !StringUtils.isEmpty(carInfoObject.getString("car_sub_type_name"))) {
					userInfo.setCar_sub_type_name(carInfoObject.getString("car_sub_type_name"));
				}
				if (carInfoObject.has("mine_car_plate_num") && !StringUtils.isEmpty(carInfoObject.getString("mine_car_plate_num"))) {
					userInfo.setMine_car_plate_num(carInfoObject.getString("mine_car_plate_num"));
				}
				userInfos.add(userInfo);
			}
		}
		return userInfos;
	}

	/**
	 * 解析用户信息
	 */
	EventUserInfo parseUserInfo(JSONObject jsonObject) throws JSONException {
		// A UserFace is always attached, even with no face keys, so callers get an empty face
		// instead of null. user_id is required and throws JSONException if missing. The later
		// conditional user_id step writes the same value again.
		EventUserInfo userInfo = new EventUserInfo();
		UserFace userFace = new UserFace();
		userInfo.setUser_id(jsonObject.getString("user_id"));
		if (jsonObject.has("face_thumb") && !StringUtils.isEmpty(jsonObject.getString("face_thumb"))) {
			userFace.setThumb_url(jsonObject.getString("face_thumb"));
		}
		if (jsonObject.has("face_url") && !StringUtils.isEmpty(jsonObject.getString("face_url"))) {
			userFace.setFace_url(jsonObject.getString("face_url"));
		}
		userInfo.setUserFace(userFace);
		if (jsonObject.has("sex") && !StringUtils.isEmpty(jsonObject.getString("sex"))) {
			userInfo.setSex(jsonObject.getString("sex"));
		}
		if (jsonObject.has("user_name") && !StringUtils.isEmpty(jsonObject.getString("user_name"))) {
			userInfo.setUser_name(jsonObject.getString("user_name"));
		}
		if (jsonObject.has("signature") && !StringUtils.isEmpty(jsonObject.getString("signature"))) {
			userInfo.setSignature(jsonObject.getString("signature"));
		}
		// This reads "car_logo", whereas parseCarInfoUsers fills the same CarLogo field from
		// "logo_url".
		if (jsonObject.has("car_logo") && !StringUtils.isEmpty(jsonObject.getString("car_logo"))) {
			userInfo.setCarLogo(jsonObject.getString("car_logo"));
		}
		if (jsonObject.has("user_id") && !StringUtils.isEmpty(jsonObject.getString("user_id"))) {
			userInfo.setUser_id(jsonObject.getString("user_id"));
		}
		if (jsonObject.has("nick_name") && !StringUtils.isEmpty(jsonObject.getString("nick_name"))) {
			userInfo.setNick_name(jsonObject.getString("nick_name"));
		}
		if (jsonObject.has("roles") && !StringUtils.isEmpty(jsonObject.getString("roles"))) {
			userInfo.setRole(jsonObject.getString("roles"));
		}
		return userInfo;
	}

	/**
	 * Returns null when "comments" is absent or "[]". Otherwise it returns one EventCommentInfo
	 * per entry, in array order, including entries with none of the optional keys.
	 */
	final List<EventCommentInfo> parseComments(JSONObject jsonObject) throws JSONException {
		List<EventCommentInfo> eventComments = null;
		if (jsonObject.has("comments") && jsonObject.getJSONArray("comments") != null && !jsonObject.getString("comments").equals("[]")) {
			JSONArray toComments = jsonObject.getJSONArray("comments");
			eventComments = new ArrayList<EventCommentInfo>();
			for (int j = 0; j < toComments.length(); j++) {
				JSONObject commentsObj = toComments.getJSONObject(j);
				EventCommentInfo eventInfo = new EventCommentInfo();
				if (commentsObj.has("id") && !StringUtils.isEmpty(commentsObj.getString("id"))) {
					eventInfo.setData_id(commentsObj.getString("id"));
				}
				if (commentsObj.has("uid") && !StringUtils.isEmpty(commentsObj.getString("uid"))) {
					eventInfo.setUid(commentsObj.getString("uid"));
				}
				if (commentsObj.has("content") && !StringUtils.isEmpty(commentsObj.getString("content"))) {
					eventInfo.setContent(commentsObj.getString("content"));
				}
				if (commentsObj.has("to_uid") && !StringUtils.isEmpty(commentsObj.getString("to_uid"))) {
					eventInfo.setTo_uid(commentsObj.getString("to_uid"));
				}
				if (commentsObj.has("created") && !StringUtils.isEmpty(commentsObj.getString("created"))) {
					// created is parsed with Long.parseLong, so a non-numeric value throws
					// NumberFormatException, not JSONException.
					eventInfo.setCreated(Long.parseLong(commentsObj.getString("created")));
				}
				// Comment images sit under "extends"."img". A present but non-object "extends"
				// value throws JSONException from getJSONObject.
				if (commentsObj.has("extends") && commentsObj.getJSONObject("extends") != null) {
					JSONObject extendJson = commentsObj.getJSONObject("extends");
					if (extendJson.has("img") && extendJson.getJSONArray("img") != null && !extendJson.getString("img").equals("[]")) {
						eventInfo.setImage(parseImageUrls(extendJson.getJSONArray("img")));
					}
				}
				if (commentsObj.has("user") && commentsObj.getJSONObject("user") != null) {
					eventInfo.setUserInfo(parseUserInfo(commentsObj.getJSONObject("user")));
				}
				// "to_user" must be non-empty text that parses as an object before it is read. The
				// sender in "user" is read with parseUserInfo as well.
				if (commentsObj.has("to_user") && !StringUtils.isEmpty(commentsObj.getString("to_user"))
						&& commentsObj.getJSONObject("to_user") != null) {
					eventInfo.setToUserInfo(parseUserInfo(commentsObj.getJSONObject("to_user")));
				}
				eventComments.add(eventInfo);
			}
		}
		return eventComments;
	}

	/**
	 * Accepts two shapes and always returns a list of lists. [["a","b"],["c"]] gives [[a,b],[c]],
	 * and a flat ["a","b"] gives [[a,b]]. The first element alone decides which shape applies.
	 */
	public List<List<String>> parseImageUrls(JSONArray jsonArray) throws JSONException {
		List<List<String>> imageUrls = null;
		// A null or empty array returns null, not an empty list.
		if (jsonArray != null && jsonArray.length() > 0) {
			imageUrls = new ArrayList<List<String>>();
			if (jsonArray.get(0) instanceof JSONArray) {
				for (int imgI = 0; imgI < jsonArray.length(); imgI++) {
					JSONArray imagesArray = jsonArray.getJSONArray(imgI);
					List<String> adds = new ArrayList<String>();
					for (int subImgI = 0; subImgI < imagesArray.length(); subImgI++) {
						adds.add(imagesArray.getString(subImgI));
					}
					imageUrls.add(adds);
				}
			} else if (jsonArray.get(0) instanceof String) {
				List<String> adds = new ArrayList<String>();
				for (int subImgI = 0; subImgI < jsonArray.length(); subImgI++) {
					adds.add(jsonArray.getString(subImgI));
				}
				imageUrls.add(adds);
			}
		}
		return imageUrls;
	}

	/**
	 * Sends a type and url to EVENT_TEXT_SUBMIT and gets a String result back.
	 */
	public void submitEventText(String type, String url, HttpResponseEntityCallBack<String> result) {
		execute(ApiPaths.EVENT_TEXT_SUBMIT, new EventPostRequest(this, type, url, result));
	}

	/**
	 * Fetches the event text for a given type from EVENT_TEXT.
	 */
	public void fetchEventText(String type, HttpResponseEntityCallBack<String> result) {
		execute(ApiPaths.EVENT_TEXT, new EventTextRequest(this, type, result));
	}

	/**
	 * Both array queries return raw JSONArray results and differ only in endpoint and request
	 * class.
	 */
	public void getEventArray(Map<String, String> typeValues, HttpResponseEntityCallBack<JSONArray> result) {
		execute(ApiPaths.EVENT_ARRAY, new EventArrayRequest(this, typeValues, result));
	}

	public void getEventArrayAlt(Map<String, String> typeValues, HttpResponseEntityCallBack<JSONArray> eventResult) {
		execute(ApiPaths.EVENT_ARRAY_ALT, new EventArrayAltRequest(this, typeValues, eventResult));
	}

	/**
	 * The HashMap argument holds the request parameters, despite its name.
	 */
	public void requestEventObject(HashMap<String, String> eventResult, HttpResponseEntityCallBack<JSONObject> result) {
		execute(ApiPaths.EVENT_OBJECT, new EventObjectRequest(this, eventResult, result));
	}

	/**
	 * A single-file version of uploadImages with no counters. The upload goes as type "0" through
	 * EventImageUploadRequest, which shares jsonArray and jsonObject with this call.
	 */
	public void uploadImage(final File file, final String index, final JsonResultCallback callBack) {
		final JSONArray jsonArray = new JSONArray();
		final JSONObject jsonObject = new JSONObject();
		final EventImageUploadRequest task = new EventImageUploadRequest(this, index, jsonArray, callBack, jsonObject);
		if (file != null) {
			uploadFile("0", null, file, task);
		}
		// A null file reports null at once, so the callback fires whether or not an upload
		// happens.
		if (file == null) {
			callBack.onResult(null);
		}
	}

	/**
	 * Receives the JSONObject built by the upload methods, or null for empty input or a JSON
	 * error.
	 */
	public interface JsonResultCallback {
		public void onResult(JSONObject jsonObject);
	}
}
