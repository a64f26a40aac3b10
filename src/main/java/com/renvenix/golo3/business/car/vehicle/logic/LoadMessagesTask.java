package com.renvenix.golo3.business.car.vehicle.logic;

import java.util.Map;

/**
 * A posts request queued on the location manager, sent when it runs.
 */
class LoadMessagesTask implements Runnable {
	private final RepairLogic logic;
	private final Map<String, String> param;

	LoadMessagesTask(RepairLogic logic, Map<String, String> param) {
		this.logic = logic;
		this.param = param;
	}

	public Map<String, String> getParam() {
		return param;
	}

	@Override
	public void run() {
		logic.requestPosts(param);
	}
}
