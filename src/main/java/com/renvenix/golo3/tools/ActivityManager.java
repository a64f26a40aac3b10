package com.renvenix.golo3.tools;

/**
 * Activity 管理：与 AppManager 共用同一个 Activity 栈
 */
public class ActivityManager extends AppManager {

	private static final ActivityManager instance = new ActivityManager();

	public static ActivityManager getInstance() {
		return instance;
	}
}
