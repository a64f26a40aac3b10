package com.renvenix.golo3.business.im.share;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.business.im.group.ShareReplies;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupShareInterface;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.PropertyObservable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shares of a car group by kind (plant type: 3 reports, 4 reminders, 5 trips...), for one
 * day or one month, as the car group statistics screen shows them. The lists are kept per kind
 * until cleared. Listeners hear LIST_RESULT with the statistics of the answer (a JSONObject, or
 * null) when a list came, or with the server's code as text when it did not.
 */
public class CarGroupShareLogic extends PropertyObservable {

	public static final int LIST_RESULT = 1;

	/** Whether the last day list brought shares newer than the ones held before. */
	public boolean hasNewData = false;

	private final Map<Integer, List<CarGroupShareEntity>> dayLists = new HashMap<Integer, List<CarGroupShareEntity>>();
	private final Map<Integer, List<CarGroupShareEntity>> monthLists = new HashMap<Integer, List<CarGroupShareEntity>>();
	private final Map<Integer, String> dayOf = new HashMap<Integer, String>();
	private final Map<Integer, String> monthOf = new HashMap<Integer, String>();
	private GroupShareInterface shareInterface;

	private GroupShareInterface shareInterface() {
		if (shareInterface == null) {
			shareInterface = new GroupShareInterface(ApplicationConfig.context);
		}
		return shareInterface;
	}

	public synchronized List<CarGroupShareEntity> getDayList(int plantType) {
		return dayLists.get(plantType);
	}

	public synchronized List<CarGroupShareEntity> getMonthList(int plantType) {
		return monthLists.get(plantType);
	}

	/** The day ("date") the day list of the kind holds, or null. */
	public synchronized String getDayOf(int plantType) {
		return dayOf.get(plantType);
	}

	/** The month the month list of the kind holds, or null. */
	public synchronized String getMonthOf(int plantType) {
		return monthOf.get(plantType);
	}

	public synchronized void clearDayList(int plantType) {
		dayLists.remove(plantType);
	}

	public synchronized void clearMonthList(int plantType) {
		monthLists.remove(plantType);
	}

	/**
	 * Asks for the shares of one day: params "plant_type", "gid", "date" and the kind's filter
	 * ("type_id" of reminders, "type" of reports).
	 */
	public void requestDayList(Map<String, String> params, boolean isInit) {
		final int plantType = Integer.parseInt(params.get("plant_type"));
		final String date = params.get("date");
		shareInterface().getShareList(new HashMap<String, String>(params), new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				if (code != 0) {
					fireEvent(CarGroupShareLogic.this, LIST_RESULT, String.valueOf(code));
					return;
				}
				List<CarGroupShareEntity> list = parse(data);
				synchronized (CarGroupShareLogic.this) {
					List<CarGroupShareEntity> old = dayLists.get(plantType);
					hasNewData = !list.isEmpty() && (old == null || old.isEmpty()
							|| newest(list) > newest(old));
					dayLists.put(plantType, list);
					dayOf.put(plantType, date);
				}
				fireEvent(CarGroupShareLogic.this, LIST_RESULT, statistics(data));
			}
		});
	}

	/** Asks for the shares of a kind in one month of the group. */
	public void requestMonthList(int plantType, String groupId, String month, boolean refresh) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("plant_type", String.valueOf(plantType));
		params.put("gid", groupId);
		params.put("month", month);
		requestMonth(plantType, month, params);
	}

	/** Asks for the reminders (plant type 4) of one month of the group. */
	public void requestRemindMonthList(String groupId, String month, boolean refresh) {
		requestMonthList(4, groupId, month, refresh);
	}

	private void requestMonth(final int plantType, final String month, Map<String, String> params) {
		shareInterface().getShareList(params, new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				if (code != 0) {
					fireEvent(CarGroupShareLogic.this, LIST_RESULT, String.valueOf(code));
					return;
				}
				synchronized (CarGroupShareLogic.this) {
					monthLists.put(plantType, parse(data));
					monthOf.put(plantType, month);
				}
				fireEvent(CarGroupShareLogic.this, LIST_RESULT, statistics(data));
			}
		});
	}

	/** Forgets the lists and the listeners, and drops the requests under way. */
	public synchronized void release() {
		dayLists.clear();
		monthLists.clear();
		dayOf.clear();
		monthOf.clear();
		hasNewData = false;
		if (shareInterface != null) {
			shareInterface.cancelRequests();
		}
		clearListeners();
	}

	private static long newest(List<CarGroupShareEntity> list) {
		long newest = 0;
		for (CarGroupShareEntity entity : list) {
			if (entity.getCreate_time() != null && entity.getCreate_time() > newest) {
				newest = entity.getCreate_time();
			}
		}
		return newest;
	}

	/** The statistics of a list answer ("statistics"), or null when it has none. */
	private static JSONObject statistics(Object data) {
		return data instanceof JSONObject ? ((JSONObject) data).optJSONObject("statistics") : null;
	}

	/** The shares of a list answer, newest first. */
	private static List<CarGroupShareEntity> parse(Object data) {
		List<CarGroupShareEntity> list = new ArrayList<CarGroupShareEntity>();
		org.json.JSONArray array = ShareReplies.listOf(data);
		if (array != null) {
			List<CarGroupShareEntity> parsed = JSON.parseArray(array.toString(), CarGroupShareEntity.class);
			if (parsed != null) {
				list.addAll(parsed);
			}
			Collections.sort(list);
		}
		return list;
	}
}
