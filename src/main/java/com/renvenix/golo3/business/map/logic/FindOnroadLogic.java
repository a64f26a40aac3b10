/*
 * Requests users on the road through FindInterface using a filter map built by the caller, and
 * passes the answer to OnroadCallback together with this instance. stopSearch calls init on the
 * interface; setLocation stores a location.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.map.interfaces.FindInterface;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.tools.BaseLogic;

import java.util.Map;

public class FindOnroadLogic extends BaseLogic {
	private FindInterface findInterface;
	private LocationResult location;

	public FindOnroadLogic(Context context) {
		findInterface = new FindInterface(context);
	}

	public void queryOnroad(Map<String, String> map) {
		findInterface.findOnroadUsers(map, new OnroadCallback(
				FindOnroadLogic.this));
	}

	public void setLocation(LocationResult location) {
		this.location = location;
	}

	public void stopSearch() {
		if (findInterface != null) {
			// The null check covers the field, but the constructor always sets it.
			findInterface.init();
		}
	}
}
