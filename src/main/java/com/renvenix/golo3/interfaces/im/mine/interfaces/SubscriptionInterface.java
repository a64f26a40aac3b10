package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.interfaces.im.mine.model.SubscriptionPlan;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Subscription requests. Every method returns at once; the outcome reaches the listener, and only
 * status, regions and plans carry an entity.
 */
public class SubscriptionInterface extends BaseInterface {

	public static final String GET_SUBSCRIPTION = "subscription.get_subscription";
    public SubscriptionInterface(Context context) {
        super(context);
    }
    
    /**
	 * 提交订阅
	 *
	 * @param userId
	 * @param realname
	 * @param mobile
	 * @param email
	 * @param address
	 * @param city
	 * @param region
	 * @param remarks
	 * @param listener
	 */
	public void updateSubscription(String userId, String realname, String mobile,
										  String email, String address, String city,
										  String region, String remarks, HttpResponseCallBack listener) {
		// Sent to USER_SETTINGS_UPDATE, the same path the privacy setters use. All eight fields go
		// to the callback together, so a partial update still needs every argument.
		execute(ApiPaths.USER_SETTINGS_UPDATE, new SubscriptionUpdateCallback(this, userId, realname, mobile, email, address, city, region, remarks, listener));
	}
	
	/**
	 * 获取订阅状态
	 *
	 * @param listener
	 */
	public void getSubscriptionStatus(HttpResponseEntityCallBack<String> listener) {
		execute(ApiPaths.SUBSCRIPTION_STATUS, new SubscriptionStatusCallback(this, listener));
	}

    /**
     * 获取订阅的城市和区域
     *
     * @param userId
     * @param listener
     */
    public void getSubscriptionRegions(String userId, HttpResponseEntityCallBack<List<RegionEntity>> listener) {
        // Regions need userId, while the status and plan queries take none.
        execute(ApiPaths.SUBSCRIPTION_REGIONS, new SubscriptionRegionCallback(this, userId, listener));
    }
	
	/**
	 * 取消订阅
	 *
	 * @param userId
	 * @param listener
	 */
	public void cancelSubscription(String userId, HttpResponseCallBack listener) {
		execute(ApiPaths.SUBSCRIPTION_CANCEL, new SubscriptionCancelCallback(this, userId, listener));
	}

    /**
     * 获取套餐方案
     *
     * @param listener
     */
    public void getSubscriptionPlans(HttpResponseEntityCallBack<SubscriptionPlan> listener) {
        execute(ApiPaths.SUBSCRIPTION_PLANS, new SubscriptionPlanCallback(this, listener));
    }

	/**
	 * getSubscription: sends the caller's values to the GET_SUBSCRIPTION action and hands the reply to the callback.
	 */
	public void getSubscription(final HttpResponseEntityCallBack<String> callBack) {
		execute(GET_SUBSCRIPTION, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						String result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data.length() == 1 ? String.valueOf(data.opt(data.keys().next())) : data.toString();
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void release() {
	}
}
