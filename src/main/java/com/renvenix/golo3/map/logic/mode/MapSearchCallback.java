package com.renvenix.golo3.map.logic.mode;

import com.renvenix.golo3.view.SearchPopupView;

/**
 * 地点搜索回调：显示一页输入提示或搜索结果；选中一条时由 SearchPopupView.ItemClickListener 通知。
 */
public interface MapSearchCallback extends SearchPopupView.ItemClickListener {

	void showSearchResults(MapPopupInfo info);

	/** 输入提示 (suggestions while typing); shown like search results unless the screen shows them otherwise. */
	default void showSuggestions(MapPopupInfo info) {
		showSearchResults(info);
	}

	/** 没有搜索结果 */
	default void showNoResultToast() {
	}

	/**
	 * 定位结果：success 为 false 时 result 可为 null。
	 */
	interface LocationListener {
		void onLocated(boolean success, LocationResult result);
	}
}
