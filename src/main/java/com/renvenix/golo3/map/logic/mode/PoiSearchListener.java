package com.renvenix.golo3.map.logic.mode;

/**
 * 周边 POI 搜索结果：一页结果，没有找到时为 null。
 */
public interface PoiSearchListener {

	void onSearchResult(MapPopupInfo info);

	/** The list asks for more results. */
	default void loadMore() {
	}
}
