/*
 * Draws a single line chart. pushDataToChart pulls the numeric values of one item index out of
 * every frame and invalidates the view. onDraw then scales those values between their minimum and
 * maximum across the full view width.
 */
package com.mibevik.util;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.mibevik.entity.SptExDataStreamIdItem;

/**
 * 数据流曲线：画出所选数据流项在各帧中的数值（非数字的值跳过）
 */
public class GraphView extends View {
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Double> values = new ArrayList<Double>();
	private String title = "";
	private double times;

	public GraphView(Context context) {
		this(context, null);
	}

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.BLUE);
		linePaint.setStrokeWidth(3);
		linePaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(28);
	}

	/** lists 中每一帧是一个数据流项列表，item 为所选项的序号 */
	public void pushDataToChart(List<ArrayList<?>> lists, double times, int item) {
		this.times = times;
		// Values are rebuilt from scratch on every push, so the chart shows only the frames passed
		// in.
		values.clear();
		if (lists != null) {
			synchronized (lists) {
				for (ArrayList<?> frame : lists) {
					if (frame == null || item < 0 || item >= frame.size()) {
						continue;
					}
					Object o = frame.get(item);
					if (o instanceof SptExDataStreamIdItem) {
						SptExDataStreamIdItem it = (SptExDataStreamIdItem) o;
						// The title follows the last frame that has the item.
						title = it.getStreamTextIdContent() + " (" + it.getStreamState() + ")";
						try {
							// A value that does not parse is skipped, so later points shift left.
							values.add(Double.parseDouble(it.getStreamStr().trim()));
						} catch (NumberFormatException e) {
							// 非数字的值不画
						}
					}
				}
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawText(title + "  " + (long) times, 10, 30, textPaint);
		// At least two points are needed, since x divides by the count minus one.
		if (values.size() < 2) {
			return;
		}
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (double v : values) {
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		// A flat series would divide by zero; widening the range by one draws it along the bottom
		// edge.
		if (max == min) {
			max = min + 1;
		}
		float w = getWidth(), h = getHeight() - 40;
		Path path = new Path();
		for (int i = 0; i < values.size(); i++) {
			float x = w * i / (values.size() - 1);
			// Example: min 0, max 100, h 400 and value 25 give y = 40 + 400 × 0.75 = 340; the top
			// 40 pixels stay free for the title.
			float y = 40 + (float) (h * (1 - (values.get(i) - min) / (max - min)));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		canvas.drawPath(path, linePaint);
	}
}
