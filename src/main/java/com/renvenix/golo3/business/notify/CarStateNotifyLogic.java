package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.Map;

/**
 * Pushed states of the user's cars (type: 5 ignition/driving, 6 network of the box...; node: the
 * box or value concerned; action: the state code). The last state of each type is kept and told
 * to the listeners as 1 with type, node and action.
 */
public class CarStateNotifyLogic extends PropertyObservable {

	public static final int CAR_STATE = 1;

	private final Map<String, String[]> states = new HashMap<String, String[]>();

	public void notifyCarState(String type, String nodeInfo, String action) {
		synchronized (states) {
			states.put(type, new String[] { nodeInfo, action });
		}
		fireEvent(CAR_STATE, type, nodeInfo, action);
	}

	/** The last node and action of a type, or null. */
	public String[] getState(String type) {
		synchronized (states) {
			return states.get(type);
		}
	}
}
