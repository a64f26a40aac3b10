package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.List;

/**
 * The trips of a box, page by page, for the trip list. The answer goes to the callback last set:
 * onTrips(code, page, trips) with code 0 on success.
 */
public class TripLogic {

	public interface TripCallback {
		void onTrips(int code, String page, List<RecordInfo> trips);
	}

	private static TripLogic instance;
	private final RecordIntefaces api;
	private TripCallback callback;

	private TripLogic(Context context) {
		api = new RecordIntefaces(context.getApplicationContext());
	}

	public static synchronized TripLogic getInstance(Context context) {
		if (instance == null)
			instance = new TripLogic(context);
		return instance;
	}

	public void setTripCallback(TripCallback callback) {
		this.callback = callback;
	}

	/** One page of the trips of a box (the address is that of the trips' place, may be null). */
	public void requestTrips(String address, String serialNo, final String page) {
		api.getRecordList(ApplicationConfig.getUserId(), serialNo, new HttpResponseEntityCallBack<List<RecordInfo>>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, List<RecordInfo> result) {
				TripCallback c = callback;
				if (c != null)
					c.onTrips(action == 4 ? status : -1, page, result);
			}
		});
	}
}
