package com.renvenix.telecontroller.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The pulse of a held remote button: the button shrinks and grows until released; the sink hears
 * when a press starts and ends.
 */
public class ButtonAnimator {

	private final ServiceEventSink sink;
	private View view;

	public ButtonAnimator(ServiceEventSink sink) {
		this.sink = sink;
	}

	public void startAnimation(View view) {
		stopAnimation();
		this.view = view;
		ScaleAnimation pulse = new ScaleAnimation(1f, 0.92f, 1f, 0.92f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pulse.setDuration(300);
		pulse.setRepeatMode(Animation.REVERSE);
		pulse.setRepeatCount(Animation.INFINITE);
		view.startAnimation(pulse);
		if (sink != null) {
			sink.onButtonEvent(view, true);
		}
	}

	public void stopAnimation() {
		if (view == null) {
			return;
		}
		view.clearAnimation();
		if (sink != null) {
			sink.onButtonEvent(view, false);
		}
		view = null;
	}
}
