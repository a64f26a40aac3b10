// Stand-in for AChartEngine (org.achartengine): no registry serves it. A pie chart of a CategorySeries.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChart extends AbstractChart {
    private final CategorySeries dataset;
    private final DefaultRenderer renderer;

    public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /**
     * No slice labels, legend or chart title are drawn, and slices always start at angle 0, while
     * AChartEngine draws labels and a legend when the renderer enables them and starts at the
     * renderer's start angle.
     */
    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(true);
        if (renderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        double total = 0;
        for (int i = 0; i < dataset.getItemCount(); i++) {
            total += dataset.getValue(i);
        }
        if (total <= 0 || renderer.getSeriesRendererCount() == 0) {
            return;
        }
        int[] margins = renderer.getMargins();
        float radius = Math.min(width - margins[1] - margins[3], height - margins[0] - margins[2]) / 2f;
        float cx = x + width / 2f;
        float cy = y + height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = 0;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < dataset.getItemCount(); i++) {
            SimpleSeriesRenderer r = renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount());
            float sweep = (float) (dataset.getValue(i) / total * 360);
            paint.setColor(r.getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
