/*
 * Turns a list of RecordInfo into six ChartView pages, one per measure from TRIP to AVG_SPEED,
 * each showing the unit at the same index in UNITS. Each record becomes one point, labelled by the
 * part of its date after the last dash, in the order of the list. getOneMonthLine and
 * getSixMonthLine draw lines, while the two ChartViews builders draw bars. ChartView scales every
 * point against the largest value of its own measure.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.renvenix.golo3.interfaces.map.model.RecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the six trip chart pages (trips, mileage, time, fuel, average fuel, average speed) for a
 * month (one point a day) or for six months (one point a month), as line or bar charts.
 */
public class LineLogic {

	public static final int TRIP = 0;
	public static final int MILE = 1;
	public static final int TIME = 2;
	public static final int FUEL = 3;
	public static final int AVG_FUEL = 4;
	public static final int AVG_SPEED = 5;

	/**
	 * This array is indexed by the kind constants, so its order must match TRIP to AVG_SPEED. Trip
	 * counts have no unit.
	 */
	private static final String[] UNITS = { "", "km", "min", "L", "L/100km", "km/h" };

	public static ArrayList<View> getOneMonthLine(Context context, String month, List<RecordInfo> data) {
		return build(context, data, false);
	}

	public static ArrayList<View> getSixChartViews(Context context, List<RecordInfo> data, String month) {
		return build(context, data, true);
	}

	public static ArrayList<View> getSixMonthLine(Context context, String month, List<RecordInfo> data) {
		return build(context, data, false);
	}

	public static ArrayList<View> getSixMonthChartViews(Context context, List<RecordInfo> data, String month) {
		return build(context, data, true);
	}

	private static ArrayList<View> build(Context context, List<RecordInfo> data, boolean bars) {
		ArrayList<View> views = new ArrayList<View>();
		// All six kinds are always built, so the result holds six views even for null data; those
		// show only the axes and the unit.
		for (int kind = TRIP; kind <= AVG_SPEED; kind++) {
			List<String> labels = new ArrayList<String>();
			List<Double> values = new ArrayList<Double>();
			if (data != null) {
				for (RecordInfo r : data) {
					// The records are walked once per kind, so every chart gets its own label
					// list.
					labels.add(label(r.getDate()));
					values.add(value(r, kind));
				}
			}
			views.add(new ChartView(context, labels, values, UNITS[kind], bars));
		}
		return views;
	}

	/** The day (or month) part of a date such as 2016-05-12 or 2016-05. */
	private static String label(String date) {
		if (date == null)
			return "";
		int i = date.lastIndexOf('-');
		// The examples give "12" and "05". A date without a dash is returned whole.
		return i >= 0 ? date.substring(i + 1) : date;
	}

	public static double value(RecordInfo r, int kind) {
		switch (kind) {
		case TRIP:
			try {
				// The trip count is a string, so a null or non-numeric count plots as 0.
				return r.getTripCount() == null ? 0 : Double.parseDouble(r.getTripCount());
			} catch (NumberFormatException e) {
				return 0;
			}
		case MILE:
			return r.getMileResult();
		case TIME:
			return r.getDrivetime();
		case FUEL:
			return r.getOilResult();
		case AVG_FUEL:
			return r.getAvgFuel();
		default:
			return r.getAvgSpeed();
		}
	}

	/** A plain line or bar chart drawn on the canvas. */
	static class ChartView extends View {
		private final List<String> labels;
		private final List<Double> values;
		private final String unit;
		private final boolean bars;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ChartView(Context context, List<String> labels, List<Double> values, String unit, boolean bars) {
			super(context);
			this.labels = labels;
			this.values = values;
			this.unit = unit;
			this.bars = bars;
		}

		public List<Double> getValues() {
			return values;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			float density = getResources().getDisplayMetrics().density;
			float w = getWidth(), h = getHeight();
			// The margins are in dp, scaled by density: 40 on the left for the maximum label, 24
			// at the top and bottom, and 12 on the right.
			float left = 40 * density, bottom = h - 24 * density, top = 24 * density, right = w - 12 * density;
			paint.setTextSize(11 * density);
			paint.setColor(Color.GRAY);
			canvas.drawLine(left, bottom, right, bottom, paint);
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawText(unit, 4 * density, top - 8 * density, paint);
			int n = values.size();
			// With no points, only the axes and the unit are drawn.
			if (n == 0)
				return;
			double max = 0;
			for (Double v : values)
				max = Math.max(max, v);
			// If every value is zero or negative, max becomes 1 so the division below is safe.
			// Negative values then plot below the axis.
			if (max <= 0)
				max = 1;
			canvas.drawText(RecordLogic.parsenDouble(max), 2 * density, top + 4 * density, paint);
			// Each point sits in the middle of its slot. For example, 300 px across 30 points
			// gives a step of 10, so x is left+5, left+15, and so on.
			float step = (right - left) / n;
			float prevX = -1, prevY = -1;
			paint.setColor(Color.rgb(0x2b, 0xb3, 0x6b));
			paint.setStrokeWidth(2 * density);
			for (int i = 0; i < n; i++) {
				float x = left + step * i + step / 2;
				float y = (float) (bottom - (bottom - top) * (values.get(i) / max));
				if (bars) {
					// Each bar spans two thirds of its slot, centred on x.
					canvas.drawRect(x - step / 3, y, x + step / 3, bottom, paint);
				} else {
					if (prevX >= 0)
						canvas.drawLine(prevX, prevY, x, y, paint);
					canvas.drawCircle(x, y, 3 * density, paint);
				}
				prevX = x;
				prevY = y;
				// Every point is labelled when there are at most 12; otherwise only indexes 0, 5,
				// 10 and so on are. A 31-day month therefore shows 7 labels.
				if (n <= 12 || i % 5 == 0) {
					paint.setColor(Color.GRAY);
					canvas.drawText(labels.get(i), x - 6 * density, bottom + 14 * density, paint);
					// The chart colour is restored after the gray label, so the next line, dot or
					// bar is drawn in green.
					paint.setColor(Color.rgb(0x2b, 0xb3, 0x6b));
				}
			}
		}
	}
}
