/*
 * Activity manager kept for old callers. Its stack methods delegate to ActivityStackUtils, so this
 * class, its subclasses and ActivityStackUtils all see one shared stack, and many methods are
 * aliases for the same delegate. exitAllExcept, finishActivitiesAbove and isInStack work by
 * reading the top repeatedly, removing and re-adding entries to look beneath it. The other methods
 * ask the system activity service about foreground state, start screens from the top activity, or
 * close its loading dialog.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.renvenix.golo3.six.utils.ActivityStackUtils;

import java.util.List;
import com.renvenix.golo3.map.activity.CarGroupShareTrackActivity;
import com.renvenix.golo3.map.activity.EmergencyActivity;

/**
 * Activity 管理（旧版接口），使用 six.utils.ActivityStackUtils 维护的 Activity 栈
 */
public class AppManager {

	private static final AppManager instance = new AppManager();

	/**
	 * Protected so subclasses can create their own singletons; they all share the static stack.
	 */
	protected AppManager() {
	}

	public static AppManager getInstance() {
		return instance;
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		ActivityStackUtils.addActivity(activity);
	}

	public void removeActivity(Activity activity) {
		ActivityStackUtils.removeActivity(activity);
	}

	/** Drops the started activities of that class from the stack (they are not finished). */
	public void removeActivity(Class<?> activityClass) {
		ActivityStackUtils.removeActivity(activityClass);
	}

	public int getActivityCount() {
		return ActivityStackUtils.size();
	}

	public Activity currentActivity() {
		return ActivityStackUtils.topActivity();
	}

	/** 结束当前（栈顶）Activity */
	public void finishActivity() {
		ActivityStackUtils.finishActivity();
	}

	public void finishCurrentActivity() {
		finishActivity();
	}

	public void finishCurrent() {
		finishActivity();
	}

