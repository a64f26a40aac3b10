package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordSingle;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the charts of the car records (costs, fuel, violations, maintenance scores) and of the
 * trip records (per day or per month: trips, mileage, time, fuel, average fuel, average speed),
 * on achartengine renderers and datasets.
 */
public class ChartHelper {

	private static final int LINE_COLOR = Color.rgb(0x2b, 0xb3, 0x6b);
	private static final int TEXT_COLOR = Color.GRAY;

	/**
	 * A renderer for a value chart: grey labels, no legend, no zoom or pan; yMax is the upper
	 * bound of the Y axis until data sets another.
	 */
	public static XYMultipleSeriesRenderer createRenderer(int yMax) {
		XYMultipleSeriesRenderer r = new XYMultipleSeriesRenderer();
		r.setAxesColor(TEXT_COLOR);
		r.setLabelsColor(TEXT_COLOR);
		r.setXLabelsColor(TEXT_COLOR);
		r.setYLabelsColor(0, TEXT_COLOR);
		r.setLabelsTextSize(20);
		r.setShowLegend(false);
		r.setXLabels(0);
		r.setYLabels(6);
		r.setYLabelsAlign(Paint.Align.RIGHT);
		r.setYAxisMin(0);
		r.setYAxisMax(yMax);
		r.setBarSpacing(0.5);
		r.setShowGrid(true);
		r.setGridColor(Color.LTGRAY);
		r.setPanEnabled(false, false);
		r.setZoomEnabled(false, false);
		r.setApplyBackgroundColor(true);
		r.setBackgroundColor(Color.TRANSPARENT);
		r.setMarginsColor(Color.argb(0, 255, 255, 255));
		r.setMargins(new int[] { 30, 40, 10, 25 });
		return r;
	}

	/** A renderer for a line chart (same as createRenderer, with points). */
	public static XYMultipleSeriesRenderer buildRenderer(int yMax) {
		XYMultipleSeriesRenderer r = createRenderer(yMax);
		r.setPointSize(4f);
		return r;
	}

	private static XYSeriesRenderer seriesRenderer(boolean line) {
		XYSeriesRenderer s = new XYSeriesRenderer();
		s.setColor(LINE_COLOR);
		s.setLineWidth(3f);
		if (line) {
			s.setPointStyle(PointStyle.CIRCLE);
			s.setFillPoints(true);
		}
		s.setDisplayChartValues(true);
		s.setChartValuesTextSize(18);
		return s;
	}

	/** Fits the axes to the values: X from -0.5 to n-0.5, Y from 0 to 1.2 × the largest value. */
	private static void fitAxes(XYMultipleSeriesRenderer renderer, int count, double max) {
		renderer.setXAxisMin(-0.5);
		renderer.setXAxisMax(Math.max(count, 1) - 0.5);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(max > 0 ? max * 1.2 : 1);
	}

