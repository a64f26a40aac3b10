// Stand-in for AChartEngine (org.achartengine): no registry serves it. The shape drawn at each point of a line.
package org.achartengine.chart;

public enum PointStyle {
    X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}
