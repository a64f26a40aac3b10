/*
 * Serializable bean for the mileage reminder of one maintenance item: its name, the mileage at the
 * last service, the service interval and the mileage when the next service is due, all kept as
 * strings.
 */
package com.renvenix.golo3.six.logic.vehicle;

import java.io.Serializable;

/**
 * 保养项目的里程提醒
 */
public class CarMaintenanceItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String maintenanName;
	public String lastMaintenanMileage;
	public String maintenanIntval;
	/**
	 * Stored as given, never computed here from the other two; last mileage 10000 and interval
	 * 5000 do not set it to 15000 unless the caller does.
	 */
	public String nextMaintenanMileage;

	public String getMaintenanName() {
		return maintenanName;
	}

	public void setMaintenanName(String maintenanName) {
		this.maintenanName = maintenanName;
	}

	public String getLastMaintenanMileage() {
		return lastMaintenanMileage;
	}

	public void setLastMaintenanMileage(String lastMaintenanMileage) {
		this.lastMaintenanMileage = lastMaintenanMileage;
	}

	public String getMaintenanIntval() {
		return maintenanIntval;
	}

	public void setMaintenanIntval(String maintenanIntval) {
		this.maintenanIntval = maintenanIntval;
	}

	public String getNextMaintenanMileage() {
		return nextMaintenanMileage;
	}

	public void setNextMaintenanMileage(String nextMaintenanMileage) {
		this.nextMaintenanMileage = nextMaintenanMileage;
	}

}