	private static double add(XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset, String title,
			List<Double> values, boolean line) {
		XYSeries series = new XYSeries(title == null ? "" : title);
		double max = 0;
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				double v = values.get(i) == null ? 0 : values.get(i);
				series.add(i, v);
				max = Math.max(max, v);
			}
		}
		dataset.addSeries(series);
		renderer.addSeriesRenderer(seriesRenderer(line));
		fitAxes(renderer, values == null ? 0 : values.size(), max);
		return max;
	}

	/** One series of bars of the values (the renderer's X labels name them). */
	public static void addSeries(XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset, String title,
			List<Double> values) {
		add(renderer, dataset, title, values, false);
	}

	/** One line of the values. */
	public static void addLineSeries(XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset, String title,
			List<Double> values) {
		add(renderer, dataset, title, values, true);
	}

	/* ===== samples of one trip (time, value) ===== */

	/** The clock time of a sample time given in seconds since 1970. */
	private static String timeLabel(Object seconds) {
		long t;
		try {
			t = Long.parseLong(String.valueOf(seconds).trim());
		} catch (NumberFormatException e) {
			return String.valueOf(seconds);
		}
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(t * 1000L));
	}

	/** A line of the samples of a trip, the X axis being the sample times. */
	public static void fillDataset(XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset, String title,
			List<RecordSingle> samples) {
		dataset.clear();
		renderer.removeAllRenderers();
		renderer.clearXTextLabels();
		XYSeries series = new XYSeries(title == null ? "" : title);
		double max = 0;
		int step = Math.max(1, samples.size() / 6);
		for (int i = 0; i < samples.size(); i++) {
			RecordSingle s = samples.get(i);
			series.add(i, s.getValue());
			max = Math.max(max, s.getValue());
			if (i % step == 0)
				renderer.addXTextLabel(i, timeLabel(s.getTime()));
		}
		dataset.addSeries(series);
		XYSeriesRenderer sr = seriesRenderer(true);
		sr.setDisplayChartValues(false);
		renderer.addSeriesRenderer(sr);
		fitAxes(renderer, samples.size(), max);
	}

	/** The largest value of the samples. */
	public static double getMaxValue(List<RecordSingle> samples) {
		double max = 0;
		if (samples != null) {
			for (RecordSingle s : samples)
				max = Math.max(max, s.getValue());
		}
		return max;
	}

	public static void fillLineData(XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset, String title,
			List<RecordSingle> samples) {
		fillDataset(renderer, dataset, title, samples);
	}

	/** Adds new samples at the end of the line (a live chart). */
	public static void appendLineData(XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset, String title,
			List<RecordSingle> samples) {
		if (dataset.getSeriesCount() == 0) {
			fillDataset(renderer, dataset, title, samples);
			return;
		}
		XYSeries series = dataset.getSeriesAt(0);
		int start = series.getItemCount();
		double max = series.getItemCount() > 0 ? series.getMaxY() : 0;
		int total = start + samples.size();
		int step = Math.max(1, total / 6);
		for (int i = 0; i < samples.size(); i++) {
			RecordSingle s = samples.get(i);
			series.add(start + i, s.getValue());
			max = Math.max(max, s.getValue());
		}
		for (int i = 0; i < total; i += step) {
			if (i >= start)
				renderer.addXTextLabel(i, timeLabel(samples.get(i - start).getTime()));
		}
		fitAxes(renderer, total, max);
	}

	/**
	 * A line of the points of an answer: numbers, or maps with a label ("date", "x") and a value
	 * ("value", "y", "oil_avg").
	 */
	@SuppressWarnings("rawtypes")
	public static void populateSeries(XYMultipleSeriesRenderer renderer, XYMultipleSeriesDataset dataset, String title,
			List axis) {
		List<Double> values = new ArrayList<Double>();
		for (int i = 0; i < axis.size(); i++) {
			Object o = axis.get(i);
			double v = 0;
			String label = String.valueOf(i + 1);
			if (o instanceof Number) {
				v = ((Number) o).doubleValue();
			} else if (o instanceof Map) {
				Map m = (Map) o;
				Object val = m.containsKey("value") ? m.get("value") : m.containsKey("y") ? m.get("y") : m.get("oil_avg");
				v = toDouble(val);
				Object lab = m.containsKey("date") ? m.get("date") : m.get("x");
				if (lab != null)
					label = String.valueOf(lab);
			} else if (o != null) {
				v = toDouble(o);
			}
			values.add(v);
			renderer.addXTextLabel(i, label);
		}
		addLineSeries(renderer, dataset, title, values);
	}

	private static double toDouble(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		try {
			return o == null ? 0 : Double.parseDouble(String.valueOf(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * An empty line chart of a month: the labels along the X axis (the days), the unit on the Y
	 * axis; the lines are added to its dataset when there are values.
	 */
	public static GraphicalView createLineChart(Context context, List<String> labels, String title, String[] units,
			int[] margins) {
		XYMultipleSeriesRenderer renderer = buildRenderer(100);
		int count = labels == null ? 0 : labels.size();
		for (int i = 0; i < count; i++)
			renderer.addXTextLabel(i, labels.get(i));
		if (units != null && units.length > 0)
			renderer.setYTitle(units[0]);
		renderer.setXTitle(title);
		if (margins != null)
			renderer.setMargins(margins);
		fitAxes(renderer, count, 0);
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(new XYSeries(title == null ? "" : title));
		renderer.addSeriesRenderer(seriesRenderer(true));
		return ChartFactory.getLineChartView(context, dataset, renderer);
	}

	/* ===== trip records ===== */

	private static String shortLabel(String date) {
		if (date == null)
			return "";
		int i = date.lastIndexOf('-');
		return i >= 0 ? date.substring(i + 1) : date;
	}

	private static GraphicalView chart(Context context, List<RecordInfo> records, int kind, boolean bars) {
		XYMultipleSeriesRenderer renderer = bars ? createRenderer(100) : buildRenderer(100);
		List<Double> values = new ArrayList<Double>();
		if (records != null) {
			for (int i = 0; i < records.size(); i++) {
				RecordInfo r = records.get(i);
				values.add(LineLogic.value(r, kind));
				renderer.addXTextLabel(i, shortLabel(r.getDate()));
			}
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		add(renderer, dataset, "", values, !bars);
		return bars ? ChartFactory.getBarChartView(context, dataset, renderer, BarChart.Type.DEFAULT)
				: ChartFactory.getLineChartView(context, dataset, renderer);
	}

	private static ArrayList<GraphicalView> sixCharts(Context context, List<RecordInfo> records, boolean bars) {
		ArrayList<GraphicalView> charts = new ArrayList<GraphicalView>();
		for (int kind = LineLogic.TRIP; kind <= LineLogic.AVG_SPEED; kind++)
			charts.add(chart(context, records, kind, bars));
		return charts;
	}

	/** The six trip charts of a month (one bar a day). */
	public static ArrayList<GraphicalView> createTripBarCharts(Context context, String date, List<RecordInfo> records) {
		return sixCharts(context, records, true);
	}

	public static ArrayList<GraphicalView> createTripLineCharts(Context context, List<RecordInfo> records, String date) {
		return sixCharts(context, records, false);
	}

	/** The six trip charts of six months (one bar a month). */
	public static ArrayList<GraphicalView> createDailyBarCharts(Context context, String date, List<RecordInfo> records) {
		return sixCharts(context, records, true);
	}

	public static ArrayList<GraphicalView> createDailyLineCharts(Context context, List<RecordInfo> records, String date) {
		return sixCharts(context, records, false);
	}

	/** The trip charts of a car group's shared trips (style 0 bars, else lines). */
	public static ArrayList<GraphicalView> createShareTripCharts(int style, Context context, String date,
			List<RecordInfo> records) {
		return sixCharts(context, records, style == 0);
	}

	/** One chart per title of the footprint (the number of places reached each month). */
	public static ArrayList<GraphicalView> createFootprintBarCharts(Context context, String[] titles, String date,
			List<RecordInfo> records) {
		ArrayList<GraphicalView> charts = new ArrayList<GraphicalView>();
		int n = titles == null ? 1 : titles.length;
		for (int i = 0; i < n; i++)
			charts.add(chart(context, records, i == 0 ? LineLogic.TRIP : LineLogic.MILE, true));
		return charts;
	}

	public static ArrayList<GraphicalView> createFootprintLineCharts(Context context, String[] titles,
			List<RecordInfo> records, String date) {
		ArrayList<GraphicalView> charts = new ArrayList<GraphicalView>();
		int n = titles == null ? 1 : titles.length;
		for (int i = 0; i < n; i++)
			charts.add(chart(context, records, i == 0 ? LineLogic.TRIP : LineLogic.MILE, false));
		return charts;
	}

	/**
	 * Bars of the members' shares of a car group: tab 0 the amounts (trips, fuel...), other tabs
	 * the speeds; the members' names label the bars and the unit titles the axis.
	 */
	public static GraphicalView createShareChartView(Context context, List<CarGroupShareEntity> shares, String unit,
			int tripType, int position) {
		XYMultipleSeriesRenderer renderer = createRenderer(100);
		List<Double> values = new ArrayList<Double>();
		if (shares != null) {
			for (int i = 0; i < shares.size(); i++) {
				CarGroupShareEntity e = shares.get(i);
				values.add(position == 0 ? e.getAmount() : e.getSpeed());
				renderer.addXTextLabel(i, e.getNickName() == null ? "" : e.getNickName());
			}
		}
		renderer.setYTitle(unit);
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		addSeries(renderer, dataset, "", values);
		return ChartFactory.getBarChartView(context, dataset, renderer, BarChart.Type.DEFAULT);
	}
}
