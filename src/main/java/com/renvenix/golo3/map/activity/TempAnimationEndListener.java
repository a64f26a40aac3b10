package com.renvenix.golo3.map.activity;

import android.view.animation.Animation;

/**
 * The temp pointer sweeps from the previous reading to the new one; when it arrives the label
 * shows the new reading (the values are the unclamped ones).
 */
class TempAnimationEndListener implements Animation.AnimationListener {

	private final CarMonitorActivity activity;
	private final float previous;
	private final float current;

	TempAnimationEndListener(CarMonitorActivity activity, float previous, float current) {
		this.activity = activity;
		this.previous = previous;
		this.current = current;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.engineTempValue.setText("" + Math.round(current));
	}
}
