package com.renvenix.golo3.car.vehicle.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the e-driving page inside the screen's web view.
 */
class EDrivingWebViewClient extends WebViewClient {

	private final EDrivingActivity activity;

	EDrivingWebViewClient(EDrivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.isFinishing()) {
			return true;
		}
		view.loadUrl(url);
		return true;
	}
}
