/*
 * Shows violation lookups as a web page in a WebView. onCreate settles the car id and builds the
 * page URL from a fixed base plus the current car's plate as the selected_car parameter.
 * onCreateView inflates the layout, and initWebView configures the view and loads that URL behind
 * a loading dialog. ViolationWebClient dismisses the dialog when the page finishes and keeps
 * navigation inside the WebView, except for tel: links.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.activity.ExpenseReportActivity;
import com.renvenix.golo3.car.vehicle.callback.DataChangeCallback;
import com.renvenix.golo3.interfaces.UrlBuilder;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.HashMap;

/***
 * 违章查询网页
 */
public class VehicleViolationWebFragment extends ViewPagerFragment implements DataChangeCallback{
	private WebView webView;
	private String fullUrl, carId;
	/**
	 * Base address to which UrlBuilder.buildUrl appends the parameters.
	 */
	private String baseUrl = "http://violation.example/system/?action=treasure.wzcx&";
	private HashMap<String, String> params = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id is read from the activity's intent first, then replaced by the current car's id
		// whenever VehicleLogic has a current car.
		if (getActivity().getIntent().hasExtra("mine_car_id")) {
			carId = getActivity().getIntent().getStringExtra("mine_car_id");
		}
		if(ServiceLocator.get(VehicleLogic.class).getCurrentCar() != null){
			carId = ServiceLocator.get(VehicleLogic.class).getCurrentCar().getMine_car_id();
		}
		if(ServiceLocator.get(VehicleLogic.class).getCurrentCar() != null){
			// Without a current car, no selected_car parameter is added and the URL is built from
			// the base alone.
			params.put("selected_car", ServiceLocator.get(VehicleLogic.class).getCurrentCar().getMine_car_plate_num());
		}
		fullUrl = UrlBuilder.buildUrl(0, baseUrl, params);
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.vehicle_violation_web_layout, null);
		initWebView(view);
		return view;
	}
	private void initWebView(View view){
        webView = (WebView)view.findViewById(R.id.webViewss);
        // JavaScript, wide viewport, overview mode and zoom let the page render at phone width and
        // be pinch-zoomed.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);  
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // With the cache turned off and cleared, every visit fetches the page fresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);

		webView.setWebViewClient(new ViolationWebClient());
		if (webView != null) {
			// The dialog shown here is dismissed in ViolationWebClient.onPageFinished.
			LoadingDialog.show(getActivity(), getString(R.string.string_loading));
			webView.loadUrl(fullUrl);
		}
	}
	@Override
	public void onItemAction(int position) {
		// Only position 0, the expense report, is handled; other positions are ignored.
		switch (position) {
		case 0:
			Intent intent = new Intent(getActivity(), ExpenseReportActivity.class);
			intent.putExtra("mine_car_id", carId);
			startActivity(intent);
			break;
		}
	}
	// Web客户端
	private class ViolationWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links go to an external ACTION_VIEW handler, and every other URL is reloaded in
			// this WebView. Returning true in both cases means the WebView does no loading of its
			// own.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Closes the loading dialog opened before loadUrl, including on pages reached by later
			// navigation.
			LoadingDialog.dismiss(getActivity());
		}
	}
}
