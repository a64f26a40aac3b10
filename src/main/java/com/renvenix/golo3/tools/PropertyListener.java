package com.renvenix.golo3.tools;

/**
 * 观察者回调：PropertyObservable.fireEvent 时调用。
 * 实现 onMessageReceive(sender, msgId, args)，或只实现不带发送者的 onMessageReceive(msgId, args)。
 */
public interface PropertyListener {
	/**
	 * @param sender 事件发送者
	 * @param msgId  事件id
	 * @param args   事件参数
	 */
	default void onMessageReceive(Object sender, int msgId, Object... args) {
		onMessageReceive(msgId, args);
	}

	/** 不关心发送者时覆盖此方法 */
	default void onMessageReceive(int msgId, Object... args) {
	}
}
