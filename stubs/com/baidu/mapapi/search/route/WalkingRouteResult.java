// Stand-in for the Baidu Map SDK: the answer of a walking route search.
package com.baidu.mapapi.search.route;

import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {

	List<WalkingRouteLine> routeLines;

	/** The routes found, or null when none was. */
	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}
}
