/*
 * Shows a report page from the WebViewEntity in the fragment arguments, either as a bare WebView
 * or, when the entity asks for the activate view, as a WebView in a scroll view followed by a
 * tappable activation prompt. onCreate reads the entity, onCreateView builds the view, and
 * onActivityCreated adds query flags to the URL and loads it, so the WebView exists before
 * loading. One loadingDialog is shown by loadUrl and on every navigation start, and dismissed when
 * a page finishes or the fragment is destroyed. goBack lets the host walk the WebView history
 * before leaving.
 */
package com.renvenix.golo3.report.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.LinkSpan;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;

public class ReportWebViewFragment extends BaseFragment {
	protected WebView webView;
	private WebViewEntity entity;
	private Dialog loadingDialog;
	private CarCord carInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The entity is stored under the class name of WebViewEntity. Without it a toast is shown
		// and AppManager closes the current activity, and the later lifecycle steps check for
		// null.
		entity = (WebViewEntity) getArguments().getSerializable(
				WebViewEntity.class.getName());
		if (entity == null) {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(getActivity(),
					getActivity().getString(R.string.get_url_fail), 0).show();
			AppManager.getInstance().finishCurrentActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null entity falls through to the plain WebView, so webView is still set for the later
		// lifecycle calls.
		if (entity != null && entity.isShowActivate()) {
			return createActivatedView();
		} else {
			return createWebView();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (entity != null && !StringUtils.isEmpty(entity.getUrl())) {
			String url = null;
			// Share pages get "&source=1" unless they are forum pages, and pages flagged as shared
			// elsewhere then get "&is_ext=1". Both are appended with '&', so the stored URL is
			// expected to carry a query already; "…/r?id=7" with both flags becomes
			// "…/r?id=7&source=1&is_ext=1".
			if (entity.isShare()
					&& !entity.getUrl().startsWith(
							"http://bbs.forum.example")) {// 论坛url中判断是否加 &source=1
				url = entity.getUrl() + "&source=1";
			} else {
				url = entity.getUrl();
			}
			if(entity.isBeShared()) {//请求后台接口带上 &is_ext=1
				url = url + "&is_ext=1";
			}
			loadUrl(url);
		} else {
			// A missing entity or empty URL ends the host activity after a toast.
			Toast.makeText(getActivity(), getString(R.string.prob_report_error),
					0).show();
			AppManager.getInstance().finishActivity(getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported to Baidu statistics under this class name, paired across
		// onResume and onPause.
		StatService.onPageStart(getActivity(),
				ReportWebViewFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(),
				ReportWebViewFragment.class.getName());
	}

	/**
	 * JavaScript is on, the wide viewport with overview mode fits pages to the screen width, and
	 * the cache is off and cleared so each load fetches a fresh report.
	 */
	private View createWebView() {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true); // 可用JS
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webView.setWebViewClient(new ReportWebViewClient());
		return webView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.destroy();
		dismissLoading(getActivity());
	}

	/**
	 * A vertical layout holds the WebView and, only when no car with a serial number is bound, a
	 * text line whose middle part is a link; the whole layout scrolls.
	 */
	private ScrollView createActivatedView() {
		Log.i("initViewWithActivate", "initViewWithActivate");

		ScrollView scrollView = new ScrollView(getActivity());

		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true); // 可用JS
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webView.setWebViewClient(new ReportWebViewClient());
		linearLayout.addView(webView);

		/** 判断是否绑定过GLOBAL GO,若有则不显示 **/
		if (!hasActivatedCar()) {
			LayoutParams linearParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			TextView activatGolo = new TextView(getActivity());
			activatGolo.setLayoutParams(linearParams);

			String tip = getString(R.string.webview_actvate_golo_tip);
			String tip2 = getString(R.string.webview_actvate_golo_tip2);
			String tip3 = tip + getString(R.string.activate_golo_connector)
					+ tip2;
			// The connector text sits between tip and tip2, so its range runs from tip.length() to
			// tip3.length() - tip2.length(); with lengths 5, 4 and 3 it covers characters 5 to 9
			// of 12. Underline, green background and the click link share that range.
			SpannableString connector = new SpannableString(tip3);
			connector.setSpan(new UnderlineSpan(), tip.length(), tip3.length()
					- tip2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			connector.setSpan(new BackgroundColorSpan(Color.GREEN),
					tip.length(),
					tip3.length() - tip2.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			connector.setSpan(new LinkSpan(new ActivateClickListener(this),
					false), tip.length(), tip3.length() - tip2.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod is needed for the LinkSpan to receive taps.
			activatGolo.setMovementMethod(LinkMovementMethod.getInstance());
			activatGolo.setText(connector);
			activatGolo.setTextSize(16);

			linearLayout.addView(activatGolo);
		}
		scrollView.addView(linearLayout);
		return scrollView;
	}

	/**
	 * True only when a user is logged in and the current car has a non-empty serial number; as a
	 * side effect the car is stored in carInfo.
	 */
	private boolean hasActivatedCar() {
		VehicleLogic vehicleLogic;
		if (ServiceLocator.get(UserLogic.class).isLogin()) {// 登录
			vehicleLogic = ServiceLocator.get(VehicleLogic.class);
			carInfo = vehicleLogic.getCurrentCar();
			if (carInfo != null && !StringUtils2.isEmpty(carInfo.getSerial_no())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The loading dialog is shown before loading, and only when a WebView exists and the URL is
	 * non-empty.
	 */
	protected void loadUrl(String url) {
		if (webView != null && !TextUtils.isEmpty(url)) {
			showLoading(getActivity(), getString(R.string.string_loading));
			webView.loadUrl(url);
		} else
			Toast.makeText(getActivity(), "url is not null", Toast.LENGTH_LONG)
					.show();
	}

	/**
	 * Returns true when it stepped back in WebView history, so the caller can consume the back
	 * key.
	 */
	public boolean goBack() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	private class ReportWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The URL is loaded here and true is returned, so every link stays in this WebView and
			// also shows the loading dialog.
			view.loadUrl(url);
			showLoading(getActivity(), getString(R.string.string_loading));
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			dismissLoading(getActivity());
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showLoading(getActivity(), getString(R.string.string_loading));
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * Replaces any visible dialog with a new one showing msg; a null context or finishing activity
	 * does nothing. The context is cast to Activity, so callers pass getActivity(). An exception
	 * while dismissing the old dialog is swallowed so the new one is still shown.
	 */
	private void showLoading(Context context, String msg) {
		if (context != null) {
			if (!((Activity) context).isFinishing()) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					try {
						loadingDialog.dismiss();
					} catch (Exception e) {

					}
					loadingDialog = null;
				}
				loadingDialog = new Dialog(context, R.style.dialog_normal_Dim);
				loadingDialog.show();
				LayoutInflater inflater = LayoutInflater.from(context);
				View loadingView = (LinearLayout) inflater.inflate(
						R.layout.loading_layout, null);
				loadingDialog.setContentView(loadingView);
				loadingDialog.setCanceledOnTouchOutside(false);
				if (!TextUtils.isEmpty(msg)) {
					TextView progressTxt = (TextView) loadingView
							.findViewById(R.id.tv_progress);
					progressTxt.setText(msg);
				}
			}
		}
	}

	/**
	 * Returns true only when a showing dialog was dismissed without error; the field keeps its
	 * reference either way.
	 */
	private boolean dismissLoading(Context context) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}
}
