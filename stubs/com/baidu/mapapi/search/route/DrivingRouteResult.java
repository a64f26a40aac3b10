// Stand-in for the Baidu Map SDK: the answer of a driving route search.
package com.baidu.mapapi.search.route;

import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {

	List<DrivingRouteLine> routeLines;

	/** The routes found, or null when none was. */
	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}
}
