package com.renvenix.golo3.ucars;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the petrol-card introduction inside the screen's web view.
 */
class IntroWebViewClient extends WebViewClient {

	private final RefuelCardIntroduce activity;

	IntroWebViewClient(RefuelCardIntroduce activity) {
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
