package com.renvenix.golo3.business.event.logic;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.ReplyInterfaces;
import com.renvenix.golo3.interfaces.event.interfaces.ActivityInterfaces;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventListInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.interfaces.im.group.interfaces.CarGroupShareInterfaces;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.BaseLogic;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ActivityLogic extends BaseLogic {

	public Map<String, EventUserInfo> userInfos = new HashMap<String, EventUserInfo>();
	ActivityInterfaces activityApi = null;
	private static Resources resources;
	Context context;

	private static ActivityLogic instance = null;

	/**
	 * The first caller's context is kept as application context; later contexts are ignored.
	 */
	public static ActivityLogic getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityLogic(context.getApplicationContext());
		}
		return instance;
	}

	public String searchKey = null;
	public String filterKey = null;
	public String pendingId, pendingKey;
	
	/**
	 * 事件数据（各种类别）
	 */
	public EventListInfo myEvents, joinedEvents, createdEvents, hotEvents,
			followedEvents, nearbyEvents,pendingEvents,finishedEvents,cancelledEvents,recommendEvents,historyEvents;

	public int[] counters = {0,0,0};;
	int[] pageIndexes;
	private int[] pageSizes;								   
	RequestParams requestParams = new RequestParams();
	
	private Long sinceTime = 0L;
	private Long maxTime = 0L;

	private int pageSize = 20;//一个请求显示的数量

	boolean updateAll = false;
	
	public void resetCache(){
		pageIndexes = new int[]{1,1,1,1,1,1,1,1,1,1,1};
		pageSizes = new int[]{10,10,10,10,10,10,10,10,10,10,10};
		resetCategory(0);
		resetCategory(1);
		resetCategory(2);
		resetCategory(3);
		resetCategory(4);
		resetCategory(5);
		resetCategory(6);
		resetCategory(7);
		resetCategory(8);
		resetCategory(9);
		resetCategory(10);
		searchKey = null;
		pendingId = null;
		pendingKey = null;
	}
	
	/**
	 * Category numbers: 0 my, 1 nearby, 2 joined, 3 created, 4 followed, 5 hot, 6 pending, 7
	 * finished, 8 cancelled, 9 recommend, 10 history. The same number indexes pageIndexes.
	 */
	public void resetCategory(int category){
		switch (category) {
		case 0:
			if (myEvents != null && myEvents.getEventInfos().size() > 0) {
				myEvents.getEventInfos().clear();
			}
			break;
		case 1:
			if (nearbyEvents != null && nearbyEvents.getEventInfos().size() > 0) {
				nearbyEvents.getEventInfos().clear();
			}
			break;
		case 2:
			if (joinedEvents != null && joinedEvents.getEventInfos().size() > 0) {
				joinedEvents.getEventInfos().clear();
			}
			break;
		case 3:
			if (createdEvents != null && createdEvents.getEventInfos().size() > 0) {
				createdEvents.getEventInfos().clear();
			}
			break;
		case 4:
			if (followedEvents != null && followedEvents.getEventInfos().size() > 0) {
				followedEvents.getEventInfos().clear();
			}
			break;
		case 5:
			if (hotEvents != null && hotEvents.getEventInfos().size() > 0) {
				hotEvents.getEventInfos().clear();
			}
			break;
		case 6:
			if (pendingEvents != null && pendingEvents.getEventInfos().size() > 0) {
				pendingEvents.getEventInfos().clear();
			}
			break;
		case 7:
			if (finishedEvents != null && finishedEvents.getEventInfos().size() > 0) {
				finishedEvents.getEventInfos().clear();
			}
			break;
		case 8:
			if (cancelledEvents != null && cancelledEvents.getEventInfos().size() > 0) {
				cancelledEvents.getEventInfos().clear();
			}
			break;
		case 9:
			if (recommendEvents != null && recommendEvents.getEventInfos().size() > 0) {
				recommendEvents.getEventInfos().clear();
			}
			break;
		case 10:
			if (historyEvents != null && historyEvents.getEventInfos().size() > 0) {
				historyEvents.getEventInfos().clear();
			}
			break;
		}
		// The page index goes back to 1 only once resetCache has allocated the arrays.
		if(pageIndexes != null){
			pageIndexes[category] = 1;
		}
	}
	
	public void submitEvent(EventInfo pendingEvent) {
		activityApi.createEvent(pendingEvent, new CreateEventCallback(this));
	}
	
	
	/**
	 * When extra args are given the page index is forced to 1. Caller params are applied last and
	 * can override "index" and "size".
	 */
	public void requestEventList(int requestType, Map<String, String> params, Object... objects) {
		// One RequestParams instance is reused, so each call overwrites the type, args and params
		// held from the previous one.
		requestParams.requestType = requestType;
		requestParams.requestArgs = objects;
		
		long timeStamp = System.currentTimeMillis();

		Map<String, String> finalParams = new HashMap<String, String>();
		if (objects != null && objects.length > 0) {
			finalParams.put("index", String.valueOf(1));
		} else {
			// pageIndexes and pageSizes exist only after resetCache; requestType indexes them, so
			// it must be 0–10.
			finalParams.put("index", String.valueOf(pageIndexes[requestType]));
		}
		finalParams.put("size", String.valueOf(pageSizes[requestType]));
		finalParams.putAll(params);
		requestParams.params = finalParams;
		
		executeRequest(requestParams);
	}
	
	public void loadMyEvents() {
		// Replaces the my-events content synchronously and fires event 3 with "suc".
		EventListInfo eventList = activityApi.loadSampleEventList();
		myEvents.setEventInfos(eventList.getEventInfos());
		fireEvent(3, "suc");
	}

	private void executeRequest(final RequestParams requestParams) {
		activityApi.getEventList(requestParams.requestType, requestParams.params, new EventListCallback(this, requestParams));
	}
	

	/**
	 * 合并刷新
	 * 
	 * @param target
	 *            原事件列表
	 * @param source
	 *            新事件列表
	 */
	private void mergeEventList(EventListInfo target, EventListInfo source, int mode, int defaultState) {
		LinkedHashMap<String, EventInfo> targetEvents = target.getEventInfos();
		if (targetEvents == null || targetEvents.isEmpty()) {
			// An empty target takes the source map itself, so later edits to either affect both.
			target.setEventInfos(source.getEventInfos());
		} else {
			// Any mode but 1 puts source into the existing map: known ids keep their position but
			// take the new value, and new ids go to the end.
			if (mode != 1) {
				targetEvents.putAll(source.getEventInfos());
			} else {
				LinkedHashMap<String, EventInfo> targetEventInfos = new LinkedHashMap<String, EventInfo>();
				targetEventInfos.putAll(source.getEventInfos());
				// Every key of the copied source is present, so this removes from the old list
				// each id the source brings. The putAll below then appends only entries the source
				// lacks. Source {b,c} over target {a,b} gives {b,c,a}.
				for (Map.Entry<String, EventInfo> entry : targetEventInfos.entrySet()) {
					if (targetEventInfos.containsKey(entry.getKey())) {
						// 删除旧的
						targetEvents.remove(entry.getKey());
					}
				}
				// 把新的数据追加在后面
				targetEventInfos.putAll(targetEvents);

				//去结果列表过滤无效数据
				if(defaultState == 1 || defaultState == 3 || defaultState == 2){//只保留状态为1或5的数据
					if (targetEventInfos != null && !targetEventInfos.isEmpty()) {
						for (Iterator<String> iterator = targetEventInfos.keySet().iterator(); iterator.hasNext();) {
							String keyId = (String) iterator.next();
							if (!TextUtils.isEmpty(keyId)) {
								int state = targetEventInfos.get(keyId).getState();
								if (state != 5 && state != 1) {
									iterator.remove();
								}
							}
						}
					}
				}

				target.setEventInfos(targetEventInfos);
			}
		}

		// 更新用户信息列表
		Map<String, EventUserInfo> tagetUserMap = target.getUserMaps();
		Map<String, EventUserInfo> newEventMap = source.getUserMaps();
		if (newEventMap != null) {
			// The shared userInfos map collects users from every merge and never removes any, so
			// entries stay after a category is reset.
			userInfos.putAll(newEventMap);


			if (tagetUserMap == null || tagetUserMap.isEmpty()) {
				target.setUserMaps(newEventMap);
			} else {
				// 把新的数据追加在后面
				for (Map.Entry<String, EventUserInfo> entry : newEventMap.entrySet()) {
					tagetUserMap.put(entry.getKey(), entry.getValue());
				}
				target.setUserMaps(tagetUserMap);
			}
		}
	}


	/**
	 * Replaces an event only in lists that already hold its id; nothing is added. Hot, pending,
	 * finished, cancelled, recommend and history lists are not touched.
	 */
	private void updateEventInLists(EventInfo newEvent) {
		if (myEvents != null && myEvents.getEventInfos() != null && myEvents.getEventInfos().containsKey(newEvent.getId())) {
			myEvents.getEventInfos().put(newEvent.getId(), newEvent);
		}
		if (joinedEvents != null && joinedEvents.getEventInfos() != null
				&& joinedEvents.getEventInfos().containsKey(newEvent.getId())) {
			joinedEvents.getEventInfos().put(newEvent.getId(), newEvent);
		}
		if (createdEvents != null && createdEvents.getEventInfos() != null
				&& createdEvents.getEventInfos().containsKey(newEvent.getId())) {
			createdEvents.getEventInfos().put(newEvent.getId(), newEvent);
		}
		if (followedEvents != null && followedEvents.getEventInfos() != null
				&& followedEvents.getEventInfos().containsKey(newEvent.getId())) {
			followedEvents.getEventInfos().put(newEvent.getId(), newEvent);
		}
		if (nearbyEvents != null && nearbyEvents.getEventInfos() != null
				&& nearbyEvents.getEventInfos().containsKey(newEvent.getId())) {
			nearbyEvents.getEventInfos().put(newEvent.getId(), newEvent);
		}
	}
	
	public void updateEvent(final EventInfo pendingEvent) {
		activityApi.getEventDetail(pendingEvent, new EventDetailCallback(this, pendingEvent));
	}

	/**
	 * 根据Id获取单个事件信息
	 * 
	 * @param eventId
	 */
	public void fetchEvent(String eventId) {
		activityApi.getEventInfo(eventId, new EventInfoCallback(this));
	}

	/**
	 * 签到
	 */
	public void checkIn(final EventInfo pendingEvent, final double lat, final double lon, final String address) {
		activityApi.queryEventsAt(pendingEvent.getId(), lat, lon, address, new CheckInCallback(this, pendingEvent));

	}
	
	/**
	 * 关闭活动
	 * 
	 * @param pendingEvent
	 */
	public void closeEvent(final EventInfo pendingEvent) {
		activityApi.cancelEventAction(pendingEvent.getId(), new CloseEventCallback(this, pendingEvent));
	}

	/**
	 * 暂停、取消活动
	 * 
	 * @param pendingEvent
	 * @param action
	 */
	public void setEventState(final EventInfo pendingEvent, final String action) {
		activityApi.submitEventAction(pendingEvent.getId(), action, new EventStateCallback(this, pendingEvent, action));
	}

	/**
	 * 报名
	 * 
	 * @param pendingEvent
	 * @param action
	 * @param nestedArrayList
	 * @param currentUser
	 * @param apply_type 
	 */
	public void inviteUsers(final EventInfo pendingEvent, final String action, final List<List<String>> nestedArrayList, UserInfo currentUser, int apply_type) {
		activityApi.addEventComment(pendingEvent.getId(), action, currentUser, apply_type, nestedArrayList, new InviteUsersCallback(this, pendingEvent));
	}
	
	/**
	 * 报名
	 * @param eventId 活动id
	 * @param action 报名标记
	 * @param nestedArrayList  报名人的信息。
	 * @param currentUser   邀请人信息
	 * @param apply_type   报名方式
	 */
	public void inviteUsersById(String eventId, final String action, final List<List<String>> nestedArrayList, UserInfo currentUser, int apply_type) {
		activityApi.addEventComment(eventId, action, currentUser, apply_type, nestedArrayList, new InviteUsersByIdCallback(this));
	}
	
	/**
	 * The keyword goes out as "gid" only when it is not empty; the page index is sent as "cat".
	 */
	public void fetchEventsByFlag(int category, String keyWord, int pageIndex) {
		Map<String, String> params = new HashMap<String, String>();
		
		if(!StringUtils.isEmpty(keyWord)){
			params.put("gid", keyWord);
		}
		params.put("flag", category + "");
		params.put("cat", pageIndex + "");
		
		activityApi.searchEvents(params, new SearchEventsCallback(this));
	}
	
	public void queryEvents(int category, String keyWord, int pageIndex) {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("flag", category + "");
		params.put("cat", pageIndex + "");
		
		if(!StringUtils.isEmpty(keyWord)){
			params.put("gid", keyWord);
		}
		
		activityApi.searchEventsAlt(params, new QueryEventsCallback(this));
	}
	
	/**
	 * 获取活动下的已报名用户
	 * @param params 请求参数
	 */
	public void queryEventList(Map<String, String> params) {
		activityApi.getEventUsers(params, new EventUserListCallback(this));
	}
	
	/**
	 * 获取活动评论状态数据
	 * @param params 请求参数
	 */
	public void queryEventStatus(Map<String, String> params) {
		activityApi.getEventComments(params, new EventStatusCallback(this));
	}
	
	/**
	 * 获取活动下的已报名用户
	 * @param params 请求参数
	 */
	public void queryEventCount(Map<String, String> params) {
		activityApi.getEventUsers(params, new EventCountCallback(this));
	}
	
	/**
	 * 活动编辑
	 * @param eventId
	 * @param field
	 */
	public void updateEventField(final String eventId, final String field) {
		activityApi.submitEventText(eventId, field, new UpdateEventFieldCallback(this, field));
	}
	
	/**
	 * 从指定的事件列表中移除事件
	 * 
	 * @param pendingEvent
	 * @param action 标记：删除->delete
	 */
	final void removeEventFromLists(EventInfo pendingEvent, String action) {
		if (nearbyEvents != null && nearbyEvents.getEventInfos() != null && nearbyEvents.getEventInfos().containsKey(pendingEvent.getId())) {
			nearbyEvents.getEventInfos().remove(pendingEvent.getId());
		}
		if (joinedEvents != null && joinedEvents.getEventInfos() != null && joinedEvents.getEventInfos().containsKey(pendingEvent.getId())) {
			joinedEvents.getEventInfos().remove(pendingEvent.getId());
		}
		if (createdEvents != null && createdEvents.getEventInfos() != null && createdEvents.getEventInfos().containsKey(pendingEvent.getId())) {
			createdEvents.getEventInfos().remove(pendingEvent.getId());
		}
		if (followedEvents != null && followedEvents.getEventInfos() != null
				&& followedEvents.getEventInfos().containsKey(pendingEvent.getId())) {
			followedEvents.getEventInfos().remove(pendingEvent.getId());
		}
		if (myEvents != null && myEvents.getEventInfos() != null && myEvents.getEventInfos().containsKey(pendingEvent.getId())) {
			if(action.equals("delete")){
				myEvents.getEventInfos().remove(pendingEvent.getId());
			}else{
				// For actions other than "delete" the event stays in myEvents (with the new data)
				// only when the current user owns it; otherwise it is dropped. action and the
				// event's uid must not be null.
				if(pendingEvent.getUid().equals(ServiceLocator.get(UserLogic.class).getUserId())){
					myEvents.getEventInfos().put(pendingEvent.getId(), pendingEvent);
				}else{
					myEvents.getEventInfos().remove(pendingEvent.getId());
				}
			}
		}
	}

	EventInfo eventInfo;
	String action2Flag;
	double latitude;
	double longitude;

	LocationManager locationManager;

	private static String[] weekNames;

	public ActivityInterfaces getActivityApi() {
		return activityApi;
	}

	public ActivityLogic(Context context) {
		// Every category starts with empty maps so later code can call getEventInfos() and
		// getUserMaps() without a null check.
		if (myEvents == null) {
			myEvents = new EventListInfo();
			myEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			myEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}

		if (joinedEvents == null) {
			joinedEvents = new EventListInfo();
			joinedEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			joinedEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}

		if (createdEvents == null) {
			createdEvents = new EventListInfo();
			createdEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			createdEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}

		if (hotEvents == null) {
			hotEvents = new EventListInfo();
			hotEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			hotEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}

		if (followedEvents == null) {
			followedEvents = new EventListInfo();
			followedEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			followedEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}

		if (nearbyEvents == null) {
			nearbyEvents = new EventListInfo();
			nearbyEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			nearbyEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}
		if (pendingEvents == null) {
			pendingEvents = new EventListInfo();
			pendingEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			pendingEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}
		if (finishedEvents == null) {
			finishedEvents = new EventListInfo();
			finishedEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			finishedEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}
		if (cancelledEvents == null) {
			cancelledEvents = new EventListInfo();
			cancelledEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			cancelledEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}
		if (recommendEvents == null) {
			recommendEvents = new EventListInfo();
			recommendEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			recommendEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}
		if (historyEvents == null) {
			historyEvents = new EventListInfo();
			historyEvents.setEventInfos(new LinkedHashMap<String, EventInfo>());
			historyEvents.setUserMaps(new HashMap<String, EventUserInfo>());
		}

		mapCallback = new EventLocationListener(this);

		cachedShares = new ArrayList<CarGroupShareEntity>();
		shareFeed = new ArrayList<CarGroupShareEntity>();

		// resources and weekNames are static and are replaced each time an instance is built.
		resources = context.getResources();
		weekNames = resources.getStringArray(R.array.week_array);
		activityApi = new ActivityInterfaces(context);
		carGroupShareApi = new CarGroupShareInterfaces(context);
		replyApi = new ReplyInterfaces(context);
	}

	/**
	 * 将单个ListString转换为NestedList
	 * 
	 * @param invited
	 * @return
	 */
	public List<List<String>> toNestedList(List<String> invited) {
		List<List<String>> ret = new ArrayList<List<String>>();

		if (invited != null) {
			for (int i = 0; i < invited.size(); i++) {
				List<String> line = new ArrayList<String>();
				line.add(invited.get(i));
				ret.add(line);
			}
		} else {
			ret = null;
		}

		return ret;
	}
	
	/**
	 * States 1 and 5 share the "on" text, the same pair the merge filter keeps; any state not
	 * listed returns null.
	 */
	public String getStateText(int state) {
		String ret = null;
		switch (state) {
		case 0: // 取消
			ret = resources.getString(R.string.event_cancel);
			break;
		case -2: // 已超时
			ret = resources.getString(R.string.event_timeout);
			break;
		case 6:
			ret = resources.getString(R.string.event_time_on);
			break;
		case 1: // 进行中
		case 5:
			ret = resources.getString(R.string.event_on);
			break;
		}
		return ret;
	}

	public String formatEventTime(long startdate, long endDate, long startTime, long endTime) {
		String eventTime = "";

		// Dates are compared as raw values. In the range branch they are multiplied by 1000, so
		// they are taken as seconds, while startTime and endTime are formatted as given.
		if (startdate == endDate) {
			eventTime = DateUtils.convertFormat(startdate, "yyyy-MM-dd", "MM-dd")
					+ "  " + DateUtils.format(startTime, "HH:mm")
					+ "-" + DateUtils.format(endTime, "HH:mm")
					+ "  " + weekNames[DateUtils.getDayOfWeek(startdate)];
		} else {
			String startString = DateUtils.formatShortDate(1000 * startdate);
			String endString = DateUtils.formatShortDate(1000 * endDate);
			String startTimeString = DateUtils.format(startTime, "HH:mm");
			String endTimeString = DateUtils.format(endTime, "HH:mm");

			eventTime = startString + resources.getString(R.string.to) + endString
					+ "  " + resources.getString(R.string.each_day) + startTimeString
					+ "—" + endTimeString;
		}

		return eventTime;
	}

	public void fetchEventInfo(final String eventId) {
		activityApi.fetchEventText(eventId, new FetchEventInfoCallback(this));
	}

	private LocationEvents.LocationListener mapCallback;
	
	public List<CarGroupShareEntity> shareList;
	public List<CarGroupShareEntity> shareFeed;
	private CarGroupShareInterfaces carGroupShareApi;
	private ReplyInterfaces replyApi;
	
	public void resetPaging(){
		this.sinceTime = 0L;
		this.maxTime = 0L;
		if(shareFeed != null){
			shareFeed.clear();
			// Setting the list to null makes the next load start from a new empty list.
			shareFeed = null;
		}
	}
	
	public void resetShareList(){
		this.sinceTime = 0L;
		this.maxTime = 0L;
		if(shareList != null){
			shareList.clear();
			shareList = null;
		}
	}
	
	/**
	 * 加载活动下的分享列表
	 */
	public void loadShareFeed(String eventId,boolean isLoadNew, boolean isRefresh) {
		if (shareFeed == null) {
			shareFeed = new ArrayList<CarGroupShareEntity>();
		}
		// Paging cursor: loading new items uses the newest item's create_time (index 0) as
		// since_time; loading older items uses the last item's as max_time. An empty list keeps
		// the previous cursor, which only resetPaging clears.
		if (shareFeed.size() > 0) {
			if (isLoadNew) {
				sinceTime = shareFeed.get(0).getCreate_time();
				maxTime = 0L;
			} else {
				sinceTime = 0L;
				maxTime = shareFeed.get(shareFeed.size() - 1).getCreate_time();
			}
		}
		try {
			Map<String, String> params = new HashMap<String, String>();
			if (sinceTime != 0) {
				// create_time is in milliseconds and the server takes seconds: 1500000000123
				// becomes 1500000000.
				params.put("since_time", "" + sinceTime / 1000L);
			}
			if (maxTime != 0) {
				params.put("max_time", "" + maxTime / 1000L);
			}
			params.put("size", "" + pageSize);
			params.put("event_id", eventId);
			
			// sinceTime and maxTime are shared with loadShareList, so switching between the feed
			// and the list carries one cursor into the other unless reset.
			this.activityApi.getEventArray(params, new ShareFeedCallback(this, isRefresh));
		} catch (Exception ex) {

		}
	}

	
	
	/**
	 * 分享列表
	 * 
	 * @param isRefresh
	 *            true为刷新，false为加载
	 */
	public void loadShareList(boolean isRefresh) {
		if (shareList == null) {
			shareList = new ArrayList<CarGroupShareEntity>();
		}
		// Same cursor scheme as loadShareFeed, sent as min_time/max_time with a fixed offset of 0.
		if (shareList.size() > 0) {
			if (isRefresh) {
				sinceTime = shareList.get(0).getCreate_time();
				maxTime = 0L;
			} else {
				sinceTime = 0L;
				maxTime = shareList.get(shareList.size() - 1).getCreate_time();
			}
		}
		try {
			Map<String, String> params = new HashMap<String, String>();
			if (sinceTime != 0) {
				params.put("min_time", "" + sinceTime / 1000L);
			}
			if (maxTime != 0) {
				params.put("max_time", "" + maxTime / 1000L);
			}
			params.put("offset", "0");
			params.put("length", "" + pageSize);
			this.activityApi.getEventArrayAlt(params, new ShareListCallback(this));
		} catch (Exception ex) {

		}
	}
	
	/**
	 * 查询活动下的分享列表
	 */
	public void queryShares(HashMap<String, String> obj) {
		activityApi.requestEventObject(obj, new EventSharesCallback(this, obj));
	}

	/**
	 * Updates the attitudes string locally first, notifies with event 48, then submits to the
	 * server. Parsing errors are swallowed, so the server call still goes out; uid stays "" if the
	 * user lookup threw.
	 */
	public synchronized void updateAttitude(int type, CarGroupShareEntity obj) {
		String uid = "";
		try {
			uid = ServiceLocator.get(UserLogic.class).getUserId();
			List<JSONObject> attitudes = obj.getAttitudesList();
			if (attitudes != null && !attitudes.isEmpty()) {
				StringBuilder sb = null;

				int index = -1;
				for (int i = 0; i < attitudes.size(); i++) {
					if (attitudes.get(i).getString("uid").equals(uid)) {
						index = i;
						break;
					}
				}

				// The only attitude is the current user's own, so the whole array is rebuilt
				// instead of edited as text.
				if (index == 0 && attitudes.size() == 1) {// 只有当前用户一个评分
					sb = new StringBuilder();
					sb.append("[{\"type\":").append("\"").append(type).append("\",").append("\"uid\":").append("\"").append(uid).append("\"}]");
				} else {// 替换当前用户的评分
					sb = new StringBuilder(obj.getAttitudes());

					if (index > -1) {
						StringBuilder flag = null;
						StringBuilder sb1 = new StringBuilder(obj.getAttitudes());
						int end = -1;
						JSONObject json = attitudes.get(index);

						if (index != 0) {// 在执行删除操作的时候由于需要删除json对象的前一个字符

							if(json instanceof JSONObject){
								flag = new StringBuilder().append("\"").append("uid").append("\":\"").append(json.getString("uid")).append("\"");
								// Finds where the current user's entry starts: the ",{" before its
								// uid text, so the leading comma is removed with it. For
								// [{"type":"1","uid":"7"},{"type":"2","uid":"9"}] and user 9, end
								// is the index of that comma.
								end = sb1.substring(0, sb1.indexOf(flag.toString())).lastIndexOf(",{");
							}
						} else {

							if(json instanceof JSONObject){
								flag = new StringBuilder().append("\"").append("uid").append("\":\"").append((json.getString("uid"))).append("\"");
								// For the first element there is no leading comma, so the cut
								// starts at its "{" and the extra character removed is the comma
								// that follows it.
								end = sb1.substring(0, sb1.indexOf(flag.toString())).lastIndexOf("{");
							}
						}

						if (end > -1) {
							// Deletes the object's serialized length plus one character. This
							// matches only when the stored text is laid out exactly as JSONObject
							// serializes it: same key order, no spaces.
							sb.delete(end, end + ((json instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString((JSONObject)json) : json.toString()).length() + 1);
						}

					}

					StringBuffer buf = new StringBuffer();
					buf.append("{\"type\":").append("\"").append(type).append("\",").append("\"uid\":").append("\"").append(uid).append("\"},");
					// Inserts the new entry right after the opening "[", so the current user's
					// attitude always comes first; if the user had no entry (index -1), nothing is
					// removed and this simply prepends.
					sb.insert(1, buf);
				}
				obj.setAttitudes(sb.toString());

			} else {
				StringBuilder sb = new StringBuilder();
				sb.append("[{\"type\":").append("\"").append(type).append("\",").append("\"uid\":").append("\"").append(uid).append("\"}]");
				obj.setAttitudes(sb.toString());

			}

		} catch (Exception e) {
		}
		fireEvent(48);
		// 提交服务器处理
		Map<String, String> param = new HashMap<String, String>();
		param.put("post_id", "" + obj.getData_id());
		param.put("type", "" + type);
		// The post owner is sent as "users" only when someone other than the owner rates.
		if (!uid.equals(obj.getUser_id())) {
			param.put("users", obj.getUser_id());
		}
		replyApi.submitReply(param, new AttitudeCallback(this, obj));
	}

	/**
	 * Synchronized with updateAttitude, so local edits to share entities on this instance do not
	 * interleave.
	 */
	public synchronized void addComment(Map<String, String> obj, CarGroupShareEntity shareEntity, JSONObject... locInfo) {

		CommentInfo comment = new CommentInfo();
		comment.setShare_id(shareEntity.getData_id());
		// Without a recipient the comment is addressed to "0".
		if (obj.containsKey("to_uid")) {
			comment.setTo_uid(obj.get("to_uid"));
		} else {
			comment.setTo_uid("0");
		}
		comment.setUid(ServiceLocator.get(UserLogic.class).getUserId());
		StringBuffer sb = new StringBuffer();

		if (locInfo != null && locInfo.length > 0 && locInfo[0] != null) {
			JSONObject json = locInfo[0];
			// Builds the comment text by hand: content first, then each key of the location JSON
			// as a string field of to_user. The trailing comma is removed below.
			sb.append("{\"content\":").append("\"").append(obj.get("content")).append("\",").append("\"to_user\":{");
			Iterator<String> it = json.keys();
			String key = "";
			try {
				while (it.hasNext()) {
					key = it.next();
					sb.append("\"" + key + "\":");
					sb.append("\"" + json.getString(key) + "\",");
				}
			} catch (Exception ex) {

			}
			sb.deleteCharAt(sb.length() - 1);
			sb.append("}}");
		} else {
			sb.append("{\"content\":").append("\"").append(obj.get("content")).append("\"}");
		}

		comment.setContent(sb.toString());

		if (shareEntity.getCommentEntities() == null) {
			shareEntity.setCommentEntities(new ArrayList<CommentInfo>());
		}
		// The new comment goes to the front and the UI is notified before the server replies.
		shareEntity.getCommentEntities().add(0, comment);

		fireEvent(48);
		if (obj != null) {
			// 提交服务器处理
			replyApi.submitReply(obj, new CommentCallback(this, comment, shareEntity));
		}
	}

	/**
	 * 供回调类调用的私有方法入口
	 */
	static void runRequest(ActivityLogic logic, RequestParams params) {
		logic.executeRequest(params);
	}

	static void refreshCachedEvent(ActivityLogic logic, EventInfo info) {
		logic.updateEventInLists(info);
	}

	static void mergeEvents(ActivityLogic logic, EventListInfo target, EventListInfo source, int mode, int defaultState) {
		logic.mergeEventList(target, source, mode, defaultState);
	}

	class RequestParams {
		int requestType;
		Map<String, String> params;
		Object[] requestArgs;

		private RequestParams() {
		}
	}

	
	List<CarGroupShareEntity> cachedShares;
	
	public List<CarGroupShareEntity> getCachedShares() {
		return cachedShares;
	}

	/**
	 * 查询分享的评论列表
	 */
	public void queryReplies(final Map<String, String> params) {
		// Skips the request when there are no params.
		if (params != null && params.size() > 0) {
			replyApi.getReplyList(params, new ReplyListCallback(this));
		}
	}
}
