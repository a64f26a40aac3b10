package com.renvenix.golo3.car.connector.activity;

/**
 * "Check the car now?" answered: "now" opens the car check, "later" leaves; either way the activation is done.
 * The same as ExamCancelCallback.
 */
class ExamConfirmCallback extends ExamCancelCallback {
	ExamConfirmCallback(ConnectorActivateActivity activity) {
		super(activity);
	}
}
