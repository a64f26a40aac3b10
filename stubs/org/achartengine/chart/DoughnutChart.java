// Stand-in for AChartEngine (org.achartengine): no registry serves it. A doughnut chart: one ring per category of a MultipleCategorySeries.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class DoughnutChart extends AbstractChart {
    private final MultipleCategorySeries dataset;
    private final DefaultRenderer renderer;
    private final String[] centerText;

    public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer, String[] centerText) {
        this.dataset = dataset;
        this.renderer = renderer;
        this.centerText = centerText;
    }

    /**
     * No labels, legend or chart title are drawn here, and each ring starts at angle 0, while
     * AChartEngine draws labels and a legend when the renderer's options for them are on, and
     * starts at the renderer's start angle.
     */
    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(true);
        if (renderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        int rings = dataset.getCategoriesCount();
        if (rings == 0 || renderer.getSeriesRendererCount() == 0) {
            return;
        }
        int[] margins = renderer.getMargins();
        float radius = Math.min(width - margins[1] - margins[3], height - margins[0] - margins[2]) / 2f;
        float cx = x + width / 2f;
        float cy = y + height / 2f;
        float ringWidth = radius / (rings + 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        for (int c = 0; c < rings; c++) {
            double[] values = dataset.getValues(c);
            double total = 0;
            for (double v : values) {
                total += v;
            }
            if (total <= 0) {
                continue;
            }
            float r = radius - ringWidth * c - ringWidth / 2;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            float start = 0;
            for (int i = 0; i < values.length; i++) {
                SimpleSeriesRenderer sr = renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount());
                float sweep = (float) (values[i] / total * 360);
                paint.setColor(sr.getColor());
                canvas.drawArc(oval, start, sweep, false, paint);
                start += sweep;
            }
        }
        paint.setStrokeWidth(1);
        if (centerText != null && centerText.length > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getLabelsColor());
            paint.setTextSize(renderer.getLabelsTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            float lineHeight = paint.getTextSize() * 1.3f;
            float firstY = cy - lineHeight * (centerText.length - 1) / 2f + paint.getTextSize() / 3f;
            for (int i = 0; i < centerText.length; i++) {
                if (centerText[i] != null) {
                    canvas.drawText(centerText[i], cx, firstY + lineHeight * i, paint);
                }
            }
        }
    }
}
