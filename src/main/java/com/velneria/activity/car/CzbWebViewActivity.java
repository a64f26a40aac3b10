/*
 * Shows the refueling service web page in a WebView once location permission is granted, with the
 * user's mobile number appended to the address as platformCode. Scripts on the page can call back
 * into the activity to report a Referer header value or to start navigation between two
 * coordinates. Both calls move to the UI thread before they touch the activity.
 */
package com.velneria.activity.car;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.webkit.JavascriptInterface;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.BaseWithWebViewActivity;

import java.util.Map;

/**
 * 加油服务
 */
public class CzbWebViewActivity extends BaseWithWebViewActivity {

	Map<String, String> extralInfo = new ArrayMap<>();

	/**
	 * The base address already carries a query string, so each further parameter is appended with
	 * &.
	 */
	private String url = "https://open.czb365.com/redirection/todo?platformType=YOUR_PLATFORM_TYPE";

	/** 打开加油服务页 */
	public static void startSelt(android.content.Context context) {
		context.startActivity(new android.content.Intent(context, CzbWebViewActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWebView(R.drawable.close1, R.string.refueling_service);
		final String mobile = UserInfoManager.getInstance().getMobile();
		// Request code 1000 covers both location permissions. The page loads only when all of them
		// are granted; either refusal path shows a rationale, and cancelling the settings step
		// leaves the page unloaded.
		isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {

			@Override
			public void onAllSuccessful(int type) {
				loadUrl(url + "&platformCode=" + mobile);

			}

			@Override
			public void allPermissionDialogsNotShow(int type) {
				requestPermissionRationales(getString(com.renvenix.golo3.R.string.request_location_permission));

			}

			@Override
			public void otherPermissionNotGet(int type) {
				requestPermissionRationales(getString(com.renvenix.golo3.R.string.request_location_permission));

			}

			@Override
			public void cannelSetting() {
			}
		}, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@Override
	protected void loadUrlPre() {
		// Sets a fixed user agent string and registers this object for page scripts under the name
		// czb.
		webView.getSettings().setUserAgentString("goloAndroid");
		addJavascriptInterface("czb");
	}

	@JavascriptInterface
	public void setExtraInfoHead(final String key, final String value) {
		// WebView calls JavascriptInterface methods on a background thread, hence the switch to
		// the UI thread. Only a Referer key is stored; any other key is logged and dropped.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				L.d(TAG, "setExtraInfoHead", "key=" + key + " value=" + value);
				if ("Referer".equals(key)) {
					extralInfo.put("Referer", value);
				}
			}
		});

	}

	@JavascriptInterface
	public void startNavigate(final String startLat, final String startLng, final String endLat, final String endLng) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				L.d(TAG, "startNavigate",
						"startLat=" + startLat + " startLng=" + startLng + " endLat=" + endLat + " endLng" + endLng);
				// All four coordinates must be non-empty before they are parsed as doubles and
				// navigation starts; otherwise the user sees an address-failure toast.
				if (!StringUtils.isEmpty(startLat) && !StringUtils.isEmpty(startLng) && !StringUtils.isEmpty(endLat)
						&& !StringUtils.isEmpty(endLng)) {
					GoloIntentManager.navi(CzbWebViewActivity.this, Double.parseDouble(startLat),
							Double.parseDouble(startLng), Double.parseDouble(endLat), Double.parseDouble(endLng));
				} else {
					showToast(R.string.get_address_fail);
				}
			}
		});
	}

}
