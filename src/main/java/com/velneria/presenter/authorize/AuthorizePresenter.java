/*
 * Queries and sets a per-type authorization status over the network, showing a progress dialog
 * while each request runs and reporting the outcome to the view. Both requests share one
 * AuthorizeInterface built from the view's context. Both callbacks post their handling to
 * ApplicationConfig.handler before touching the view. The Runnable given with each dialog calls
 * cannelRequest on that shared interface.
 */
package com.velneria.presenter.authorize;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import cn.udesk.R;

import com.renvenix.golo3.interfaces.third.authorize.AuthorizeInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorizePresenter implements AuthorizeContract.Presenter {

	AuthorizeContract.View view;
	AuthorizeInterface     authorizeInterface;
	/**
	 * The view must be a Fragment or a Context; any other view makes the cast below throw
	 * ClassCastException.
	 */
	public AuthorizePresenter(AuthorizeContract.View view){
		this.view = view;
		Context context = null;
		if (view instanceof Fragment) {
			context = ((Fragment) view).getContext();
		} else {
			context = (Context)view;
		}
		authorizeInterface = new AuthorizeInterface(context);
	}
	@Override
	public void getAuthorizeStatus(String type) {
		view.showProgressDialog(R.string.loading, new Runnable() {
			@Override
			public void run() {
				authorizeInterface.cannelRequest();
			}
		});
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("type", type);
		authorizeInterface.getAuthorizeStatus(params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
			@Override
			public void onResponse(final int code, final String msg, final JSONArray jsonArray) {
				ApplicationConfig.handler.post(new Runnable() {
					@Override
					public void run() {
						view.dismissProgressDialog();
						// A nonzero code shows the server message. Code 0 with a first element
						// whose status is 1 means authorized, and a null or empty array means not
						// authorized.
						if (code == 0) {
							if (jsonArray != null && jsonArray.length() != 0) {
								JSONObject result = jsonArray.optJSONObject(0);
								if (result.optInt("status") == 1) {
									view.authorizeSuccesful();
								} else {
									view.notAuthorize();
								}
							} else {
								view.notAuthorize();
							}
						} else {
							view.showToast(msg);
						}
					}
				});
			}
		});
	}

	@Override
	public void setAuthorizeStatus(String type) {
		view.showProgressDialog(R.string.loading, new Runnable() {
			@Override
			public void run() {
				authorizeInterface.cannelRequest();
			}
		});
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("type", type);
		// Status is always sent as 1, so this method only grants authorization; a zero code is
		// reported as success without reading the returned content.
		params.put("status", "1");
		authorizeInterface.setAuthorizeStatus(params, new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(final int code, final String msg, String content) {
				ApplicationConfig.handler.post(new Runnable() {
					@Override
					public void run() {
						view.dismissProgressDialog();
						if (code == 0) {
							view.authorizeSuccesful();
						} else {
							view.showToast(msg);
						}
					}
				});
			}
		});
	}
	@Override
	public void onDestory() {

	}
}
