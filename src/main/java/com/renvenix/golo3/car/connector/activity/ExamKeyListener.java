package com.renvenix.golo3.car.connector.activity;

/**
 * Back key on the "check the car now?" question: the question closes and so does the activation.
 * The same as ExamCancelKeyListener.
 */
class ExamKeyListener extends ExamCancelKeyListener {
	ExamKeyListener(ConnectorActivateActivity activity) {
		super(activity);
	}
}
