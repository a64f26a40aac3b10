/*
 * Draws all DataStreamSeries together in one AChartEngine line chart, with a caption row naming
 * each series. Data arrives through setDataList, which may run before or after onCreateView:
 * before, it only sets dataListSupplied and onCreateView draws; after, it draws at once.
 * drawCharts runs createRenderer, which takes the x axis from the first series, then buildDataset,
 * which fills minValues and the shared y maximum, then refreshLabels, which reads minValues, then
 * addSeriesRenderers. A series whose minimum is above 100 is plotted divided by 100 and its
 * caption gets the "X100/" prefix.
 */
package com.renvenix.golo3.datastream.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.datastream.activity.SellerDataStreamLineChartActivity;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamEntity;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamSeries;
import com.renvenix.golo3.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class SellerDataStreamComposGraphFragment extends ViewPagerFragment {

	private Context context;

	private LinearLayout textLayout, contentLayout;
	private String serialNo;

	private ArrayList<DataStreamEntity> entities;

	/**
	 * Minimum value of each series, indexed like dataList; written by buildDataset and read by
	 * refreshLabels.
	 */
	private double minValues[];

	int[] lineColors = { Color.parseColor("#14bcd5"), Color.parseColor("#a007ae"), Color.parseColor("#23a700"), Color.parseColor("#dc4e00") };

	int[] fillColors = { 0x4014bcd5, 0x40a007ae, 0x4023a700, 0x40dc4e00 };

	int[] pointDrawables = { com.renvenix.golo3.R.drawable.datastream_point1, R.drawable.datastream_point2, R.drawable.datastream_point3, R.drawable.datastream_point4 };

	/**
	 * Live mode shows the latest 80 points.
	 */
	private final int maxVisiblePoints = 16 * 5;

	private final int labelInterval = 4;

	private final int labelValueStep = 5;

	private ArrayList<DataStreamSeries> dataList = new ArrayList<DataStreamSeries>();

	/**
	 * Set by setDataList; tells onCreateView to draw the stored list instead of filling it with
	 * placeholders.
	 */
	private boolean dataListSupplied = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		serialNo = bundle.getString("serial_no");
		entities = (ArrayList<DataStreamEntity>) bundle.getSerializable("id");
		// Without supplied data, one empty DataStreamSeries per entity is added; these are never
		// drawn, since drawing needs dataListSupplied.
		if (!dataListSupplied) {
			dataList.clear();
			for (int i = 0; i < entities.size(); i++) {
				dataList.add(new DataStreamSeries());
			}
		}
		View mView = this.loadView(R.layout.layout_multi_graph, container, getActivity());
		textLayout = (LinearLayout) mView.findViewById(R.id.ll_graph_text);
		contentLayout = (LinearLayout) mView.findViewById(R.id.graphview_containt);
		// Asks the container's ancestors not to intercept touch events.
		contentLayout.requestDisallowInterceptTouchEvent(true);
		if (dataListSupplied && dataList.size() > 0) {
			drawCharts(contentLayout, dataList);
		}
		return mView;
	}

	private final int pointCount = 30;

	/**
	 * Rebuilds one caption per series; it must run after buildDataset, since it reads minValues
	 * for the same list, e.g. a minimum of 120 gives "Name(X100/unit)".
	 */
	private void refreshLabels() {

		textLayout.removeAllViews();
		for (int i = 0; i < dataList.size(); i++) {

			TextView textView = new TextView(context);
			textView.setText(dataList.get(i).getName() + "(" + unitPrefix(minValues[i]) + dataList.get(i).getUnit() + ")");
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(ScreenUtils.dpToPx(15), 0, 0, 0);
			textView.setLayoutParams(lp);
			textView.setCompoundDrawablesWithIntrinsicBounds(pointDrawables[i % pointDrawables.length], 0, 0, 0);
			textView.setCompoundDrawablePadding(ScreenUtils.dpToPx(5));
			textLayout.addView(textView);
		}
	}

	/**
	 * 单位前缀：数值被缩小 100 倍时显示
	 */
	private String unitPrefix(double d) {

		// Uses the same "> 100" test as buildDataset, so a minimum of exactly 100 is neither
		// scaled nor prefixed.
		if (d > 100)
			return "X100/";
		else {
			return "";
		}
	}

	/**
	 * Clearing the layout first makes repeated calls replace the chart, and minValues is sized
	 * here before buildDataset writes into it.
	 */
	private void drawCharts(LinearLayout layout, ArrayList<DataStreamSeries> dataStreamSeriesList) {
		layout.removeAllViews();
		minValues = new double[dataStreamSeriesList.size()];

		XYMultipleSeriesRenderer mRenderer = createRenderer(dataStreamSeriesList);
		XYMultipleSeriesDataset mDataset = buildDataset(dataStreamSeriesList, mRenderer);

		refreshLabels();
		mRenderer.setYLabels(10);

		addSeriesRenderers(mRenderer, dataStreamSeriesList);

		GraphicalView view = ChartFactory.getLineChartView(context, mDataset, mRenderer);
		layout.addView(view);

	}

	/**
	 * Adds one series renderer per series in list order, matching the order buildDataset adds
	 * series and the caption icons.
	 */
	private void addSeriesRenderers(XYMultipleSeriesRenderer mRenderer, ArrayList<DataStreamSeries> dataStreamSeriesList) {
		for (int i = 0; i < dataStreamSeriesList.size(); i++) {
			XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
			if (SellerDataStreamLineChartActivity.isHistory) {
				seriesRenderer.setPointStyle(PointStyle.CIRCLE);
				seriesRenderer.setPointStrokeWidth(10);
			} else {
				seriesRenderer.setPointStyle(PointStyle.POINT);
				seriesRenderer.setPointStrokeWidth(5);
			}
			seriesRenderer.setLineWidth(ScreenUtils.dpToPx(2f));
			seriesRenderer.setColor(lineColors[i % lineColors.length]);
			seriesRenderer.setDisplayChartValues(false);
			seriesRenderer.setChartValuesTextSize(ScreenUtils.spToPx(12f));

			XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
			fill.setColor(fillColors[i % fillColors.length]);
			seriesRenderer.addFillOutsideLine(fill);

			mRenderer.addSeriesRenderer(seriesRenderer);
		}
	}

	/**
	 * Sets chart-wide styling and takes the x range and labels from the first series only, so the
	 * list must not be empty.
	 */
	private XYMultipleSeriesRenderer createRenderer(ArrayList<DataStreamSeries> dataStreamSeriesList) {

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.WHITE);

		mRenderer.setAxisTitleTextSize(ScreenUtils.spToPx(14f));
		mRenderer.setLabelsTextSize(ScreenUtils.spToPx(13f));
		// 1024 / 100 is integer division, giving 10sp; the legend is hidden anyway.
		mRenderer.setLegendTextSize(ScreenUtils.spToPx(1024 / 100));
		mRenderer.setMargins(new int[] { ScreenUtils.dpToPx(25), ScreenUtils.dpToPx(35), ScreenUtils.dpToPx(-10f), ScreenUtils.dpToPx(15) });
		mRenderer.setYAxisMin(0);
		// This x maximum is a placeholder; both branches below set the real one.
		mRenderer.setXAxisMax(0);
		mRenderer.setYLabelsPadding(ScreenUtils.dpToPx(5));
		mRenderer.setLabelsColor(Color.BLACK);
		mRenderer.setAxesColor(Color.parseColor("#1dbafb"));
		mRenderer.setZoomButtonsVisible(false);

		mRenderer.setInScroll(true);
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setPanEnabled(false, false);
		mRenderer.setShowLegend(false);
		mRenderer.setDisplayValues(true);
		mRenderer.setPointSize(5.5f);

		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setClickEnabled(false);
		mRenderer.setXLabelsAlign(Paint.Align.CENTER);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);

		mRenderer.setShowGrid(true); // 显示网格
		mRenderer.setGridColor(0xFF959595); // 网格颜色

		mRenderer.setXLabels(0);

		ArrayList<String> datas = dataStreamSeriesList.get(0).getValues();

		if (SellerDataStreamLineChartActivity.isHistory) {
			// History spans every sample and labels each index with the matching time label, so
			// the first series needs at least as many time labels as values.
			mRenderer.setXAxisMax(datas.size());
			mRenderer.setXAxisMin(0);
			ArrayList<String> timeList = dataStreamSeriesList.get(0).getTimeLabels();
			for (int j = 0; j < datas.size(); j++) {
				mRenderer.addXTextLabel(j, timeList.get(j));
			}
		} else {
			// Live mode keeps the latest maxVisiblePoints in view; with 100 values the axis runs
			// from 20 to 100.
			mRenderer.setXAxisMax(datas.size() > maxVisiblePoints ? datas.size() : maxVisiblePoints);
			mRenderer.setXAxisMin(datas.size() > maxVisiblePoints ? datas.size() - maxVisiblePoints : 0);

			// A label every fourth point reads j * 5, so point 12 shows "60".
			for (int j = 0; j <= mRenderer.getXAxisMax(); j += labelInterval) {
				mRenderer.addXTextLabel(j, "" + j * labelValueStep);
			}
		}
		mRenderer.setPanLimits(new double[] { 0, datas.size() + 3, 0, 0 });

		return mRenderer;
	}

	/**
	 * Converts every series to an XYSeries, scaling a series by 1/100 when its minimum exceeds
	 * 100, and sets one shared y maximum on the renderer.
	 */
	private XYMultipleSeriesDataset buildDataset(ArrayList<DataStreamSeries> dataStreamSeriesList, XYMultipleSeriesRenderer mRenderer) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		double maxIndex = 0;
		double minIndex = 0;
		for (int i = 0; i < dataStreamSeriesList.size(); i++) {
			DataStreamSeries dataStreamSeries = dataStreamSeriesList.get(i);
			// The minimum is taken numerically over all raw strings, including 0 and -1, so any
			// series holding those gets a minimum of 0 or less and is never scaled. An empty value
			// list makes Collections.min throw NoSuchElementException.
			minIndex = Double.parseDouble(Collections.min(dataStreamSeries.getValues(), new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
				}
			}));
			minValues[i] = minIndex;
			XYSeries series = new XYSeries("");
			if (dataStreamSeries != null && dataStreamSeries.getValues() != null) {
				double value;
				for (int k = 0; k < dataStreamSeries.getValues().size(); k++) {
					value = Double.parseDouble(dataStreamSeries.getValues().get(k));
					// Zero is skipped before scaling and is neither plotted nor counted toward the
					// maximum.
					if (value == 0)
						continue;
					// series whose minimum exceeds 100 are drawn scaled down by 100
					value = minIndex > 100 ? value / 100 : value;
					// -1 is not plotted and cannot raise maxIndex, which starts at 0; plotted
					// points keep their index k, so skipped samples leave gaps.
					if (value != -1)
						series.add(k, value);
					maxIndex = Math.max(maxIndex, value);
				}
				dataset.addSeries(series);
			}
		}
		// One headroom rule for all series together: a scaled series peaking at 35 and another at
		// 80 give a y maximum of 85.
		if (maxIndex > 1000) {
			maxIndex = maxIndex + 100f;
		} else if (maxIndex > 100) {
			maxIndex = maxIndex + 10f;
		} else {
			maxIndex = maxIndex + 5f;
		}

		mRenderer.setYAxisMax(maxIndex);

		return dataset;
	}

	/**
	 * Keeps the caller's list and draws at once when the view exists and the list is not empty;
	 * otherwise onCreateView draws it later.
	 */
	public void setDataList(ArrayList<DataStreamSeries> dataList) {
		this.dataList = dataList;
		dataListSupplied = true;
		if (contentLayout != null && dataList.size() > 0) {
			drawCharts(contentLayout, dataList);
		}

	}

}
