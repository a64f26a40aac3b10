// Stand-in for the Baidu Map SDK: one page of places found by a PoiSearch.
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {

	List<PoiInfo> pois = new ArrayList<PoiInfo>();
	int currentPageNum;
	int currentPageCapacity;
	int totalPageNum;
	int totalPoiNum;

	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public int getCurrentPageCapacity() {
		return currentPageCapacity;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public int getTotalPoiNum() {
		return totalPoiNum;
	}
}
