package com.renvenix.golo3.tools;

/**
 * 旧版事件回调，可直接注册到 PropertyObservable。
 * 实现 onMessageReceive 接收原始事件，或只实现 onMessage 接收包装好的 MessageEvent，
 * 或只实现 onMessageResponse 接收 BaseMessage（消息 id、状态、附带对象）。
 */
public interface MessageListener extends PropertyListener {

	@Override
	default void onMessageReceive(Object sender, int msgId, Object... args) {
		onMessage(msgId, new MessageEvent(sender, msgId, args));
		onMessageResponse(toBaseMessage(msgId, args));
	}

	default void onMessage(int eventType, MessageEvent event) {
	}

	default void onMessageResponse(BaseMessage message) {
	}

	/**
	 * 事件参数转为 BaseMessage：首个参数为 "suc"/"fal" 或整数时作为状态（"suc" 为 0，"fal" 为 1），
	 * 其后的参数为附带对象；否则状态为 0，首个参数为附带对象。
	 */
	static BaseMessage toBaseMessage(int msgId, Object... args) {
		if (args == null || args.length == 0) {
			return new BaseMessage(msgId, 0, null);
		}
		Object first = args[0];
		Object object = args.length > 1 ? args[1] : null;
		if ("suc".equals(first)) {
			return new BaseMessage(msgId, 0, object);
		}
		if ("fal".equals(first)) {
			return new BaseMessage(msgId, 1, object);
		}
		if (first instanceof Integer) {
			return new BaseMessage(msgId, (Integer) first, object);
		}
		return new BaseMessage(msgId, 0, first);
	}
}
