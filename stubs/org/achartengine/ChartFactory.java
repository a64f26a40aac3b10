// Stand-in for AChartEngine (org.achartengine): no registry serves it. Makes the chart views.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.DoughnutChart;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    private ChartFactory() {
    }

    /**
     * Only nulls are rejected here; AChartEngine also throws when the dataset and renderer hold
     * different numbers of series, which this stub accepts.
     */
    private static void checkXY(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        if (dataset == null || renderer == null) {
            throw new IllegalArgumentException("Dataset and renderer should be not null");
        }
    }

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        checkXY(dataset, renderer);
        return new GraphicalView(context, new LineChart(dataset, renderer));
    }

    /** A line chart of a data stream; the first series' data stream labels name the x positions. */
    public static GraphicalView getXYLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        return getLineChartView(context, dataset, renderer);
    }

    public static GraphicalView getCubeLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, float smoothness) {
        checkXY(dataset, renderer);
        return new GraphicalView(context, new LineChart(dataset, renderer, smoothness));
    }

    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        checkXY(dataset, renderer);
        return new GraphicalView(context, new BarChart(dataset, renderer, type));
    }

    public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        // AChartEngine also requires as many series renderers as pie items; here PieChart just
        // cycles through the renderers it has.
        if (dataset == null || renderer == null) {
            throw new IllegalArgumentException("Dataset and renderer should be not null");
        }
        return new GraphicalView(context, new PieChart(dataset, renderer));
    }

    /** centerText: lines written in the hole of the doughnut. */
    public static GraphicalView getDoughnutChartView(Context context, MultipleCategorySeries dataset, DefaultRenderer renderer, String[] centerText) {
        if (dataset == null || renderer == null) {
            throw new IllegalArgumentException("Dataset and renderer should be not null");
        }
        return new GraphicalView(context, new DoughnutChart(dataset, renderer, centerText));
    }
}
