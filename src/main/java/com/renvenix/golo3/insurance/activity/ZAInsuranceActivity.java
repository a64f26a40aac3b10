/*
 * Shows a web page inside this screen's WebView, using BaseActivity's title and layout setup; the
 * layout's next button is hidden.
 */
package com.renvenix.golo3.insurance.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 合作保险公司的投保页面：在网页中打开调用方给出的地址（extra "url"）；没有地址时显示无数据
 */
public class ZAInsuranceActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.zhongan_insurance, R.layout.webview_layout);
		findViewById(R.id.btn_next).setVisibility(android.view.View.GONE);
		webView = (WebView) findViewById(R.id.webview);
		// JavaScript is turned on for the page. A plain WebViewClient keeps link clicks loading in
		// this view instead of an external browser.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// A null or empty url shows the no-data view and loads nothing.
		if (StringUtils.isEmpty(url)) {
			showNodataView(null, R.string.load_data_null);
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is released before the activity's own teardown runs.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
