package com.renvenix.golo3.map.fragment;

import java.util.TimerTask;

/** Ticks once a second while the rescue voice is recorded: the seconds recorded so far. */
class RecordSecondsTask extends TimerTask {

	private final EmergencyFragment fragment;

	RecordSecondsTask(EmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.elapsedSeconds++;
	}
}
