package com.renvenix.golo3.search;

import android.widget.AbsListView;

/**
 * Stops the voice playback of the custom emergency results once the list starts moving.
 */
class ResultScrollListener implements AbsListView.OnScrollListener {

	private final SearchCustomizeEmergencyResultFragment fragment;

	ResultScrollListener(SearchCustomizeEmergencyResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			fragment.stopMedia();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
