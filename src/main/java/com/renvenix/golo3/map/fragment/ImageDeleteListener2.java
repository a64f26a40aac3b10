package com.renvenix.golo3.map.fragment;

import java.util.TimerTask;

/** Ticks once a second while the rescue voice is recorded: the seconds recorded so far. */
class ImageDeleteListener2 extends TimerTask {

	private final EmergencyFragment fragment;

	ImageDeleteListener2(EmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.elapsedSeconds++;
	}
}
