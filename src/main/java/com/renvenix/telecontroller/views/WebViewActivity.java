/*
 * Shows a web page whose address comes from the url extra of the starting intent, with JavaScript
 * enabled. The WebClient object receives this activity.
 */
package com.renvenix.telecontroller.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvenix.golo3.R;

public class WebViewActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.web_view_activity);
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initViews() {
		super.initViews();

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		
		webView=(WebView) findViewById(R.id.web_view);
		
		WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The client is attached before loadUrl so that this first load already goes through it.
        webView.setWebViewClient(new WebClient(this));
        
        webView.loadUrl(url);
	}


}
