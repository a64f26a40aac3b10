// Stand-in for AChartEngine (org.achartengine): no registry serves it. How an XY chart is drawn: axes, ranges, labels and grid.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

/**
 * Holds one Y title, Y range, Y label color and Y label alignment, where AChartEngine keeps an
 * array of each indexed by scale, so this stub acts as if only scale 0 exists.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private String xTitle = "";
    private String yTitle = "";
    private float axisTitleTextSize = 12;
    private double xAxisMin = Double.MAX_VALUE;
    private double xAxisMax = -Double.MAX_VALUE;
    private double yAxisMin = Double.MAX_VALUE;
    private double yAxisMax = -Double.MAX_VALUE;
    private int xLabels = 5;
    private int yLabels = 5;
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private float xLabelsAngle;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private float xLabelsPadding;
    private float yLabelsPadding;
    private double barSpacing;
    private float barWidth = -1;
    private float yLabelsVerticalPadding = 2;
    private float pointSize = 3;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private boolean showGridX;
    private boolean showGridY;
    private boolean xPanEnabled = true;
    private boolean yPanEnabled = true;
    private boolean xZoomEnabled = true;
    private boolean yZoomEnabled = true;
    private double[] panLimits;
    private boolean zoomButtonsVisible;
    private int marginsColor = Color.TRANSPARENT;
    private boolean showSplitLine;
    private int[] splitValues = new int[0];

    public String getXTitle() {
        return xTitle;
    }

    public void setXTitle(String title) {
        this.xTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setYTitle(String title) {
        this.yTitle = title;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public void setAxisTitleTextSize(float size) {
        this.axisTitleTextSize = size;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMin(double min) {
        this.xAxisMin = min;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setXAxisMax(double max) {
        this.xAxisMax = max;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMin(double min) {
        this.yAxisMin = min;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMax(double max) {
        this.yAxisMax = max;
    }

    public boolean isMinXSet() {
        return xAxisMin != Double.MAX_VALUE;
    }

    public boolean isMaxXSet() {
        return xAxisMax != -Double.MAX_VALUE;
    }

    public boolean isMinYSet() {
        return yAxisMin != Double.MAX_VALUE;
    }

    public boolean isMaxYSet() {
        return yAxisMax != -Double.MAX_VALUE;
    }

    /** The visible range: {xMin, xMax, yMin, yMax}. */
    public void setRange(double[] range) {
        setXAxisMin(range[0]);
        setXAxisMax(range[1]);
        setYAxisMin(range[2]);
        setYAxisMax(range[3]);
    }

    public int getXLabels() {
        return xLabels;
    }

    public void setXLabels(int count) {
        this.xLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setYLabels(int count) {
        this.yLabels = count;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void clearXTextLabels() {
        xTextLabels.clear();
    }

    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setXLabelsAlign(Paint.Align align) {
        this.xLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align) {
        this.yLabelsAlign = align;
    }

    public float getXLabelsAngle() {
        return xLabelsAngle;
    }

    public void setXLabelsAngle(float angle) {
        this.xLabelsAngle = angle;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setXLabelsColor(int color) {
        this.xLabelsColor = color;
    }

    public int getYLabelsColor() {
        return yLabelsColor;
    }

    /** scale: the Y scale the color is for; this chart draws one scale. */
    public void setYLabelsColor(int scale, int color) {
        // The scale argument is ignored and the color replaces the one shared value, whereas
        // AChartEngine stores it at that scale's index.
        this.yLabelsColor = color;
    }

    public float getXLabelsPadding() {
        return xLabelsPadding;
    }

    public void setXLabelsPadding(float padding) {
        this.xLabelsPadding = padding;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    public void setYLabelsPadding(float padding) {
        this.yLabelsPadding = padding;
    }

    /** Space between bars, as a share of a bar's width. */
    public double getBarSpacing() {
        return barSpacing;
    }

    public void setBarSpacing(double spacing) {
        this.barSpacing = spacing;
    }

    /** Width of a bar in pixels; -1 lets the chart size the bars to the room there is. */
    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getYLabelsVerticalPadding() {
        return yLabelsVerticalPadding;
    }

    public void setYLabelsVerticalPadding(float padding) {
        this.yLabelsVerticalPadding = padding;
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setPointSize(float size) {
        this.pointSize = size;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setShowGrid(boolean show) {
        this.showGridX = show;
        this.showGridY = show;
    }

    public boolean isShowGridX() {
        return showGridX;
    }

    public boolean isShowGridY() {
        return showGridY;
    }

    public void setShowGridY(boolean show) {
        this.showGridY = show;
    }

    public void setPanEnabled(boolean x, boolean y) {
        this.xPanEnabled = x;
        this.yPanEnabled = y;
        super.setPanEnabled(x || y);
    }

    public void setZoomEnabled(boolean x, boolean y) {
        this.xZoomEnabled = x;
        this.yZoomEnabled = y;
        super.setZoomEnabled(x || y);
    }

    public double[] getPanLimits() {
        return panLimits;
    }

    public void setPanLimits(double[] limits) {
        this.panLimits = limits;
    }

    public boolean isZoomButtonsVisible() {
        return zoomButtonsVisible;
    }

    public void setZoomButtonsVisible(boolean visible) {
        this.zoomButtonsVisible = visible;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    public boolean isShowSplitLine() {
        return showSplitLine;
    }

    /** Draws dashed horizontal lines at the values given to setNum. */
    public void setShowSplitLine(boolean show) {
        this.showSplitLine = show;
    }

    /** The Y values at which the split lines are drawn. */
    public void setNum(int first, int second) {
        this.splitValues = new int[]{first, second};
    }

    public int[] getSplitValues() {
        return splitValues;
    }
}
