package com.renvenix.golo3.car.vehicle.callback;

/**
 * A record list's row actions: the add button of a row (0 expense upload, 2 add a record) and a tap on a record.
 */
public interface RecordActionListener {

	void onAddButtonClick(int position);

	void onRecordClick(int position);
}
