// Stand-in for AChartEngine (org.achartengine): no registry serves it. The axes, labels and grid of an XY chart; subclasses draw the series.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public abstract class XYChart extends AbstractChart {
    protected final XYMultipleSeriesDataset dataset;
    protected final XYMultipleSeriesRenderer renderer;
    protected double minX, maxX, minY, maxY;
    protected int left, top, right, bottom;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    protected void computeRange() {
        minX = Double.MAX_VALUE;
        maxX = -Double.MAX_VALUE;
        minY = Double.MAX_VALUE;
        maxY = -Double.MAX_VALUE;
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries series = dataset.getSeriesAt(i);
            if (series.getItemCount() == 0) {
                continue;
            }
            minX = Math.min(minX, series.getMinX());
            maxX = Math.max(maxX, series.getMaxX());
            minY = Math.min(minY, series.getMinY());
            maxY = Math.max(maxY, series.getMaxY());
        }
        if (renderer.isMinXSet()) minX = renderer.getXAxisMin();
        if (renderer.isMaxXSet()) maxX = renderer.getXAxisMax();
        if (renderer.isMinYSet()) minY = renderer.getYAxisMin();
        if (renderer.isMaxYSet()) maxY = renderer.getYAxisMax();
        if (minX == Double.MAX_VALUE) minX = 0;
        if (maxX == -Double.MAX_VALUE) maxX = minX + 1;
        if (minY == Double.MAX_VALUE) minY = 0;
        if (maxY == -Double.MAX_VALUE) maxY = minY + 1;
        if (maxX <= minX) maxX = minX + 1;
        if (maxY <= minY) maxY = minY + 1;
    }

    protected float toScreenX(double x) {
        return (float) (left + (x - minX) / (maxX - minX) * (right - left));
    }

    protected float toScreenY(double y) {
        return (float) (bottom - (y - minY) / (maxY - minY) * (bottom - top));
    }

    protected XYSeriesRenderer seriesRenderer(int index) {
        if (index < renderer.getSeriesRendererCount()) {
            SimpleSeriesRenderer r = renderer.getSeriesRendererAt(index);
            if (r instanceof XYSeriesRenderer) {
                return (XYSeriesRenderer) r;
            }
        }
        return new XYSeriesRenderer();
    }

    /**
     * No legend and no chart title are drawn here, even when the renderer asks for them, unlike
     * AChartEngine; only the grid, labels, series, the bottom and left axis lines and the axis
     * titles appear.
     */
    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(true);
        int[] margins = renderer.getMargins();
        left = x + margins[1];
        top = y + margins[0];
        right = x + width - margins[3];
        bottom = y + height - margins[2];
        if (renderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getMarginsColor() != 0 ? renderer.getMarginsColor() : renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (right <= left || bottom <= top) {
            return;
        }
        computeRange();
        drawGridAndLabels(canvas, paint);
        canvas.save();
        canvas.clipRect(left, top - 1, right + 1, bottom + 1);
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            drawSeries(canvas, paint, dataset.getSeriesAt(i), seriesRenderer(i), i);
        }
        canvas.restore();
        drawAxes(canvas, paint);
        drawTitles(canvas, paint);
    }

    protected abstract void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer seriesRenderer, int index);

    private void drawAxes(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setPathEffect(null);
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
    }

    private void drawGridAndLabels(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(1);
        paint.setTextSize(renderer.getLabelsTextSize());
        // Y labels and horizontal grid
        int yCount = Math.max(renderer.getYLabels(), 1);
        for (int i = 0; i <= yCount; i++) {
            double value = minY + (maxY - minY) * i / yCount;
            float sy = toScreenY(value);
            if (renderer.isShowGridY()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(left, sy, right, sy, paint);
            }
            if (renderer.isShowLabels()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(renderer.getYLabelsColor());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(value, null), left - 4 - renderer.getYLabelsPadding(),
                        sy + paint.getTextSize() / 3 - renderer.getYLabelsVerticalPadding(), paint);
            }
        }
        // X labels: the text labels where given, else evenly spaced values
        paint.setTextAlign(renderer.getXLabelsAlign());
        float labelY = bottom + paint.getTextSize() + 4 + renderer.getXLabelsPadding();
        String[] streamLabels = dataset.getSeriesCount() > 0 ? dataset.getSeriesAt(0).getxDataStreamLabels() : null;
        Map<Double, String> textLabels = renderer.getXTextLabels();
        if (!textLabels.isEmpty() || streamLabels != null) {
            if (streamLabels != null) {
                for (int i = 0; i < streamLabels.length; i++) {
                    drawXLabel(canvas, paint, i, streamLabels[i], labelY);
                }
            }
            for (Map.Entry<Double, String> entry : textLabels.entrySet()) {
                drawXLabel(canvas, paint, entry.getKey(), entry.getValue(), labelY);
            }
        } else if (renderer.getXLabels() > 0) {
            int xCount = renderer.getXLabels();
            for (int i = 0; i <= xCount; i++) {
                double value = minX + (maxX - minX) * i / xCount;
                drawXLabel(canvas, paint, value, format(value, null), labelY);
            }
        }
        if (renderer.isShowSplitLine()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(renderer.getGridColor());
            paint.setPathEffect(new DashPathEffect(new float[]{6, 4}, 0));
            for (int value : renderer.getSplitValues()) {
                if (value >= minY && value <= maxY) {
                    float sy = toScreenY(value);
                    canvas.drawLine(left, sy, right, sy, paint);
                }
            }
            paint.setPathEffect(null);
        }
    }

    private void drawXLabel(Canvas canvas, Paint paint, double x, String text, float labelY) {
        if (x < minX || x > maxX || text == null) {
            return;
        }
        float sx = toScreenX(x);
        if (renderer.isShowGridX()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(renderer.getGridColor());
            canvas.drawLine(sx, top, sx, bottom, paint);
        }
        if (renderer.isShowLabels()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getXLabelsColor());
            if (renderer.getXLabelsAngle() != 0) {
                canvas.save();
                canvas.rotate(renderer.getXLabelsAngle(), sx, labelY);
                canvas.drawText(text, sx, labelY, paint);
                canvas.restore();
            } else {
                canvas.drawText(text, sx, labelY, paint);
            }
        }
    }

    private void drawTitles(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getLabelsColor());
        paint.setTextSize(renderer.getAxisTitleTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        if (renderer.getXTitle() != null && renderer.getXTitle().length() > 0) {
            canvas.drawText(renderer.getXTitle(), (left + right) / 2f, bottom + paint.getTextSize() * 2 + 8, paint);
        }
        if (renderer.getYTitle() != null && renderer.getYTitle().length() > 0) {
            // The Y title is drawn level above the top-left corner of the plot, whereas
            // AChartEngine draws it rotated alongside the Y axis.
            canvas.drawText(renderer.getYTitle(), left, top - 4, paint);
        }
    }

    /** Writes the value of each point when the series renderer asks for it. */
    protected void drawValues(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer r) {
        if (!r.isDisplayChartValues() && !renderer.isDisplayValues()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(r.getColor());
        paint.setTextSize(r.getChartValuesTextSize());
        paint.setTextAlign(r.getChartValuesTextAlign());
        float lastX = -Float.MAX_VALUE;
        for (int i = 0; i < series.getItemCount(); i++) {
            float sx = toScreenX(series.getX(i));
            if (i > 0 && sx - lastX < r.getDisplayChartValuesDistance() && r.isDisplayChartValues() && i != series.getItemCount() - 1) {
                continue;
            }
            lastX = sx;
            canvas.drawText(format(series.getY(i), r.getChartValuesFormat()), sx, toScreenY(series.getY(i)) - 4, paint);
        }
    }
}
