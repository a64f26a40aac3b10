// Stand-in for the AMap SDK: a district (province, city, county) found by a district search.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {

	private final String name;
	private final LatLonPoint center;

	DistrictItem(String name, LatLonPoint center) {
		this.name = name;
		this.center = center;
	}

	public String getName() {
		return name;
	}

	public LatLonPoint getCenter() {
		return center;
	}

	@Override
	public String toString() {
		return name + " " + center;
	}
}
