package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.map.interfaces.LifeFootPrintInterface;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.List;

/**
 * The life footprints of the user (the places passed in a time range) and the places he goes to
 * often. The answer goes to the listener last set: onResult(code, position or name, list) with
 * code 0 on success.
 */
public class FootPrintLogic {

	/** Receives the footprints (List of RoutePoint) or the often-go places (List of LiftFootOfenGoInfo). */
	public interface Listener {
		void onResult(int code, Object request, List<?> data);
	}

	private static FootPrintLogic instance;
	private final LifeFootPrintInterface api;
	private Listener listener;

	private FootPrintLogic(Context context) {
		api = new LifeFootPrintInterface(context.getApplicationContext());
	}

	public static synchronized FootPrintLogic getInstance(Context context) {
		if (instance == null)
			instance = new FootPrintLogic(context);
		return instance;
	}

	public void addListener(Listener listener) {
		this.listener = listener;
	}

	private void deliver(int action, int status, Object request, List<?> data) {
		Listener l = listener;
		if (l != null)
			l.onResult(action == 4 ? status : -1, request, data);
	}

	/** The footprints between two times (seconds) of the page at the position. */
	public void queryFootPrint(final int position, String startTime, String endTime, String serialNo) {
		api.getFootPrintsByRange(ApplicationConfig.getUserId(), startTime, endTime,
				new HttpResponseEntityCallBack<List<RoutePoint>>() {
					@Override
					public void onResponse(int action, int httpCode, int status, String msg, List<RoutePoint> result) {
						deliver(action, status, position, result);
					}
				});
	}

	/** The places the user often goes to (of one name when given). */
	public void queryOftenGo(String serialNo, final String name) {
		api.getOftenGoPlaces(ApplicationConfig.getUserId(), name,
				new HttpResponseEntityCallBack<List<LiftFootOfenGoInfo>>() {
					@Override
					public void onResponse(int action, int httpCode, int status, String msg, List<LiftFootOfenGoInfo> result) {
						deliver(action, status, name, result);
					}
				});
	}
}