	public void finishTopActivity() {
		finishActivity();
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removed before finishing, so currentActivity stops returning it at once.
			ActivityStackUtils.removeActivity(activity);
			activity.finish();
		}
	}

	public void finishActivity(Context context) {
		// Non-Activity contexts are ignored.
		if (context instanceof Activity) {
			finishActivity((Activity) context);
		}
	}

	public void finishCurrent(Context context) {
		finishActivity(context);
	}

	public void finishActivity(Class<?> cls) {
		ActivityStackUtils.finishActivity(cls);
	}

	public void finishActivityByClass(Class<?> cls) {
		ActivityStackUtils.finishActivity(cls);
	}

	public void finishActivityClass(Class<?> cls) {
		ActivityStackUtils.finishActivity(cls);
	}

	public void finishActivities(Class<?> cls) {
		ActivityStackUtils.finishActivity(cls);
	}

	/** 结束全部 Activity */
	public void finishActivities() {
		ActivityStackUtils.finishAllActivity();
	}

	public void finishAll() {
		ActivityStackUtils.finishAllActivity();
	}

	public void finishAllActivity() {
		ActivityStackUtils.finishAllActivity();
	}

	public void finishAllExcept(Class<?> cls) {
		ActivityStackUtils.finishOtherActivity(cls);
	}

	/** 结束除 activity 外的全部 */
	public void exitAllExcept(Activity activity) {
		Activity top;
		// Each pass finishes the topmost activity other than keep, until only keep or nothing is
		// left; e.g. stack [A, keep, B] finishes B, then A. A keep not in the stack, or null,
		// finishes everything.
		while ((top = findOther(activity)) != null) {
			finishActivity(top);
		}
	}

	private Activity findOther(Activity keep) {
		Activity top = ActivityStackUtils.topActivity();
		if (top == null) {
			return null;
		}
		if (top != keep) {
			return top;
		}
		// keep is top here, so it is lifted off to see the entry below and then added back, which
		// restores it as top.
		ActivityStackUtils.removeActivity(keep);
		Activity other = ActivityStackUtils.topActivity();
		ActivityStackUtils.addActivity(keep);
		return other;
	}

	/** 结束除当前外的全部 */
	public void finishOthers() {
		exitAllExcept(currentActivity());
	}

	/** 只保留最早打开的 Activity */
	public void finishToRoot() {
		// Each pass finishes the current top, so the earliest added activity is the one left; a
		// stack of 3 finishes two.
		while (ActivityStackUtils.size() > 1) {
			finishActivity();
		}
	}

	/** 结束位于 cls 之上的全部 Activity（栈中没有 cls 时不处理） */
	public void finishActivitiesAbove(Class<?> cls) {
		// Checked first because without cls in the stack the loop below would finish every
		// activity.
		if (!isInStack(cls)) {
			return;
		}
		Activity top;
		// Stops at the topmost activity of cls, which stays open.
		while ((top = currentActivity()) != null && !top.getClass().equals(cls)) {
			finishActivity(top);
		}
	}

	private boolean isInStack(Class<?> cls) {
		Activity top = currentActivity();
		if (top == null) {
			return false;
		}
		// walk by temporarily removing; restored afterwards in the same order
		java.util.ArrayList<Activity> removed = new java.util.ArrayList<Activity>();
		boolean found = false;
		while ((top = ActivityStackUtils.topActivity()) != null) {
			if (top.getClass().equals(cls)) {
				found = true;
				break;
			}
			removed.add(top);
			ActivityStackUtils.removeActivity(top);
		}
		// removed holds entries topmost first, so re-adding from the end restores the original
		// order.
		for (int i = removed.size() - 1; i >= 0; i--) {
			ActivityStackUtils.addActivity(removed.get(i));
		}
		return found;
	}

	/** 把 cls 的 Activity 带到前台（不存在时启动） */
	public void bringToFront(Class<?> cls) {
		Context context = currentActivity();
		if (context == null) {
			// Falls back to the application context when no activity is tracked.
			context = com.renvenix.golo3.six.config.ApplicationConfig.context;
		}
		Intent intent = new Intent(context, cls);
		// REORDER_TO_FRONT brings an existing instance of cls forward instead of creating another.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 当前任务栈顶是否是 className 的 Activity */
	public boolean isActivityRunning(Context context, String className) {
		Activity top = currentActivity();
		// The tracked stack decides whenever it has an entry; the system task list is asked only
		// when it is empty.
		if (top != null) {
			return top.getClass().getName().equals(className);
		}
		// ActivityManager here is android.app.ActivityManager through the import, not the tools
		// class of the same name.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		// Only the newest task is requested; newer Android versions limit this list to the
		// caller's own tasks.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& className.equals(tasks.get(0).topActivity.getClassName());
	}

	/** 应用是否在前台 */
	public boolean isForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : list) {
			// Matches only the process named after the package, the app's main process.
			if (info.processName.equals(context.getPackageName())) {
				// Returns on the first match, true only at IMPORTANCE_FOREGROUND.
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/** 应用是否还有打开的 Activity */
	public static boolean isAppRunning(Context context) {
		// True when the stack has any entry; otherwise Utils.isAPPALive decides.
		return ActivityStackUtils.size() > 0 || Utils.isAPPALive(context);
	}

	/** 关闭当前界面上显示的加载对话框 */
	public void dismissProgressDialog() {
		Activity top = currentActivity();
		// Only a top that is a BaseWithLoadingActivity has a dialog to close; any other top is
		// left alone.
		if (top instanceof com.renvenix.golo3.six.control.BaseWithLoadingActivity) {
			((com.renvenix.golo3.six.control.BaseWithLoadingActivity) top).dismissProgressDialog();
		}
	}

	/** 打开救援地图 */
	public void toMap(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, EmergencyActivity.class);
		activity.startActivity(intent);
	}

	/** 打开车群位置共享（轨迹） */
	public void startTrack() {
		Activity top = currentActivity();
		// Nothing starts when no activity is tracked.
		if (top == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(top, CarGroupShareTrackActivity.class);
		// Copies the top activity's intent extras, so the track screen receives the same
		// arguments.
		intent.putExtras(top.getIntent());
		top.startActivity(intent);
	}

	/** 退出应用：结束全部 Activity */
	public void exitApp() {
		// Only finishes activities; nothing here ends the process.
		finishAll();
	}
}
