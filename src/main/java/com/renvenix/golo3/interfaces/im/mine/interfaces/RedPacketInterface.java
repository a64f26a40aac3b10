package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

/**
 * The red packets of other kinds (activity rewards) and the pay password they are paid out
 * with: whether one is set, setting it, binding the mobile the codes go to, the packets of a kind
 * and the rewards on offer.
 */
public class RedPacketInterface extends GoloInterface {

	public static final String GET_PAY_PASSWORD = "red_packet.get_pay_password";
	public static final String SET_PAY_PASSWORD = "red_packet.set_pay_password";
	public static final String BIND_MOBILE = "red_packet.bind_mobile";
	public static final String GET_RED_PACKETS = "red_packet.get_red_packets";
	public static final String GET_OTHER_RED_PACKETS = "red_packet.get_other_red_packets";

	public RedPacketInterface(Context context) {
		super(context);
	}

	public <T> void getPayPassword(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(GET_PAY_PASSWORD, params, callBack);
	}

	public <T> void setPayPassword(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		postServer(SET_PAY_PASSWORD, params, callBack);
	}

	public <T> void bindMobile(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		postServer(BIND_MOBILE, params, callBack);
	}

	public <T> void getRedPackets(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(GET_RED_PACKETS, params, callBack);
	}

	public <T> void getOtherRedPackets(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(GET_OTHER_RED_PACKETS, params, callBack);
	}
}
