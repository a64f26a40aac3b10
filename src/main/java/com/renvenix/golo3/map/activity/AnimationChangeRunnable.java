package com.renvenix.golo3.map.activity;

/** The talk animation of the event map starts or stops, on the screen's thread. */
class AnimationChangeRunnable implements Runnable {

	private final CarGroupActivityTrackActivity activity;
	private final boolean start;

	AnimationChangeRunnable(CarGroupActivityTrackActivity activity, boolean start) {
		this.activity = activity;
		this.start = start;
	}

	@Override
	public void run() {
		activity.setTalkAnimation(start);
	}
}
