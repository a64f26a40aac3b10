/*
 * Opens a fixed web page in a WebView with JavaScript, database, DOM storage and geolocation
 * enabled, but only when the network is available. Otherwise it shows a no-network toast and
 * leaves the WebView empty. Page and browser-chrome events go to the two client objects set before
 * loading.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.NetworkUtils;

/**
 * 易代驾
 */
public class EDrivingActivity extends BaseActivity {

	private WebView webView;

	private String homeUrl = "http://h5.edaijia.cn/app/index.html?from=YOUR_PARTNER_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.treasurebox_edriving,
				R.layout.im_funaction_introduction, new int[] {});
		webView = (WebView) findViewById(R.id.webview);
		if (NetworkUtils.isNetworkAvailable(this)) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDatabaseEnabled(true);
			// Geolocation data is kept in the app-private database directory, which getDir creates
			// if it is absent.
			String dir = this.getApplicationContext()
					.getDir("database", Context.MODE_PRIVATE).getPath();
			webView.getSettings().setGeolocationEnabled(true);
			webView.getSettings().setGeolocationDatabasePath(dir);
			webView.getSettings().setDomStorageEnabled(true);
			// Both clients are set before loadUrl, so the first load already goes through them.
			webView.setWebViewClient(new EDrivingWebViewClient(this));
			webView.setWebChromeClient(new EDrivingChromeClient(this));
			webView.loadUrl(homeUrl);
		} else {
			Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
