package com.renvenix.golo3.datastream.activity;

/**
 * Reply with the latest values of the chosen data streams (value by data-stream id): the values are added
 * to their series and the graphs are drawn again; a failure shows the message.
 * The same as HistoryCallback.
 */
class LiveCallback extends HistoryCallback {
	LiveCallback(SellerDataStreamLineChartActivity activity) {
		super(activity);
	}
}
