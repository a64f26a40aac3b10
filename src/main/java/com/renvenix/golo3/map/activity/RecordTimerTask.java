package com.renvenix.golo3.map.activity;

import java.util.TimerTask;

/** Counts the seconds of the voice note being recorded (one tick a second). */
class RecordTimerTask extends TimerTask {

	private EmergencySelectActivity selectActivity;
	private EmergencyActivity emergencyActivity;

	RecordTimerTask(EmergencySelectActivity activity) {
		this.selectActivity = activity;
	}

	RecordTimerTask(EmergencyActivity activity) {
		this.emergencyActivity = activity;
	}

	@Override
	public void run() {
		if (selectActivity != null) {
			selectActivity.recordSeconds++;
		} else {
			emergencyActivity.record_count++;
		}
	}
}
