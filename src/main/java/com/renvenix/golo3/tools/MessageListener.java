package com.renvenix.golo3.tools;

/**
 * 旧版事件回调，可直接注册到 PropertyObservable。
 * 实现 onMessageReceive 接收原始事件，或只实现 onMessage 接收包装好的 MessageEvent。
 */
public interface MessageListener extends PropertyListener {

	@Override
	default void onMessageReceive(Object sender, int msgId, Object... args) {
		onMessage(msgId, new MessageEvent(sender, msgId, args));
	}

	default void onMessage(int eventType, MessageEvent event) {
	}
}
