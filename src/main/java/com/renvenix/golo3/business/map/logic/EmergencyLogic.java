/*
 * Wraps the emergency service calls and keeps the latest results in public lists and fields that
 * screens read once an event fires. Most requests go through Reply, which drops the answer if its
 * Task was cancelled, stores the data through keep only when the call succeeded, and then fires
 * the event. Each of those requests is bound to one of two shared tasks: the upload task for
 * publishing and the request task for everything else. release cancels both, so answers that
 * arrive later are ignored, and the next request gets a fresh task. addMoney and enroll use no
 * Task, so their events always fire. The five tabs of my emergencies each keep their own page
 * counter, which moves forward only after a non-empty page.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.http.JsonResult;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.EmergencyOperationResult;
import com.renvenix.golo3.interfaces.map.model.EmergencySettingBean;
import com.renvenix.golo3.interfaces.map.model.EmergencyUserInfo;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Roadside emergencies: publishing a request (with its labels, fee and payment), the people and
 * requests nearby, grabbing (answering) a request, the lists of my requests and the custom
 * emergency settings. Every result is fired with its status first ("suc" or "fal") and then the
 * data (the message on failure).
 */
public class EmergencyLogic extends PropertyObservable {

	/* ids of the emergency result screen */
	public static final int SERVICE_EMERGENCY_ADDPRO_RESULT = 0;
	public static final int SERVICE_EMERGENCY_GET_LOCATION_RESULT = 1;
	public static final int SERVICE_EMERGENCY_ADDFEE_RESULT = 2;
	public static final int SERVICE_EMERGENCY_CANCEL_RESULT = 3;
	public static final int SERVICE_EMERGENCY_DETAIL_RESULT = 4;
	public static final int SERVICE_EMERGENCY_GET_USER_LOCATION_RESULT = 5;
	public static final int SERVICE_EMERGENCY_GOLO_LIST_RESULT = 6;
	public static final int SERVICE_EMERGENCY_REPAIR_LIST_RESULT = 7;
	public static final int SERVICE_EMERGENCY_TMC_RESULT = 8;
	public static final int SERVICE_EMERGENCY_TECHS_LIST_RESULT = 9;

	/* ids of the other emergency screens */
	public static final int NEARBY_USERS = 0;
	public static final int LABELS = 1;
	public static final int MY_ORDERS = 2;
	public static final int PUBLISHED = 3;
	public static final int EMERGENCY_PAGE = 4;
	public static final int PAID = 5;
	public static final int GRABBED = 6;
	public static final int NEARBY_EMERGENCIES = 7;
	/**
	 * The ids are not contiguous. TAB_LIST + tab takes 18 to 22, so a new id must avoid that range
	 * as well as the values listed here.
	 */
	public static final int ENROLLED = 16;
	public static final int GRAB_LIST = 23;
	public static final int ACCEPT_USERS = 25;
	public static final int ENROLL = 24;
	public static final int SEARCH = 34;
	public static final int MY_LIST = 35;
	public static final int CLIENT_LIST = 36;
	public static final int NEARBY_LIST = 37;
	public static final int SETTING = 38;
	public static final int SETTING_SAVED = 39;
	public static final int MAP_SEARCH = 40;
	/** First of the five tab lists of "my emergencies" (18 to 22). */
	public static final int TAB_LIST = 18;

	/** The tabs of my emergencies: sent, answered, in hand, stopped, to evaluate. */
	public List<EmergencyMy> radioList = new ArrayList<EmergencyMy>();
	public List<EmergencyMy> answeredList = new ArrayList<EmergencyMy>();
	public List<EmergencyMy> handlingList = new ArrayList<EmergencyMy>();
	public List<EmergencyMy> stoppedList = new ArrayList<EmergencyMy>();
	public List<EmergencyMy> evaluateList = new ArrayList<EmergencyMy>();
	/**
	 * Holds the next page to load for each tab, indexed like tabList (0 is sent, 4 is to
	 * evaluate). Each starts at 1, is set from a "page" parameter, and moves forward after each
	 * non-empty page.
	 */
	private final int[] tabPages = { 1, 1, 1, 1, 1 };

