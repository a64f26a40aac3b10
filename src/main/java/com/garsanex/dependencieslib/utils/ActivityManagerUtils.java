/*
 * Process-wide registry of open activities, created eagerly. Each method that touches the list is
 * synchronized on the singleton. addActivity ignores null and duplicates. An activity is finished
 * either by instance or by exact class, and in both cases it is removed from the list.
 */
package com.garsanex.dependencieslib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开的界面登记表，按类关闭界面
 */
public class ActivityManagerUtils {

    private static ActivityManagerUtils instance = new ActivityManagerUtils();
    private final List<Activity> activityList = new ArrayList<Activity>();

    private ActivityManagerUtils() {
    }

    public static ActivityManagerUtils getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // contains uses equals, which for activities is identity, so registering the same activity
        // twice keeps one entry.
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /** 关闭并移除该界面 */
    public synchronized void killActivity(Activity activity) {
        activityList.remove(activity);
        // Removal happens even if the activity was never registered; finish is skipped when it is
        // already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** 关闭并移除该类的所有已登记界面 */
    public synchronized void killActivity(Class<?> cls) {
        Iterator<Activity> it = activityList.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Only the exact class matches, so subclasses are not closed; removing through the
            // iterator avoids a ConcurrentModificationException during the loop.
            if (activity.getClass().equals(cls)) {
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
