package com.renvenix.golo3.tools;

/**
 * Activity 管理：与 AppManager 共用同一个 Activity 栈
 */
public class ActivityStackManager extends AppManager {

	private static final ActivityStackManager instance = new ActivityStackManager();

	public static ActivityStackManager getInstance() {
		return instance;
	}
}
