package com.renvenix.golo3.map.activity;

/** The talk animation of the car-group map starts or stops, on the screen's thread. */
class TalkAnimationTask implements Runnable {

	private final CarGroupShareTrackActivity activity;
	private final boolean start;

	TalkAnimationTask(CarGroupShareTrackActivity activity, boolean start) {
		this.activity = activity;
		this.start = start;
	}

	@Override
	public void run() {
		CarGroupShareTrackActivity.access$13900(activity, start);
	}
}
