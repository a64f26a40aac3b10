package com.renvenix.golo3.tools;

/**
 * Activity 管理：与 AppManager 共用同一个 Activity 栈
 */
public class ActivityStack extends AppManager {

	private static final ActivityStack instance = new ActivityStack();

	public static ActivityStack getInstance() {
		return instance;
	}
}
