/*
 * Shows an authorization web page and exposes two JavaScript-callable methods to it. loadUrlPre
 * registers the bridge names and creates the AuthorizeLogic that auth() depends on. auth() sends
 * type "1" and status "1", and on a response code of 0 it moves to CzbWebViewActivity on the UI
 * thread. back() closes the screen.
 */
package com.velneria.activity.authorize;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.webkit.JavascriptInterface;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.authorize.AuthorizeLogic;
import com.velneria.activity.BaseWithWebViewActivity;
import com.velneria.activity.car.CzbWebViewActivity;

import java.util.Map;

public class AuthorizeWebViewActivity extends BaseWithWebViewActivity {
	AuthorizeLogic authorizeLogic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initWebView(R.drawable.close1, "授权");
		loadUrl(official_url);

	}
	/**
	 * Field initializers run when the object is constructed, before onCreate, so official_url is
	 * already set when it is loaded.
	 */
	private String official_url = "https://h5.app.example/?action=refuel.auth";
	private String test_url = "http://test.app.example:8008/h5/?action=refuel.auth";

	@Override
	protected void  loadUrlPre()
	{
		addJavascriptInterface("GoloAppRefuel","GoloAppHistory");
		// auth() uses this object, so it relies on loadUrlPre having run before the page calls the
		// bridge.
		authorizeLogic = new AuthorizeLogic(this);
	}


	@JavascriptInterface
	public void auth() {
		Map<String ,String> paramsMap = new ArrayMap<String,String>();
		paramsMap.put("type","1");
		paramsMap.put("status","1");

		authorizeLogic.setAuthorizeStatus(paramsMap, new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(final int code, String message, final String entity) {
				// Navigation is posted to the UI thread; any nonzero code leaves the page where it
				// is.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (code == 0) {
							skipActivity(CzbWebViewActivity.class);
						}
					}
				});
			}
		});

	}

	@JavascriptInterface
	public void back() {
		finishActivity();
	}
}