	public List<EmergencyLabel> labels = new ArrayList<EmergencyLabel>();
	public List<EmergencyMy> emergencies = new ArrayList<EmergencyMy>();
	public List<LBSNearByUserInfo> nearbyUsers = new ArrayList<LBSNearByUserInfo>();
	public EmergencyInfo lastEmergency;
	public EmergencySettingBean setting;
	/**
	 * Holds the ids passed to the latest requestGrabList or getAcceptUserInfo. enroll falls back
	 * to it when the chosen user carries no emergency id.
	 */
	private String lastEmergencyId;

	private EmergencyInterface api;
	private GoloInterface goloApi;

	/** A request that can be dropped: its answer is then ignored. */
	public static class Task {
		/**
		 * This is volatile so that a cancel made on one thread is seen by a callback checking it
		 * on another.
		 */
		private volatile boolean cancelled;

		public void cancel() {
			cancelled = true;
		}

		public boolean isCancelled() {
			return cancelled;
		}
	}

	/** Drops every pending answer of this logic. */
	public class RequestManager {
		public void cancelAll() {
			// The old tasks are cancelled before new ones are swapped in, because callbacks
			// already holding the old tasks must still see them as cancelled and drop their
			// answers.
			uploadTask.cancel();
			requestTask.cancel();
			uploadTask = new Task();
			requestTask = new Task();
		}
	}

	private Task uploadTask = new Task();
	private Task requestTask = new Task();
	private final RequestManager requestManager = new RequestManager();

	public EmergencyLogic() {
		this(ApplicationConfig.context);
	}

	private final Context context;

	public EmergencyLogic(Context context) {
		this.context = context;
		api = new EmergencyInterface(context);
		goloApi = new GoloInterface(context);
	}

	public Task getUploadTask() {
		return uploadTask;
	}

	public Task getRequestTask() {
		return requestTask;
	}

	/**
	 * The task new requests go with: once a screen has dropped the pending answers (cancelled the
	 * task it was handed), later requests go with a fresh one.
	 */
	private Task requestTask() {
		if (requestTask.isCancelled())
			requestTask = new Task();
		return requestTask;
	}

	private Task uploadTask() {
		if (uploadTask.isCancelled())
			uploadTask = new Task();
		return uploadTask;
	}

	public RequestManager getRequestManager() {
		return requestManager;
	}

	public void release() {
		requestManager.cancelAll();
	}

	/**
	 * Only action 4 together with status 0 counts as success. Any other pair, such as status 0
	 * with a different action, is a failure.
	 */
	private static boolean ok(int action, int status) {
		return action == 4 && status == 0;
	}

	private static String status(int action, int status) {
		return ok(action, status) ? "suc" : "fal";
	}

	/** A callback that fires its event with the code and the data, unless its task was dropped. */
	private abstract class Reply<T> implements HttpResponseEntityCallBack<T> {
		final int event;
		final Task task;

		Reply(int event, Task task) {
			this.event = event;
			this.task = task;
		}

		void keep(T result) {
		}

		@Override
		public void onResponse(int action, int httpCode, int status, String msg, T result) {
			// A dropped task silences both outcomes: keep is not called and no event is fired.
			if (task != null && task.isCancelled())
				return;
			// keep runs before fireEvent, so a listener that reads the public fields while
			// handling the event already sees the new data.
			if (ok(action, status))
				keep(result);
			// On success the listener gets the result; on failure it gets the server message
			// instead.
			fireEvent(EmergencyLogic.this, event, status(action, status), ok(action, status) ? result : msg);
		}
	}

	private static String userId() {
		return ApplicationConfig.getUserId();
	}

	/* ===== publishing ===== */

	public void loadLabels() {
		api.getRescueItems(new Reply<List<EmergencyLabel>>(LABELS, requestTask()) {
			@Override
			void keep(List<EmergencyLabel> result) {
				// A null result on success becomes an empty list, so the labels field is not set
				// to null here.
				labels = result != null ? result : new ArrayList<EmergencyLabel>();
			}
		});
	}

