/*
 * Hosts a payment web page. It reads quickPayUrl, orderId, backUri, pay_typ and an optional
 * titleStr from the intent. If any of the first three is empty, it shows a toast and finishes.
 * Otherwise it loads the URL-decoded address in a WebView with JavaScript enabled and caching off.
 * The WebViewClient checks each loaded resource, and when one equals backUri it opens the
 * order-detail screen chosen by payType, passing orderId and intentType 1, then finishes. Between
 * page start and page finish a loading dialog is shown and the WebView is disabled.
 */
package com.renvenix.golo3.o2o.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.setting.activity.RedEnvelopesActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.net.URLDecoder;

public class QuickPayActivity extends BaseActivity {

	private WebView webView;
	private String quickPayUrl = null;
	private String orderId = null;
	private String backUri = null;
	private int payType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		quickPayUrl = intent.getStringExtra("quickPayUrl");
		orderId = intent.getStringExtra("orderId");
		backUri = intent.getStringExtra("backUri");
		// The extra key is pay_typ, with -1 as the default. A value outside 1 to 6 opens no
		// screen, but the page still closes on backUri.
		payType = intent.getIntExtra("pay_typ", -1);
		String titleStr = intent.getStringExtra("titleStr");
		if (StringUtils.isEmpty(quickPayUrl) || StringUtils.isEmpty(orderId) || StringUtils.isEmpty(backUri)) {
			Toast.makeText(context, getString(R.string.load_pay_info_failed), Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(QuickPayActivity.this);
		} else {
			// An empty titleStr falls back to the quick-pay title string.
			initView(StringUtils.isEmpty(titleStr)?getString(R.string.pay_by_quick):titleStr, R.layout.quick_pay,
					new int[] {});
			webView = (WebView) findViewById(R.id.my_web_view);
			initWebView();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.setScrollBarStyle(0);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		try {
			// The extra is URL-decoded as UTF-8 before loading. If decoding fails, the trace is
			// printed and no page is loaded.
			webView.loadUrl(URLDecoder.decode(quickPayUrl, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.setWebViewClient(new PayWebViewClient());
		webView.setWebChromeClient(new PayWebChromeClient());
	}

	private class PayWebChromeClient extends WebChromeClient {
	}

	private class PayWebViewClient extends WebViewClient {
		@Override
		public void onLoadResource(WebView view, String url) {
			Log.d("quickPay", "url=" + url + " backUri" + backUri);
			// This is an exact string match. backUri is non-null here because onCreate only
			// reaches initWebView when it is non-empty.
			if (url != null && backUri.equals(url)) {
				Intent intent = new Intent();
				intent.putExtra("orderId", orderId);
				intent.putExtra("intentType", 1);
				switch (payType) {
				case 1:
					intent.setClass(context, RedEnvelopesActivity.class);
					showActivity(QuickPayActivity.this.context, intent);
					break;
				case 2:
					// Type 2 opens its detail screen by class name from AppConfig, not by a class
					// reference.
					intent.setClassName(AppConfig.packageName, AppConfig.getOrderDetailClassName());
					showActivity(QuickPayActivity.this.context, intent);
					break;
				case 3:
					intent.setClass(context, DataTraOrdDetailActivity.class);
					showActivity(QuickPayActivity.this.context, intent);
					break;
				case 4:
					intent.setClass(context, OrderDetMaintActivity.class);
					showActivity(QuickPayActivity.this.context, intent);
					break;
				case 5:
					intent.setClass(context, OrderDetailActivity.class);
					showActivity(QuickPayActivity.this.context, intent);
					break;
				case 6://救援
					intent.setClass(context, EmerOrderDetActivity.class);
					showActivity(QuickPayActivity.this.context, intent);
					break;
				}
				// Runs for every payType once backUri is reached, including values that opened no
				// screen.
				AppManager.getInstance().finishActivity(QuickPayActivity.this.context);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Re-enables the WebView that onPageStarted disabled.
			LoadingDialog.dismiss(QuickPayActivity.this.context);
			webView.setEnabled(true);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The WebView is disabled while a page loads, so it takes no input until
			// onPageFinished.
			LoadingDialog.show(QuickPayActivity.this.context, R.string.string_loading);
			webView.setEnabled(false);
			super.onPageStarted(view, url, favicon);
		}

	}
}
