package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.content.Context;

import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

/**
 * The message board of a car group: the messages left on it (group_id) and leaving one
 * (group_id, content).
 */
public class GroupMessageInterface extends GoloInterface {

	public static final String GET_MESSAGE = "group_message.get_message";
	public static final String ADD_MESSAGE = "group_message.add_message";

	public GroupMessageInterface(Context context) {
		super(context);
	}

	public <T> void getMessages(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(GET_MESSAGE, params, callBack);
	}

	public <T> void addMessage(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		postServer(ADD_MESSAGE, params, callBack);
	}
}
