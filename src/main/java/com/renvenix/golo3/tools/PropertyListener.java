package com.renvenix.golo3.tools;

/**
 * 观察者回调：PropertyObservable.fireEvent 时调用
 */
public interface PropertyListener {
	/**
	 * @param sender 事件发送者
	 * @param msgId  事件id
	 * @param args   事件参数
	 */
	void onMessageReceive(Object sender, int msgId, Object... args);
}
