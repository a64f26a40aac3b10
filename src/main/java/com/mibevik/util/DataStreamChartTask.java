/*
 * Runnable that forwards the frame list, a time value and the selected item index to a GraphView;
 * with no view it does nothing.
 */
package com.mibevik.util;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

/**
 * 曲线刷新任务：在主线程把数据推给 GraphView
 */
public class DataStreamChartTask implements Runnable {
	private final GraphView graphView;
	private final List<ArrayList<?>> lists;
	private final double times;
	private final int item;

	public DataStreamChartTask(GraphView graphView, List<ArrayList<?>> lists, double times, int item) {
		this.graphView = graphView;
		this.lists = lists;
		this.times = times;
		this.item = item;
	}

	@Override
	public void run() {
		if (graphView == null) {
			return;
		}
		// run can be called off the UI thread, so the chart update is posted to the main looper,
		// where View calls are allowed.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				graphView.pushDataToChart(lists, times, item);
			}
		});
	}
}
