/*
 * Draws a bar chart of fault-code values in a container sized to half a screen dimension, with a
 * time-interval selector in the title bar and a right title action that opens StaticLineActivity.
 * initChart builds 31 day labels and 30 value strings. toValueMap pairs these by index, and
 * buildBarChart turns each pair into its own series with a randomly coloured renderer. The bars
 * are drawn as a STACKED bar chart. findMinMax supplies the largest value, which sets the top of
 * the Y axis.
 */
package com.renvenix.golo3.report.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.utils.CarWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 故障码
 */
public class DTCStatisticsColumnActivity extends BaseActivity implements CarWindow.TimeIntervalListener {

	private CarWindow carWindow;

	private LinearLayout chartContainer;
	/**
	 * Numbers held as strings; they are parsed to doubles in toValueMap, where entry i pairs with
	 * dayLabels entry i.
	 */
	private List<String> valueLabels;

	private CarWindow.DiagTimeInterval interval;

	/** X轴坐标显示天数 **/
	private ArrayList<String> dayLabels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initView("", R.layout.expense_report_char_main, new int[]{R.drawable.titlebar_line_chart_icon});
		initCarWindow();
		initChart();
	}

	private void initChart() {
		// dayLabels must be filled before addChartView runs, because toValueMap indexes it; this
		// allows at most 31 values.
		initDayLabels();
		valueLabels = new ArrayList<String>();
		// Thirty values from 2 to 60 in steps of 2.
		valueLabels.add("2");
		valueLabels.add("4");
		valueLabels.add("6");
		valueLabels.add("8");
		valueLabels.add("10");
		valueLabels.add("12");
		valueLabels.add("14");
		valueLabels.add("16");
		valueLabels.add("18");
		valueLabels.add("20");
		valueLabels.add("22");
		valueLabels.add("24");
		valueLabels.add("26");
		valueLabels.add("28");
		valueLabels.add("30");
		valueLabels.add("32");
		valueLabels.add("34");
		valueLabels.add("36");
		valueLabels.add("38");
		valueLabels.add("40");
		valueLabels.add("42");
		valueLabels.add("44");
		valueLabels.add("46");
		valueLabels.add("48");
		valueLabels.add("50");
		valueLabels.add("52");
		valueLabels.add("54");
		valueLabels.add("56");
		valueLabels.add("58");
		valueLabels.add("60");
		chartContainer = (LinearLayout)findViewById(R.id.lay_char);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ScreenUtils.getScreenSize()[1] / 2);
		chartContainer.setLayoutParams(layoutParams);
		// The chart is added only after the container has its size.
		addChartView();

	}

	private void initCarWindow() {
		carWindow = new CarWindow(context, carTitleName, layout_car, 1);
		interval = carWindow.getTimeInterval();
		layout_car.setVisibility(View.VISIBLE);
		carTitleName.setText(interval.toString());
		carTitleName.setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				context.getResources().getDrawable(R.drawable.pull_down),
				null);
		carWindow.setTimeIntervalListener(this);
	}

	private void initDayLabels() {
		dayLabels = new ArrayList<String>();
		// Labels "1" through "31".
		for (int i = 1; i <= 31; i++) {
			dayLabels.add(i + "");
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void rightClick(int viewId) {

		super.rightClick(viewId);
		switch (viewId) {
			// Case 0 opens StaticLineActivity; other ids get only the base handling.
			case 0:
				Intent intent = new Intent(this, StaticLineActivity.class);
				context.startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onTimeIntervalSelected(CarWindow.DiagTimeInterval timeInterval) {

		interval = timeInterval;
	}


	private void addChartView() {
		chartContainer.addView(buildBarChart(context));
	}

	/**
	 * With data, builds one series per map entry and tunes axes, panning and zoom around the
	 * largest value. Without data, returns a chart that has only the createRenderer defaults and
	 * the margins.
	 */
	public GraphicalView buildBarChart(Context context) {
		XYMultipleSeriesDataset mSeries = new XYMultipleSeriesDataset();
		//XYSeries对象渲染器
		XYMultipleSeriesRenderer mMultipleSeriesRenderer = createRenderer();

		if (valueLabels != null && valueLabels.size() > 0) {
			LinkedHashMap<String, Double> valueMap = toValueMap(valueLabels);
			// Index 0 of findMinMax is the maximum.
			double yValue = findMinMax(valueMap)[0];
			mSeries.clear();
			// Zero automatic X labels leaves only the day texts added with addXTextLabel.
			mMultipleSeriesRenderer.setXLabels(0);
			mMultipleSeriesRenderer.setYLabels(10);

			// Overrides createRenderer: allows panning along X only, and zooming on both axes.
			mMultipleSeriesRenderer.setPanEnabled(true, false);
			mMultipleSeriesRenderer.setZoomEnabled(true, true);

			mMultipleSeriesRenderer.setXLabelsAngle(10);
			// X can pan from 0 to the entry count plus 3, e.g. 30 values give 33.
			mMultipleSeriesRenderer.setPanLimits(new double[]{0, valueMap.size() + 3, 0, 0});
			mMultipleSeriesRenderer.setBarWidth(ScreenUtils.dip2px(20));
			mMultipleSeriesRenderer.setXLabelsPadding(8);
			// Large maxima get extra headroom; e.g. 150 becomes 200 and the Y max is 205.5, while
			// the current maximum of 60 gets none and the Y max is 65.5.
			if (yValue > 1000) {
				yValue += 200;
			} else if (yValue > 100) {
				yValue += 50;
			}
			mMultipleSeriesRenderer.setYAxisMax(yValue + 5.5D);
			// With X starting at 0 from createRenderer, about six bars are visible at once; the
			// rest are reached by panning.
			mMultipleSeriesRenderer.setXAxisMax(6.5D);

			Set<Map.Entry<String, Double>> set = valueMap.entrySet();
			Iterator<Map.Entry<String, Double>> it = set.iterator();
			int index = 0;
			// Colours are random, so they differ on each build.
			Random random = new Random();
			while (it.hasNext()) {
				// Renderers and series are added in the same iteration, which keeps renderer i
				// paired with series i.
				XYSeriesRenderer xyr = new XYSeriesRenderer();
				xyr.setDisplayChartValues(false);
				xyr.setColor(Color.argb(0xff, random.nextInt(256), random.nextInt(256), random.nextInt(256))); //随机各个柱子的颜色
				xyr.setChartValuesTextSize(ScreenUtils.sp2px(15)); // 设置labels字体大小
				xyr.setChartValuesFormat(new DecimalFormat("#.#")); // 这设置label对应y值小数点位数
				mMultipleSeriesRenderer.addSeriesRenderer(xyr); // 应用此renderer
				Map.Entry<String, Double> entry = it.next();
				String date = entry.getKey();
				double value = entry.getValue();

				// Bars start at x = 1, leaving 0 empty; e.g. the first entry ("1", 2.0) becomes x
				// = 1 with the label "1" and y = 2.
				mMultipleSeriesRenderer.addXTextLabel(index + 1, date);

				// Each value is its own single-point series, so each bar gets its own renderer
				// colour.
				XYSeries xySeries = new XYSeries("");
				xySeries.add(index + 1, value);
				mSeries.addSeries(xySeries);
				index++;
			}
		}

		// Replaces the pixel margins set in createRenderer with dp-based ones.
		mMultipleSeriesRenderer.setMargins(new int[]{ScreenUtils.dip2px(25), ScreenUtils.dip2px(33), ScreenUtils.dip2px(2), ScreenUtils.dip2px(10)}); //设置外边框（上左下右）

		return ChartFactory.getBarChartView(context, mSeries, mMultipleSeriesRenderer, BarChart.Type.STACKED);
	}

	/**
	 * LinkedHashMap keeps the day order. A non-numeric value throws NumberFormatException, and
	 * more than 31 values throws IndexOutOfBoundsException.
	 */
	private LinkedHashMap<String, Double> toValueMap(List<String> valueLabels) {
		LinkedHashMap<String, Double> valueMap = new LinkedHashMap<String, Double>();
		for (int i = 0; i < valueLabels.size(); i++) {
			valueMap.put(dayLabels.get(i), Double.parseDouble(valueLabels.get(i)));
		}
		return valueMap;
	}

	/**
	 * 创建渲染器
	 *
	 * @return
	 */
	private static XYMultipleSeriesRenderer createRenderer() {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(25);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setAxesColor(Color.parseColor("#959595"));
		renderer.setAxisTitleTextSize(ScreenUtils.sp2px(14));
		renderer.setLabelsColor(Color.BLACK); // x y 轴坐标颜色
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setFitLegend(false);
		renderer.setLabelsTextSize(ScreenUtils.sp2px(13));
		renderer.setMargins(new int[]{60, 80, 100, 20});// 设置外边距内边距 上左下右
		//设置显示XY轴的最小最大值
		renderer.setRange(new double[]{0.0D, 7.0D, 0.0D, 999D});
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setLegendTextSize(55);
		renderer.setYLabelsPadding(5);
		renderer.setInScroll(true);
		// Off by default; buildBarChart turns panning and zooming on only when there is data.
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		renderer.setShowLegend(false); //关闭示例
		return renderer;
	}

	/**
	 * Finds the maximum and minimum of the map's values, both starting from 0.
	 */
	public static double[] findMinMax(LinkedHashMap<String, Double> map) {
		// Both start at 0, so the maximum is never below 0 and the minimum never above 0; an empty
		// map gives {0, 0}, and values 2 to 60 give {60, 0}, maximum first.
		double max = 0;
		double min = 0;
		Set<Map.Entry<String, Double>> set = map.entrySet();
		Iterator<Map.Entry<String, Double>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, Double> entry = (Map.Entry<String, Double>) it.next();
			String key = entry.getKey();
			double val = entry.getValue();
			min = Math.min(min, val); //比较出最小值
			max = Math.max(max, val); //比较出最大值
		}
		return new double[]{max, min};
	}

}
