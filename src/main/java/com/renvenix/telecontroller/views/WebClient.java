package com.renvenix.telecontroller.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links of the remote's web page open in the same view. */
class WebClient extends WebViewClient {

	private final WebViewActivity activity;

	WebClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
