/*
 * Process-wide ordered list of live activities, newest last, used as a stack. Single-entry
 * operations are synchronized on the class. The bulk remove and finish methods iterate over a
 * snapshot copy, so each removal goes through removeActivity without changing the list being
 * walked, and finish() is called outside the lock.
 */
package com.renvenix.golo3.six.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈：SuperActivity 创建时入栈、销毁时出栈
 */
public class ActivityStackUtils {

	private static final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized void addActivity(Activity activity) {
		// Null and duplicates are ignored, so an activity appears at most once and one removal
		// clears it.
		if (activity != null && !activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	public static synchronized void removeActivity(Activity activity) {
		// Removing an activity that is not present changes nothing.
		activityStack.remove(activity);
	}

	/** 栈顶（最后创建）的 Activity，栈空时返回 null */
	public static synchronized Activity topActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	public static synchronized int size() {
		return activityStack.size();
	}

	/** 结束栈顶的 Activity */
	public static void finishActivity() {
		Activity activity = topActivity();
		if (activity != null) {
			// Removed before finish so the stack stops reporting it as top without waiting for its
			// destroy callback.
			removeActivity(activity);
			activity.finish();
		}
	}

	/** 从栈中去掉指定类的全部 Activity（不结束它们） */
	public static void removeActivity(Class<?> cls) {
		for (Activity activity : snapshot()) {
			// Exact class match only; subclasses of cls are not touched.
			if (activity.getClass().equals(cls)) {
				removeActivity(activity);
			}
		}
	}

	/** 结束指定类的全部 Activity */
	public static void finishActivity(Class<?> cls) {
		for (Activity activity : snapshot()) {
			if (activity.getClass().equals(cls)) {
				removeActivity(activity);
				activity.finish();
			}
		}
	}

	/** 结束除指定类以外的全部 Activity */
	public static void finishOtherActivity(Class<?>... classes) {
		for (Activity activity : snapshot()) {
			boolean keep = false;
			// A null classes array keeps nothing, so every activity is finished.
			if (classes != null) {
				for (Class<?> cls : classes) {
					if (activity.getClass().equals(cls)) {
						keep = true;
						break;
					}
				}
			}
			if (!keep) {
				removeActivity(activity);
				activity.finish();
			}
		}
	}

	/** 结束全部 Activity */
	public static void finishAllActivity() {
		for (Activity activity : snapshot()) {
			removeActivity(activity);
			activity.finish();
		}
	}

	/**
	 * Copy taken under the lock; callers walk it unlocked.
	 */
	private static synchronized List<Activity> snapshot() {
		return new ArrayList<Activity>(activityStack);
	}
}
