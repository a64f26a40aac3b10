/*
 * Shows each DataStreamSeries as one list row holding a single AChartEngine line chart and a
 * caption with the series name and unit. getView inflates the row, and when the series has at
 * least two values, addChart builds a renderer with createRenderer, fills a dataset with
 * fillDataset on that same renderer, and adds the chart and caption. The row position picks line
 * color, fill color and caption icon by modulo over four-entry arrays, so the fifth row reuses the
 * first style. The static isHistory flag of SellerDataStreamLineChartActivity chooses between
 * time-labelled and index-labelled x axes and between circle and plain point styles.
 */
package com.renvenix.golo3.datastream.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.datastream.activity.SellerDataStreamLineChartActivity;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamSeries;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ScreenUtils;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class SellerMultiGraphAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<DataStreamSeries> items;

	/**
	 * Parallel style tables indexed by row position; each fill color has the same RGB as its line
	 * color with alpha 0x40, roughly 25% opacity.
	 */
	int[] lineColors = { Color.parseColor("#14bcd5"), Color.parseColor("#a007ae"), Color.parseColor("#23a700"), Color.parseColor("#dc4e00") };

	int[] fillColors = { 0x4014bcd5, 0x40a007ae, 0x4023a700, 0x40dc4e00 };

	int[] pointDrawables = { com.renvenix.golo3.R.drawable.datastream_point1, R.drawable.datastream_point2, R.drawable.datastream_point3, R.drawable.datastream_point4 };

	private LayoutInflater inflater;

	/**
	 * In live mode the x axis shows this many points; with 50 values the window runs from 6 to 50.
	 */
	private final int maxVisiblePoints = 44;

	/**
	 * Live-mode x labels are placed every fourth point and read j times labelValueStep, so point 8
	 * is labelled "40".
	 */
	private final int labelInterval = 4;

	private final int labelValueStep = 5;

	public SellerMultiGraphAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so the adapter sees later changes to
	 * it only after another notify.
	 */
	public void setItems(ArrayList<DataStreamSeries> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Relies on setItems having run; getCount reports zero rows until then, so no position is
		// requested before items exists.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on each call instead of reusing convertView, because addChart
		// only appends to the containers and a reused row would stack a second chart.
		View itemView = inflater.inflate(R.layout.layout_multi_graph, null);

		View lineView = itemView.findViewById(R.id.line_view);

		// The divider line is hidden on the first row so it appears only between rows.
		if (position == 0) {
			lineView.setVisibility(View.GONE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}

		LinearLayout graphContainer = (LinearLayout) itemView.findViewById(R.id.graphview_containt);
		// The chart container is fixed at 200dp tall whatever the layout file says.
		graphContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(200f)));
		LinearLayout graphTextLayout = (LinearLayout) itemView.findViewById(R.id.ll_graph_text);

		DataStreamSeries dataStreamSeries = items.get(position);
		// A line needs at least two samples; a null series, null values or a single value hides
		// both the chart and the caption.
		if (dataStreamSeries != null && dataStreamSeries.getValues() != null && dataStreamSeries.getValues().size() > 1) {
			addChart(graphContainer, graphTextLayout, items.get(position), position);
		} else {
			graphContainer.setVisibility(View.GONE);
			graphTextLayout.setVisibility(View.GONE);
		}

		return itemView;
	}

	private void addChart(LinearLayout layout, LinearLayout textLayout, DataStreamSeries dataStreamSeries, int index) {

		// The renderer is created first because fillDataset sets the axis range and x labels on
		// this same renderer.
		XYMultipleSeriesRenderer mRenderer = createRenderer(layout, index);
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
		fillDataset(mRenderer, mDataset, "", dataStreamSeries);
		GraphicalView view = ChartFactory.getLineChartView(context, mDataset, mRenderer);
		layout.addView(view);
		TextView textView = new TextView(context);
		textView.setText(dataStreamSeries.getName() + "(" + dataStreamSeries.getUnit() + ")");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(ScreenUtils.dpToPx(15), 0, 0, 0);
		textView.setLayoutParams(lp);
		// The caption icon uses the same index as the line color, so the caption matches its line.
		textView.setCompoundDrawablesWithIntrinsicBounds(pointDrawables[index % pointDrawables.length], 0, 0, 0);
		textView.setCompoundDrawablePadding(ScreenUtils.dpToPx(5));
		textLayout.addView(textView);
		view.repaint();
	}

	/**
	 * Builds the chart-wide renderer plus one series renderer for the given row index.
	 */
	private XYMultipleSeriesRenderer createRenderer(LinearLayout layout, int index) {

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

		mRenderer.setAxisTitleTextSize(25);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.WHITE);
		mRenderer.setMarginsColor(Color.WHITE);
		// Replaces the axis title size of 25 set above; the sp-based size is the one kept.
		mRenderer.setAxisTitleTextSize(ScreenUtils.spToPx(14));
		mRenderer.setLabelsColor(Color.BLACK);

		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);

		mRenderer.setFitLegend(false);
		mRenderer.setLabelsTextSize(ScreenUtils.spToPx(12f));
		mRenderer.setMargins(new int[] { ScreenUtils.dpToPx(25), ScreenUtils.dpToPx(35), ScreenUtils.dpToPx(-10f), ScreenUtils.dpToPx(15) });
		// Initial x range 0..7 and y range 0..999; fillDataset later overrides the x bounds and
		// the y maximum, while the y minimum stays 0.
		mRenderer.setRange(new double[] { 0f, 7f, 0, 999f });
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		// 1024 / 100 is integer division, giving 10sp; the legend is hidden below anyway.
		mRenderer.setLegendTextSize(ScreenUtils.spToPx(1024 / 100));
		mRenderer.setYLabelsPadding(ScreenUtils.dpToPx(5));
		mRenderer.setShowGridY(true);

		mRenderer.setInScroll(true);
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setShowLegend(false);
		mRenderer.setClickEnabled(false);
		mRenderer.setPointSize(10f);

		mRenderer.setAxesColor(Color.parseColor("#1dbafb"));
		mRenderer.setGridColor(0xFF959595);

		mRenderer.setShowGrid(true);
		mRenderer.setPanEnabled(false, false);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setDisplayChartValues(false);
		r.setDisplayChartValuesDistance(200);
		r.setChartValuesTextAlign(Paint.Align.LEFT);

		r.setColor(lineColors[index % lineColors.length]);
		// History charts mark samples with filled circles of stroke 10, live charts with plain
		// points of stroke 5.
		if (SellerDataStreamLineChartActivity.isHistory) {
			r.setPointStyle(PointStyle.CIRCLE);
			r.setPointStrokeWidth(10);
		} else {
			r.setPointStyle(PointStyle.POINT);
			r.setPointStrokeWidth(5);
		}
		r.setLineWidth(ScreenUtils.dpToPx(2));
		r.setFillPoints(true);

		// BOUNDS_ALL fills the area under the whole line with the translucent row color.
		XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
		fill.setColor(fillColors[index % fillColors.length]);
		r.addFillOutsideLine(fill);

		mRenderer.addSeriesRenderer(r);
		return mRenderer;
	}

	/**
	 * Converts the series' string values into one XYSeries, sets the x window and labels for
	 * history or live mode, and raises the y maximum a little above the highest plotted value.
	 */
	public void fillDataset(XYMultipleSeriesRenderer mRenderer, XYMultipleSeriesDataset mDataset, String descrip, DataStreamSeries dataStreamSeries) {
		ArrayList<String> list = dataStreamSeries.getValues();
		LogUtils.e("tag", "list=" + list);
		if (null == mRenderer && null == mDataset) {
			return;
		}
		mDataset.clear();
		// Zero automatic x labels leaves only the text labels added below.
		mRenderer.setXLabels(0);
		// Panning is limited to x from 0 to three points past the last sample.
		mRenderer.setPanLimits(new double[] { 0, list.size() + 3, 0, 0 });
		XYSeries series = new XYSeries("");

		if (SellerDataStreamLineChartActivity.isHistory) {
			ArrayList<String> timeList = dataStreamSeries.getTimeLabels();
			// Each sample index gets the time label at the same position, so getTimeLabels must
			// hold at least as many entries as getValues.
			for (int j = 0; j < list.size(); j++) {
				mRenderer.addXTextLabel(j, timeList.get(j));
			}
			// History shows indices 0 to 10 at first and allows horizontal panning to reach the
			// rest.
			mRenderer.setXAxisMax(10);
			mRenderer.setXAxisMin(0);
			mRenderer.setPanEnabled(true, false);
		} else {
			// Live mode shows the latest maxVisiblePoints samples; with 30 values the axis stays
			// at 0..44.
			mRenderer.setXAxisMax((float) (list.size() > maxVisiblePoints ? list.size() : maxVisiblePoints));
			mRenderer.setXAxisMin((float) (list.size() > maxVisiblePoints ? list.size() - maxVisiblePoints : 0));

			for (int j = 0; j <= mRenderer.getXAxisMax(); j += labelInterval) {
				mRenderer.addXTextLabel(j, "" + j * labelValueStep);
			}
		}
		double value;

		// -1 and 0 are treated as missing samples
		for (int k = 0; k < list.size(); k++) {
			// A value that is not a number makes parseDouble throw NumberFormatException.
			value = Double.parseDouble(list.get(k));
			if (value == -1.00 || value == 0) {
				continue;
			}

			// Skipped samples leave gaps because x stays at the sample index k.
			series.add(k, Double.parseDouble(list.get(k)));
		}

		mRenderer.setYLabels(10);
		// Headroom above the highest point grows with its size: 1500 becomes 1600, 250 becomes
		// 260, 40 becomes 45, and no plotted points gives 5.
		double maxIndex = series.getItemCount() > 0 ? series.getMaxY() : 0;

		if (maxIndex > 1000) {
			maxIndex = maxIndex + 100f;
		} else if (maxIndex > 100) {
			maxIndex = maxIndex + 10f;
		} else {
			maxIndex = maxIndex + 5f;
		}

		mRenderer.setYAxisMax(maxIndex);

		mDataset.addSeries(series);
	}
}
