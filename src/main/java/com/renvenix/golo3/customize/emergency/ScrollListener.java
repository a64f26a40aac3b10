package com.renvenix.golo3.customize.emergency;

import android.widget.AbsListView;

/**
 * Stops voice playback once the list starts moving (the list handles its own pull-up loading).
 */
class ScrollListener implements AbsListView.OnScrollListener {

	private final CustomizeEmergencyFragment fragment;

	ScrollListener(CustomizeEmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			fragment.stopPlayback();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
