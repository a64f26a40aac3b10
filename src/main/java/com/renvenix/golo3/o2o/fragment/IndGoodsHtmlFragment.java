/*
 * Shows one HTML page of the hosting goods-detail activity in a WebView built in code. The pager
 * index from the fragment arguments picks the description HTML (0) or the parameter HTML (1). The
 * host activity is cast in onAttach and supplies both strings, so this fragment must be attached
 * to an IndGoodsDetailActivity.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.o2o.activity.IndGoodsDetailActivity;

/**
 * O2O普通商品展示页
 * 
 */
public class IndGoodsHtmlFragment extends ViewPagerFragment {

	private IndGoodsDetailActivity detailActivity;
	private int pageIndex = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.detailActivity = (IndGoodsDetailActivity) activity;
		Bundle arguments = getArguments();
		// The index is narrowed to a byte, so 128 would become -128. With no arguments it is -1,
		// which loads no page.
		pageIndex = arguments != null ? (byte) arguments.getInt(
				"BUNDLE_INDEX_KEY") : -1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {
		return createWebView();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), IndGoodsHtmlFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), IndGoodsHtmlFragment.class.getName());
	}

	/**
	 * 创建并webview并加载数据
	 */
	private WebView createWebView() {
		WebView descWebView = new WebView(detailActivity);
		WebSettings settings = descWebView.getSettings();
		// Single-column layout, no zoom and no caching. The existing cache is also cleared before
		// loading.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(false);

		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存
		descWebView.clearCache(true); // 清除缓存

		descWebView.setWebViewClient(new UrlWebViewClient());
		// Indexes other than 0 and 1 return an empty WebView.
		switch (pageIndex) {
			case 0:
				loadHtml(descWebView, detailActivity.getDescHtml());
				break;
			case 1:
				loadHtml(descWebView, detailActivity.getParamHtml());
				break;
		}
		return descWebView;
	}

	/**
	 * 加载html
	 * 
	 * @param descWebView
	 *            webview
	 * @param descHtml
	 *            拼装的html
	 */
	private void loadHtml(WebView descWebView, String descHtml) {
		try {
			// Loads the HTML as UTF-8 with a null base URL. Any exception is printed, and the view
			// is left empty.
			descWebView.loadDataWithBaseURL(null, descHtml, "text/html",
					"utf-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class UrlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links load in this same WebView. Returning true marks the URL as handled here.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
}
