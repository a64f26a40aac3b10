/*
 * Holds the event screens' state in one ActivityLogic instance that getInstance builds from the
 * application context. That state is a set of EventListInfo caches keyed by event id, a user map,
 * per-type paging arrays, and the share lists of events and groups. Screen calls become
 * ActivityInterfaces or ReplyInterfaces requests whose callback objects receive this instance, and
 * those callbacks come back through the package-level static helpers to merge pages, refresh
 * cached events or resend the stored request. The paging arrays stay null until init or resetCache
 * runs, so requestEventList must follow one of them. The share loaders write the time bounds
 * sinceTime and maxTime in milliseconds and send them in seconds.
 */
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

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityLogic extends BaseLogic {

	/**
	 * Every user map from merged event pages and from putUsers lands here keyed by user id, so a
	 * user seen in any list can be looked up in one place; userMap refers to this same map object.
	 */
	public Map<String, EventUserInfo> userInfos = new HashMap<String, EventUserInfo>();
	ActivityInterfaces activityApi = null;
	private static Resources resources;
	Context context;

	private static ActivityLogic instance = null;

	/**
	 * Creates the single instance on first use from the application context; later calls ignore
	 * their context argument.
	 */
	public static ActivityLogic getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityLogic(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Cleared by resetCache together with pendingId and pendingKey; filterKey is left as it is.
	 */
	public String searchKey = null;
	public String filterKey = null;
	public String pendingId, pendingKey;
	
	/**
	 * 事件数据（各种类别）
	 */
	public EventListInfo myEvents, joinedEvents, createdEvents, hotEvents,
			followedEvents, nearbyEvents,pendingEvents,finishedEvents,cancelledEvents,recommendEvents,historyEvents;

	public int[] counters = {0,0,0};;
	/**
	 * Current page per list type, indexes 0 to 10; it is null until resetCache runs, and
	 * requestEventList reads it without a check, so init or resetCache must come first.
	 */
	int[] pageIndexes;
	/**
	 * Page size per list type, ten for every type after resetCache, sent as the size parameter.
	 */
	private int[] pageSizes;								   
	/**
	 * One request record reused by every requestEventList call: each call overwrites its type,
	 * args and params, and the list callback is handed this same object.
	 */
	RequestParams requestParams = new RequestParams();
	
	/**
	 * Share paging bounds in milliseconds: sinceTime asks for items newer than the first cached
	 * one, maxTime for items older than the last; resetPaging and resetShareList zero both, and
	 * both share loaders write them.
	 */
	private Long sinceTime = 0L;
	private Long maxTime = 0L;

	/**
	 * Used only by the share requests; the event lists take their size from pageSizes.
	 */
	private int pageSize = 20;//一个请求显示的数量

	boolean updateAll = false;
	
	/**
	 * Puts every one of the eleven types back to page 1 and size 10, and empties the lists that
	 * resetCategory covers; init calls this only while pageIndexes is still null.
	 */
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
	 * Category numbers here have their own order (0 my, 1 nearby, 2 joined, 3 created, 4 followed,
	 * 5 hot, 6 pending, 7 finished, 8 cancelled, 9 recommend, 10 history), which differs from
	 * listFor; only the event map is cleared and the user map stays.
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
		// The guard lets clearing run before paging exists; once pageIndexes is set, a category
		// outside 0 to 10 clears nothing and then throws an index error here.
		if(pageIndexes != null){
			pageIndexes[category] = 1;
		}
	}
	
	public void submitEvent(EventInfo pendingEvent) {
		activityApi.createEvent(pendingEvent, new CreateEventCallback(this));
	}
	
	
	/**
	 * Builds the query for one list type and sends it through executeRequest. Extra arguments mark
	 * a fresh query, so index is forced to 1; otherwise the stored page of that type is used.
	 * Caller params are added last and override index and size: for type 2 on page 3 with params
	 * {index=1}, the request carries index=1 and size=10.
	 */
	public void requestEventList(int requestType, Map<String, String> params, Object... objects) {
		requestParams.requestType = requestType;
		requestParams.requestArgs = objects;
		
		long timeStamp = System.currentTimeMillis();

		Map<String, String> finalParams = new HashMap<String, String>();
		if (objects != null && objects.length > 0) {
			finalParams.put("index", String.valueOf(1));
		} else {
			finalParams.put("index", String.valueOf(pageIndexes[requestType]));
		}
		finalParams.put("size", String.valueOf(pageSizes[requestType]));
		finalParams.putAll(params);
		requestParams.params = finalParams;
		
		executeRequest(requestParams);
	}
	
	/**
	 * Replaces the my-events map with the sample list from ActivityInterfaces and fires event 3
	 * with "suc"; unlike loadVisitorEvents it does not check the sample list for null.
	 */
	public void loadMyEvents() {
		EventListInfo eventList = activityApi.loadSampleEventList();
		myEvents.setEventInfos(eventList.getEventInfos());
		fireEvent(3, "suc");
	}

	/**
	 * The only place a list request is sent; EventListCallback gets both this instance and the
	 * request record, and runRequest lets callbacks send the same record again.
	 */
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
		// Merges a fetched page into a cached list, and an empty or missing target just takes the
		// source map. Otherwise, any mode other than 1 appends the source events, and a duplicate
		// id keeps its old position in the LinkedHashMap with the new value. Mode 1 puts the new
		// page first: every source id is dropped from the old map, then the old remainder follows
		// the new entries.
		LinkedHashMap<String, EventInfo> targetEvents = target.getEventInfos();
		if (targetEvents == null || targetEvents.isEmpty()) {
			target.setEventInfos(source.getEventInfos());
		} else {
			if (mode != 1) {
				targetEvents.putAll(source.getEventInfos());
			} else {
				LinkedHashMap<String, EventInfo> targetEventInfos = new LinkedHashMap<String, EventInfo>();
				targetEventInfos.putAll(source.getEventInfos());
				// Each entry comes from targetEventInfos itself, so the check holds for every key
				// and every source id is removed from the old map.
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
					// With defaultState 1, 2 or 3, the merged result keeps only events whose state
					// is 1 or 5; for example, states [1, 0, 5, -2] leave the events with 1 and 5.
					// This filter runs only in mode 1.
					if (targetEventInfos != null && !targetEventInfos.isEmpty()) {
						for (Iterator<String> iterator = targetEventInfos.keySet().iterator(); iterator.hasNext();) {
							String keyId = iterator.next();
							// Entries with an empty key are not checked and stay in the list.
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
		// Users of the page go both into the shared userInfos and into the target's own user map,
		// with a later entry for the same id replacing the earlier one; a null source map leaves
		// both untouched.
		Map<String, EventUserInfo> newEventMap = source.getUserMaps();
		if (newEventMap != null) {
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
	 * Replaces a cached copy only where the event id is already present, in the my, joined,
	 * created, followed and nearby lists; lists without the event gain nothing, and the other
	 * lists are not touched.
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
		// Sends the check-in with position and address, and CheckInCallback keeps the event for
		// its answer; applyEvent reaches here with a null address.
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
		// The action string goes to the server as given; cancelApply and quitEvent use this same
		// request with fixed actions of their own.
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
		// Sign-up travels through the comment request, with the applicants as nested lists;
		// toNestedList builds one single-item row per entry.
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
		// Same request as inviteUsers but by id only, so its callback has no event object to work
		// with.
		activityApi.addEventComment(eventId, action, currentUser, apply_type, nestedArrayList, new InviteUsersByIdCallback(this));
	}
	
	/**
	 * Request fields: flag carries the category, cat carries the page number, and gid carries the
	 * keyword, sent only when it is not empty; loadApplyEvents drives this page by page.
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
	
	/**
	 * Same fields as fetchEventsByFlag, sent to the other search request with QueryEventsCallback;
	 * loadChatEvents drives it page by page.
	 */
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
		// Same users request as queryEventList, but EventCountCallback handles the answer, so one
		// request shape serves both the list and the count.
		activityApi.getEventUsers(params, new EventCountCallback(this));
	}
	
	/**
	 * 活动编辑
	 * @param eventId
	 * @param field
	 */
	public void updateEventField(final String eventId, final String field) {
		// The field text goes to the callback as well as to the request.
		activityApi.submitEventText(eventId, field, new UpdateEventFieldCallback(this, field));
	}
	
	/**
	 * 从指定的事件列表中移除事件
	 * 
	 * @param pendingEvent
	 * @param action 标记：删除->delete
	 */
	final void removeEventFromLists(EventInfo pendingEvent, String action) {
		// Drops the event from the nearby, joined, created and followed lists. In myEvents,
		// "delete" removes it; any other action keeps it, replaced by the given object, only when
		// its uid equals the current user id, and otherwise removes it. action and the event uid
		// are read only when myEvents holds the id.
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
				if(pendingEvent.getUid().equals(ServiceLocator.get(UserLogic.class).getUserId())){
					myEvents.getEventInfos().put(pendingEvent.getId(), pendingEvent);
				}else{
					myEvents.getEventInfos().remove(pendingEvent.getId());
				}
			}
		}
	}

	/**
	 * The event and the action waiting for a position; applyEvent stores them here when it has no
	 * coordinates.
	 */
	EventInfo eventInfo;
	String action2Flag;
	double latitude;
	double longitude;

	LocationManager locationManager;

	/**
	 * Week day names from R.array.week_array, indexed by DateUtils.getDayOfWeek in
	 * formatEventTime; like resources, this is static and set by the constructor.
	 */
	private static String[] weekNames;

	public ActivityInterfaces getActivityApi() {
		return activityApi;
	}

	/**
	 * Field initializers, including the lists made by newList further down, run before this body,
	 * so each list checked here is still null and gets an empty ordered event map and a user map.
	 * The context only loads resources and builds the three request helpers; the context field is
	 * not assigned.
	 */
	public ActivityLogic(Context context) {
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

		// The location listener is built with this instance and kept in mapCallback; nothing here
		// registers it.
		mapCallback = new EventLocationListener(this);

		cachedShares = new ArrayList<CarGroupShareEntity>();
		shareFeed = new ArrayList<CarGroupShareEntity>();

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
		// Each string becomes its own one-item row, so ["a", "b"] gives [["a"], ["b"]]; a null
		// input gives null and an empty one gives an empty list.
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
	 * States 1 and 5 share one text; any state other than 0, -2, 1, 5 and 6 returns null, so
	 * callers must handle a missing label.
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

	/**
	 * When both dates are equal, the text covers one day: the date as MM-dd, the start and end
	 * times as HH:mm joined by a hyphen, then the week day name. Otherwise it is a range: short
	 * start and end dates joined by R.string.to, then R.string.each_day and the daily times. The
	 * dates are multiplied by 1000 before formatShortDate, while the times go to format unchanged.
	 */
	public String formatEventTime(long startdate, long endDate, long startTime, long endTime) {
		String eventTime = "";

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
	
	/**
	 * Clears and drops the event share feed and zeroes both time bounds; loadShareFeed then makes
	 * a new list, and clearEventShareList replaces it at once.
	 */
	public void resetPaging(){
		this.sinceTime = 0L;
		this.maxTime = 0L;
		if(shareFeed != null){
			shareFeed.clear();
			shareFeed = null;
		}
	}
	
	/**
	 * Same reset for the group share list; the bounds are shared, so this also resets the bounds
	 * the event feed uses.
	 */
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
		// Picks the time window from the cached feed: loading new asks for items after the first
		// (newest) one, and loading more asks for items before the last (oldest) one. With an
		// empty feed the bounds keep what they held, zero after a reset, so that request has no
		// bound. Times are cached in milliseconds and sent in seconds, so 1500000000000 becomes
		// since_time 1500000000.
		if (shareFeed == null) {
			shareFeed = new ArrayList<CarGroupShareEntity>();
		}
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
				params.put("since_time", "" + sinceTime / 1000L);
			}
			if (maxTime != 0) {
				params.put("max_time", "" + maxTime / 1000L);
			}
			params.put("size", "" + pageSize);
			params.put("event_id", eventId);
			
			// isRefresh only reaches ShareFeedCallback; it does not choose the window.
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
		// Same windowing for the group shares, chosen by isRefresh, with min_time, max_time,
		// offset 0 and length as the parameter names.
		if (shareList == null) {
			shareList = new ArrayList<CarGroupShareEntity>();
		}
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
		// The parameter map is also handed to the callback; loadShares and requestEventMessages
		// pass a copy, so later changes to the caller's own map do not reach it.
		activityApi.requestEventObject(obj, new EventSharesCallback(this, obj));
	}

	/**
	 * Applies the current user's rating to the share locally, fires EVT_ATTITUDE, then sends it.
	 * The attitudes text is a JSON array edited as a string: the user's old entry, if found, is
	 * cut out, and a new {type, uid} object goes right after the opening bracket. A user who is
	 * the only rater gets a fresh one-entry array. An exception stops the local edit, but the
	 * event and the request still go out.
	 */
	public synchronized void updateAttitude(int type, CarGroupShareEntity obj) {
		String uid = "";
		try {
			uid = ServiceLocator.get(UserLogic.class).getUserId();
			List<JSONObject> attitudes = obj.getAttitudesList();
			if (attitudes != null && !attitudes.isEmpty()) {
				StringBuilder sb = null;

				// Position of the current user in the parsed attitudes, or -1 when absent, in
				// which case only the insert happens.
				int index = -1;
				for (int i = 0; i < attitudes.size(); i++) {
					if (attitudes.get(i).getString("uid").equals(uid)) {
						index = i;
						break;
					}
				}

				if (index == 0 && attitudes.size() == 1) {// 只有当前用户一个评分
					sb = new StringBuilder();
					sb.append("[{\"type\":").append("\"").append(type).append("\",").append("\"uid\":").append("\"").append(uid).append("\"}]");
				} else {// 替换当前用户的评分
					sb = new StringBuilder(obj.getAttitudes());

					if (index > -1) {
						StringBuilder flag = null;
						StringBuilder originalAttitudes = new StringBuilder(obj.getAttitudes());
						int end = -1;
						JSONObject json = attitudes.get(index);

						// A later entry is cut starting at its preceding comma: for [{A},{B}] with
						// the user in B, end is the index of ",{" before B's uid, and the cut
						// spans the JSON text length of B plus one. The first entry is cut
						// starting at its own brace, so the extra character is its trailing comma.
						if (index != 0) {// 在执行删除操作的时候由于需要删除json对象的前一个字符

							if(json instanceof JSONObject){
								flag = new StringBuilder().append("\"").append("uid").append("\":\"").append(json.getString("uid")).append("\"");
								end = originalAttitudes.substring(0, originalAttitudes.indexOf(flag.toString())).lastIndexOf(",{");
							}
						} else {

							if(json instanceof JSONObject){
								flag = new StringBuilder().append("\"").append("uid").append("\":\"").append((json.getString("uid"))).append("\"");
								end = originalAttitudes.substring(0, originalAttitudes.indexOf(flag.toString())).lastIndexOf("{");
							}
						}

						// end stays -1 when the uid pattern is not found, and then only the insert
						// changes the text.
						if (end > -1) {
							sb.delete(end, end + ((json instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(json) : json.toString()).length() + 1);
						}

					}

					StringBuffer buf = new StringBuffer();
					buf.append("{\"type\":").append("\"").append(type).append("\",").append("\"uid\":").append("\"").append(uid).append("\"},");
					// Index 1 is right after '['; the trailing comma in buf joins the new entry to
					// the rest.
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
		fireEvent(EVT_ATTITUDE);
		// 提交服务器处理
		Map<String, String> param = new HashMap<String, String>();
		// users is sent only when the share belongs to someone else; uid is still empty if reading
		// the user id failed.
		param.put("post_id", "" + obj.getData_id());
		param.put("type", "" + type);
		if (!uid.equals(obj.getUser_id())) {
			param.put("users", obj.getUser_id());
		}
		replyApi.submitReply(param, new AttitudeCallback(this, obj));
	}

	/**
	 * Puts the comment at the front of the share's comments before the server answers, fires
	 * EVT_ATTITUDE, then sends obj unchanged. The content is a hand-built JSON string: with a
	 * location object, each of its keys becomes a string field of to_user; without one, only
	 * content is written. to_uid defaults to "0".
	 */
	public synchronized void addComment(Map<String, String> obj, CarGroupShareEntity shareEntity, JSONObject... locInfo) {

		CommentInfo comment = new CommentInfo();
		comment.setShare_id(shareEntity.getData_id());
		if (obj.containsKey("to_uid")) {
			comment.setTo_uid(obj.get("to_uid"));
		} else {
			comment.setTo_uid("0");
		}
		comment.setUid(ServiceLocator.get(UserLogic.class).getUserId());
		StringBuffer sb = new StringBuffer();

		if (locInfo != null && locInfo.length > 0 && locInfo[0] != null) {
			JSONObject json = locInfo[0];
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
			// Removes the comma after the last to_user field before both objects are closed.
			sb.deleteCharAt(sb.length() - 1);
			sb.append("}}");
		} else {
			sb.append("{\"content\":").append("\"").append(obj.get("content")).append("\"}");
		}

		comment.setContent(sb.toString());

		if (shareEntity.getCommentEntities() == null) {
			shareEntity.setCommentEntities(new ArrayList<CommentInfo>());
		}
		shareEntity.getCommentEntities().add(0, comment);

		fireEvent(EVT_ATTITUDE);
		if (obj != null) {
			// 提交服务器处理
			replyApi.submitReply(obj, new CommentCallback(this, comment, shareEntity));
		}
	}

	/**
	 * 供回调类调用的私有方法入口
	 */
	static void runRequest(ActivityLogic logic, RequestParams params) {
		// These static helpers have package access, so callback classes can reach the private
		// methods through the instance they hold.
		logic.executeRequest(params);
	}

	static void refreshCachedEvent(ActivityLogic logic, EventInfo info) {
		logic.updateEventInLists(info);
	}

	static void mergeEvents(ActivityLogic logic, EventListInfo target, EventListInfo source, int mode, int defaultState) {
		logic.mergeEventList(target, source, mode, defaultState);
	}

	/**
	 * Arguments of one list request; requestArgs is the varargs array, and a non-empty one means a
	 * fresh first page.
	 */
	class RequestParams {
		int requestType;
		Map<String, String> params;
		Object[] requestArgs;

		private RequestParams() {
		}
	}

	
	/**
	 * Created empty by the constructor; both getCachedShares and getEventShareList return it.
	 */
	List<CarGroupShareEntity> cachedShares;
	
	public List<CarGroupShareEntity> getCachedShares() {
		return cachedShares;
	}

	/**
	 * 查询分享的评论列表
	 */
	public void queryReplies(final Map<String, String> params) {
		// A null or empty map sends nothing and fires nothing.
		if (params != null && params.size() > 0) {
			replyApi.getReplyList(params, new ReplyListCallback(this));
		}
	}

	/* ===== event ids fired by this logic ===== */
	public static final int EVT_CREATE = 1;
	public static final int EVT_UPDATE = 7;
	public static final int EVT_USERS = 8;
	public static final int EVT_DETAIL = 9;
	public static final int EVT_STATE = 17;
	public static final int EVT_COUNT = 19;
	public static final int EVT_COMMENT_POSTED = 20;
	public static final int EVT_GROUP_CHAT = 21;
	public static final int EVT_GROUP_APPLY = 22;
	public static final int EVT_COMMENTS = 23;
	public static final int EVT_SHARE_URL = 32;
	public static final int EVT_REPLIES = 34;
	public static final int EVT_EVENT_SHARES = 35;
	public static final int EVT_APPLY = 41;
	public static final int EVT_ATTITUDE = 48;
	public static final int EVT_SHARES = 49;
	public static final int EVT_SHARE_COMMENT = 50;

	/** The event fired for each list type of the event screens (index = list type). */
	private static final int[] LIST_EVENTS = { 3, 36, 5, 6, 25, 4, 37, 39, 40, 48, 49 };

	/**
	 * Maps a list type to the event id fired for it, so type 0 gives 3 and type 1 gives 36; any
	 * type outside 0 to 10 gives 1.
	 */
	static int listEventId(int type) {
		return type >= 0 && type < LIST_EVENTS.length ? LIST_EVENTS[type] : 1;
	}

	/* ===== the lists of the event screens, by list type ===== */
	public EventListInfo farShopEvents = newList(), service4sEvents = newList(), userEvents = newList(),
			groupEvents = newList(), aroundShopEvents = newList(), groupShopEvents = newList(),
			sellerOwnEvents = newList(), sellerOrderEvents = newList(), searchedEvents = newList();
	/** Events of a group found by flag, and events of a chat group. */
	public List<EventInfo> groupApplyEvents = new ArrayList<EventInfo>();
	public List<EventInfo> groupChatEvents = new ArrayList<EventInfo>();
	/** Users of the events, by user id (the same map as userInfos). */
	public Map<String, EventUserInfo> userMap = userInfos;
	/** The shares of an event and of the groups, as the share screens read them. */
	public List<CarGroupShareEntity> eventShareList;
	/**
	 * syncShareLists points these at the same objects as shareFeed and shareList, so they change
	 * together until one of those is replaced; after a reset nulls an original, its alias keeps
	 * the old object until the next sync.
	 */
	public List<CarGroupShareEntity> groupShareList;

	/**
	 * Empty list whose ordered event map keeps events in page order, plus a user map.
	 */
	private static EventListInfo newList() {
		EventListInfo list = new EventListInfo();
		list.setEventInfos(new LinkedHashMap<String, EventInfo>());
		list.setUserMaps(new HashMap<String, EventUserInfo>());
		return list;
	}

	/** The list kept for a list type: 0 recommended, 1 nearby, 2 far shops, 3 4S shops, 4 users,
	 * 5 groups, 6 search results, 7 shops around, 8 group shops, 9 seller's own, 10 seller orders. */
	public EventListInfo listFor(int type) {
		// Uses the screens' type numbers, not the category numbers of resetCategory; any other
		// type gives myEvents.
		switch (type) {
		case 0:
			return recommendEvents;
		case 1:
			return nearbyEvents;
		case 2:
			return farShopEvents;
		case 3:
			return service4sEvents;
		case 4:
			return userEvents;
		case 5:
			return groupEvents;
		case 6:
			return searchedEvents;
		case 7:
			return aroundShopEvents;
		case 8:
			return groupShopEvents;
		case 9:
			return sellerOwnEvents;
		case 10:
			return sellerOrderEvents;
		default:
			return myEvents;
		}
	}

	/** Sets up the paging the first time a screen uses this logic. */
	public void init() {
		// Runs resetCache only while pageIndexes is null, so later calls keep the current pages.
		if (pageIndexes == null)
			resetCache();
	}

	/** Empties one list and starts its paging again. */
	public void clearEvents(int type) {
		// init comes after the clear, so on the very first call resetCache also empties the lists
		// it covers. A type outside 0 to 10 clears myEvents through listFor and leaves paging
		// alone.
		EventListInfo list = listFor(type);
		if (list != null && list.getEventInfos() != null)
			list.getEventInfos().clear();
		init();
		if (type >= 0 && type < pageIndexes.length)
			pageIndexes[type] = 1;
	}

	public void requestEvents(int type, Map<String, String> params, Object... args) {
		// init before the request keeps requestEventList from reading null paging arrays;
		// searchEvents does the same.
		init();
		requestEventList(type, params, args);
	}

	public void searchEvents(int type, Map<String, String> params, Object... args) {
		init();
		requestEventList(type, params, args);
	}

	/** Shows the sample events to a visitor who is not logged in (fires 3). */
	public void loadVisitorEvents() {
		// Unlike loadMyEvents, it checks the sample list, fills recommendEvents, and fires
		// listEventId(0), which is 3, with "suc", type 0 and the list, even when the list is null.
		EventListInfo eventList = activityApi.loadSampleEventList();
		if (eventList != null && eventList.getEventInfos() != null)
			recommendEvents.setEventInfos(eventList.getEventInfos());
		fireEvent(listEventId(0), "suc", 0, eventList);
	}

	/**
	 * Appends page items that target does not already contain (checked with contains), keeping
	 * target first and new items in page order; a null page adds nothing.
	 */
	void addToList(List<EventInfo> target, List<EventInfo> page) {
		if (page == null)
			return;
		for (EventInfo e : page) {
			if (!target.contains(e))
				target.add(e);
		}
	}

	/**
	 * Indexes users by user id into userInfos; null users or ids are skipped, and a repeated id
	 * keeps the last one.
	 */
	void putUsers(List<EventUserInfo> users) {
		if (users == null)
			return;
		for (EventUserInfo u : users) {
			if (u != null && u.getUser_id() != null)
				userInfos.put(u.getUser_id(), u);
		}
	}

	/**
	 * Turns a page of shares into entities and puts them at the front (newer page) or the end of
	 * the list. Returns how many were added.
	 */
	int addShares(List<CarGroupShareEntity> target, JSONArray page, boolean atFront) {
		// Each field falls back to a second key when the first is absent, such as data_id then id.
		// create_time arrives in seconds and is kept in milliseconds, matching the division in the
		// loaders. Entries that are not objects are skipped, so a page of three with one string
		// adds two and returns 2. A null target or page returns 0 without syncing.
		if (target == null || page == null)
			return 0;
		List<CarGroupShareEntity> added = new ArrayList<CarGroupShareEntity>();
		for (int i = 0; i < page.length(); i++) {
			JSONObject obj = page.optJSONObject(i);
			if (obj == null)
				continue;
			CarGroupShareEntity e = new CarGroupShareEntity();
			e.setData_id(obj.optString("data_id", obj.optString("id")));
			Object content = obj.opt("content");
			e.setContent(content == null ? "" : content.toString());
			e.setCreate_time(obj.optLong("create_time") * 1000L);
			e.setCar_group_id(obj.optString("car_group_id", obj.optString("group_id")));
			e.setType(obj.optInt("type"));
			e.setUser_id(obj.optString("user_id", obj.optString("uid")));
			Object attitudes = obj.opt("attitudes");
			if (attitudes != null)
				e.setAttitudes(attitudes.toString());
			added.add(e);
		}
		// Front insertion keeps the newest page first, and that first item is what loadShareFeed
		// reads for since_time.
		if (atFront)
			target.addAll(0, added);
		else
			target.addAll(added);
		syncShareLists();
		return added.size();
	}

	/**
	 * Points the public share lists at the current lists so readers see the same objects; it runs
	 * after each change of shareFeed or shareList made by these helpers.
	 */
	private void syncShareLists() {
		eventShareList = shareFeed;
		groupShareList = shareList;
	}

	/**
	 * resetPaging leaves shareFeed null, so a new empty list is set before syncing.
	 */
	public void clearEventShareList() {
		resetPaging();
		shareFeed = new ArrayList<CarGroupShareEntity>();
		syncShareLists();
	}

	public void clearGroupShareList() {
		resetShareList();
		shareList = new ArrayList<CarGroupShareEntity>();
		syncShareLists();
	}

	public void loadEventShares(String eventId, boolean isLoadNew, boolean isRefresh) {
		// Syncing right after the send makes eventShareList point at any list loadShareFeed has
		// just created; the answer arrives later through ShareFeedCallback.
		loadShareFeed(eventId, isLoadNew, isRefresh);
		syncShareLists();
	}

	public void loadGroupShares(boolean isRefresh) {
		loadShareList(isRefresh);
		syncShareLists();
	}

	/** The shares of a ring (kind of message) asked with explicit params (answered with 49). */
	public void requestEventMessages(Map<String, String> params) {
		// A copy is sent, so the caller's map is not shared with the request or its callback.
		queryShares(new HashMap<String, String>(params));
	}

	public List<CarGroupShareEntity> getEventShareList() {
		return cachedShares;
	}

	public void loadShares(Map<String, String> params) {
		queryShares(new HashMap<String, String>(params));
	}

	/* ===== one event ===== */
	public void loadDetail(String eventId) {
		// These aliases serve screens that call different names: the detail, create, users,
		// replies and state calls below each forward to a single request method.
		fetchEvent(eventId);
	}

	public void getEventDetail(String eventId) {
		fetchEvent(eventId);
	}

	public void createEvent(EventInfo event) {
		submitEvent(event);
	}

	public void loadApplyUsers(Map<String, String> params) {
		queryEventList(params);
	}

	public void getUserList(Map<String, String> params) {
		queryEventList(params);
	}

	public void loadReplies(Map<String, String> params) {
		queryEventStatus(params);
	}

	public void getCommentList(Map<String, String> params) {
		queryEventStatus(params);
	}

	public void operateEvent(EventInfo event, String action) {
		setEventState(event, action);
	}

	public void updateEventState(EventInfo event, String action) {
		setEventState(event, action);
	}

	/** Withdraws my application to an event. */
	public void cancelApply(EventInfo event) {
		// Same request as setEventState with the fixed action cancel_apply.
		activityApi.submitEventAction(event.getId(), "cancel_apply", new EventStateCallback(this, event, "cancel_apply"));
	}

	/** Leaves an event known by id. */
	public void quitEvent(String eventId) {
		// Only the id is known, so a bare EventInfo carrying it is given to the callback.
		EventInfo event = new EventInfo();
		event.setId(eventId);
		activityApi.submitEventAction(eventId, "quit", new EventStateCallback(this, event, "quit"));
	}

	/**
	 * Applies to an event at the given position; without a position the next location fix does
	 * it (EventLocationListener). carId is the car chosen for events that need one (null
	 * otherwise); the check-in request carries no car, so it is not sent.
	 */
	public void applyEvent(EventInfo event, double lat, double lon, String carId) {
		// Both coordinates at zero mean no position: the event and the action "apply" are stored
		// in eventInfo and action2Flag and nothing is sent. Any other position checks in at once
		// with no address.
		if (lat == 0 && lon == 0) {
			eventInfo = event;
			action2Flag = "apply";
			return;
		}
		checkIn(event, lat, lon, null);
	}

	public void joinEvent(EventInfo event, double lat, double lon, String carId) {
		applyEvent(event, lat, lon, carId);
	}

	public void requestShareUrl(String eventId) {
		fetchEventInfo(eventId);
	}

	/* ===== comments with pictures ===== */
	public List<List<String>> buildImageGroups(List<String> paths) {
		// Like toNestedList, but a null list gives an empty list, so callers never receive null.
		List<List<String>> groups = toNestedList(paths);
		return groups == null ? new ArrayList<List<String>>() : groups;
	}

	/** Picture urls joined with commas, as the reply requests carry them. */
	public String joinImagePaths(List<String> paths) {
		// Empty entries are skipped without adding commas, so ["a", "", "b"] gives "a,b"; a null
		// or empty list gives an empty string.
		if (paths == null || paths.isEmpty())
			return "";
		StringBuilder sb = new StringBuilder();
		for (String p : paths) {
			if (StringUtils.isEmpty(p))
				continue;
			if (sb.length() > 0)
				sb.append(',');
			sb.append(p);
		}
		return sb.toString();
	}

	public String buildImageParam(List<String> paths) {
		// buildImageParam, joinImages and mergeImageUrls all return joinImagePaths unchanged.
		return joinImagePaths(paths);
	}

	public String joinImages(List<String> paths) {
		return joinImagePaths(paths);
	}

	public String mergeImageUrls(List<String> paths) {
		return joinImagePaths(paths);
	}

	/**
	 * Posts a reply on a post (report, event...) to a user (or to the post); fires 20 with "suc"
	 * or "fal".
	 */
	public void submitComment(String postId, String content, String images, UserInfo toUser, int type) {
		// A null content is sent as an empty string, and images and to_uid are sent only when not
		// empty. The answer fires EVT_COMMENT_POSTED with "suc" only when action is 4 and status
		// is 0, and "fal" otherwise, followed by the message.
		Map<String, String> param = new HashMap<String, String>();
		param.put("post_id", postId);
		param.put("content", content == null ? "" : content);
		if (!StringUtils.isEmpty(images))
			param.put("images", images);
		if (toUser != null && !StringUtils.isEmpty(toUser.getUser_id()))
			param.put("to_uid", toUser.getUser_id());
		param.put("type", String.valueOf(type));
		replyApi.submitReply(param, new com.renvenix.golo3.message.HttpResponseCallBack() {
			@Override
			public void onResponse(int action, int requestCode, int status, String msg) {
				fireEvent(EVT_COMMENT_POSTED, action == 4 && status == 0 ? "suc" : "fal", msg);
			}
		});
	}

	public void saveComment(String postId, String content, String images, UserInfo toUser, int type) {
		submitComment(postId, content, images, toUser, type);
	}

	public void postComment(EventInfo event, String content, String images, UserInfo toUser, int type) {
		// postComment and replyEvent send the event id as post_id, so event must not be null.
		submitComment(event.getId(), content, images, toUser, type);
	}

	public void replyEvent(EventInfo event, String content, String images, UserInfo toUser, int type) {
		submitComment(event.getId(), content, images, toUser, type);
	}

	/** The events of a group (by flag/category), a page at a time (EVT_GROUP_APPLY). */
	public void loadApplyEvents(int page, String groupId, int category) {
		// Page 1 or lower empties the cached group events first, so a new query does not mix with
		// old pages.
		if (page <= 1)
			groupApplyEvents.clear();
		fetchEventsByFlag(category, groupId, page);
	}

	/** The events of a chat group (by category), a page at a time (EVT_GROUP_CHAT). */
	public void loadChatEvents(int page, String groupId, int category) {
		// Same first-page clearing for the chat group events before the search is sent.
		if (page <= 1)
			groupChatEvents.clear();
		queryEvents(category, groupId, page);
	}
}
