/*
 * Adapts one raw event callback into many optional shorter callbacks. onMessageReceive sorts the
 * arguments into integers, a text and an object, derives a status with toBaseMessage, then calls
 * every short form once, in a fixed order, on the calling thread. An implementation overrides only
 * the forms it needs; because all forms run for every event, overriding two of them handles the
 * same event twice.
 */
package com.renvenix.golo3.tools;

import android.os.Message;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.map.activity.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 旧版事件回调，可直接注册到 PropertyObservable。
 * 实现 onMessageReceive 接收原始事件 (sender, 事件id, 参数)；或只实现下面任一种较短的形式，
 * 事件参数按下列规则交给它：参数中的整数依次为 ret/arg1/arg2，首个字符串为 msg，
 * 其余首个对象为附带对象；首个参数为 "suc"/"fal"、整数或布尔值时也表示结果状态（"suc"、0、true 为成功）。
 */
public interface MessageListener extends PropertyListener {

	@Override
	default void onMessageReceive(Object sender, int msgId, Object... args) {
		if (args == null) {
			args = new Object[0];
		}
		List<Integer> ints = new ArrayList<Integer>();
		String text = null;
		Object object = null;
		// Every Integer is collected, including a status integer in first place. The first other
		// string becomes text, and a later string becomes object if none is set yet; "suc", "fal"
		// and Booleans are skipped. Example: ("suc", 5, "ok", list) gives ints [5], text "ok",
		// object list.
		for (Object a : args) {
			if (a instanceof Integer) {
				ints.add((Integer) a);
			} else if (a instanceof String && text == null && !"suc".equals(a) && !"fal".equals(a)) {
				text = (String) a;
			} else if (object == null && !(a instanceof Boolean) && !"suc".equals(a) && !"fal".equals(a)) {
				object = a;
			}
		}
		// The object wins over the text as the payload; with neither, data is null.
		Object data = object != null ? object : text;
		int arg1 = ints.size() > 0 ? ints.get(0) : 0;
		int arg2 = ints.size() > 1 ? ints.get(1) : 0;
		int arg3 = ints.size() > 2 ? ints.get(2) : 0;
		BaseMessage base = toBaseMessage(msgId, args);
		// Success means status 0, so an Integer first argument of 3 counts as failure even though
		// it also becomes arg1.
		boolean success = base.getStatus() == 0;

		onMessage(msgId, new MessageEvent(sender, msgId, args));
		onMessageResponse(base);
		onMessage(msgId, arg1, data);
		onMessage(msgId, arg1, arg2, arg3);
		// onLoaded and MessageResult prefer the toBaseMessage object, which is the second argument
		// whenever the first is a status: for ("suc", 5, "ok", list) that is 5, while data is
		// list.
		onLoaded(msgId, base.getObject() != null ? base.getObject() : data, success);
		if (success) {
			onSuccess(msgId, arg1, arg2, data);
		} else {
			onFiled(msgId, arg1, arg2, data);
		}
		onMessage(data, msgId, base.getStatus(), text);
		onEvent(msgId, 0, msgId, arg1, arg2, text, data);
		notifyReceiver(msgId, args);
		handleMessage(new MessageResult(msgId, success, base.getObject() != null ? base.getObject() : data));
		Message message = Message.obtain(null, msgId, arg1, arg2, data);
		handleMessage(msgId, message);
		onMessage(message);
		// The first LinkedHashMap argument is cast unchecked; its values are read as EmergencyMy
		// only by the override.
		LinkedHashMap<String, EmergencyMy> map = null;
		for (Object a : args) {
			if (a instanceof LinkedHashMap) {
				map = (LinkedHashMap<String, EmergencyMy>) a;
				break;
			}
		}
		onMessageEvent(msgId, args.length > 0 && args[0] instanceof String ? (String) args[0] : null, map);
		// pages is the first Integer from the third argument on: (true, list, 20) gives 20, and
		// without such an Integer it stays 0.
		int pages = 0;
		for (int i = 2; i < args.length; i++) {
			if (args[i] instanceof Integer) {
				pages = (Integer) args[i];
				break;
			}
		}
		onEvent(msgId, new Result(success, base.getObject(), pages));
	}

	default void onEvent(int what, Result result) {
	}

	/** what 事件id，result 首个字符串参数（"suc"、"fail"、"nothing"），object 首个 LinkedHashMap 参数 */
	default void onMessageEvent(int what, String result, LinkedHashMap<String, EmergencyMy> object) {
	}

	default void onMessage(int eventType, MessageEvent event) {
	}

	default void onMessageResponse(BaseMessage message) {
	}

	/** id 事件id，ret 首个整数参数，msg 附带对象 */
	default void onMessage(int id, int ret, Object msg) {
	}

	/** 事件id 与前三个整数参数 */
	default void onMessage(int requestCode, int responseCode, int result, int messageCode) {
	}

	default void onLoaded(int what, Object object, boolean success) {
	}

	/** 成功的事件 */
	default void onSuccess(int what, int arg1, int arg2, Object obj) {
	}

	/** 失败的事件 */
	default void onFiled(int what, int arg1, int arg2, Object obj) {
	}

	/** message 附带对象，condition 事件id，errorCode 状态（0 成功），errorMessage 首个字符串参数 */
	default void onMessage(Object message, int condition, int errorCode, String errorMessage) {
	}

	default void onEvent(int id, int handlerId, int what, int arg1, int arg2, String msg, Object obj) {
	}

	/** 原样的事件参数 */
	default void notifyReceiver(int action, Object[] objects) {
	}

	default void handleMessage(MessageResult msg) {
	}

	/** what 为事件id，arg1/arg2 为前两个整数参数，obj 为附带对象 */
	default void handleMessage(int event, Message msg) {
	}

	default void onMessage(Message msg) {
	}

	/**
	 * 事件参数转为 BaseMessage：首个参数为 "suc"/"fal"、整数或布尔值时作为状态（"suc"、true 为 0，"fal"、false 为 1），
	 * 其后的参数为附带对象；否则状态为 0，首个参数为附带对象。
	 */
	static BaseMessage toBaseMessage(int msgId, Object... args) {
		// Examples: (true, list) gives status 0 with list; ("fal", x) gives 1 with x; (3, x) gives
		// 3 with x; ("hello") gives 0 with "hello" as the object.
		if (args == null || args.length == 0) {
			return new BaseMessage(msgId, 0, null);
		}
		Object first = args[0];
		Object object = args.length > 1 ? args[1] : null;
		if ("suc".equals(first) || Boolean.TRUE.equals(first)) {
			return new BaseMessage(msgId, 0, object);
		}
		if ("fal".equals(first) || Boolean.FALSE.equals(first)) {
			return new BaseMessage(msgId, 1, object);
		}
		if (first instanceof Integer) {
			return new BaseMessage(msgId, (Integer) first, object);
		}
		return new BaseMessage(msgId, 0, first);
	}
}
