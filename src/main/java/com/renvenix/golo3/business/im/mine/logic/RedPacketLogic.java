package com.renvenix.golo3.business.im.mine.logic;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.business.im.group.ShareReplies;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedPacketInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInfo;
import com.renvenix.golo3.interfaces.im.mine.model.RedItem;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.BaseLogic;
import com.renvenix.golo3.tools.ServiceLocator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Red packets of other kinds and their pay password. Listeners hear: 1 the user's mobile binding
 * (args: a ContactInfo whose bindStatus is "1" when a mobile is bound); 2 whether a pay password
 * is set (args: "1" when it is, "0" when not; none when it could not be asked); 3 the pay password
 * was set (args: "0" or the server's code as text, then 4); 4 an SMS code was sent (args: "0" or
 * the code); 5 the mobile was bound with the code (args: "0" or the code); 6 a page of red packets
 * (args: the RedItem list, null on failure); 7 the rewards on offer (args: "0" or the code, then
 * their list as a JSONArray).
 */
public class RedPacketLogic extends BaseLogic {

	private RedPacketInterface redInterface;
	private RegistInterface registInterface;

	private RedPacketInterface api() {
		if (redInterface == null) {
			redInterface = new RedPacketInterface(ApplicationConfig.context);
		}
		return redInterface;
	}

	/** Whether the user has bound a mobile (event 1), as the log-in data says. */
	public void checkBindStatus() {
		UserLogic user = ServiceLocator.get(UserLogic.class);
		ContactInfo info = new ContactInfo();
		info.setMobile(user.getMobile());
		String bound = user.getPhoneStatus();
		info.setBindStatus("1".equals(bound) || (bound == null && user.getMobile() != null && user.getMobile().length() > 0) ? "1" : "0");
		info.setMobileBindState(info.getBindStatus());
		fireEvent(this, 1, info);
	}

	/** Whether a pay password is set for the bound mobile (event 2). */
	public void requestVerifyPhone() {
		api().getPayPassword(new HashMap<String, String>(), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code != 0) {
					fireEvent(RedPacketLogic.this, 2);
				} else {
					boolean set = data != null && ("1".equals(data.optString("is_set")) || data.optBoolean("pwd_set", false));
					fireEvent(RedPacketLogic.this, 2, set ? "1" : "0");
				}
			}
		});
	}

	/** Sets the pay password (already encrypted) (event 3). */
	public void submitPayPassword(String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		params.put("is_set", "1");
		api().setPayPassword(params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(RedPacketLogic.this, 3, String.valueOf(code), 4);
			}
		});
	}

	/** Sends an SMS code to the mobile to bind (event 4). */
	public void sendVerifyCode(String phone) {
		regist().requestVerifyCode(phone, null, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(RedPacketLogic.this, 4, String.valueOf(code));
			}
		});
	}

	/** Binds the mobile with the SMS code it got (event 5). */
	public void checkVerifyCode(final String phone, String verifyCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phone);
		params.put("verify_code", verifyCode);
		api().bindMobile(params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(RedPacketLogic.this, 5, String.valueOf(code));
			}
		});
	}

	/** A page (from 1) of the red packets of a kind (event 6). */
	public void queryRedPackets(int index, int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("index", String.valueOf(index));
		params.put("type", String.valueOf(type));
		api().getRedPackets(params, new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				List<RedItem> items = null;
				if (code == 0) {
					JSONArray array = ShareReplies.listOf(data);
					items = array == null ? new ArrayList<RedItem>() : JSON.parseArray(array.toString(), RedItem.class);
				}
				fireEvent(RedPacketLogic.this, 6, items);
			}
		});
	}

	/** The rewards on offer (event 7). */
	public void requestRedPackets() {
		api().getOtherRedPackets(new HashMap<String, String>(), new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				fireEvent(RedPacketLogic.this, 7, String.valueOf(code), ShareReplies.listOf(data));
			}
		});
	}

	private RegistInterface regist() {
		if (registInterface == null) {
			registInterface = new RegistInterface(ApplicationConfig.context);
		}
		return registInterface;
	}
}
