// Stand-in for AChartEngine (org.achartengine): no registry serves it. A bar chart: bars side by side (DEFAULT) or drawn over each other (STACKED).
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BarChart extends XYChart {
    public enum Type {
        DEFAULT, STACKED, HEAPED
    }

    private final Type type;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
        this.type = type;
    }

    @Override
    protected void computeRange() {
        super.computeRange();
        // leave half a bar of room at each end unless the caller fixed the range
        if (!renderer.isMinXSet()) minX -= 0.5;
        if (!renderer.isMaxXSet()) maxX += 0.5;
        if (!renderer.isMinYSet() && minY > 0) minY = 0;
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer r, int index) {
        int n = series.getItemCount();
        if (n == 0) {
            return;
        }
        int seriesCount = Math.max(dataset.getSeriesCount(), 1);
        float unit = toScreenX(minX + 1) - toScreenX(minX);
        float barWidth = (float) (unit / (1 + renderer.getBarSpacing()));
        if (type == Type.DEFAULT) {
            barWidth = barWidth / seriesCount;
        }
        if (renderer.getBarWidth() > 0) {
            barWidth = renderer.getBarWidth();
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(r.getColor());
        for (int i = 0; i < n; i++) {
            float center = toScreenX(series.getX(i));
            float x0;
            // HEAPED is drawn like STACKED, with every bar starting at the base, whereas
            // AChartEngine heaps each series' bar on top of the bars of the series before it.
            if (type == Type.DEFAULT) {
                x0 = center - barWidth * seriesCount / 2 + barWidth * index;
            } else {
                x0 = center - barWidth / 2;
            }
            float y0 = toScreenY(Math.max(series.getY(i), minY));
            canvas.drawRect(x0, y0, x0 + barWidth, toScreenY(minY), paint);
        }
        drawValues(canvas, paint, series, r);
    }
}
