/*
 * Counts down a number of timer runs, 120 by default, and fires TIME_OUT once when the count
 * reaches zero. Calling start again before then resets the count instead of adding a second timer.
 */
package com.renvenix.golo3.six.logic.vehicle;

import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyObservable;

public class TimeOutLogic extends PropertyObservable {
	public static final int TIME_OUT = 1;
	public static final int TIME_OUT_SEOND = 120;

	int count;
	int time_out_second;

	public TimeOutLogic() {
		this(0);
	}

	public TimeOutLogic(int time_out_second) {
		if (time_out_second <= 0) {
			this.time_out_second = TIME_OUT_SEOND;
		} else {
			this.time_out_second = time_out_second;
		}
	}

	public synchronized void start() {
		// A timer is created only when count is zero; otherwise only the reset below applies.
		if (count == 0) {
			TimerTaskUtils.startTimer(TimeOutLogic.class.getSimpleName(), 1000L, new Runnable() {

				@Override
				public void run() {
					synchronized (TimeOutLogic.this) {
						count--;
						L.d(TimeOutLogic.class.getSimpleName(), "set",
								"count=" + count);
						if (count != 0) {
							return;
						}
						TimerTaskUtils.stopTimer(TimeOutLogic.class.getSimpleName());
					}
					// The event is fired outside the lock, so listeners run without holding this
					// object.
					fireEvent(TIME_OUT);
				}
			});
		}
		count = time_out_second;

	}

	public synchronized void stop() {
		count = 0;
		TimerTaskUtils.stopTimer(TimeOutLogic.class.getSimpleName());
	}

}
