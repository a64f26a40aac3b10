/*
 * Fetches the places the user often drives to through LifeFootPrintInterface and passes them to a
 * single listener. One process-wide instance is built on the application context. An answer whose
 * action is not 4 reaches the listener with code -1; otherwise the code is the server status.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.map.interfaces.LifeFootPrintInterface;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.List;

/**
 * The places the user often drives to, offered as destinations of the navigation. The answer
 * goes to the listener last set: onResult(code, list) with code 0 on success.
 */
public class OftenGoLogic {

	public interface Listener {
		void onResult(int code, List<LiftFootOfenGoInfo> places);
	}

	private static OftenGoLogic instance;
	private final LifeFootPrintInterface api;
	private Listener listener;

	private OftenGoLogic(Context context) {
		api = new LifeFootPrintInterface(context.getApplicationContext());
	}

	/**
	 * The context is used only on the first call; later calls return the same instance whatever
	 * context they pass.
	 */
	public static synchronized OftenGoLogic getInstance(Context context) {
		if (instance == null)
			instance = new OftenGoLogic(context);
		return instance;
	}

	/**
	 * Replaces the previous listener rather than adding a second one.
	 */
	public void addListener(Listener listener) {
		this.listener = listener;
	}

	public void queryOftenGo(String serialNo, String name) {
		api.getOftenGoPlaces(ApplicationConfig.getUserId(), name,
				new HttpResponseEntityCallBack<List<LiftFootOfenGoInfo>>() {
					@Override
					public void onResponse(int action, int httpCode, int status, String msg, List<LiftFootOfenGoInfo> result) {
						// Reading the field once means the null check and the call see the same
						// listener.
						Listener l = listener;
						if (l != null)
							l.onResult(action == 4 ? status : -1, result);
					}
				});
	}
}
