/*
 * One page of place search results with its paging numbers; the list starts empty, so a fresh
 * object has no results rather than null, though setSuggestions can still put null in.
 */
package com.renvenix.golo3.map.logic.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一页地点搜索结果：本页的结果和分页信息（每页条数、当前页、总页数、总条数）。
 */
public class MapPopupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageCapacity;
	private int pageNum;
	/**
	 * Paging numbers are stored as given; nothing here checks that pageNum stays within
	 * totalPageNum or that the list size matches pageCapacity.
	 */
	private int totalPageNum;
	private int totalPoiNum;
	private List<LocationSuggestion> suggestions = new ArrayList<LocationSuggestion>();

	public int getPageCapacity() {
		return pageCapacity;
	}

	public void setPageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public void setTotalPageNum(int totalPageNum) {
		this.totalPageNum = totalPageNum;
	}

	public int getTotalPoiNum() {
		return totalPoiNum;
	}

	public void setTotalPoiNum(int totalPoiNum) {
		this.totalPoiNum = totalPoiNum;
	}

	public List<LocationSuggestion> getSuggestions() {
		return suggestions;
	}

	public void setSuggestions(List<LocationSuggestion> suggestions) {
		this.suggestions = suggestions;
	}

	/** The results of this page, as getSuggestions. */
	public List<LocationSuggestion> getResults() {
		// Returns the same list object, so a change made through either getter shows in both.
		return suggestions;
	}
}
