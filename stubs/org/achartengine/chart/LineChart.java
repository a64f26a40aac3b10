// Stand-in for AChartEngine (org.achartengine): no registry serves it. A line chart; with a smoothness above 0 the line is drawn as a curve.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChart extends XYChart {
    private final float smoothness;

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this(dataset, renderer, 0);
    }

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, float smoothness) {
        super(dataset, renderer);
        this.smoothness = smoothness;
    }

    private Path buildPath(XYSeries series) {
        Path path = new Path();
        int n = series.getItemCount();
        for (int i = 0; i < n; i++) {
            float sx = toScreenX(series.getX(i));
            float sy = toScreenY(series.getY(i));
            if (i == 0) {
                path.moveTo(sx, sy);
            } else if (smoothness > 0) {
                float px = toScreenX(series.getX(i - 1));
                float py = toScreenY(series.getY(i - 1));
                float dx = (sx - px) * smoothness;
                path.cubicTo(px + dx, py, sx - dx, sy, sx, sy);
            } else {
                path.lineTo(sx, sy);
            }
        }
        return path;
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer r, int index) {
        int n = series.getItemCount();
        if (n == 0) {
            return;
        }
        Path line = buildPath(series);
        for (XYSeriesRenderer.FillOutsideLine fill : r.getFillOutsideLine()) {
            if (fill.getType() == XYSeriesRenderer.FillOutsideLine.Type.NONE) {
                continue;
            }
            // Every fill type other than NONE fills the area down to the plot bottom here;
            // AChartEngine fills above the line for the ABOVE types and within the bounds for the
            // BOUNDS types.
            Path area = new Path(line);
            area.lineTo(toScreenX(series.getX(n - 1)), bottom);
            area.lineTo(toScreenX(series.getX(0)), bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill.getColor());
            canvas.drawPath(area, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(r.getColor());
        paint.setStrokeWidth(r.getLineWidth());
        canvas.drawPath(line, paint);
        if (r.getPointStyle() != PointStyle.POINT || r.isFillPoints()) {
            paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(r.getPointStrokeWidth());
            float size = renderer.getPointSize();
            for (int i = 0; i < n; i++) {
                float sx = toScreenX(series.getX(i));
                float sy = toScreenY(series.getY(i));
                switch (r.getPointStyle()) {
                    case SQUARE:
                        canvas.drawRect(sx - size, sy - size, sx + size, sy + size, paint);
                        break;
                    case X:
                        canvas.drawLine(sx - size, sy - size, sx + size, sy + size, paint);
                        canvas.drawLine(sx - size, sy + size, sx + size, sy - size, paint);
                        break;
                    // TRIANGLE and DIAMOND fall through to a circle here, while AChartEngine draws
                    // them as a triangle and a diamond.
                    default:
                        canvas.drawCircle(sx, sy, size, paint);
                        break;
                }
            }
        }
        paint.setStrokeWidth(1);
        drawValues(canvas, paint, series, r);
    }
}
