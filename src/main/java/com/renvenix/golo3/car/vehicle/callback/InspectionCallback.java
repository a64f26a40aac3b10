package com.renvenix.golo3.car.vehicle.callback;

/**
 * The outside-check page of the inspection screen: onInspectionSubmit sends the checked items
 * (position is the page's index).
 */
public interface InspectionCallback extends DataChangeCallback {

	void onInspectionSubmit(int position);
}
