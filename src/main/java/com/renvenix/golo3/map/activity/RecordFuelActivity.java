/*
 * Shows the fuel figure passed in, two average fuel values and a smoothed line chart of recent
 * fuel data. onCreate sets up the views, one chart renderer and an empty dataset, opens a loading
 * dialog, and requests averages: getAverageOil when logged in, otherwise getOilSummary for
 * serialNo and the "sT" extra. OilDataCallback writes the "whole_oil_avg" and "oil_avg" values and
 * either adds the chart to newlyLineChart or hides newlyOilView when there is no data. It closes
 * the dialog on every response.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.business.map.logic.ChartHelper;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.map.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 单次油耗分析
 */
@SuppressWarnings("deprecation")
public class RecordFuelActivity extends BaseActivity {

	/**
	 * Built once in onCreate and filled by populateSeries when data arrives; the chart view is
	 * created from this renderer and dataset.
	 */
	XYMultipleSeriesRenderer renderer;
	XYMultipleSeriesDataset dataset;
	LinearLayout oilView;
	LinearLayout newlyOilView;
	LinearLayout lineChart, newlyLineChart;
	TextView currentOil, nationalOil, myOil;
	ScrollView parentScroll;
	String serialNo;
	RecordIntefaces recordApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		recordApi = new RecordIntefaces(this);
		String oil = getIntent().getStringExtra("oil");
		serialNo = getIntent().getStringExtra("serialNo");
		// 15 dp converted to pixels for the current display, used as the right chart margin.
		int z = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				15, getResources().getDisplayMetrics());
		currentOil.setText(oil);
		renderer = ChartHelper.createRenderer(200);
		// AChartEngine margins run top, left, bottom, right: 30 px, 25 dp, 0 and 15 dp.
		renderer.setMargins(new int[] { 30, ScreenUtils.dp2px(25), 0, z });
		dataset = new XYMultipleSeriesDataset();
		LoadingDialog.show(context, R.string.string_loading);
		// Both branches report to a new OilDataCallback, which is what closes the loading dialog.
		if (AppConfig.isLoggedIn())
			recordApi.getAverageOil(new OilDataCallback());
		else {
			recordApi.getOilSummary(serialNo, getIntent().getStringExtra("sT"),
					new OilDataCallback());
		}
	}

	/***
	 * 初始化控件
	 */
	void initViews() {
		initView(
				com.renvenix.golo3.R.string.single_oil_analyse,
				com.renvenix.golo3.R.layout.map_record_oil_sys, new int[] {});
		newlyOilView = (LinearLayout) findViewById(com.renvenix.golo3.R.id.newly_oil_view);
		oilView = (LinearLayout) findViewById(com.renvenix.golo3.R.id.oil_view);
		lineChart = (LinearLayout) findViewById(com.renvenix.golo3.R.id.line);
		newlyLineChart = (LinearLayout) findViewById(com.renvenix.golo3.R.id.newly_line);

		// One LayoutParams object is shared by both chart containers, with its height set to half
		// of ScreenUtils.getScreenSize()[1].
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ScreenUtils.getScreenSize()[1] / 2);
		lineChart.setLayoutParams(params);
		newlyLineChart.setLayoutParams(params);
		currentOil = (TextView) findViewById(com.renvenix.golo3.R.id.current_oil);
		nationalOil = (TextView) findViewById(com.renvenix.golo3.R.id.national_oil);
		myOil = (TextView) findViewById(com.renvenix.golo3.R.id.myOil);
		parentScroll = (ScrollView) findViewById(com.renvenix.golo3.R.id.parent);
	}

	/***
	 * 获取油耗数据
	 */
	class OilDataCallback implements HttpResponseEntityCallBack {

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(int method, int HttpStateCode, int code,
				String msg, Object courseObj) {
			// The response object must be a HashMap<String, Object>, because the cast is
			// unchecked.
			handleOilData(method, HttpStateCode, code, msg,
					(HashMap<String, Object>) courseObj);
		}

		@SuppressWarnings("rawtypes")
		public void handleOilData(int method, int HttpStateCode, int code,
				String msg, HashMap<String, Object> result) {
			// A null or empty result, or a finishing activity, skips every view update, but the
			// dialog is still dismissed below.
			if (result != null && !result.isEmpty() && !isFinishing()) {
				// DecimalFormat.format(Object) needs a Number, so "whole_oil_avg" and "oil_avg"
				// must hold numeric values.
				nationalOil.setText(DistanceFormatter.DECIMAL_FORMAT.format(result
						.get("whole_oil_avg")));
				myOil.setText(DistanceFormatter.DECIMAL_FORMAT.format(result.get("oil_avg")));
				ArrayList axis = (ArrayList) result.get("data");
				if (axis != null && axis.size() > 0) {
					XYMultipleSeriesRenderer renderer = RecordFuelActivity.this.renderer;
					XYMultipleSeriesDataset dataset = RecordFuelActivity.this.dataset;
					// Series are added to the activity's shared dataset and renderer, then drawn
					// as a cubic line with smoothness 0.33.
					ChartHelper.populateSeries(renderer, dataset, "", axis);
					GraphicalView line = ChartFactory.getCubeLineChartView(
							RecordFuelActivity.this, dataset, renderer, 0.33f);
					newlyLineChart.addView(line);
					line.repaint();
				} else {// 无油耗最新图数据
					// A missing or empty "data" list hides the whole newest-chart section.
					newlyOilView.setVisibility(View.GONE);
				}
			}
			LoadingDialog.dismiss(context);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The request helper is reset with init() once the screen is destroyed.
		recordApi.init();
	}
}
