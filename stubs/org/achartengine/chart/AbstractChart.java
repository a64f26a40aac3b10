// Stand-in for AChartEngine (org.achartengine): no registry serves it. The base of the charts that GraphicalView draws.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AbstractChart {
    /** Draws the chart into the rectangle (x, y, width, height) of the canvas. */
    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

    protected static String format(double value, java.text.NumberFormat format) {
        if (format != null) {
            return format.format(value);
        }
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 100) / 100.0);
    }
}
