package com.renvenix.golo3.business.car.vehicle.logic;

import java.util.Map;

/**
 * A list request queued on the location manager: when it runs, the request (already kept in the
 * logic's param history) is sent for its operation tab.
 */
class LoadRepairTask implements Runnable {
	private final RepairLogic logic;
	private final Map<String, String> param;
	private final int operation;

	LoadRepairTask(RepairLogic logic, Map<String, String> param, int operation) {
		this.logic = logic;
		this.param = param;
		this.operation = operation;
	}

	public Map<String, String> getParam() {
		return param;
	}

	@Override
	public void run() {
		logic.requestRepairs(operation);
	}
}
