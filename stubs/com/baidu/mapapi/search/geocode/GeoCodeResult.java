// Stand-in for the Baidu Map SDK: the answer of a geocoding (address to point).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

	LatLng location;

	public LatLng getLocation() {
		return location;
	}
}
