// Stand-in for AChartEngine (org.achartengine): no registry serves it. How one XY series is drawn: line, points and the filled area.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

    /** An area filled between the line and the axis. */
    public static class FillOutsideLine {
        public enum Type {
            NONE, BOUNDS_ALL, BOUNDS_BELOW, BOUNDS_ABOVE, BELOW, ABOVE
        }

        private final Type type;
        private int color = Color.argb(125, 0, 0, 200);

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    private PointStyle pointStyle = PointStyle.POINT;
    private boolean fillPoints;
    private float lineWidth = 1;
    private float pointStrokeWidth = 1;
    private final List<FillOutsideLine> fillBelowLine = new ArrayList<FillOutsideLine>();

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStyle(PointStyle style) {
        this.pointStyle = style;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setFillPoints(boolean fill) {
        this.fillPoints = fill;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getPointStrokeWidth() {
        return pointStrokeWidth;
    }

    public void setPointStrokeWidth(float width) {
        this.pointStrokeWidth = width;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fillBelowLine.add(fill);
    }

    public FillOutsideLine[] getFillOutsideLine() {
        return fillBelowLine.toArray(new FillOutsideLine[fillBelowLine.size()]);
    }
}
