/*
 * Keeps named java.util.Timer jobs in a static map so they can be started, replaced and cancelled
 * by key. Every start path reaches the five-argument startTimer, which cancels any job under the
 * key, records a TimerZone with delay and period, and schedules it. A period of 0 means run once,
 * after which the zone unregisters itself. Callbacks run on the Timer thread, or are posted to the
 * Handler's thread when one is given.
 */
package com.renvenix.golo3.six.utils;

import android.os.Handler;
import android.support.v4.util.ArrayMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 对Timer、TimerTask进行封装的工具类
 *
 */
public class TimerTaskUtils {
	/**
	 * Touched only inside static synchronized methods, so all access holds the class lock.
	 */
	private static Map<String, TimerZone> timerZones = new ArrayMap<String, TimerZone>();

	private TimerTaskUtils() {
	}

	/**
	 * 开启定时任务（用于一次性定时任务）
	 *
	 * @param key 当前定时任务key，新建Timer时不可重复
	 * @param delayTime 延迟启动的毫秒时间戳，大于0
	 * @param callBack 启动后的回调
	 */
	public static void startOneTime(String key, long delayTime, Runnable callBack) {
		startTimer(key, delayTime, 0, callBack);
	}

	/**
	 * 开启定时任务（用于一次性定时任务）
	 *
	 * @param key 当前定时任务key，新建Timer时不可重复
	 * @param delayTime 延迟启动的毫秒时间戳，大于0
	 * @param callBack 启动后的回调，在Handler所绑定的线程中执行
	 */
	public static void startOneTime(String key, long delayTime, Runnable callBack, Handler handler) {
		startTimer(key, delayTime, 0, callBack, handler);
	}

	/**
	 * 开启定时任务（用于定期定时任务）
	 *
	 * @param key 当前定时任务key，新建Timer时不可重复
	 * @param periodTime 定时执行时间间隔的毫秒时间戳，大于0
	 * @param callBack 启动后的回调，在Timer线程中执行
	 */
	public static void startTimer(String key, long periodTime, Runnable callBack) {
		startTimer(key, periodTime, callBack, null);
	}

	/**
	 * 开启定时任务（用于定期定时任务）
	 *
	 * @param key 当前定时任务key，新建Timer时不可重复
	 * @param periodTime 定时执行时间间隔的毫秒时间戳，大于0
	 * @param callBack 启动后的回调
	 */
	public static void startTimer(String key, long periodTime, Runnable callBack, Handler handler) {
		startTimer(key, 0, periodTime, callBack, handler);
	}

	/**
	 * 开启定时任务
	 *
	 * @param key 当前定时任务key，新建Timer时不可重复
	 * @param delayTime 延迟启动的毫秒时间戳，大于等于0
	 * @param periodTime 定时执行时间间隔的毫秒时间戳，大于等于0
	 * @param callBack 启动后的回调
	 */
	public static void startTimer(String key, long delayTime, long periodTime, Runnable callBack) {
		startTimer(key, delayTime, periodTime, callBack, null);
	}

	/**
	 * 开启定时任务
	 *
	 * @param key 当前定时任务key，新建Timer时不可重复
	 * @param delayTime 延迟启动的毫秒时间戳，大于等于0
	 * @param periodTime 定时执行时间间隔的毫秒时间戳，大于等于0
	 * @param handler 指向UI线程的Handler实例,如果为null，则当前任务执行在Timer线程中，否则执行Handler所绑定的线程中
	 * @param callBack 启动后的回调
	 */
	public static synchronized void startTimer(String key, long delayTime, long periodTime, Runnable callBack, Handler handler) {
		// startOneTime("k", 500, cb) gives delay 500 and period 0, one run after half a second;
		// startTimer("k", 1000, cb) gives delay 0 and period 1000, a run at once and then every
		// second.
		if (delayTime == 0 && periodTime == 0) {
			throw new IllegalArgumentException("delay and period can not be equal to 0 at the same time");
		}
		// A reused key cancels the earlier job first, keeping at most one timer per key.
		if (timerZones.containsKey(key)) {
			stopTimer(key);
		}
		TimerZone zone = new TimerZone();
		zone.delay = delayTime;
		zone.period = periodTime;
		timerZones.put(key, zone);
		zone.startTimer(callBack, handler);
	}

	/**
	 * 停止一个或者多个Timer
	 *
	 * @param keys 要停止的Timer集合
	 */
	public static void stopTimer(String... keys) {
		if (keys != null && keys.length > 0) {
			for (String key : keys) {
				stopTimer(key);
			}
		}
	}

	private static synchronized void stopTimer(String key) {
		if (timerZones.containsKey(key)) {
			TimerZone zone = timerZones.remove(key);
            if (zone != null) {
                zone.stopTimer();
            }
		}
	}

	public static synchronized void stopAllTimer() {
		if (timerZones.isEmpty()) {
            return;
        }
		for (Iterator<String> iterator = timerZones.keySet().iterator(); iterator.hasNext(); ) {
			String key = iterator.next();
			if (timerZones.containsKey(key)) {
				timerZones.get(key).stopTimer();
			}
			// Removing through the iterator keeps iteration valid while each entry is cancelled
			// and dropped.
			iterator.remove();
		}
	}

	private static synchronized void removeZone(TimerZone zone) {
		for (Iterator<TimerZone> iterator = timerZones.values().iterator(); iterator.hasNext(); ) {
			// Identity comparison removes only this zone, whichever key it sits under.
			if (iterator.next() == zone) {
				iterator.remove();
				zone.stopTimer();
			}
		}
	}

	static class TimerZone {
		Timer timer;
		TimerTask timerTask;
		long delay, period;

		private void startTimer(final Runnable callBack, final Handler handler) {

			if (callBack == null) {
				throw new NullPointerException("call back is not null");
			}
			stopTimer();
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					// A one-shot zone unregisters and cancels its Timer before the callback;
					// Timer.cancel from inside a running task lets that task finish, so the
					// callback still runs once.
					if (period == 0) {
						removeZone(TimerZone.this);
					}
					if (handler != null) {
						handler.post(callBack);
					} else {
						callBack.run();
					}
				}
			};
			// Timer.schedule throws IllegalArgumentException for a negative delay or, in the
			// periodic branch, a negative period.
			if (period == 0) {
				timer.schedule(timerTask, delay);
			} else {
				timer.schedule(timerTask, delay, period);
			}
		}

		/**
		 * Fields are nulled after cancelling, so repeated calls do nothing more; purge drops
		 * cancelled tasks from the queue.
		 */
		private void stopTimer() {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
		}
	}
}
