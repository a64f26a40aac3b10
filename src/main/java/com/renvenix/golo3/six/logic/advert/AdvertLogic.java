/*
 * Requests the advert list from the server and re-publishes each reply as an event on this
 * observable. getAdvert and getLocalAdvert call the same action with the caller's params and
 * differ only in the event code they fire, so listeners tell them apart by GET_DATA versus
 * GET_ALL_SCREEN_DATA.
 */
package com.renvenix.golo3.six.logic.advert;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.List;
import java.util.Map;

/**
 * @Description 请求广告
 */
public class AdvertLogic extends BaseLogic {
	//getAdvert 请求结果事件
	public final static int GET_DATA = 1;
	//getLocalAdvert 请求结果事件
	public final static int GET_ALL_SCREEN_DATA = 2;

	public AdvertLogic(Context context) {
		super(context);
	}

	public void getAdvert(Map<String, String> params) {
		getServer(InterfaceConfig.PUBLIC_ADVERT_LIST, params,
				new BaseInterface.HttpResponseEntityCallBack<List<AdvertEntity>>() {

					@Override
					public void onResponse(int status, String info,
					                       List<AdvertEntity> data) {
						// Event args are the status as a string, then the parsed list, passed on
						// as received with no null or empty check.
						fireEvent(GET_DATA,
								new Object[] { String.valueOf(status), data });
					}
				});
	}
	
	public void getLocalAdvert(Map<String, String> params){
		getServer(InterfaceConfig.PUBLIC_ADVERT_LIST, params,
				new BaseInterface.HttpResponseEntityCallBack<List<AdvertEntity>>() {

					@Override
					public void onResponse(int status, String info,
					                       List<AdvertEntity> data) {
						fireEvent(GET_ALL_SCREEN_DATA,
								new Object[] { String.valueOf(status), data });
					}
				});
	}
}