	public void requestLabels(int type) {
		api.getRescueItemsByType(type, new Reply<List<EmergencyLabel>>(LABELS, requestTask()) {
			@Override
			void keep(List<EmergencyLabel> result) {
				labels = result != null ? result : new ArrayList<EmergencyLabel>();
			}
		});
	}

	/** Sends an emergency request (with voice and pictures when given) and fires PUBLISHED. */
	public void publish(EmergencyInputParams params) {
		// Publishing goes with the upload task rather than the request task, but release still
		// drops its answer because cancelAll cancels both.
		api.sendEmergency(params, new Reply<EmergencyInfo>(PUBLISHED, uploadTask()) {
			@Override
			void keep(EmergencyInfo result) {
				lastEmergency = result;
			}
		});
	}

	public void sendEmergency(EmergencyInputParams params) {
		publish(params);
	}

	public void submit(EmergencyInputParams params) {
		publish(params);
	}

	/**
	 * Adds money (a fee or the price of a paid label) to an emergency; fires the given event with
	 * the code and the emergency id.
	 */
	private void addMoney(final int event, final String emergencyId, double amount, String type, boolean useRedPacket) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("emergency_id", emergencyId);
		params.put("amount", String.valueOf(amount));
		params.put("type", type);
		params.put("use_red_packet", useRedPacket ? "1" : "0");
		// This call goes through the general interface by method name and carries no Task, so its
		// event fires even after release.
		goloApi.postServer("emergency.add_fee", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, String msg, JSONObject data) {
				// Success here means status 0 alone, without Reply's action check. On success the
				// data is the emergency id, which tells the listener which request got the money.
				fireEvent(EmergencyLogic.this, event, status == 0 ? "suc" : "fal", status == 0 ? emergencyId : msg);
			}
		});
	}

	public void pay(String emergencyId, double amount, String type, boolean useRedPacket) {
		addMoney(PAID, emergencyId, amount, type, useRedPacket);
	}

	public void addMoney(String emergencyId, double amount, String type, boolean useRedPacket) {
		addMoney(PAID, emergencyId, amount, type, useRedPacket);
	}

	/**
	 * This is the only money path that fires SERVICE_EMERGENCY_ADDFEE_RESULT. pay and the public
	 * addMoney both fire PAID.
	 */
	public void addFee(String emergencyId, double amount, String type, boolean useRedPacket) {
		addMoney(SERVICE_EMERGENCY_ADDFEE_RESULT, emergencyId, amount, type, useRedPacket);
	}

	/* ===== nearby ===== */

	/**
	 * 1: people nearby (NEARBY_USERS); 2: requests nearby (NEARBY_EMERGENCIES); around the place
	 * the emergency screen located (kept by FindNearbyLogic).
	 */
	public void loadNearby(int type) {
		Map<String, String> params = new HashMap<String, String>();
		if (context != null) {
			// The position comes from FindNearbyLogic. If the context is null or no location is
			// known, the request goes without lat and lon.
			com.renvenix.golo3.map.logic.mode.LocationResult location = FindNearbyLogic.getInstance(context).getLocation();
			if (location != null && location.getLclatlng() != null) {
				params.put("lat", String.valueOf(location.getLclatlng().getLatitude()));
				params.put("lon", String.valueOf(location.getLclatlng().getLongitude()));
			}
		}
		// Only type 1 asks for people. Every other value, not just 2, asks for requests.
		if (type == 1) {
			api.getNearbyUsers(params, new Reply<List<LBSNearByUserInfo>>(NEARBY_USERS, requestTask()) {
				@Override
				void keep(List<LBSNearByUserInfo> result) {
					nearbyUsers = result != null ? result : new ArrayList<LBSNearByUserInfo>();
				}
			});
		} else {
			api.getNearbyEmergencies(params, new Reply<List<EmergencyMy>>(NEARBY_EMERGENCIES, requestTask()) {
				@Override
				void keep(List<EmergencyMy> result) {
					emergencies = result != null ? result : new ArrayList<EmergencyMy>();
				}
			});
		}
	}

	/** A page of requests around (EMERGENCY_PAGE); page 1 replaces the list. */
	public void loadEmergencyList(Map<String, String> params, final int page, int size) {
		// The caller's map is copied, so adding page and size leaves the original unchanged.
		Map<String, String> p = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
		p.put("page", String.valueOf(page));
		p.put("size", String.valueOf(size));
		api.getEmergencyList(p, new Reply<List<EmergencyMy>>(EMERGENCY_PAGE, requestTask()) {
			@Override
			void keep(List<EmergencyMy> result) {
				// Runs only on success. Page 1 or lower starts a new list and later pages append;
				// for example, page 2 with 10 results on a list of 10 gives 20.
				if (page <= 1)
					emergencies = new ArrayList<EmergencyMy>();
				if (result != null)
					emergencies.addAll(result);
			}
		});
	}

	public void refreshList(Map<String, String> params, int size) {
		loadEmergencyList(params, 1, size);
	}

	/** Answers (grabs) a request; fires GRABBED. */
	public void grab(final String emergencyId, String userId, String location) {
		api.acceptEmergency(emergencyId, userId, location, new Reply<EmergencyInfo>(GRABBED, requestTask()) {
			@Override
			void keep(EmergencyInfo result) {
				// The result itself is not kept. On success AcceptLogic is told which request was
				// grabbed, and the event is fired by Reply afterwards.
				ServiceLocator.get(com.renvenix.golo3.business.accept.AcceptLogic.class).accept(emergencyId);
			}
		});
	}

	/* ===== who answered ===== */

	/** The requests of the given ids with the people who answered them (GRAB_LIST). */
	public void requestGrabList(String ids, String readMsg) {
		lastEmergencyId = ids;
		Map<String, String> params = new HashMap<String, String>();
		params.put("ids", ids);
		if (readMsg != null)
			params.put("read_msg", readMsg);
		// Like the other Reply instances without keep, this list is only passed in the event and
		// is not stored here.
		api.getGrabbedEmergencies(params, new Reply<List<EmergencyMy>>(GRAB_LIST, requestTask()) {
		});
	}

	public void getAcceptUserInfo(String ids) {
		lastEmergencyId = ids;
		api.getEmergencyUsers(ids, new Reply<List<EmergencyUserInfo>>(ACCEPT_USERS, requestTask()) {
		});
	}

	/** Picks one who answered to do the job (ENROLL with the user). */
	public void enroll(final EmergencyUserInfo user) {
		String emergencyId = user.getEmergency_id() != null ? user.getEmergency_id() : lastEmergencyId;
		api.submitEmergencyInfo(emergencyId, user.getUser_id(), "1", new HttpResponseEntityCallBack<EmergencyOperationResult>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, EmergencyOperationResult result) {
				// There is no Task and no message. The event fires every time and carries the
				// chosen user on both success and failure.
				fireEvent(EmergencyLogic.this, ENROLL, status(action, status), user);
			}
		});
	}

	/* ===== my lists ===== */

	public void loadMyOrders(final int pageIndex, int pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		// The list is always for the signed-in user, whose id comes from ApplicationConfig.
		params.put("user_id", userId());
		params.put("page", String.valueOf(pageIndex));
		params.put("size", String.valueOf(pageSize));
		api.getEmergencyRecords(params, new Reply<List<EmergencyMy>>(MY_ORDERS, requestTask()) {
		});
	}

	private List<EmergencyMy> tabList(int tab) {
		switch (tab) {
		case 0:
			return radioList;
		case 1:
			return answeredList;
		case 2:
			return handlingList;
		case 3:
			return stoppedList;
		default:
			return evaluateList;
		}
	}

	/** One tab of my emergencies (18 + tab); "page" 1 in the params starts the tab again. */
	public void requestEmergencyList(final int tab, Map<String, String> params) {
		// Clamps the tab to 0..4; for example, -1 becomes 0 and 7 becomes 4. This keeps the
		// tabPages index in range and the event id within 18 to 22.
		final int t = Math.max(0, Math.min(4, tab));
		String page = params == null ? null : params.get("page");
		// Without a "page" parameter the stored counter is used, so repeated calls load the
		// following pages. A non-numeric page resets the counter to 1.
		if (page != null) {
			try {
				tabPages[t] = Integer.parseInt(page);
			} catch (NumberFormatException e) {
				tabPages[t] = 1;
			}
		}
		final int pageNo = tabPages[t];
		// The task is captured at call time, so a later release still silences this answer even
		// though requestTask then holds a new Task.
		final Task task = requestTask();
		api.getEmergencyPage(params == null ? new HashMap<String, String>() : params, t, pageNo,
				new HttpResponseEntityCallBack<List<EmergencyMy>>() {
					/** Fires 18 + tab with "suc" and the page's requests by id, "nothing" or "fail". */
					@Override
					public void onResponse(int action, int httpCode, int status, String msg, List<EmergencyMy> result) {
						if (task.isCancelled())
							return;
						// Failure fires "fail" with null data, unlike the "fal" and message that
						// Reply sends.
						if (!ok(action, status)) {
							fireEvent(EmergencyLogic.this, TAB_LIST + t, "fail", null);
							return;
						}
						List<EmergencyMy> list = tabList(t);
						// The list is cleared before the emptiness check, so an empty first page
						// leaves the tab empty and fires "nothing".
						if (pageNo <= 1)
							list.clear();
						if (result == null || result.isEmpty()) {
							fireEvent(EmergencyLogic.this, TAB_LIST + t, "nothing", null);
							return;
						}
						list.addAll(result);
						// The counter advances only after a non-empty page. For example, page 2
						// with results sets it to 3, while an empty page 2 leaves it at 2 so the
						// next call asks for page 2 again.
						tabPages[t] = pageNo + 1;
						// Holds only this page, keyed by id in server order. A repeated id keeps
						// the place of its first entry but the later value.
						LinkedHashMap<String, EmergencyMy> page = new LinkedHashMap<String, EmergencyMy>();
						for (EmergencyMy my : result)
							page.put(my.getId(), my);
						fireEvent(EmergencyLogic.this, TAB_LIST + t, "suc", page);
					}
				});
	}

	/* ===== custom emergencies ===== */

	public void requestMyList(Map<String, String> params) {
		api.getEmergencyList(params, new Reply<List<EmergencyMy>>(MY_LIST, requestTask()) {
		});
	}

	public void requestClientList(Map<String, String> params) {
		api.getGrabbedEmergencies(params, new Reply<List<EmergencyMy>>(CLIENT_LIST, requestTask()) {
		});
	}

	public void requestNearbyList(Map<String, String> params) {
		api.getNearbyEmergencies(params, new Reply<List<EmergencyMy>>(NEARBY_LIST, requestTask()) {
		});
	}

	public void requestSetting() {
		api.getEmergencySetting(new Reply<EmergencySettingBean>(SETTING, requestTask()) {
			@Override
			void keep(EmergencySettingBean result) {
				setting = result;
			}
		});
	}

	public void saveSetting(HashMap<String, String> params) {
		api.saveEmergencySetting(params, new Reply<String>(SETTING_SAVED, requestTask()) {
		});
	}

	/* ===== search ===== */

	public void search(Map<String, String> params, int page, int size, String tag) {
		Map<String, String> p = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
		p.put("page", String.valueOf(page));
		p.put("size", String.valueOf(size));
		if (tag != null)
			p.put("tag", tag);
		api.getEmergencyRecords(p, new Reply<List<EmergencyMy>>(SEARCH, requestTask()) {
			/** The search results screen reads one JsonResult: 200 and the page; none after a failure. */
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, List<EmergencyMy> result) {
				// This replaces Reply.onResponse, so nothing is kept and the event carries one
				// value instead of a status and data. A failure sends null, and the message is
				// lost.
				if (!task.isCancelled())
					fireEvent(EmergencyLogic.this, SEARCH, ok(action, status)
							? new JsonResult<List<EmergencyMy>>(HttpURLConnection.HTTP_OK, msg, result) : null);
			}
		});
	}

	public void searchEmergencies(Map<String, String> params) {
		// The parameters are copied, and null becomes an empty map.
		api.getEmergencyRecordsByMap(params == null ? new HashMap<String, String>() : new HashMap<String, String>(params),
				new Reply<List<EmergencyMy>>(MAP_SEARCH, requestTask()) {
				});
	}
}
